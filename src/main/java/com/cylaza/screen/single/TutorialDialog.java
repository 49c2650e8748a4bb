package com.cylaza.screen.single;

import com.badlogic.gdx.f.a.e;

/**
 * The out-of-steps prompt.
 */
public class TutorialDialog extends e {

    public void show() {
    }

    public void onClose() {
    }
}
