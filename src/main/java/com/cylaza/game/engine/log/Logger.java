/*
 * Writes debug messages to the Android log under the tag "cylaza".
 */
package com.cylaza.game.engine.log;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        Log.d("cylaza", message);
    }
}
