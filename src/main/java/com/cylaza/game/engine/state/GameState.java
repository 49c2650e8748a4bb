package com.cylaza.game.engine.state;

import com.badlogic.gdx.f.a.b_2;
import com.cylaza.game.screen.play.single.board.Cell;

/**
 * The running level's state: busy flags, the prop mode and the level's own prop stock.
 */
public class GameState {
    public static boolean busy;
    public static boolean swapping;
    public static boolean propMode;
    public static int propType = -1;
    // The level's own stock of each prop, used before the global stock.
    public static int[] levelProps = new int[6];
    public static boolean malletPlaying, exchangePlaying, vinePlaying, propPlaying, varyPlaying, addStepsPlaying;
    public static b_2 effectActor;

    public static void reset() {
        busy = false;
        swapping = false;
        propMode = false;
        propType = -1;
        levelProps = new int[6];
        malletPlaying = exchangePlaying = vinePlaying = propPlaying = varyPlaying = addStepsPlaying = false;
        effectActor = null;
    }

    public static void refreshProps() {
    }

    public static void shuffle(boolean auto) {
    }

    public static void useMallet(Cell cell) {
    }

    public static void beginSwap() {
    }

    public static void vary(Cell cell) {
    }

    public static void exchange(Cell from, Cell to) {
    }

    public static void applyVine() {
    }
}
