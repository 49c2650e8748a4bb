// Stand-in for the obfuscated libGDX engine (InputAdapter): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx;

/**
 * An input processor that takes nothing; subclasses override what they handle.
 */
public class j implements l {
    public boolean a(int keycode) {
        return false;
    }

    public boolean c(int keycode) {
        return false;
    }

    public boolean a(char character) {
        return false;
    }

    public boolean a(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    public boolean b(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    public boolean a(int screenX, int screenY, int pointer) {
        return false;
    }

    public boolean a(int screenX, int screenY) {
        return false;
    }

    public boolean b(int amount) {
        return false;
    }
}
