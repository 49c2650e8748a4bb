// Stand-in for the obfuscated libGDX engine (InputListener): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a;

public class g {
    public boolean a(f event, float x, float y, int pointer, int button) {
        return false;
    }

    public void b(f event, float x, float y, int pointer, int button) {
    }

    public void a(f event, float x, float y, int pointer) {
    }
}
