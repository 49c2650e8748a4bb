// Stand-in for the obfuscated libGDX engine (Batch): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.graphics.g2d;

public interface a {
    void a();

    void b();

    void draw(m region, float x, float y, float width, float height);
}
