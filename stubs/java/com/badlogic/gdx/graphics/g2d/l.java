// Stand-in for the obfuscated libGDX engine (TextureAtlas): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.a_2;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class l {
    private final String packPath;
    private final List<Entry> entries = new ArrayList<Entry>();

    public l(String packPath) {
        this(open(packPath), packPath);
    }

    l(InputStream in, String packPath) {
        this.packPath = packPath;
        int slash = packPath.lastIndexOf('/');
        String dir = slash < 0 ? "" : packPath.substring(0, slash + 1);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String pageName = null;
            int pageWidth = 0;
            int pageHeight = 0;
            Texture page = null;
            Entry entry = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    pageName = null;
                    page = null;
                    entry = null;
                } else if (pageName == null) {
                    pageName = line.trim();
                    pageWidth = 0;
                    pageHeight = 0;
                } else if (line.startsWith(" ") || line.startsWith("\t")) {
                    if (entry != null) {
                        readRegionValue(entry, line);
                    }
                } else if (entry == null && line.indexOf(':') >= 0) {
                    if (key(line).equals("size")) {
                        int[] size = values(line);
                        pageWidth = size[0];
                        pageHeight = size[1];
                    }
                } else {
                    if (page == null) {
                        page = new Texture(dir + pageName, pageWidth, pageHeight);
                    }
                    entry = new Entry();
                    entry.name = line.trim();
                    entry.page = page;
                    entries.add(entry);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read atlas " + packPath, e);
        }
        for (Entry e : entries) {
            e.region = new m(e.page, e.x, e.y, e.width, e.height);
            e.region.name = e.name;
        }
    }

    private static InputStream open(String packPath) {
        try {
            return Gdx.app.openAsset(packPath);
        } catch (IOException e) {
            throw new RuntimeException("Cannot read atlas " + packPath, e);
        }
    }

    private static String key(String line) {
        return line.substring(0, line.indexOf(':')).trim();
    }

    private static int[] values(String line) {
        String[] parts = line.substring(line.indexOf(':') + 1).split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }

    private static void readRegionValue(Entry entry, String line) {
        String key = key(line);
        if (key.equals("xy")) {
            int[] xy = values(line);
            entry.x = xy[0];
            entry.y = xy[1];
        } else if (key.equals("size")) {
            int[] size = values(line);
            entry.width = size[0];
            entry.height = size[1];
        } else if (key.equals("index")) {
            entry.index = values(line)[0];
        }
    }

    public m a(String name) {
        Entry found = null;
        for (Entry e : entries) {
            if (e.name.equals(name) && (found == null || e.index < found.index)) {
                found = e;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("Region " + name + " not found in atlas " + packPath);
        }
        return found.region;
    }

    public a_2<j> d(String name) {
        List<Entry> matches = new ArrayList<Entry>();
        for (Entry e : entries) {
            if (e.name.equals(name)) {
                matches.add(e);
            }
        }
        if (matches.isEmpty()) {
            throw new IllegalArgumentException("Region " + name + " not found in atlas " + packPath);
        }
        Collections.sort(matches, new Comparator<Entry>() {
            public int compare(Entry e1, Entry e2) {
                return Integer.compare(e1.index, e2.index);
            }
        });
        a_2<j> sprites = new a_2<j>();
        for (Entry e : matches) {
            sprites.add(new j(e.region));
        }
        return sprites;
    }

    private static class Entry {
        String name;
        Texture page;
        int x;
        int y;
        int width;
        int height;
        int index = -1;
        m region;
    }
}
