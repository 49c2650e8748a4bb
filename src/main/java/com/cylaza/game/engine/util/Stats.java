/*
 * Writes GameData's diamonds, score, stars and props to storage in the formats PlayerProfile.load
 * reads back, then flushes them.
 */
package com.cylaza.game.engine.util;

import com.cylaza.game.engine.data.GameData;

/**
 * Writes the player's totals to storage.
 */
public class Stats {
    public static final Stats tracker = new Stats();

    public void flush() {
        Storage.putInt("diamonds", GameData.diamonds);
        Storage.putInt("score", GameData.score);
        StringBuilder stars = new StringBuilder();
        for (int s : GameData.stars) stars.append(s);
        Storage.putString("stars", stars.toString());
        StringBuilder props = new StringBuilder();
        // Each count is followed by a comma; load's split drops the trailing empty piece.
        for (int p : GameData.props) props.append(p).append(',');
        Storage.putString("props", props.toString());
        Storage.flush();
    }
}
