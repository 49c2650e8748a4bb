/*
 * Sets up the shared state once and then drives it every frame. create builds the stage and input
 * and loads the saved profile, sounds and board assets, then opens the level map. render advances
 * the frame counter, then acts and draws the stage with the frame's delta time.
 */
package com.cylaza.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.k;
import com.cylaza.game.content.model.player.PlayerProfile;
import com.cylaza.game.engine.Achievements;
import com.cylaza.game.engine.util.ScreenConfig;
import com.cylaza.screen.single.BoardAssets;
import com.myapp.sdkproxy.SdkProxy;

/**
 * The game on its host: a 480 x 800 stage, updated and drawn every frame.
 */
public class GameMain implements ApplicationListener {

    @Override
    public void create() {
        ScreenConfig.frame = 0;
        GameContext.stage = new h(ScreenConfig.width, ScreenConfig.height);
        GameContext.input = new k();
        Gdx.app.setInputProcessor(GameContext.input);
        // The level count is the number of entries under assets/levels, one file per level, and it
        // sizes the stars array.
        PlayerProfile.load(levelCount());
        Achievements.get().initialize();
        BoardAssets.instance = new BoardAssets();
        // The gift offer needs a pay provider; MyPay.init has set it.
        GameContext.giftEnabled = "vivo".equals(SdkProxy.getAppInfo(".", "provider"));
        // Opened last, because the level map reads GameData.levelCount and stars, which load has
        // just filled.
        GameContext.screens.open(Screens.LEVEL_MAP);
    }

    /**
     * An unreadable levels folder stops start-up with an unchecked exception rather than starting
     * with zero levels.
     */
    private int levelCount() {
        try {
            return Gdx.app.getAssets().list("levels").length;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void resize(int width, int height) {
        // Ratio of view pixels to stage units: a 720 x 1200 view gives 1.5 on both axes.
        ScreenConfig.touchScaleX = width / (float) ScreenConfig.width;
        ScreenConfig.touchScaleY = height / (float) ScreenConfig.height;
    }

    @Override
    public void render() {
        ScreenConfig.nextFrame();
        GameContext.stage.act(Gdx.app.getDeltaTime());
        GameContext.stage.draw();
    }

    @Override
    public void pause() {
        // Only the music stops on pause; resume does not start it again.
        Achievements.get().stopMusic();
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        GameContext.stage.clear();
    }
}
