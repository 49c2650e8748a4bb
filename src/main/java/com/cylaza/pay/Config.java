package com.cylaza.pay;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read access to a JSON configuration by a path of nested keys.
 */
public class Config {

    private final JSONObject root;

    public Config(String json) throws JSONException {
        root = new JSONObject(json);
    }

    /**
     * Walks the keys of path, split on sep. A string comes back as is, an object or
     * array as its JSON text; null when a key is missing.
     */
    public String get(String sep, String path) {
        String[] keys = path.split(Pattern.quote(sep));
        JSONObject node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            node = node.optJSONObject(keys[i]);
            if (node == null) {
                return null;
            }
        }
        Object value = node.opt(keys[keys.length - 1]);
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return value.toString();
    }
}
