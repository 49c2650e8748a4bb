/*
 * Base for the board tests. Each instance gets its own Harness, and play taps a map level, then
 * waits up to 5 s for the board to start and accept input. Swipes are given as row and column
 * pairs and turned into stage points at cell centres.
 */
package com.cylaza.game;

import static org.junit.Assert.assertTrue;

import com.cylaza.Harness;
import com.cylaza.game.content.screen.level.LevelMap;
import com.cylaza.game.screen.play.single.board.Cell;
import com.cylaza.game.screen.play.single.board.GameBoard;
import com.cylaza.screen.single.Settings;

/**
 * A level played through real touches on the host's view.
 */
public abstract class BoardCase {
    Harness app = new Harness();
    GameBoard board;

    void play(int level) throws Exception {
        app.tap(app.top(LevelMap.class).levels[level]);
        board = GameBoard.instance;
        assertTrue(app.idleUntil(5, () -> Settings.started && !board.isInputBlocked()));
    }

    /**
     * The 30 offset puts the point at the cell's centre, the same offset the other tests use.
     */
    static float cx(int col) {
        return Cell.xOf(col) + 30;
    }

    static float cy(int row) {
        return Cell.yOf(row) + 30;
    }

    void swipe(int r1, int c1, int r2, int c2) {
        app.swipe(cx(c1), cy(r1), cx(c2), cy(r2));
    }

    boolean stable() {
        return !board.isInputBlocked();
    }
}
