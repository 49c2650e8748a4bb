package com.cylaza.game.content.screen.level.state;

/**
 * Set while a level is being played.
 */
public class LevelSession {
    public static boolean active;
}
