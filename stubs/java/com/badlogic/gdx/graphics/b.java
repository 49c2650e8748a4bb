// Stand-in for the obfuscated libGDX engine (Color): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.graphics;

public class b {
    public float r, g, b, a;

    public b(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public b(b other) {
        this(other.r, other.g, other.b, other.a);
    }
}
