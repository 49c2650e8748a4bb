// Stand-in for the myapp proxy SDK: a small working replacement, not the original code.
package com.myapp.sdkproxy;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkProxy {

    private static JSONObject info = new JSONObject();

    /**
     * Reads the asset myapp/myapp_info (JSON) into memory.
     */
    public static void init(Context context) {
        try {
            InputStream in = context.getAssets().open("myapp/myapp_info");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int size;
            while ((size = in.read(buffer)) > 0) {
                out.write(buffer, 0, size);
            }
            in.close();
            info = new JSONObject(new String(out.toByteArray(), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the keys of path, split on sep. A string comes back as is, an object or
     * array as its JSON text; null when a key is missing.
     */
    public static String getAppInfo(String sep, String path) {
        String[] keys = path.split(Pattern.quote(sep));
        JSONObject node = info;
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

    public static void setAppInfo(String key, String value) {
        try {
            info.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The JSON text of the top-level "policies" object, or null if there is none.
     */
    public static String getPayPolicies(Activity activity) {
        JSONObject policies = info.optJSONObject("policies");
        return policies == null ? null : policies.toString();
    }
}
