/*
 * Fills in BaseScreen's hooks: getPackPath names the guide's pack, loadAssets builds the
 * background and close button from that atlas, and layoutWidgets computes the panel and button
 * coordinates from the background's size. A close tap and the back key share one path, onBack.
 */
package com.cylaza.screen.single;

import com.badlogic.gdx.f.a.b.f;
import com.cylaza.game.engine.Achievements;
import com.cylaza.game.engine.base.screen.BaseScreen;
import com.cylaza.game.engine.fx.Effects;
import com.cylaza.game.engine.util.ScreenConfig;
import com.cylaza.input.scene.listener.touch.BackHandler;
import com.cylaza.input.scene.listener.touch.TapListener;

/**
 * The level's guide panel, opened from the pause screen.
 */
public class RaidersScreen extends BaseScreen implements BackHandler {
    public f background, closeButton;

    @Override
    public String getPackPath() {
        return "imgs/screen/game/single/raiders.pack";
    }

    @Override
    public void loadAssets() {
        // These two fields must exist before layoutWidgets, bindListeners and show run, since each
        // of them reads one or both.
        background = new f(atlas.a("bg"));
        closeButton = new f(atlas.a("close"));
    }

    @Override
    public void layoutWidgets() {
        a(ScreenConfig.width / 2 - background.p() / 2, ScreenConfig.height / 2 - background.q() / 2);
        closeButton.a(background.p() - closeButton.p(), background.q() - closeButton.q());
    }

    @Override
    public void bindListeners() {
        closeButton.a(new TapListener(closeButton, false) {
            @Override
            public void onClick() {
                // Routed through onBack so a tap and the back key behave the same.
                onBack();
            }
        });
    }

    @Override
    public void showAnimations() {
        c(background);
        c(closeButton);
    }

    public void show() {
        c(background.p(), background.q());
        Effects.scaleIn(this);
    }

    @Override
    public boolean onBack() {
        Achievements.get().play(15);
        a();
        return true;
    }
}
