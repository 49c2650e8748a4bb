/*
 * Uses each prop on level 0 through its button in GameScreen.props and checks both its effect and
 * the stock it draws on. As the tests use them, props 0 to 5 are the mallet, forced exchange,
 * revoke, shuffle, vary and add steps. Every use spends GameState.levelProps first; the shuffle
 * test shows GameData.props is drawn on only once the level stock is gone.
 */
package com.cylaza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cylaza.game.engine.data.BoardConfig;
import com.cylaza.game.engine.data.GameData;
import com.cylaza.game.engine.state.GameState;
import com.cylaza.game.screen.play.single.board.Cell;
import com.cylaza.screen.single.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PropsTest extends BoardCase {

    void prop(int i) {
        app.tap(app.top(GameScreen.class).props[i]);
    }

    /**
     * Kinds of rows 1 to 8 across columns 0 to 6, read in a fixed order, so two snapshots compare
     * with equals.
     */
    List<Integer> kinds() {
        List<Integer> kinds = new ArrayList<Integer>();
        for (int r = 1; r < 9; r++) for (int c = 0; c < 7; c++) kinds.add(board.getCellAt(r, c).kind);
        return kinds;
    }

    @Test
    public void theMalletClearsTheTappedCell() throws Exception {
        play(0);
        prop(0);
        Cell target = board.getCellAt(5, 3);
        // The tap after choosing the prop picks its target cell.
        app.tap(cx(3), cy(5));
        assertTrue(app.idleUntil(4, () -> target.state == 8));
        assertEquals(0, GameState.levelProps[0]);
        assertTrue(app.idleUntil(4, this::stable));
    }

    @Test
    public void theForcedExchangeSwapsWithoutARun() throws Exception {
        play(0);
        Cell a = board.getCellAt(4, 3), b = board.getCellAt(4, 4);
        prop(1);
        swipe(4, 3, 4, 4);
        // The swapped cells must still hold their new columns half a second later, so the swap is
        // not undone for lacking a run, and prop mode has ended.
        assertTrue(app.idleUntil(4, () -> a.col == 4 && b.col == 3 && !GameState.propMode));
        app.idle(0.5f);
        assertEquals(4, a.col);
        assertEquals(0, GameState.levelProps[1]);
    }

    @Test
    public void varyTurnsAPlainCellSpecial() throws Exception {
        play(0);
        prop(4);
        app.tap(cx(3), cy(5));
        assertTrue(app.idleUntil(4, () -> board.getCellAt(5, 3).kind >= 100));
        assertEquals(0, GameState.levelProps[4]);
    }

    @Test
    public void revokePutsBackTheBoardAndTheSteps() throws Exception {
        play(0);
        List<Integer> before = kinds();
        swipe(7, 2, 8, 2);
        assertTrue(app.idleUntil(5, () -> BoardConfig.goals[0] == 19 && stable()));
        prop(2);
        // Revoke takes the step count back from 19 to 20 and restores the kinds from before the
        // swipe; vinePlaying is waited out before comparing.
        assertTrue(app.idleUntil(5, () -> BoardConfig.goals[0] == 20 && !GameState.vinePlaying));
        assertEquals(before, kinds());
        assertEquals(0, GameState.levelProps[2]);
    }

    @Test
    public void shuffleRearrangesTheBoardAndTakesTheLevelStockFirst() throws Exception {
        play(0);
        // The first use takes the level stock to 0 and leaves the saved count at 2; the second,
        // with no level stock left, takes the saved count to 1.
        GameData.props[3] = 2;
        List<Integer> before = kinds();
        prop(3);
        assertNotEquals(before, kinds());
        assertEquals(0, GameState.levelProps[3]);
        assertEquals(2, GameData.props[3]);
        assertTrue(app.idleUntil(5, this::stable));
        prop(3);
        assertEquals(1, GameData.props[3]);
    }

    @Test
    public void addStepsGivesFiveSteps() throws Exception {
        play(0);
        prop(5);
        // The 20 starting steps plus 5 gives 25.
        assertTrue(app.idleUntil(5, () -> BoardConfig.goals[0] == 25));
        assertEquals(0, GameState.levelProps[5]);
    }

    @Test
    public void aPropWithNoStockDoesNothing() throws Exception {
        play(0);
        // With no stock the button does not enter prop mode, so the following tap leaves the state
        // of (5, 3) at 0.
        GameState.levelProps[0] = 0;
        prop(0);
        assertFalse(GameState.propMode);
        app.tap(cx(3), cy(5));
        app.idle(1);
        assertEquals(0, board.getCellAt(5, 3).state);
    }
}
