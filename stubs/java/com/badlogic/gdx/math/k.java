// Stand-in for the obfuscated libGDX engine (Rectangle): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.math;

public class k {
    public float x, y, width, height;

    public k() {
    }

    public k(float x, float y, float width, float height) {
        set(x, y, width, height);
    }

    public boolean a(float px, float py) {
        return x <= px && px <= x + width && y <= py && py <= y + height;
    }

    public k set(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }
}
