package com.cylaza.game.screen.common.dialog;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.e;

/**
 * A dialog that asks to confirm an offer; type 1 is the gift offer.
 */
public class ConfirmDialog extends e {
    private final f mask;

    public ConfirmDialog(boolean modal, f mask, int type, String text) {
        this.mask = mask;
    }

    public void show() {
    }

    public void onClose() {
    }
}
