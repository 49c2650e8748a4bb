// Stand-in for the obfuscated libGDX engine (MoveByAction): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a.a;

public class MoveByAction extends TemporalAction {
    float amountX;
    float amountY;
    private float lastPercent;

    @Override
    protected void begin() {
        lastPercent = 0;
    }

    @Override
    protected void update(float percent) {
        float step = percent - lastPercent;
        actor.a(actor.n() + amountX * step, actor.o() + amountY * step);
        lastPercent = percent;
    }
}
