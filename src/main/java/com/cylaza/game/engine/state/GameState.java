package com.cylaza.game.engine.state;

import com.badlogic.gdx.f.a.b_2;
import com.cylaza.game.engine.data.GameData;
import com.cylaza.game.engine.util.Stats;
import com.cylaza.game.screen.play.single.board.Cell;
import com.cylaza.game.screen.play.single.board.GameBoard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The running level's state: busy flags, the prop mode and the level's own prop stock.
 * Props: 0 mallet, 1 forced exchange, 2 revoke, 3 shuffle, 4 vary, 5 add steps. Each takes one from
 * the level's stock, else from the global stock.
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

    public static int stock(int prop) {
        return levelProps[prop] + GameData.props[prop];
    }

    private static void take(int prop) {
        if (levelProps[prop] > 0) levelProps[prop] -= 1;
        else if (GameData.props[prop] > 0) GameData.props[prop] -= 1;
    }

    private static void endPropMode() {
        propMode = false;
        propType = -1;
    }

    /** A prop picked on the prop bar. Mallet, exchange and vary wait for a tap or swipe on the board. */
    public static void select(int prop) {
        GameBoard board = GameBoard.instance;
        if (stock(prop) <= 0 || board.isInputBlocked()) return;
        if (prop == 0 || prop == 1 || prop == 4) {
            propMode = true;
            propType = prop;
        } else if (prop == 2) {
            // Revoke needs a swap to undo.
            if (!board.swiped) return;
            board.swiped = false;
            board.showRevokeEffect();
            vinePlaying = true;
        } else if (prop == 3) {
            shuffle(false);
        } else {
            board.showAddStepsEffect();
            addStepsPlaying = true;
        }
    }

    /** The HUD reads the counts each frame; the global stock is saved. */
    public static void refreshProps() {
        Stats.tracker.flush();
    }

    /**
     * Deals the plain cells' kinds anew, then breaks any run. A board with no move does it for free;
     * the shuffle prop pays.
     */
    public static void shuffle(boolean auto) {
        GameBoard board = GameBoard.instance;
        List<Cell> plain = new ArrayList<Cell>();
        List<Integer> kinds = new ArrayList<Integer>();
        for (Cell c : board.cells) {
            if (c.row > 0 && c.kind < 5 && c.charge == 0 && c.state == 0) {
                plain.add(c);
                kinds.add(c.kind);
            }
        }
        Collections.shuffle(kinds, board.spawnRandom);
        for (int i = 0; i < plain.size(); i++) plain.get(i).kind = kinds.get(i);
        board.reshuffleInvalid();
        if (!auto) {
            take(3);
            board.showShuffleEffect();
            propPlaying = true;
        }
    }

    public static void useMallet(Cell cell) {
        GameBoard.instance.startMalletEffect(cell);
        malletPlaying = true;
        endPropMode();
    }

    public static void beginSwap() {
        GameBoard.instance.showForcedExchange();
        exchangePlaying = true;
    }

    public static void vary(Cell cell) {
        GameBoard.instance.upgradeCell(cell);
        take(4);
        endPropMode();
    }

    /** The forced exchange: the two cells trade places, with or without a run. */
    public static void exchange(Cell from, Cell to) {
        int row = from.row, col = from.col;
        from.setSlot(to.row, to.col);
        to.setSlot(row, col);
        GameBoard.instance.swapTracked = false;
        take(1);
        endPropMode();
        refreshProps();
    }

    /** Revoke: the board and the steps from before the last swap. */
    public static void applyVine() {
        GameBoard.instance.restoreSnapshot();
        take(2);
        refreshProps();
    }
}
