/*
 * Keeps the mascot's current state and drops it back to null one second after play set it.
 */
package com.cylaza.game.screen.play.single.effects;

import com.badlogic.gdx.f.a.b_2;
import com.cylaza.game.engine.data.BoardConfig;

/**
 * The game screen's mascot: plays one state for a second, then rests.
 */
public class StateAnimation extends b_2 {
    public static StateAnimation instance;
    private BoardConfig.Anim state;
    private float time;

    public StateAnimation() {
        instance = this;
    }

    public BoardConfig.Anim getState() {
        return state;
    }

    public void play(BoardConfig.Anim anim) {
        state = anim;
        time = 0;
    }

    public void reset() {
        state = null;
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        time += delta;
        // Time keeps running while state is null; play sets it back to 0, so each new state gets a
        // full second.
        if (state != null && time >= 1f) reset();
    }
}
