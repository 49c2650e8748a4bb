// Stand-in for the obfuscated libGDX engine (AndroidApplication): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.l;
import java.io.IOException;
import java.io.InputStream;

public class AndroidApplication extends Activity {
    private ApplicationListener listener;
    private l inputProcessor;
    private View view;
    private Handler handler;
    private Runnable frame;
    private boolean firstFrame = true;
    private long lastFrameTime;
    private float deltaTime;

    protected void initialize(ApplicationListener listener) {
        Gdx.app = this;
        this.listener = listener;
        view = new GameView(this);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.create();
        handler = new Handler(getMainLooper());
        frame = new Runnable() {
            public void run() {
                long now = SystemClock.uptimeMillis();
                if (firstFrame) {
                    deltaTime = 0;
                    firstFrame = false;
                } else {
                    // The first frame gets 0 and later ones are capped at 0.1 s, whereas libGDX
                    // reports the measured delta without a cap.
                    deltaTime = Math.min(0.1f, (now - lastFrameTime) / 1000f);
                }
                lastFrameTime = now;
                AndroidApplication.this.listener.render();
                // Frames run on the main looper about every 16 ms, even while paused, whereas
                // libGDX renders on a GL thread and stops when paused.
                handler.postDelayed(this, 16);
            }
        };
        handler.post(frame);
    }

    public float getDeltaTime() {
        return deltaTime;
    }

    public void setInputProcessor(l processor) {
        inputProcessor = processor;
    }

    public int getWidth() {
        if (view != null && view.getWidth() > 0) {
            return view.getWidth();
        }
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeight() {
        if (view != null && view.getHeight() > 0) {
            return view.getHeight();
        }
        return getResources().getDisplayMetrics().heightPixels;
    }

    public Preferences getPreferences(String name) {
        return new Preferences(getSharedPreferences(name, MODE_PRIVATE));
    }

    public InputStream openAsset(String path) throws IOException {
        return getAssets().open(path);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (inputProcessor != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                inputProcessor.a(KeyEvent.KEYCODE_BACK);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                inputProcessor.c(KeyEvent.KEYCODE_BACK);
            }
        }
        // Back is always consumed here, so it never finishes the activity; libGDX passes it on
        // unless the back key is caught.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listener != null) {
            listener.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener != null) {
            // This also runs on the first onResume, which libGDX skips because it calls resume
            // only after a pause.
            listener.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(frame);
        }
        if (listener != null) {
            listener.dispose();
        }
    }

    private class GameView extends View {
        GameView(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (listener != null) {
                listener.resize(w, h);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            l processor = inputProcessor;
            if (processor == null) {
                return true;
            }
            int index = event.getActionIndex();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    processor.a((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        processor.a((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    processor.b((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
