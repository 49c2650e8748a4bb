// Stand-in for the obfuscated libGDX engine (DelayAction): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b_2;

public class DelayAction extends a_2 {
    float duration;
    a_2 action;
    private float time;

    public boolean a(float delta) {
        if (time < duration) {
            time += delta;
            if (time < duration) {
                return false;
            }
            delta = time - duration;
        }
        if (action == null) {
            return true;
        }
        return action.a(delta);
    }

    @Override
    public void setActor(b_2 actor) {
        super.setActor(actor);
        if (action != null) {
            action.setActor(actor);
        }
    }

    @Override
    public void restart() {
        time = 0;
        if (action != null) {
            action.restart();
        }
    }
}
