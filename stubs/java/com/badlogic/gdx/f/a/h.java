// Stand-in for the obfuscated libGDX engine (Stage): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.j;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class h extends j {
    private final float worldWidth;
    private final float worldHeight;
    private final e root = new e();
    private final k batch = new k();
    private final Map<Integer, List<Focus>> focus = new HashMap<Integer, List<Focus>>();

    public h(float worldWidth, float worldHeight) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
        root.setStage(this);
    }

    public void b(b_2 actor) {
        root.c(actor);
    }

    public e getRoot() {
        return root;
    }

    public float getWidth() {
        return worldWidth;
    }

    public float getHeight() {
        return worldHeight;
    }

    public void act(float delta) {
        root.a(delta);
    }

    public void draw() {
        batch.a();
        root.a(batch, 1);
        batch.b();
    }

    public void clear() {
        root.clearChildren();
        // Pending touch focus is dropped without any touchUp, whereas libGDX's clear cancels touch
        // focus by sending touchUp to those listeners.
        focus.clear();
    }

    public List<b_2> getActors() {
        return root.getChildren();
    }

    public b_2 hit(float stageX, float stageY) {
        float[] local = root.stageToLocal(stageX, stageY);
        return root.hit(local[0], local[1]);
    }

    public float[] screenToStage(int sx, int sy) {
        float x = sx * worldWidth / Gdx.app.getWidth();
        float y = worldHeight - sy * worldHeight / Gdx.app.getHeight();
        return new float[] {x, y};
    }

    public boolean a(int screenX, int screenY, int pointer, int button) {
        float[] p = screenToStage(screenX, screenY);
        b_2 target = hit(p[0], p[1]);
        if (target == null) {
            return false;
        }
        f event = newEvent(p, pointer, button, target);
        boolean handled = false;
        // Bubbling stops below the root, so listeners on the root never get touch events here,
        // whereas libGDX notifies the root too; there is no capture phase either.
        for (b_2 actor = target; actor != null && actor != root; actor = actor.getParent()) {
            event.listenerActor = actor;
            float[] local = actor.stageToLocal(p[0], p[1]);
            for (g listener : new ArrayList<g>(actor.getListeners())) {
                if (listener.a(event, local[0], local[1], pointer, button)) {
                    event.handled = true;
                    handled = true;
                    List<Focus> list = focus.get(pointer);
                    if (list == null) {
                        list = new ArrayList<Focus>();
                        focus.put(pointer, list);
                    }
                    list.add(new Focus(listener, actor, target));
                }
            }
        }
        return handled;
    }

    public boolean a(int screenX, int screenY, int pointer) {
        List<Focus> list = focus.get(pointer);
        if (list == null) {
            return false;
        }
        float[] p = screenToStage(screenX, screenY);
        for (Focus entry : new ArrayList<Focus>(list)) {
            f event = newEvent(p, pointer, 0, entry.target);
            event.listenerActor = entry.actor;
            float[] local = entry.actor.stageToLocal(p[0], p[1]);
            entry.listener.a(event, local[0], local[1], pointer);
        }
        return true;
    }

    public boolean b(int screenX, int screenY, int pointer, int button) {
        List<Focus> list = focus.remove(pointer);
        if (list == null) {
            return false;
        }
        float[] p = screenToStage(screenX, screenY);
        for (Focus entry : list) {
            f event = newEvent(p, pointer, button, entry.target);
            event.listenerActor = entry.actor;
            float[] local = entry.actor.stageToLocal(p[0], p[1]);
            entry.listener.b(event, local[0], local[1], pointer, button);
        }
        return true;
    }

    private f newEvent(float[] p, int pointer, int button, b_2 target) {
        f event = new f();
        event.stageX = p[0];
        event.stageY = p[1];
        event.pointer = pointer;
        event.button = button;
        event.target = target;
        event.stage = this;
        return event;
    }

    private static class Focus {
        final g listener;
        final b_2 actor;
        final b_2 target;

        Focus(g listener, b_2 actor, b_2 target) {
            this.listener = listener;
            this.actor = actor;
            this.target = target;
        }
    }
}
