// Stand-in for the obfuscated libGDX engine (AlphaAction): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a.a;

public class AlphaAction extends TemporalAction {
    float end;
    private float start;

    @Override
    protected void begin() {
        start = actor.getColor().a;
    }

    @Override
    protected void update(float percent) {
        actor.getColor().a = start + (end - start) * percent;
    }
}
