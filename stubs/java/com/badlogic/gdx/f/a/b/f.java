// Stand-in for the obfuscated libGDX engine (Image): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.Drawable;
import com.badlogic.gdx.f.a.c.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.m;

public class f extends b_2 {
    private Drawable drawable;

    public f() {
    }

    public f(m region) {
        this(new TextureRegionDrawable(region));
    }

    public f(Drawable d) {
        drawable = d;
        c(d.getMinWidth(), d.getMinHeight());
    }

    public void a(Drawable d) {
        drawable = d;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void a(a batch, float parentAlpha) {
        if (isVisible() && drawable != null) {
            // Draws ignoring color, parentAlpha, origin and rotation, all of which libGDX's Image
            // applies.
            batch.draw(drawable.getRegion(), n(), o(), p() * getScaleX(), q() * getScaleY());
        }
    }
}
