/*
 * Picks its banner region by indexing BANNERS with type, and hands itself to the given stage as
 * soon as it is built.
 */
package com.cylaza.screen.single;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.h;
import com.cylaza.game.engine.util.ScreenConfig;

/**
 * A short banner for a long cascade: type 2 good, 1 great, 0 excellent. It removes itself.
 */
public class ComboDialog extends f {
    /**
     * The array order fixes the type mapping; any type outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] BANNERS = {"excellent", "great", "good"};

    public ComboDialog(h stage, int type) {
        super(BoardAssets.instance.dialogAtlas.a(BANNERS[type]));
        a(ScreenConfig.width / 2 - p() / 2, ScreenConfig.height / 2 - q() / 2);
        a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.c(1f), com.badlogic.gdx.f.a.a.a.a(new Runnable() {
            @Override
            public void run() {
                a();
            }
        })));
        stage.b(this);
    }
}
