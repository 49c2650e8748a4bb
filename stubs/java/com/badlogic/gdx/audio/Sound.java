// Stand-in for the obfuscated libGDX engine (Sound): a device stand-in; it plays nothing and counts its plays.
package com.badlogic.gdx.audio;

public class Sound {
    private final String path;
    private int plays;

    public Sound(String path) {
        this.path = path;
    }

    public void play() {
        plays++;
    }

    public String getPath() {
        return path;
    }
}
