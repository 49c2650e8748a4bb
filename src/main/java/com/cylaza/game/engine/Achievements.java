/*
 * Keeps one shared instance, created on first use. It caches each sound by id after its first play
 * and holds the music track with its on/off setting in storage.
 */
package com.cylaza.game.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.cylaza.game.engine.util.Storage;
import com.cylaza.pay.MyPay;

import java.util.HashMap;
import java.util.Map;

/**
 * Sounds by id and the music setting, which is saved.
 */
public class Achievements {
    private static Achievements instance;
    private final Map<Integer, Sound> sounds = new HashMap<Integer, Sound>();
    private Music music;
    private boolean musicOn;

    public static Achievements get() {
        if (instance == null) instance = new Achievements();
        return instance;
    }

    /** Reads the music setting; its first value comes from the pay module. */
    public void initialize() {
        int saved = Storage.getInt("music", -1);
        // -1 means nothing was saved, so the pay module's default applies until the player changes
        // it; a saved 1 is on, and any other value is off.
        musicOn = saved == -1 ? MyPay.isMusicEnable(Gdx.app) : saved == 1;
        // The track is created only once, so a second initialize makes no second track.
        if (music == null) music = new Music("sound/music.ogg");
    }

    public boolean isMusicOn() {
        return musicOn;
    }

    public void setMusicOn(boolean on) {
        musicOn = on;
        Storage.putInt("music", on ? 1 : 0);
        // Flushed at once so the setting persists even if no later save happens.
        Storage.flush();
        if (on) music.play();
        else music.stop();
    }

    public void play(int id) {
        Sound sound = sounds.get(id);
        if (sound == null) {
            // Id 15 loads sound/15.ogg, and later plays reuse the cached Sound.
            sound = new Sound("sound/" + id + ".ogg");
            sounds.put(id, sound);
        }
        sound.play();
    }

    public void stopMusic() {
        // Does nothing when initialize has not yet created the track.
        if (music != null) music.stop();
    }

}
