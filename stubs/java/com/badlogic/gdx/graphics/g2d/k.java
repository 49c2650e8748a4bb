// Stand-in for the obfuscated libGDX engine (SpriteBatch): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.graphics.g2d;

public class k implements a {
    public int renderCalls;
    private boolean drawing;

    public void a() {
        drawing = true;
        renderCalls = 0;
    }

    public void b() {
        drawing = false;
    }

    public void draw(m region, float x, float y, float width, float height) {
        renderCalls++;
    }

    public boolean isDrawing() {
        return drawing;
    }
}
