// Stand-in for the obfuscated libGDX engine (BitmapFont): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.graphics.g2d;

public class b {
    public float scale = 1;
    public CharSequence lastText;

    public b() {
    }

    public void draw(a batch, CharSequence text, float x, float y) {
        lastText = text;
    }
}
