// Stand-in for the obfuscated libGDX engine (Drawable): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.graphics.g2d.m;

public interface Drawable {
    m getRegion();

    float getMinWidth();

    float getMinHeight();
}
