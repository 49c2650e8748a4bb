// Stand-in for the obfuscated libGDX engine (Music): a device stand-in; it plays nothing and keeps its state.
package com.badlogic.gdx.audio;

public class Music {
    private final String path;
    private boolean playing;

    public Music(String path) {
        this.path = path;
    }

    public void play() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public String getPath() {
        return path;
    }
}
