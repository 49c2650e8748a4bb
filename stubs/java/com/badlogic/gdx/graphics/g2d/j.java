// Stand-in for the obfuscated libGDX engine (Sprite): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.graphics.g2d;

public class j extends m {
    private final com.badlogic.gdx.graphics.b color = new com.badlogic.gdx.graphics.b(1, 1, 1, 1);
    private float x;
    private float y;
    private float width;
    private float height;
    private float originX;
    private float originY;
    private float rotation;
    private float scaleX = 1;
    private float scaleY = 1;

    public j(m region) {
        super(region);
        width = region.getRegionWidth();
        height = region.getRegionHeight();
        originX = width / 2;
        originY = height / 2;
    }

    public float d() {
        return width;
    }

    public float e() {
        return height;
    }

    public void d(float ox, float oy) {
        originX = ox;
        originY = oy;
    }

    public void f(float degrees) {
        rotation = degrees;
    }

    public void b(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void a(float x) {
        this.x = x;
    }

    public void b(float y) {
        this.y = y;
    }

    public void e(float sx, float sy) {
        scaleX = sx;
        scaleY = sy;
    }

    public void a(a batch) {
        batch.draw(this, x, y, width, height);
    }

    public void a(a batch, float alpha) {
        float oldAlpha = color.a;
        color.a = oldAlpha * alpha;
        a(batch);
        color.a = oldAlpha;
    }
}
