// Stand-in for the obfuscated libGDX engine (MoveToAction): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a.a;

public class f extends TemporalAction {
    float endX;
    float endY;
    private float startX;
    private float startY;

    @Override
    protected void begin() {
        startX = actor.n();
        startY = actor.o();
    }

    @Override
    protected void update(float percent) {
        actor.a(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}
