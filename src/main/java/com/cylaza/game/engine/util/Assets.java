/*
 * Caches loaded graphics by path so each atlas and each loose image is created once and then
 * shared. Atlases live in the single manager instance and images in a static map. toDrawable wraps
 * a region in a new drawable on every call.
 */
package com.cylaza.game.engine.util;

import com.badlogic.gdx.f.a.c.Drawable;
import com.badlogic.gdx.f.a.c.TextureRegionDrawable;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.m;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads atlases and loose images from the assets, once each.
 */
public class Assets {
    public static final Assets manager = new Assets();
    private static final Map<String, m> images = new HashMap<String, m>();
    private final Map<String, l> atlases = new HashMap<String, l>();

    public l getAtlas(String path) {
        l atlas = atlases.get(path);
        if (atlas == null) {
            // A new path is loaded here and kept for the app's life, because nothing removes
            // entries from the cache.
            atlas = new l(path);
            atlases.put(path, atlas);
        }
        return atlas;
    }

    public static m createImage(String path) {
        m region = images.get(path);
        if (region == null) {
            region = new m(new Texture(path));
            images.put(path, region);
        }
        return region;
    }

    public static Drawable toDrawable(m region) {
        return new TextureRegionDrawable(region);
    }
}
