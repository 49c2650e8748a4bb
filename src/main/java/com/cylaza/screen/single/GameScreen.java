package com.cylaza.screen.single;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.a;
import com.cylaza.game.GameContext;
import com.cylaza.game.engine.Achievements;
import com.cylaza.game.engine.data.BoardConfig;
import com.cylaza.game.engine.fx.Text;
import com.cylaza.game.engine.util.GroupFactory;
import com.cylaza.game.engine.util.ScreenConfig;
import com.cylaza.game.screen.play.single.effects.StateAnimation;
import com.cylaza.input.scene.listener.touch.BackHandler;
import com.cylaza.input.scene.listener.touch.TapListener;

/**
 * The level's HUD: score, steps, goals, the mascot and the pause button. It ends the intro.
 */
public class GameScreen extends e implements BackHandler {
    public static int score;
    public f hud, pauseButton;
    public StateAnimation stateAnimation = new StateAnimation();

    public GameScreen() {
        hud = new f(BoardAssets.instance.uiAtlas.a("hud")) {
            @Override
            public void a(a batch, float parentAlpha) {
                super.a(batch, parentAlpha);
                drawCounts(batch);
            }
        };
        hud.a(0, ScreenConfig.height - hud.q());
        pauseButton = new f(BoardAssets.instance.uiAtlas.a("pause_btn"));
        pauseButton.a(ScreenConfig.width - pauseButton.p() - 10, ScreenConfig.height - pauseButton.q() - 10);
        stateAnimation.a(20, ScreenConfig.height - 100);
        c(hud);
        c(stateAnimation);
        c(pauseButton);
        pauseButton.a(new TapListener(pauseButton, false) {
            @Override
            public void onClick() {
                Achievements.get().play(15);
                openPause();
            }
        });
    }

    private void drawCounts(a batch) {
        Text.draw(score + "", 120, ScreenConfig.height - 40, Text.Align.left, -1, 2, true, Text.scoreFont, null, batch);
        Text.draw(BoardConfig.goals[0] + "", 240, ScreenConfig.height - 40, Text.Align.center, -1, 2, true, Text.scoreFont, null, batch);
        for (int i = 1; i < BoardConfig.goals.length; i++) {
            if (BoardConfig.goals[i] == -1) continue;
            Text.draw(BoardConfig.goals[i] + "", 240 + i * 40, ScreenConfig.height - 90, Text.Align.center, -1, 1, true, Text.multiplierFont, null, batch);
        }
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        // The board sets introState to 0 once its cells rest; then play starts.
        if (Settings.introState == 0) {
            Settings.introState = 1;
            Settings.started = true;
        }
    }

    public void openPause() {
        if (ScreenConfig.paused) return;
        ScreenConfig.paused = true;
        final f mask = GroupFactory.create();
        final PauseScreen pause = new PauseScreen(mask) {
            @Override
            public void bindExtra() {
                ScreenConfig.paused = false;
                mask.a();
                // Taken down after its scale-out; replay still reads its stage meanwhile.
                a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.c(0.1f), com.badlogic.gdx.f.a.a.a.a(new Runnable() {
                    @Override
                    public void run() {
                        a();
                    }
                })));
            }
        };
        GameContext.stage.b(mask);
        pause.show();
        GameContext.stage.b(pause);
    }

    /** The back key pauses the level. */
    @Override
    public boolean onBack() {
        openPause();
        return true;
    }
}
