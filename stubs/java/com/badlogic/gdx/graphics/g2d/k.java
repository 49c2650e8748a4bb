// Stand-in for the obfuscated libGDX engine (SpriteBatch): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.graphics.g2d;

public class k implements a {
    public int renderCalls;

    public void a() {
        renderCalls = 0;
    }

    public void b() {
    }

    public void draw(m region, float x, float y, float width, float height) {
        renderCalls++;
    }
}
