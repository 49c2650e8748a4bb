/*
 * Hosts the game as an Android activity: onCreate sets up MyPay and then hands a GameMain to the
 * backend. Every later lifecycle callback runs the base class's handling first and then passes the
 * same activity to MyPay.
 */
package com.cylaza.game;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.cylaza.pay.MyPay;

/**
 * The launcher activity: the pay module, then the game.
 */
public class GameActivity extends AndroidApplication {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initialize, so the pay module is set up before any GameMain callback asks it
        // for settings.
        MyPay.init(this);
        initialize(new GameMain());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyPay.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyPay.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyPay.onDestroy(this);
    }
}
