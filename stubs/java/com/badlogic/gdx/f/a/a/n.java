// Stand-in for the obfuscated libGDX engine (ScaleToAction): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a.a;

public class n extends TemporalAction {
    float endX;
    float endY;
    private float startX;
    private float startY;

    @Override
    protected void begin() {
        startX = actor.getScaleX();
        startY = actor.getScaleY();
    }

    @Override
    protected void update(float percent) {
        actor.setScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}
