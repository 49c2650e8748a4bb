// Stand-in for the obfuscated libGDX engine (TextureRegion): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class m {
    public String name;
    private final Texture texture;
    private final int regionX;
    private final int regionY;
    private final int regionWidth;
    private final int regionHeight;

    public m(Texture t) {
        this(t, 0, 0, t.getWidth(), t.getHeight());
    }

    public m(Texture t, int x, int y, int w, int h) {
        texture = t;
        regionX = x;
        regionY = y;
        regionWidth = w;
        regionHeight = h;
        name = t.getPath();
    }

    public m(m other) {
        texture = other.texture;
        regionX = other.regionX;
        regionY = other.regionY;
        regionWidth = other.regionWidth;
        regionHeight = other.regionHeight;
        name = other.name;
    }

    public int getRegionWidth() {
        return regionWidth;
    }

    public int getRegionHeight() {
        return regionHeight;
    }
}
