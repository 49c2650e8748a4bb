package com.cylaza.game.content.screen.level.state;

/**
 * How the last level ended, read when the level map opens.
 */
public class LevelState {
    public static boolean levelWon;
    public static boolean hasNextLevel;
}
