// Stand-in for the obfuscated libGDX engine (Gdx): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx;

import com.badlogic.gdx.backends.android.AndroidApplication;

public class Gdx {
    public static AndroidApplication app;
}
