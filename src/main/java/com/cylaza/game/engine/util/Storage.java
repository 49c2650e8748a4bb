/*
 * Wraps the host's "cylaza_game" preferences, fetched on first access and then reused. Puts reach
 * disk only when flush is called.
 */
package com.cylaza.game.engine.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Saved values, kept in the host's preferences.
 */
public class Storage {
    private static Preferences prefs;

    private static Preferences prefs() {
        // Fetched lazily so Gdx.app is available when the preferences are first asked for.
        if (prefs == null) prefs = Gdx.app.getPreferences("cylaza_game");
        return prefs;
    }

    public static void putInt(String key, int value) {
        prefs().putInteger(key, value);
    }

    public static int getInt(String key, int def) {
        return prefs().getInteger(key, def);
    }

    public static void putString(String key, String value) {
        prefs().putString(key, value);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void flush() {
        prefs().flush();
    }

    /** The host changes when the app starts again. */
    public static void reset() {
        // The next access fetches the preferences again; PlayerProfile.load calls this first.
        prefs = null;
    }
}
