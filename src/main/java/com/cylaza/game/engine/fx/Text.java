package com.cylaza.game.engine.fx;

import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.b;

/**
 * Draws numbers and short texts through the engine's fonts.
 */
public class Text {
    public enum Align {
        left, center, right
    }

    // Width of one character at scale 1.
    private static final float CHAR_WIDTH = 10;
    public static b levelFont = new b();
    public static b scoreFont = new b();
    public static b multiplierFont = new b();
    public static b multiplierShadow = new b();

    /**
     * @param spacing extra space between characters, added to the width
     * @param scale   the font's scale
     * @param shadowed whether the shadow font, when given, is drawn under the text
     */
    public static void draw(String text, float x, float y, Align align, int spacing, int scale, boolean shadowed, b font, b shadow, a batch) {
        font.scale = scale;
        float width = text.length() * (CHAR_WIDTH * scale + spacing);
        float left = align == Align.center ? x - width / 2 : align == Align.right ? x - width : x;
        if (shadowed && shadow != null) {
            shadow.scale = scale;
            shadow.draw(batch, text, left + 1, y - 1);
        }
        font.draw(batch, text, left, y);
    }
}
