/*
 * Reads the saved profile from storage into PlayerProfile and GameData, and must run before any
 * screen reads GameData's arrays.
 */
package com.cylaza.game.content.model.player;

import com.cylaza.game.engine.data.GameData;
import com.cylaza.game.engine.util.Storage;

/**
 * The saved profile: holy water and the totals that GameData holds.
 */
public class PlayerProfile {
    public static int holyWater;

    public static void load(int levelCount) {
        // Drops the cached preferences so they are fetched again from the current host.
        Storage.reset();
        holyWater = Storage.getInt("my_holy_water", 0);
        GameData.levelCount = levelCount;
        GameData.diamonds = Storage.getInt("diamonds", 0);
        GameData.score = Storage.getInt("score", 0);
        GameData.stars = new int[levelCount];
        String stars = Storage.getString("stars", "");
        // Stars are saved one digit per level, as Stats.flush writes them: "302" gives 3, 0, 2,
        // and levels past the string's end stay 0.
        for (int i = 0; i < stars.length() && i < levelCount; i++) GameData.stars[i] = stars.charAt(i) - '0';
        String[] props = Storage.getString("props", "").split(",");
        GameData.props = new int[6];
        // Props are saved comma-separated, as in "1,0,2,0,0,3,": empty pieces are skipped and
        // pieces after the sixth are ignored.
        for (int i = 0; i < props.length && i < 6; i++) if (props[i].length() > 0) GameData.props[i] = Integer.parseInt(props[i]);
    }
}
