/*
 * Builds the level map from one atlas: a background, then for each level a button and one star
 * image per earned star. Each button draws its number, and a tap plays sound 15 and launches that
 * level. Screens routes the back key here as a BackHandler, and the app ends only when the pay
 * module's exit flow is confirmed.
 */
package com.cylaza.game.content.screen.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.l;
import com.cylaza.game.GameContext;
import com.cylaza.game.content.screen.level.launch.LevelLauncher;
import com.cylaza.game.engine.Achievements;
import com.cylaza.game.engine.data.GameData;
import com.cylaza.game.engine.fx.Text;
import com.cylaza.game.engine.util.Assets;
import com.cylaza.input.scene.listener.touch.BackHandler;
import com.cylaza.input.scene.listener.touch.TapListener;
import com.cylaza.pay.MyListener;
import com.cylaza.pay.MyPay;

/**
 * Screen 10: a button for each level with the stars it has earned. A tap plays the level.
 */
public class LevelMap extends e implements BackHandler {
    public f[] levels;

    public LevelMap() {
        l atlas = Assets.manager.getAtlas("imgs/screen/level/level_map.pack");
        c(new f(atlas.a("bg")));
        levels = new f[GameData.levelCount];
        for (int i = 0; i < levels.length; i++) {
            // Copied into a final local so each anonymous button and listener keeps its own index.
            final int level = i;
            levels[i] = new f(atlas.a("level")) {
                @Override
                public void a(a batch, float parentAlpha) {
                    super.a(batch, parentAlpha);
                    // Level numbers are shown one-based, so index 0 draws "1".
                    Text.draw(level + 1 + "", n() + p() / 2, o() + q() / 2, Text.Align.center, -1, 2, true, Text.levelFont, null, batch);
                }
            };
            // Four buttons per row, 110 apart, each row 150 lower; index 5 gives x 140, y 470.
            float x = 30 + (i % 4) * 110;
            float y = 620 - (i / 4) * 150;
            levels[i].a(x, y);
            levels[i].a(new TapListener(levels[i], false) {
                @Override
                public void onClick() {
                    Achievements.get().play(15);
                    new LevelLauncher().launch(GameContext.stage, level, false);
                }
            });
            c(levels[i]);
            // Stars go 30 apart, 30 below the button's y, and a level with 0 stars adds none.
            for (int s = 0; s < GameData.stars[i]; s++) {
                f star = new f(atlas.a("star"));
                star.a(x + 3 + s * 30, y - 30);
                c(star);
            }
        }
    }

    /** Leaving the map leaves the game, through the pay module's exit. */
    @Override
    public boolean onBack() {
        MyPay.onExit(Gdx.app, new MyListener() {
            @Override
            public void onPaySuccess() {
            }

            @Override
            public void onPayCanceled() {
            }

            @Override
            public void onPayFailure(String code, String msg) {
            }

            @Override
            public void onExitConfirm() {
                Gdx.app.finish();
            }
        });
        // Always consumes the back key, so no lower handler sees it, even when the exit is not
        // confirmed.
        return true;
    }
}
