// Stand-in for the obfuscated libGDX engine (InputEvent): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a;

public class f {
    public float stageX, stageY;
    public int pointer, button;
    public b_2 target, listenerActor;
    public h stage;
    public boolean handled;
}
