/*
 * Builds the HUD once in the constructor, then keeps shared flags current each frame: it finishes
 * the intro handoff, recomputes GameState.busy and sets WinScreen's star count from board
 * progress. Prop buttons and the pause button call Achievements play(15) before acting. Pausing
 * sets ScreenConfig.paused, passes a mask and a PauseScreen to GameContext.stage, and relies on
 * the pause screen calling bindExtra to clear the flag.
 */
package com.cylaza.screen.single;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.a;
import com.cylaza.game.GameContext;
import com.cylaza.game.engine.Achievements;
import com.cylaza.game.engine.data.BoardConfig;
import com.cylaza.game.engine.fx.Text;
import com.cylaza.game.engine.state.GameState;
import com.cylaza.game.engine.util.GroupFactory;
import com.cylaza.game.engine.util.ScreenConfig;
import com.cylaza.game.screen.play.single.board.GameBoard;
import com.cylaza.game.screen.play.single.effects.StateAnimation;
import com.cylaza.input.scene.listener.touch.BackHandler;
import com.cylaza.input.scene.listener.touch.TapListener;

/**
 * The level's HUD: score, steps, goals, the mascot, the prop bar and the pause button. It ends the intro.
 */
public class GameScreen extends e implements BackHandler {
    /**
     * Static and shared: Cell.eliminate adds 10 times (power + 1) per cleared cell, releaseCharge
     * adds 50, and drawCounts shows it.
     */
    public static int score;
    public f hud, pauseButton;
    /**
     * Slot i holds prop index i, the value later passed to GameState.stock and GameState.select.
     */
    public f[] props = new f[6];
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
        for (int i = 0; i < props.length; i++) {
            // Copied into a final local so each anonymous draw override and listener captures its
            // own index.
            final int prop = i;
            // Prop i shows region prop(i + 1): "prop6" is prop 5, add steps.
            props[i] = new f(BoardAssets.instance.propAtlas.a("prop" + (i + 1))) {
                @Override
                public void a(a batch, float parentAlpha) {
                    super.a(batch, parentAlpha);
                    Text.draw(GameState.stock(prop) + "", n() + p() - 8, o() + 8, Text.Align.center, -1, 1, true, Text.multiplierFont, null, batch);
                }
            };
            props[i].a(15 + i * 78, 40);
            props[i].a(new TapListener(props[i], false) {
                @Override
                public void onClick() {
                    Achievements.get().play(15);
                    GameState.select(prop);
                }
            });
            c(props[i]);
        }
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
        Text.draw((int) GameBoard.instance.getProgress() + "%", 400, ScreenConfig.height - 90, Text.Align.right, -1, 1, true, Text.multiplierFont, null, batch);
        // Starts at 1 because goals[0] is drawn above in the larger font; entries of -1 are
        // skipped, and goal i sits at x 240 + 40 * i, so 280 for goal 1.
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
        // Recomputed every frame as the OR of six prop-animation flags, so it is true while any of
        // them is set.
        GameState.busy = GameState.malletPlaying || GameState.exchangePlaying || GameState.vinePlaying
                || GameState.propPlaying || GameState.varyPlaying || GameState.addStepsPlaying;
        // Stars: 1, plus 1 at 70% progress, plus 1 at 100%.
        float progress = GameBoard.instance.getProgress();
        // For example, progress 85 gives 1 + 1 + 0 = 2; it is refreshed every frame, so WinScreen
        // reads the latest value.
        WinScreen.starCount = 1 + (progress >= 70 ? 1 : 0) + (progress >= 100 ? 1 : 0);
    }

    public void openPause() {
        // A repeated back key or tap while paused returns here, so no second pause screen is
        // built.
        if (ScreenConfig.paused) return;
        ScreenConfig.paused = true;
        final f mask = GroupFactory.create();
        final PauseScreen pause = new PauseScreen(mask) {
            @Override
            public void bindExtra() {
                // Clearing the flag when the pause screen calls bindExtra is what lets openPause
                // run again.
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
        // Returns true even when openPause returned early because the game was already paused, so
        // the back key is always consumed.
        openPause();
        return true;
    }
}
