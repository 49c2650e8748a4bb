package com.cylaza.game.engine.base.screen;

import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.l;
import com.cylaza.game.engine.util.Assets;

/**
 * A screen built from one atlas, in the same order as PauseScreen's constructor.
 */
public abstract class BaseScreen extends e {
    protected l atlas;

    public BaseScreen() {
        atlas = Assets.manager.getAtlas(getPackPath());
        loadAssets();
        layoutWidgets();
        bindListeners();
        showAnimations();
    }

    public abstract String getPackPath();

    public abstract void loadAssets();

    public abstract void layoutWidgets();

    public abstract void bindListeners();

    public abstract void showAnimations();
}
