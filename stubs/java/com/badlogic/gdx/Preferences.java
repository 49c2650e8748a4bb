// Stand-in for the obfuscated libGDX engine (Preferences): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx;

import android.content.SharedPreferences;

public class Preferences {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public Preferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public int getInteger(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * Returns nothing here, whereas libGDX's put methods return the Preferences so that calls can
     * be chained.
     */
    public void putInteger(String key, int value) {
        editor().putInt(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        editor().putString(key, value);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void flush() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
