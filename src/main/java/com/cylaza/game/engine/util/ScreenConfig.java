package com.cylaza.game.engine.util;

/**
 * The stage's size and the frame state that the screens share.
 */
public class ScreenConfig {
    public static final int width = 480;
    public static final int height = 800;
    // Counts updates and wraps at 100000.
    public static int frame;
    // View pixels per stage unit, set when the view gets its size.
    public static float touchScaleX = 1, touchScaleY = 1;
    public static boolean paused, transitioning, locked;
    public static boolean bannerVisible, hudVisible;

    /**
     * True while a screen change is under way.
     */
    public static boolean isBusy() {
        return transitioning;
    }

    public static void nextFrame() {
        frame = (frame + 1) % 100000;
    }
}
