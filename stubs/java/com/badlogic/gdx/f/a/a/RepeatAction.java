// Stand-in for the obfuscated libGDX engine (RepeatAction): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b_2;

public class RepeatAction extends a_2 {
    a_2 action;

    public boolean a(float delta) {
        if (action.a(delta)) {
            action.restart();
        }
        return false;
    }

    @Override
    public void setActor(b_2 actor) {
        super.setActor(actor);
        action.setActor(actor);
    }

    @Override
    public void restart() {
        action.restart();
    }
}
