package com.cylaza.game;

import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.k;

/**
 * What the screens share: the stage, its input and the screen switch.
 */
public class GameContext {
    public static h stage;
    public static k input;
    public static Screens screens = new Screens();
    public static boolean giftEnabled;
    public static boolean inGame;
}
