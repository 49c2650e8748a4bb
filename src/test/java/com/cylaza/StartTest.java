/*
 * Checks start-up through the Harness. The level map appears with seven levels, and a tap on the
 * first plays it with every layout slot filled by the level's preset kinds. The second test covers
 * a crash on another thread: it must be written to crash.log in the app's files directory and
 * passed on to the handler that was installed before.
 */
package com.cylaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cylaza.game.content.screen.level.LevelMap;
import com.cylaza.game.engine.data.BoardConfig;
import com.cylaza.game.engine.data.GameData;
import com.cylaza.game.screen.play.single.board.Cell;
import com.cylaza.game.screen.play.single.board.GameBoard;
import com.cylaza.screen.single.GameScreen;
import com.cylaza.screen.single.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheMapAndATapPlaysTheFirstLevel() throws Exception {
        Harness app = new Harness();
        LevelMap map = app.top(LevelMap.class);
        assertNotNull("screen 10 shows", map);
        assertEquals(7, map.levels.length);

        app.tap(map.levels[0]);

        assertEquals(0, GameData.level);
        assertNotNull(app.top(GameScreen.class));
        GameBoard board = app.top(GameBoard.class);
        // The cells drop in; the intro ends once they rest.
        assertTrue(app.idleUntil(5, () -> Settings.started));
        assertSame(GameBoard.instance, board);
        int slots = 0;
        // Rows are summed one by one, so a layout whose rows differ in length is still counted
        // slot for slot.
        for (int[] row : BoardConfig.layout) slots += row.length;
        assertEquals(slots, board.cells.size());
        for (Cell cell : board.cells) {
            // The level file's preset kinds, placed where the board's own touch mapping finds them.
            assertEquals(BoardConfig.presetKinds[cell.row][cell.col], cell.kind);
            // Adding 30 moves from the cell's corner to its centre; rowFromY works on a y that
            // includes offsetY, so offsetY is added back before mapping.
            assertEquals(cell.row, GameBoard.rowFromY(cell.posY + 30 + BoardConfig.offsetY));
            assertEquals(cell.col, GameBoard.colFromX(cell.posX + 30 - 30));
            assertTrue(cell.bounds.a(cell.posX + 30, cell.posY + 30));
        }
    }

    @Test
    public void aCrashIsRecordedAndHandedOn() throws Exception {
        Harness app = new Harness();
        final Throwable[] handedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The installed default handler keeps the previous one in its private oldHandler field.
        // Swapping in a recorder shows whether the crash is passed on, and putting kept back
        // afterwards restores the original chain for later tests.
        java.lang.reflect.Field old = handler.getClass().getDeclaredField("oldHandler");
        old.setAccessible(true);
        Object kept = old.get(handler);
        old.set(handler, (Thread.UncaughtExceptionHandler) (t, e) -> handedOn[0] = e);
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        // join makes sure the crashing thread, and so the handler, has finished before the log
        // file is read.
        thread.join();
        old.set(handler, kept);
        String log = new String(java.nio.file.Files.readAllBytes(new java.io.File(app.activity.getFilesDir(), "crash.log").toPath()));
        assertTrue(log.contains("IllegalStateException: boom"));
        assertEquals("boom", handedOn[0].getMessage());
    }
}
