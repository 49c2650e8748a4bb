package com.cylaza.game.engine.util;

import com.badlogic.gdx.f.a.b.f;

/**
 * The dark full-screen mask that lies under a dialog.
 */
public class GroupFactory {
    public static f create() {
        f mask = new f();
        mask.c(ScreenConfig.width, ScreenConfig.height);
        mask.b(0, 0, 0, 0.6f);
        return mask;
    }

    public static f createSkin() {
        return create();
    }
}
