package com.cylaza.game.engine.data;

import com.cylaza.game.engine.util.Stats;

import java.util.HashSet;
import java.util.Set;

/**
 * The player's progress: the current level, the totals and the props.
 */
public class GameData {
    public static int level;
    public static int levelCount;
    // Global stock of each prop: 0 mallet, 1 forced exchange, 2 revoke, 3 shuffle, 4 vary, 5 add steps.
    public static int[] props = new int[6];
    // Levels whose file gives preset kinds.
    public static Set<Integer> presetLevels = new HashSet<Integer>();
    public static int diamonds;
    public static int score;
    public static int collected;
    // Best stars per level.
    public static int[] stars = new int[0];

    public static void addDiamonds(int count) {
        diamonds += count;
    }

    public static void setScore(int value) {
        score = value;
    }

    public static void saveResult(int level, int stars) {
        if (stars > GameData.stars[level]) GameData.stars[level] = stars;
        Stats.tracker.flush();
    }

    public static void collect(int count) {
        collected += count;
    }
}
