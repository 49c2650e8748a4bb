package com.cylaza.game.screen.common.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.a;
import com.cylaza.game.GameContext;
import com.cylaza.game.engine.Achievements;
import com.cylaza.game.engine.data.BoardConfig;
import com.cylaza.game.engine.data.GameData;
import com.cylaza.game.engine.fx.Effects;
import com.cylaza.game.engine.fx.Text;
import com.cylaza.game.engine.util.ScreenConfig;
import com.cylaza.game.engine.util.Stats;
import com.cylaza.input.scene.listener.touch.TapListener;
import com.cylaza.pay.MyListener;
import com.cylaza.pay.MyPay;
import com.cylaza.screen.single.BoardAssets;
import com.cylaza.screen.single.WinScreen;
import com.myapp.sdkproxy.PayOrder;

/**
 * A dialog that offers something to buy. Type 1 is the gift offer at the end of a level: buy goes
 * through MyPay, a paid gift adds props; paid or not, the level's WinScreen follows.
 */
public class ConfirmDialog extends e {
    // Props each paid gift adds, by prop index.
    private static final int GIFT_PROPS = 2;
    public f background, buyButton, closeButton;
    private final f mask;
    private final int type;
    private final String price;

    /**
     * @param modal the board under it waits while it is up
     * @param price the price shown, in yuan
     */
    public ConfirmDialog(final boolean modal, f mask, int type, final String price) {
        this.mask = mask;
        this.type = type;
        this.price = price;
        if (modal) BoardConfig.ready = false;
        background = new f(BoardAssets.instance.dialogAtlas.a("confirm_bg")) {
            @Override
            public void a(a batch, float parentAlpha) {
                super.a(batch, parentAlpha);
                Text.draw(price, n() + p() / 2, o() + q() / 2, Text.Align.center, -1, 3, true, Text.scoreFont, null, batch);
            }
        };
        buyButton = new f(BoardAssets.instance.dialogAtlas.a("buy"));
        closeButton = new f(BoardAssets.instance.dialogAtlas.a("close"));
        a(ScreenConfig.width / 2 - background.p() / 2, ScreenConfig.height / 2 - background.q() / 2);
        buyButton.a(background.p() / 2 - buyButton.p() / 2, 30);
        closeButton.a(background.p() - closeButton.p(), background.q() - closeButton.q());
        c(background);
        c(buyButton);
        c(closeButton);
        buyButton.a(new TapListener(buyButton, false) {
            @Override
            public void onClick() {
                Achievements.get().play(15);
                buy();
            }
        });
        closeButton.a(new TapListener(closeButton, false) {
            @Override
            public void onClick() {
                Achievements.get().play(15);
                finish();
            }
        });
    }

    private void buy() {
        final int level = GameData.level;
        PayOrder order = new PayOrder("gift" + type + "_" + level, "道具礼包", "每种道具各" + GIFT_PROPS + "个", Integer.parseInt(price) * 100);
        MyPay.pay(Gdx.app, "gift" + type, order, new MyListener() {
            @Override
            public void onPaySuccess() {
                done(true);
            }

            @Override
            public void onPayCanceled() {
                done(false);
            }

            @Override
            public void onPayFailure(String code, String msg) {
                done(false);
            }

            @Override
            public void onExitConfirm() {
            }
        });
    }

    /** The pay result may come from the pay thread: the game goes on on the main thread. */
    private void done(final boolean paid) {
        Gdx.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    for (int i = 0; i < GameData.props.length; i++) GameData.props[i] += GIFT_PROPS;
                    Stats.tracker.flush();
                }
                finish();
            }
        });
    }

    /** Paid or not: the dialog closes and the level's WinScreen credits its rewards. */
    private void finish() {
        onClose();
        a();
        WinScreen ws = new WinScreen();
        GameContext.stage.b(mask);
        ws.show();
        GameContext.stage.b(ws);
    }

    public void show() {
        c(background.p(), background.q());
        Effects.scaleIn(this);
    }

    public void onClose() {
    }
}
