// Stand-in for the obfuscated libGDX engine (RunnableAction): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;

public class l extends a_2 {
    Runnable runnable;
    private boolean ran;

    public boolean a(float delta) {
        if (!ran) {
            ran = true;
            runnable.run();
        }
        return true;
    }

    @Override
    public void restart() {
        ran = false;
    }

}
