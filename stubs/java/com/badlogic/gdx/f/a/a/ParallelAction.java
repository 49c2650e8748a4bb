// Stand-in for the obfuscated libGDX engine (ParallelAction): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b_2;
import java.util.ArrayList;
import java.util.List;

public class ParallelAction extends a_2 {
    final List<a_2> actions = new ArrayList<a_2>();
    private boolean complete;

    public boolean a(float delta) {
        if (complete) {
            return true;
        }
        boolean done = true;
        // Unlike libGDX, children whose actor was cleared still act here, and the loop never stops
        // early.
        for (a_2 action : actions) {
            if (!action.a(delta)) {
                done = false;
            }
        }
        complete = done;
        return done;
    }

    @Override
    public void setActor(b_2 actor) {
        super.setActor(actor);
        for (a_2 action : actions) {
            action.setActor(actor);
        }
    }

    @Override
    public void restart() {
        complete = false;
        for (a_2 action : actions) {
            action.restart();
        }
    }
}
