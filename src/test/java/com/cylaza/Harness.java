package com.cylaza;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.f.a.b_2;
import com.cylaza.game.GameActivity;
import com.cylaza.game.GameContext;
import com.cylaza.game.engine.util.ScreenConfig;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Drives the app as a person would: real touches and keys on the host's view, and frames of the loop.
 */
public class Harness {
    public final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
    public final GameActivity activity = controller.get();
    public final View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

    public Harness() {
        idle(0.1f);
    }

    public void idle(float seconds) {
        ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
    }

    /** Idles until the check holds, for at most the given seconds. */
    public boolean idleUntil(float seconds, java.util.concurrent.Callable<Boolean> check) throws Exception {
        for (int i = 0; i < seconds * 20; i++) {
            if (check.call()) return true;
            idle(0.05f);
        }
        return check.call();
    }

    private void touch(int action, float x, float y) {
        float sx = x * view.getWidth() / ScreenConfig.width;
        float sy = (ScreenConfig.height - y) * view.getHeight() / ScreenConfig.height;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, sx, sy, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap at a stage point (y up). */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(0.05f);
    }

    /** A tap on the centre of an actor. */
    public void tap(b_2 actor) {
        press(actor);
        idle(0.05f);
    }

    /** A tap on the centre of an actor, with no frame after it. */
    public void press(b_2 actor) {
        float[] origin = actor.stageToLocal(0, 0);
        float x = -origin[0] + actor.p() / 2, y = -origin[1] + actor.q() / 2;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void swipe(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        touch(MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(MotionEvent.ACTION_UP, x2, y2);
        idle(0.05f);
    }

    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0.05f);
    }

    @SuppressWarnings("unchecked")
    public <T> T top(Class<T> type) {
        java.util.List<b_2> actors = GameContext.stage.getActors();
        for (int i = actors.size() - 1; i >= 0; i--) if (type.isInstance(actors.get(i))) return (T) actors.get(i);
        return null;
    }
}
