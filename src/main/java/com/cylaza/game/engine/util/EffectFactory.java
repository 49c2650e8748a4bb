/*
 * Builds a named group that takes no touches from a list of image paths, with every image centred
 * in it. It also holds one shared random source.
 */
package com.cylaza.game.engine.util;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.e;

import java.util.Random;

/**
 * Particle effects are shown as a group of their images, centred on one another. They take no touches.
 */
public class EffectFactory {
    private static final Random random = new Random();

    public static e create(String effect, String... images) {
        e group = new e();
        group.setName(effect);
        group.setTouchable(false);
        f[] parts = new f[images.length];
        float w = 0, h = 0;
        for (int i = 0; i < images.length; i++) {
            parts[i] = new f(Assets.createImage(images[i]));
            w = Math.max(w, parts[i].p());
            h = Math.max(h, parts[i].q());
        }
        // The group takes the largest p() and q() over all parts, and each part is offset by half
        // the difference: parts of 40 and 60 give 60 and an offset of 10.
        group.c(w, h);
        for (f part : parts) {
            part.a(w / 2 - part.p() / 2, h / 2 - part.q() / 2);
            group.c(part);
        }
        return group;
    }

    /**
     * bound must be positive, and random(4) returns 0 to 3.
     */
    public static int random(int bound) {
        return random.nextInt(bound);
    }
}
