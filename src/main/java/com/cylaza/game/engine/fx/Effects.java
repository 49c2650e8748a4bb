package com.cylaza.game.engine.fx;

import com.badlogic.gdx.f.a.a.a;
import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b_2;

/**
 * Short actions the screens share. None of them moves an actor away or removes it.
 */
public class Effects {
    /** A quick press: shrinks a little and comes back. */
    public static void scaleIn(b_2 actor) {
        actor.a(a.a(a.c(0.9f, 0.9f, 0.05f), a.c(1f, 1f, 0.1f)));
    }

    /** Back to full size. */
    public static void scaleOut(b_2 actor) {
        actor.a(a.c(1f, 1f, 0.1f));
    }

    public static a_2 idleFloat(float distance) {
        return a.forever(a.a(a.moveBy(0, distance, 1f), a.moveBy(0, -distance, 1f)));
    }

    public static a_2 fadeIn() {
        return a.alpha(1f, 0.3f);
    }

    public static a_2 pulse() {
        return a.forever(a.a(a.c(1.05f, 1.05f, 0.5f), a.c(1f, 1f, 0.5f)));
    }

    /** A star drops from its large size to its own. */
    public static a_2 enterDelay() {
        return a.c(1f, 1f, 0.3f);
    }
}
