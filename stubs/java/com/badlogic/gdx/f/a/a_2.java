// Stand-in for the obfuscated libGDX engine (Action): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a;

public abstract class a_2 {
    protected b_2 actor;

    public abstract boolean a(float delta);

    public void setActor(b_2 actor) {
        this.actor = actor;
    }

    public void restart() {
    }
}
