/*
 * Plays levels 0 to 2 through real swipes and taps and checks the board's rules: runs clearing and
 * refilling, swaps without a run going back, specials, items, charges, reshuffles, hints, sliding
 * refills, banners and progress rewards. Tests often write board state directly, such as cell
 * kinds, counters or progress, then let frames run and poll the result with idleUntil.
 */
package com.cylaza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cylaza.game.engine.data.BoardConfig;
import com.cylaza.game.engine.state.GameState;
import com.cylaza.game.screen.play.single.board.Cell;
import com.cylaza.game.screen.play.single.board.GameBoard;
import com.cylaza.screen.single.ComboDialog;
import com.cylaza.screen.single.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardTest extends BoardCase {

    @Test
    public void aSwapThatMakesARunClearsItAndTheBoardRefills() throws Exception {
        play(0);
        int kind = board.getCellAt(8, 0).kind;
        swipe(7, 2, 8, 2);
        // goals[0] drops from 20 to 19 only on a kept swap, so it counts the steps left.
        assertTrue(app.idleUntil(3, () -> BoardConfig.goals[0] == 19));
        assertTrue(app.idleUntil(5, this::stable));
        assertTrue(GameScreen.score >= 30);
        assertTrue(BoardConfig.goals[1] <= 27);
        assertTrue(board.getProgress() > 0);
        // 63 cells means every slot of level 0 is filled again after the run cleared.
        assertEquals(63, board.cells.size());
        assertNotEquals(-1, kind);
    }

    @Test
    public void aSwapWithoutARunSwapsBackForFree() throws Exception {
        play(0);
        int a = board.getCellAt(4, 3).kind, b = board.getCellAt(4, 4).kind;
        swipe(4, 3, 4, 4);
        assertTrue(app.idleUntil(3, this::stable));
        assertEquals(a, board.getCellAt(4, 3).kind);
        assertEquals(b, board.getCellAt(4, 4).kind);
        // A swap that makes no run costs no step.
        assertEquals(20, BoardConfig.goals[0]);
    }

    @Test
    public void aSpecialCaughtInARunClearsItsRowAndAColumnSpecialItsColumn() throws Exception {
        play(0);
        // Adding 100 to the kind at (8, 0) and 200 to the one at (8, 1) makes them the row and
        // column specials the swap then catches in its run.
        board.getCellAt(8, 0).kind += 100;
        board.getCellAt(8, 1).kind += 200;
        int above = board.getCellAt(3, 1).kind;
        swipe(7, 2, 8, 2);
        // The row special takes row 8; the column special takes column 1, up to row 1.
        assertTrue(app.idleUntil(1, () -> board.getCellAt(8, 6).state == 8));
        // State 8 marks a cell being cleared; all seven columns of row 8 carry it.
        for (int col = 0; col < 7; col++) assertEquals(8, board.getCellAt(8, col).state);
        assertEquals(8, board.getCellAt(3, 1).state);
        // The cell at (3, 1) is caught while it still holds the kind read before the swap.
        assertEquals(above, board.getCellAt(3, 1).kind);
        assertTrue(app.idleUntil(5, this::stable));
        assertEquals(63, board.cells.size());
    }

    @Test
    public void anItemAtTheBottomIsCollected() throws Exception {
        play(1);
        assertEquals(2, BoardConfig.goals[3]);
        // Writing kind 50 into the bottom row puts an item there; with no swipe at all, the next
        // frames collect it and goals[3] goes from 2 to 1.
        board.getCellAt(8, 0).kind = 50;
        assertTrue(app.idleUntil(1, () -> BoardConfig.goals[3] == 1));
        // findSpecialCellIndex gives -1 once the item has left the board.
        assertEquals(-1, board.findSpecialCellIndex());
        assertTrue(app.idleUntil(3, this::stable));
    }

    @Test
    public void aBoardWithNoMoveReshuffles() throws Exception {
        play(0);
        // (row + col) % 5 makes diagonal stripes, so no three alike sit together in any row or
        // column; the test waits up to 12 s for any cell to change, which only a reshuffle does.
        for (Cell c : board.cells) c.kind = (c.row + c.col) % 5;
        assertTrue(app.idleUntil(12, () -> {
            for (Cell c : board.cells) if (c.kind != (c.row + c.col) % 5) return true;
            return false;
        }));
    }

    @Test
    public void afterIdlingThreeHintMarkersShowAMove() throws Exception {
        play(0);
        assertTrue(app.idleUntil(8, () -> GameBoard.hintShowing));
        app.idle(0.1f);
        int markers = 0;
        for (com.badlogic.gdx.f.a.b_2 actor : GameContext.stage.getActors()) {
            // Markers are counted by the actor name of the prompt image, wherever they are on the
            // stage.
            if ("imgs/screen/game/pe/pe_prompt".equals(actor.getName())) markers++;
        }
        assertEquals(3, markers);
    }

    @Test
    public void aSlotUnderAHoleIsFilledBySlidingAndADeadSlotStaysEmpty() throws Exception {
        play(1);
        // Level 1 has no slot at (4, 3): (5, 3) is fed only from its upper neighbours.
        GameState.levelProps[0] = 2;
        Cell target = board.getCellAt(5, 3);
        app.tap(app.top(GameScreen.class).props[0]);
        app.tap(cx(3), cy(5));
        assertTrue(app.idleUntil(4, () -> target.removed));
        assertTrue(app.idleUntil(4, () -> board.getCellAt(5, 3) != null && stable()));
        assertEquals(62, board.cells.size());
        // With both upper neighbours fixed too, the slot under the stone at (6, 1) is dead.
        BoardConfig.cellTypes[6][0] = 1;
        BoardConfig.cellTypes[6][2] = 1;
        app.tap(app.top(GameScreen.class).props[0]);
        Cell dead = board.getCellAt(7, 1);
        app.tap(cx(1), cy(7));
        assertTrue(app.idleUntil(4, () -> dead.removed));
        assertTrue(app.idleUntil(4, this::stable));
        // isDeadCell reports the slot as dead, and no cell is ever put there again, so getCellAt
        // gives null.
        assertTrue(board.isDeadCell(7, 1));
        assertNull(board.getCellAt(7, 1));
    }

    @Test
    public void fiveWavesShowTheGoodBannerWhichRemovesItself() throws Exception {
        play(0);
        // Setting the counter to 5 is enough: within one frame the banner shows and the counter is
        // reset to 0, and within 1.5 s the banner has removed itself.
        GameBoard.bonusCounter = 5;
        app.idle(0.1f);
        assertNotNull(app.top(ComboDialog.class));
        assertEquals(0, GameBoard.bonusCounter);
        app.idle(1.5f);
        assertNull(app.top(ComboDialog.class));
    }

    @Test
    public void aProgressRewardRemovesThreeCellsAndTheBoardRefills() throws Exception {
        play(0);
        // At 99, the run from the swipe takes progress to 100, which triggers the reward; the
        // second wait allows for the three removed cells to refill.
        board.progress = 99;
        swipe(7, 2, 8, 2);
        assertTrue(app.idleUntil(3, () -> board.getProgress() >= 100));
        assertTrue(app.idleUntil(8, () -> stable() && board.cells.size() == 63));
        // No slot is left with a refill still pending.
        for (int[] row : BoardConfig.pending) for (int p : row) assertEquals(0, p);
    }

    @Test
    public void aChargeTravelsDownAfterAKeptSwapAndIsReleasedAtTheBottom() throws Exception {
        play(2);
        // Level 2 starts with a charge of 1 on the cell at (2, 2).
        Cell holder = board.getCellAt(2, 2);
        assertEquals(1, holder.charge);
        swipe(7, 2, 8, 2);
        // It falls with its cell as the run below clears, then moves on to the next cell down.
        assertTrue(app.idleUntil(5, () -> holder.charge == 0 && stable()));
        Cell next = null;
        for (Cell c : board.cells) if (c.col == 2 && c.charge == 1) next = c;
        assertEquals(holder.row + 1, next.row);
        assertNotNull(next.chargeActor);
        // A newly built cell takes the old one's list index at (8, 5); once it is released at the
        // bottom, goals[2] reaches 1 and the cell there holds no charge.
        board.cells.set(board.cells.indexOf(board.getCellAt(8, 5)), new Cell(8, 5, 0, 1, 1));
        assertTrue(app.idleUntil(2, () -> BoardConfig.goals[2] == 1));
        assertEquals(0, board.getCellAt(8, 5).charge);
    }
}
