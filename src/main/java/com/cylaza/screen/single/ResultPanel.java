package com.cylaza.screen.single;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.e;

/**
 * The bonus payout of a won level's leftover steps.
 */
public class ResultPanel extends e {
    private final f mask;

    public ResultPanel(f mask) {
        this.mask = mask;
    }
}
