/*
 * Covers the screens around play. On the pause menu it checks continue, replay, exit, music and
 * raiders, and it checks the back key on the board, on the pause menu and on the map. On the win
 * screen it checks start, close and back, and that the rewards it shows are saved. The pause and
 * win helpers open the pause menu or reach a given level's win screen before a test goes on
 * tapping.
 */
package com.cylaza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b_2;
import com.cylaza.Harness;
import com.cylaza.game.content.model.player.PlayerProfile;
import com.cylaza.game.content.screen.level.LevelMap;
import com.cylaza.game.engine.Achievements;
import com.cylaza.game.engine.data.BoardConfig;
import com.cylaza.game.engine.data.GameData;
import com.cylaza.game.engine.util.ScreenConfig;
import com.cylaza.game.screen.play.single.board.GameBoard;
import com.cylaza.screen.single.GameScreen;
import com.cylaza.screen.single.PauseScreen;
import com.cylaza.screen.single.RaidersScreen;
import com.cylaza.screen.single.WinScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends BoardCase {

    /**
     * The pause button must both put PauseScreen on top and set the global ScreenConfig.paused
     * flag.
     */
    PauseScreen pause() {
        app.tap(app.top(GameScreen.class).pauseButton);
        PauseScreen pause = app.top(PauseScreen.class);
        assertNotNull(pause);
        assertTrue(ScreenConfig.paused);
        return pause;
    }

    WinScreen win(int level) throws Exception {
        // The same route to a win as in EndTest: goals[1] lowered to 3 and one swipe, then 2.5 s
        // more of frames before the screen is handed back.
        play(level);
        BoardConfig.goals[1] = 3;
        swipe(7, 2, 8, 2);
        assertTrue(app.idleUntil(20, () -> app.top(WinScreen.class) != null));
        app.idle(2.5f);
        return app.top(WinScreen.class);
    }

    @Test
    public void continueClosesThePauseAndPlayGoesOn() throws Exception {
        play(0);
        app.tap(pause().continueButton);
        app.idle(0.3f);
        assertNull(app.top(PauseScreen.class));
        assertFalse(ScreenConfig.paused);
        assertFalse(board.isInputBlocked());
    }

    @Test
    public void replayRestartsTheSameLevel() throws Exception {
        play(2);
        swipe(4, 3, 4, 4);
        // Lowering the steps to 3 shows that replay resets them: level 2 starts with 25.
        BoardConfig.goals[0] = 3;
        app.tap(pause().againButton);
        assertEquals(2, GameData.level);
        // Replay builds a new board instance for the same level.
        assertNotSame(board, GameBoard.instance);
        assertEquals(25, BoardConfig.goals[0]);
        assertNull(app.top(PauseScreen.class));
    }

    @Test
    public void exitGoesToTheMap() throws Exception {
        play(0);
        app.tap(pause().exitButton);
        assertNotNull(app.top(LevelMap.class));
        assertNull(app.top(GameBoard.class));
    }

    @Test
    public void theMusicButtonFlipsTheSavedSettingAndItsIcon() throws Exception {
        play(0);
        PauseScreen pause = pause();
        assertTrue(Achievements.get().isMusicOn());
        app.tap(pause.playPauseButton);
        assertFalse(Achievements.get().isMusicOn());
        // Once music is off, the button's icon is the pause region.
        assertEquals("pause", pause.playPauseButton.getDrawable().getRegion().name);
        // A second Harness starts the app again; music is still off there, so the setting was
        // saved rather than only held in memory.
        new Harness();
        assertFalse(Achievements.get().isMusicOn());
    }

    @Test
    public void raidersOpensOnTopAndCloseOrBackTakesItDown() throws Exception {
        play(0);
        PauseScreen pause = pause();
        app.tap(pause.raidersButton);
        app.tap(app.top(RaidersScreen.class).closeButton);
        assertNull(app.top(RaidersScreen.class));
        app.tap(pause.raidersButton);
        app.back();
        assertNull(app.top(RaidersScreen.class));
        // Back closes only the raiders screen; the same pause menu instance stays underneath.
        assertSame(pause, app.top(PauseScreen.class));
    }

    @Test
    public void backOpensThePauseAndBackAgainClosesIt() throws Exception {
        play(0);
        app.back();
        assertNotNull(app.top(PauseScreen.class));
        app.back();
        // 0.3 s of frames lets the closing finish before paused is checked.
        app.idle(0.3f);
        assertNull(app.top(PauseScreen.class));
        assertFalse(ScreenConfig.paused);
    }

    @Test
    public void startGoesOnToTheNextLevel() throws Exception {
        app.tap(win(0).startButton);
        assertEquals(1, GameData.level);
        assertNotNull(app.top(GameBoard.class));
    }

    @Test
    public void onTheLastLevelStartStaysOnTheMap() throws Exception {
        // With gifts enabled, winning level 6 brings the gift offer first, as PayTest shows;
        // turning them off lets win reach the win screen directly.
        GameContext.giftEnabled = false;
        // Level 6 is the last of the seven, so start has no next level to open and the map shows
        // instead.
        app.tap(win(6).startButton);
        assertNotNull(app.top(LevelMap.class));
        assertNull(app.top(GameBoard.class));
    }

    @Test
    public void closeAndBackGoToTheMap() throws Exception {
        app.tap(win(0).closeButton);
        assertNotNull(app.top(LevelMap.class));
        assertNull(app.top(WinScreen.class));
        win(0);
        app.back();
        assertNotNull(app.top(LevelMap.class));
        assertNull(app.top(WinScreen.class));
    }

    @Test
    public void theRewardsAreSavedAndTheMapShowsTheStars() throws Exception {
        win(0);
        int stars = WinScreen.starCount, diamonds = GameData.diamonds, score = GameData.score;
        assertTrue(diamonds > 0);
        // Starting the app again reloads the saved stars, diamonds and score; diamonds must be
        // above 0 for that check to mean anything.
        new Harness();
        assertEquals(stars, PlayerProfile.holyWater);
        assertEquals(diamonds, GameData.diamonds);
        assertEquals(score, GameData.score);
        int shown = 0;
        // Stars on the map are counted among its children by the name of their image region.
        for (b_2 actor : app.top(LevelMap.class).getChildren()) {
            if (actor instanceof f && ((f) actor).getDrawable().getRegion().name.equals("star")) shown++;
        }
        assertEquals(stars, shown);
    }

    @Test
    public void backOnTheMapAsksToExit() throws Exception {
        app.back();
        // Back on the map raises an Android AlertDialog rather than a stage actor: its negative
        // button keeps the activity running, its positive one finishes it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.idle(1);
        assertFalse(app.activity.isFinishing());
        app.back();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle(1);
        assertTrue(app.activity.isFinishing());
    }
}
