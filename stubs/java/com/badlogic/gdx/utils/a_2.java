// Stand-in for the obfuscated libGDX engine (Array): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class a_2<T> implements Iterable<T> {
    public int b;
    private final List<T> items = new ArrayList<T>();

    public a_2() {
    }

    public T a(int index) {
        if (index < 0 || index >= b) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + b);
        }
        return items.get(index);
    }

    public void add(T value) {
        items.add(value);
        b = items.size();
    }

    public boolean removeValue(T value) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == value) {
                removeIndex(i);
                return true;
            }
        }
        return false;
    }

    public void clear() {
        items.clear();
        b = 0;
    }

    public boolean contains(T value) {
        for (T item : items) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    public T removeIndex(int index) {
        T removed = items.remove(index);
        b = items.size();
        return removed;
    }

    public Iterator<T> iterator() {
        return Collections.unmodifiableList(items).iterator();
    }
}
