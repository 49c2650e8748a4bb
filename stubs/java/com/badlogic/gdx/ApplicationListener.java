// Stand-in for the obfuscated libGDX engine (ApplicationListener): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx;

public interface ApplicationListener {
    void create();

    void resize(int width, int height);

    void render();

    void pause();

    void resume();

    void dispose();
}
