/*
 * Shows a pause overlay over a running level and handles its buttons. The constructor marks the
 * game active and sets the banner and HUD flags in ScreenConfig. It then runs createWidgets,
 * layoutWidgets, addWidgets and bindListeners in that order, because each step reads fields the
 * previous one filled. Continue and back close the overlay through closeScreen and clear
 * GameContext.inGame and gameActive. Again closes the overlay and relaunches GameData.level, and
 * exit also resets level state and opens the level map. Subclasses supply bindExtra, which every
 * closeScreen call runs.
 */
package com.cylaza.screen.single;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.graphics.g2d.l;
import com.cylaza.game.GameContext;
import com.cylaza.game.Screens;
import com.cylaza.game.content.screen.level.launch.LevelLauncher;
import com.cylaza.game.content.screen.level.state.LevelSession;
import com.cylaza.game.content.screen.level.state.LevelState;
import com.cylaza.game.engine.Achievements;
import com.cylaza.game.engine.data.GameData;
import com.cylaza.game.engine.fx.Effects;
import com.cylaza.game.engine.fx.Text;
import com.cylaza.game.engine.util.Assets;
import com.cylaza.game.engine.util.GroupFactory;
import com.cylaza.game.engine.util.ScreenConfig;
import com.cylaza.input.scene.listener.touch.BackHandler;
import com.cylaza.input.scene.listener.touch.TapListener;

/**
 * Abstract because subclasses must supply bindExtra. As a BackHandler, onBack gives the back key
 * the same effect as continue, without the sound and the button scale-out.
 */
public abstract class PauseScreen extends e implements BackHandler {
    private l atlas;
    private f skin;
    public f panel, continueButton, againButton, exitButton, playPauseButton, raidersButton;
    /**
     * Static flag shared with WinScreen, which sets it true when built and false when it leaves.
     * Here it is true from construction until continue, exit or back clears it; the again button
     * leaves it set.
     */
    public static boolean gameActive;

    public PauseScreen(f mask) {
        gameActive = true;
        ScreenConfig.bannerVisible = true;
        ScreenConfig.hudVisible = true;
        // Achievements must be ready before createWidgets, which asks it whether music is on to
        // pick the toggle icon.
        Achievements.get().initialize();
        createWidgets();
        layoutWidgets();
        addWidgets();
        bindListeners();
    }

    private void createWidgets() {
        atlas = Assets.manager.getAtlas("imgs/screen/game/single/game_pause.pack");
        skin = GroupFactory.createSkin();
        l pass = Assets.manager.getAtlas("imgs/others/settings/my_card.pack");
        j[] numberRegions = new j[10];
        for (int i = 0; i < numberRegions.length; i++) {
            numberRegions[i] = new j(pass.a("pass_nums/" + i));
        }
        // The panel draws its own image first and then the level number on top of it. The number
        // is one-based: GameData.level 0 shows as 1, drawn at offsets 195 and 455.
        panel = new f(atlas.a("bg")) {
            @Override
            public void a(a batch, float parentAlpha) {
                super.a(batch, parentAlpha);
                drawLevelNumber(GameData.level + 1, 195, 455, batch);
            }
        };
        continueButton = new f(atlas.a("btn_continue"));
        againButton = new f(atlas.a("btn_again"));
        exitButton = new f(atlas.a("btn_exit"));
        raidersButton = new f(atlas.a("raiders"));
        // The icon starts as play when music is on and pause when it is off; the toggle listener
        // keeps the same mapping.
        playPauseButton = new f(
                atlas.a(Achievements.get().isMusicOn() ? "play" : "pause"));
    }

    private void layoutWidgets() {
        // Uses half of panel.p() and panel.q() against ScreenConfig.width and height, so
        // createWidgets must already have built the panel.
        a(ScreenConfig.width / 2 - panel.p() / 2,
                ScreenConfig.height / 2 - panel.q() / 2);

        // The three main buttons share one x formula, built from panel.p() and each button's own
        // p(), at heights 341, 252 and 164. The bottom two buttons use fixed coordinates.
        continueButton.a(
                panel.p() / 2 - continueButton.p() / 2, 341);
        againButton.a(panel.p() / 2
                - againButton.p() / 2, 252);
        exitButton.a(panel.p() / 2 - exitButton.p() / 2, 164);
        playPauseButton.a(98, 38);
        raidersButton.a(221, 38);
    }

    private void addWidgets() {
        c(panel);
        c(continueButton);
        c(againButton);
        c(exitButton);
        c(playPauseButton);
        c(raidersButton);
    }

    private void bindListeners() {
        continueButton.a(new TapListener(continueButton, false) {
            @Override
            public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                // Only pointer 0 starts a press. Extra touches return false, so they neither scale
                // the button nor reach TapListener.
                if (pointer > 0) {
                    return false;
                }
                Effects.scaleIn(continueButton);
                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void onClick() {
                // Music stops first. closeScreen(false) runs bindExtra and the scale-out but
                // leaves the banner and HUD flags untouched, and then both game flags are cleared.
                Achievements.get().play(15);
                Achievements.get().stopMusic();
                closeScreen(false);
                GameContext.inGame = false;
                gameActive = false;
                Effects.scaleOut(continueButton);
            }
        });
        againButton.a(new TapListener(againButton, false) {
            @Override
            public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return false;
                }
                Effects.scaleIn(againButton);
                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void onClick() {
                // closeScreen(true) sets the banner and HUD flags again before LevelLauncher
                // restarts the same GameData.level. Unlike continue and exit, this path does not
                // clear inGame or gameActive.
                Effects.scaleOut(againButton);
                Achievements.get().play(15);
                Achievements.get().stopMusic();
                closeScreen(true);
                new LevelLauncher().launch(PauseScreen.this.g(), GameData.level, true);
            }
        });
        exitButton.a(new TapListener(exitButton, false) {
            @Override
            public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return false;
                }
                Effects.scaleIn(exitButton);
                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void onClick() {
                PauseScreen.this.a();
                Achievements.get().play(15);
                Achievements.get().stopMusic();
                Effects.scaleOut(exitButton);
                closeScreen(false);
                Settings.autoOpen = false;
                // Beyond what continue does, exit clears LevelState.hasNextLevel and
                // LevelSession.active and then asks GameContext.screens for the level map.
                GameContext.inGame = false;
                gameActive = false;
                LevelState.hasNextLevel = false;
                LevelSession.active = false;
                GameContext.screens.open(Screens.LEVEL_MAP);
            }
        });
        // This listener does not override the press method, so it has no pointer check and no
        // scale-in of its own.
        playPauseButton.a(new TapListener(playPauseButton, false) {
            @Override
            public void onClick() {
                Achievements.get().play(15);
                Effects.scaleOut(playPauseButton);
                // Reads the current setting and writes its opposite. On becomes off and shows the
                // pause icon; off becomes on and shows play.
                if (Achievements.get().isMusicOn()) {
                    Achievements.get().setMusicOn(false);
                    playPauseButton.a(Assets.toDrawable(
                            atlas.a("pause")));
                } else {
                    Achievements.get().setMusicOn(true);
                    playPauseButton.a(Assets.toDrawable(
                            atlas.a("play")));
                }
            }
        });
        raidersButton.a(new TapListener(raidersButton, false) {
            @Override
            public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return false;
                }
                Effects.scaleIn(raidersButton);
                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void onClick() {
                Achievements.get().play(15);
                Effects.scaleOut(raidersButton);
                // A new RaidersScreen is built on every tap, and its show runs before it is passed
                // to g().b.
                RaidersScreen raidersScreen = new RaidersScreen();
                raidersScreen.show();
                PauseScreen.this.g().b(raidersScreen);
            }
        });
    }

    /**
     * Shared close path for continue, again, exit and back. It clears Settings.autoOpen and runs
     * the subclass hook. It restores the banner and HUD flags only when replay is true, then
     * starts the scale-out on this overlay.
     */
    private void closeScreen(final boolean replay) {
        Settings.autoOpen = false;
        bindExtra();
        if (replay) {
            ScreenConfig.bannerVisible = true;
            ScreenConfig.hudVisible = true;
        }
        Effects.scaleOut(this);
    }

    /**
     * Subclass hook, called at the start of every closeScreen before the scale-out begins.
     */
    public abstract void bindExtra();

    public void show() {
        // Reads panel.p() and panel.q(), so it depends on createWidgets having run in the
        // constructor.
        c(panel.p(), panel.q());
        Effects.scaleIn(this);
    }

    @Override
    public boolean onBack() {
        Achievements.get().stopMusic();
        closeScreen(false);
        GameContext.inGame = false;
        gameActive = false;
        return true;
    }

    public void drawLevelNumber(int number, float x, float y, a batch) {
        // Draws the number as decimal text with Text.levelFont, centered on x.
        Text.draw(number + "", x, y, Text.Align.center, -1, 3, true, Text.levelFont, null, batch);
    }

}
