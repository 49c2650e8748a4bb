/*
 * Builds the out-of-steps dialog from the dialog atlas with an add-steps button and a give-up
 * button. show sets ScreenConfig.locked, and both buttons leave through close, which clears it
 * again and then runs the onClose hook.
 */
package com.cylaza.screen.single;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.e;
import com.cylaza.game.GameContext;
import com.cylaza.game.Screens;
import com.cylaza.game.content.screen.level.state.LevelSession;
import com.cylaza.game.engine.Achievements;
import com.cylaza.game.engine.fx.Effects;
import com.cylaza.game.engine.state.GameState;
import com.cylaza.game.engine.util.ScreenConfig;
import com.cylaza.input.scene.listener.touch.TapListener;

/**
 * The out-of-steps prompt: five more steps with the add-steps prop, or give up and go to screen 10.
 */
public class TutorialDialog extends e {
    public f background, addButton, giveUpButton;

    public TutorialDialog() {
        background = new f(BoardAssets.instance.dialogAtlas.a("tutorial_bg"));
        addButton = new f(BoardAssets.instance.dialogAtlas.a("add_steps"));
        giveUpButton = new f(BoardAssets.instance.dialogAtlas.a("give_up"));
        a(ScreenConfig.width / 2 - background.p() / 2, ScreenConfig.height / 2 - background.q() / 2);
        addButton.a(30, 40);
        giveUpButton.a(background.p() - giveUpButton.p() - 30, 40);
        c(background);
        c(addButton);
        c(giveUpButton);
        addButton.a(new TapListener(addButton, false) {
            @Override
            public void onClick() {
                // With no add-steps prop in stock the tap does nothing and the dialog stays open,
                // so the board stays locked.
                if (GameState.stock(5) <= 0) return;
                Achievements.get().play(15);
                // Closed before selecting prop 5, so the lock is already lifted when
                // GameState.select runs.
                close();
                GameState.select(5);
            }
        });
        giveUpButton.a(new TapListener(giveUpButton, false) {
            @Override
            public void onClick() {
                Achievements.get().play(15);
                close();
                LevelSession.active = false;
                GameContext.screens.open(Screens.LEVEL_MAP);
            }
        });
    }

    private void close() {
        ScreenConfig.locked = false;
        onClose();
        a();
    }

    /** While it shows, the board under it takes no input. */
    public void show() {
        ScreenConfig.locked = true;
        c(background.p(), background.q());
        Effects.scaleIn(this);
    }

    /**
     * Empty hook, run by close after the lock is cleared; a subclass can override it to react to
     * either button.
     */
    public void onClose() {
    }
}
