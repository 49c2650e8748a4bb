package com.cylaza.game.screen.common;

import com.cylaza.game.engine.Achievements;

/**
 * Plays a sound a number of times.
 */
public class SoundManager {
    public static void play(int id, int times) {
        for (int i = 0; i < times; i++) Achievements.get().play(id);
    }
}
