// Stand-in for the obfuscated libGDX engine (Actor): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.graphics.b;
import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private float x;
    private float y;
    private float width;
    private float height;
    private float originX;
    private float originY;
    private float scaleX = 1;
    private float scaleY = 1;
    private float rotation;
    private final b color = new b(1, 1, 1, 1);
    private boolean visible = true;
    private boolean touchable = true;
    private e parent;
    private h stage;
    private String name;
    private final com.badlogic.gdx.utils.a_2<a_2> actions = new com.badlogic.gdx.utils.a_2<a_2>();
    private final List<g> listeners = new ArrayList<g>();

    public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
    }

    public void a(float delta) {
        List<a_2> current = new ArrayList<a_2>();
        for (a_2 action : actions) {
            current.add(action);
        }
        for (a_2 action : current) {
            if (action.a(delta)) {
                actions.removeValue(action);
                action.setActor(null);
            }
        }
    }

    public boolean a() {
        if (parent == null) {
            return false;
        }
        return parent.removeActor(this);
    }

    public boolean h() {
        return parent != null;
    }

    public h g() {
        return stage;
    }

    public boolean c(float x, float y, float w, float h) {
        return true;
    }

    public void F() {
    }

    public float n() {
        return x;
    }

    public float o() {
        return y;
    }

    public float p() {
        return width;
    }

    public float q() {
        return height;
    }

    public void b(float x) {
        this.x = x;
    }

    public void c(float y) {
        this.y = y;
    }

    public void d(float w) {
        width = w;
    }

    public void e(float h) {
        height = h;
    }

    public void h(float s) {
        scaleX = s;
        scaleY = s;
    }

    public void a(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void c(float w, float h) {
        width = w;
        height = h;
    }

    public void d(float ox, float oy) {
        originX = ox;
        originY = oy;
    }

    public void b(float r, float g, float b, float a) {
        color.r = r;
        color.g = g;
        color.b = b;
        color.a = a;
    }

    public void a(b c) {
        b(c.r, c.g, c.b, c.a);
    }

    public void a(boolean v) {
        visible = v;
    }

    public void a(a_2 action) {
        action.setActor(this);
        actions.add(action);
    }

    public boolean a(g listener) {
        if (listeners.contains(listener)) {
            return false;
        }
        listeners.add(listener);
        return true;
    }

    public com.badlogic.gdx.utils.a_2<a_2> c() {
        return actions;
    }

    public int E() {
        if (parent == null) {
            return -1;
        }
        List<b_2> children = parent.getChildren();
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) == this) {
                return i;
            }
        }
        return -1;
    }

    public void f(int index) {
        if (parent == null) {
            return;
        }
        List<b_2> children = parent.getChildren();
        int current = E();
        if (current < 0) {
            return;
        }
        children.remove(current);
        // A negative index is clamped to 0 here, whereas libGDX's Actor throws for a negative
        // z-index.
        children.add(Math.max(0, Math.min(index, children.size())), this);
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScale(float sx, float sy) {
        scaleX = sx;
        scaleY = sy;
    }

    public b getColor() {
        return color;
    }

    public boolean isVisible() {
        return visible;
    }

    public e getParent() {
        return parent;
    }

    public List<g> getListeners() {
        return listeners;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public boolean isTouchable() {
        return touchable;
    }

    public b_2 hit(float x, float y) {
        if (touchable && visible && x >= 0 && x < width && y >= 0 && y < height) {
            return this;
        }
        return null;
    }

    public float[] stageToLocal(float sx, float sy) {
        float lx = sx;
        float ly = sy;
        // Only each ancestor's position is subtracted, whereas libGDX also undoes scale, rotation
        // and origin when mapping stage to local coordinates.
        for (b_2 actor = this; actor != null; actor = actor.parent) {
            lx -= actor.x;
            ly -= actor.y;
        }
        return new float[] {lx, ly};
    }

    public void setStage(h s) {
        stage = s;
    }

    public void setParent(e p) {
        parent = p;
    }
}
