// Stand-in for the obfuscated libGDX engine (Texture): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.graphics;

import android.graphics.BitmapFactory;
import com.badlogic.gdx.Gdx;
import java.io.IOException;
import java.io.InputStream;

public class Texture {
    private final String path;
    private final int width;
    private final int height;

    public Texture(String assetPath) {
        path = assetPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = Gdx.app.openAsset(assetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new RuntimeException("Cannot read texture " + assetPath, e);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new RuntimeException("Cannot decode texture " + assetPath);
        }
        width = options.outWidth;
        height = options.outHeight;
    }

    public Texture(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }
}
