package com.cylaza.game.engine.data;

/**
 * Blocks the board's input and hints while set.
 */
public class LevelFlags {
    public static boolean blocked;
    public static boolean hintBlocked;
}
