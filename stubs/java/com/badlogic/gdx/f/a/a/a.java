// Stand-in for the obfuscated libGDX engine (Actions): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.math.e;

/**
 * Every factory here builds a fresh action with new, whereas libGDX's Actions takes them from
 * pools.
 */
public class a {
    public static f a(float x, float y, float duration, e interp) {
        f action = new f();
        action.endX = x;
        action.endY = y;
        action.duration = duration;
        action.interpolation = interp;
        return action;
    }

    public static f a(float x, float y, float duration) {
        return a(x, y, duration, e.a);
    }

    public static n c(float sx, float sy, float duration, e interp) {
        n action = new n();
        action.endX = sx;
        action.endY = sy;
        action.duration = duration;
        action.interpolation = interp;
        return action;
    }

    public static n c(float sx, float sy, float duration) {
        return c(sx, sy, duration, e.a);
    }

    public static l a(Runnable r) {
        l action = new l();
        action.runnable = r;
        return action;
    }

    public static DelayAction a(float duration, a_2 action) {
        DelayAction delay = new DelayAction();
        delay.duration = duration;
        delay.action = action;
        return delay;
    }

    public static DelayAction c(float duration) {
        return a(duration, null);
    }

    public static SequenceAction a(a_2 a1, a_2 a2) {
        return a(new a_2[] {a1, a2});
    }

    public static SequenceAction a(a_2 a1, a_2 a2, a_2 a3) {
        return a(new a_2[] {a1, a2, a3});
    }

    public static SequenceAction a(a_2... actions) {
        SequenceAction sequence = new SequenceAction();
        for (a_2 action : actions) {
            sequence.actions.add(action);
        }
        return sequence;
    }

    public static ParallelAction b(a_2 a1, a_2 a2) {
        ParallelAction parallel = new ParallelAction();
        parallel.actions.add(a1);
        parallel.actions.add(a2);
        return parallel;
    }

    public static AlphaAction alpha(float a, float duration) {
        AlphaAction action = new AlphaAction();
        action.end = a;
        action.duration = duration;
        return action;
    }

    public static MoveByAction moveBy(float dx, float dy, float duration) {
        MoveByAction action = new MoveByAction();
        action.amountX = dx;
        action.amountY = dy;
        action.duration = duration;
        return action;
    }

    public static RepeatAction forever(a_2 action) {
        RepeatAction repeat = new RepeatAction();
        repeat.action = action;
        return repeat;
    }
}
