// Stand-in for the obfuscated libGDX engine (SequenceAction): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a.a;

public class SequenceAction extends ParallelAction {
    private int index;

    @Override
    public boolean a(float delta) {
        while (index < actions.size()) {
            if (!actions.get(index).a(delta)) {
                return false;
            }
            index++;
            delta = 0;
        }
        return true;
    }

    @Override
    public void restart() {
        super.restart();
        index = 0;
    }
}
