// Stand-in for the obfuscated libGDX engine (InputMultiplexer): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx;

import java.util.ArrayList;
import java.util.List;

public class k implements l {
    private final List<l> processors = new ArrayList<l>();

    public k() {
    }

    public void a(l processor) {
        processors.add(processor);
    }

    public void clear() {
        processors.clear();
    }

    public boolean a(int keycode) {
        for (l processor : new ArrayList<l>(processors)) {
            if (processor.a(keycode)) {
                return true;
            }
        }
        return false;
    }

    public boolean c(int keycode) {
        for (l processor : new ArrayList<l>(processors)) {
            if (processor.c(keycode)) {
                return true;
            }
        }
        return false;
    }

    public boolean a(char character) {
        for (l processor : new ArrayList<l>(processors)) {
            if (processor.a(character)) {
                return true;
            }
        }
        return false;
    }

    public boolean a(int screenX, int screenY, int pointer, int button) {
        for (l processor : new ArrayList<l>(processors)) {
            if (processor.a(screenX, screenY, pointer, button)) {
                return true;
            }
        }
        return false;
    }

    public boolean b(int screenX, int screenY, int pointer, int button) {
        for (l processor : new ArrayList<l>(processors)) {
            if (processor.b(screenX, screenY, pointer, button)) {
                return true;
            }
        }
        return false;
    }

    public boolean a(int screenX, int screenY, int pointer) {
        for (l processor : new ArrayList<l>(processors)) {
            if (processor.a(screenX, screenY, pointer)) {
                return true;
            }
        }
        return false;
    }

    public boolean a(int screenX, int screenY) {
        for (l processor : new ArrayList<l>(processors)) {
            if (processor.a(screenX, screenY)) {
                return true;
            }
        }
        return false;
    }

    public boolean b(int amount) {
        for (l processor : new ArrayList<l>(processors)) {
            if (processor.b(amount)) {
                return true;
            }
        }
        return false;
    }
}
