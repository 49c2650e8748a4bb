// Stand-in for the obfuscated libGDX engine (TextureRegionDrawable): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.graphics.g2d.m;

public class TextureRegionDrawable implements Drawable {
    private final m region;

    public TextureRegionDrawable(m region) {
        this.region = region;
    }

    public m getRegion() {
        return region;
    }

    public float getMinWidth() {
        return region.getRegionWidth();
    }

    public float getMinHeight() {
        return region.getRegionHeight();
    }
}
