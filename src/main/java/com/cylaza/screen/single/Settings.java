package com.cylaza.screen.single;

/**
 * The running level's intro state.
 */
public class Settings {
    // Set once the intro has ended and the board takes input.
    public static boolean started;
    // -1 while the cells drop in, 0 once they rest, 1 when the game screen has ended the intro.
    public static int introState = -1;
    // Whether the pause screen opens by itself.
    public static boolean autoOpen;
}
