// Stand-in for the obfuscated libGDX engine (InputProcessor): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx;

public interface l {
    boolean a(int keycode);

    boolean c(int keycode);

    boolean a(char character);

    boolean a(int screenX, int screenY, int pointer, int button);

    boolean b(int screenX, int screenY, int pointer, int button);

    boolean a(int screenX, int screenY, int pointer);

    boolean a(int screenX, int screenY);

    boolean b(int amount);
}
