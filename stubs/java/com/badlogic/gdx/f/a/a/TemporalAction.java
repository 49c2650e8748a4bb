// Stand-in for the obfuscated libGDX engine (TemporalAction): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.math.e;

public abstract class TemporalAction extends a_2 {
    protected float duration;
    protected float time;
    protected e interpolation = e.a;
    private boolean began;
    private boolean complete;

    protected void begin() {
    }

    protected abstract void update(float percent);

    protected void end() {
    }

    public boolean a(float delta) {
        if (complete) {
            return true;
        }
        if (!began) {
            begin();
            began = true;
        }
        time += delta;
        complete = time >= duration;
        float percent = duration <= 0 ? 1 : Math.min(1, time / duration);
        // Interpolation is applied unconditionally here, whereas libGDX skips a null one and also
        // supports reversed playback.
        update(interpolation.a(percent));
        if (complete) {
            end();
        }
        return complete;
    }

    @Override
    public void restart() {
        time = 0;
        began = false;
        complete = false;
    }
}
