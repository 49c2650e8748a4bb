package com.cylaza.input.scene.listener.touch;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.g;

/**
 * A tap on an actor: pressed, then released over it.
 */
public abstract class TapListener extends g {
    private final b_2 actor;
    private final boolean multiTouch;

    /**
     * @param multiTouch when false only the first pointer presses
     */
    public TapListener(b_2 actor, boolean multiTouch) {
        this.actor = actor;
        this.multiTouch = multiTouch;
    }

    @Override
    public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
        return multiTouch || pointer == 0;
    }

    @Override
    public void b(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
        if (x >= 0 && y >= 0 && x < actor.p() && y < actor.q()) onClick();
    }

    public abstract void onClick();
}
