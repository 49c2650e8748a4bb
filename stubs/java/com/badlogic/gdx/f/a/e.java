// Stand-in for the obfuscated libGDX engine (Group): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.f.a;

import java.util.ArrayList;
import java.util.List;

public class e extends b_2 {
    private final List<b_2> children = new ArrayList<b_2>();

    public e() {
    }

    public void c(b_2 actor) {
        if (actor.getParent() != null) {
            actor.getParent().removeActor(actor);
        }
        children.add(actor);
        actor.setParent(this);
        actor.setStage(g());
    }

    public boolean removeActor(b_2 actor) {
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) == actor) {
                children.remove(i);
                actor.setParent(null);
                actor.setStage(null);
                return true;
            }
        }
        return false;
    }

    public List<b_2> getChildren() {
        return children;
    }

    public void clearChildren() {
        for (b_2 child : children) {
            child.setParent(null);
            child.setStage(null);
        }
        children.clear();
    }

    public b_2 findActor(String name) {
        // Checks each child and then its subtree before moving to the next child, whereas libGDX
        // checks all direct children first, so duplicate names can resolve differently.
        for (b_2 child : children) {
            if (name.equals(child.getName())) {
                return child;
            }
            if (child instanceof e) {
                b_2 found = ((e) child).findActor(name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        for (b_2 child : new ArrayList<b_2>(children)) {
            child.a(delta);
        }
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
        if (!isVisible()) {
            return;
        }
        for (b_2 child : new ArrayList<b_2>(children)) {
            if (child.isVisible()) {
                // Children draw at their own coordinates with no group offset or transform,
                // whereas libGDX applies the group's.
                child.a(batch, parentAlpha * getColor().a);
            }
        }
    }

    @Override
    public b_2 hit(float x, float y) {
        if (!isVisible() || !isTouchable()) {
            return null;
        }
        for (int i = children.size() - 1; i >= 0; i--) {
            b_2 child = children.get(i);
            b_2 hit = child.hit(x - child.n(), y - child.o());
            if (hit != null) {
                return hit;
            }
        }
        return super.hit(x, y);
    }

    @Override
    public void setStage(h s) {
        super.setStage(s);
        for (b_2 child : children) {
            child.setStage(s);
        }
    }
}
