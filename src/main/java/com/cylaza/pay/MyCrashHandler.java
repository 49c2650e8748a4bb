/*
 * Only init installs the handler, keeping the Context whose files directory holds the log and the
 * default handler that was in place before.
 */
package com.cylaza.pay;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Records uncaught exceptions in files/crash.log, then hands them on to the previous handler.
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final MyCrashHandler INSTANCE = new MyCrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler oldHandler;

    private MyCrashHandler() {
    }

    public static MyCrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Guards against a second init call, which would otherwise make oldHandler this same
        // object, so uncaughtException would call itself without end.
        if (current != this) {
            oldHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            File file = new File(context.getFilesDir(), "crash.log");
            // FileWriter opens in append mode, so each crash adds to the log instead of replacing
            // earlier entries.
            PrintWriter writer = new PrintWriter(new FileWriter(file, true));
            throwable.printStackTrace(writer);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (oldHandler != null) {
            oldHandler.uncaughtException(thread, throwable);
        }
    }
}
