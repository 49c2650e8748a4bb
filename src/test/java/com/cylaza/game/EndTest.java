/*
 * Plays level 0 to its end states by writing BoardConfig.goals before the one swipe each test
 * makes. Meeting the goals brings the result panel and then exactly one win screen, whose stars
 * are credited both to GameData and to the profile. Running out of steps opens a prompt: its add
 * button gives five more steps and its give-up button returns to the map.
 */
package com.cylaza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cylaza.game.content.model.player.PlayerProfile;
import com.cylaza.game.content.screen.level.LevelMap;
import com.cylaza.game.engine.data.BoardConfig;
import com.cylaza.game.engine.data.GameData;
import com.cylaza.screen.single.ResultPanel;
import com.cylaza.screen.single.TutorialDialog;
import com.cylaza.screen.single.WinScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndTest extends BoardCase {

    @Test
    public void goalsMetPayOutTheStepsThenWinScreenCreditsTheStars() throws Exception {
        play(0);
        // With goals[1] down to 3, the single run from this swipe meets the goals.
        BoardConfig.goals[1] = 3;
        swipe(7, 2, 8, 2);
        assertTrue(app.idleUntil(5, () -> app.top(ResultPanel.class) != null));
        assertTrue(app.idleUntil(20, () -> app.top(WinScreen.class) != null));
        // Leftover steps are paid out before the win screen appears, which leaves goals[0] at 0.
        assertEquals(0, BoardConfig.goals[0]);
        assertNull(app.top(ResultPanel.class));
        int stars = WinScreen.starCount;
        // One star for winning, one more at 70 progress and another at 100: progress 85 gives 2
        // stars.
        assertEquals(1 + (board.getProgress() >= 70 ? 1 : 0) + (board.getProgress() >= 100 ? 1 : 0), stars);
        assertEquals(stars, GameData.stars[0]);
        assertEquals(stars, PlayerProfile.holyWater);
        // One reward dialog: the board stops once it is up.
        assertOneWinScreenStays();
        assertEquals(stars, PlayerProfile.holyWater);
    }

    @Test
    public void goalsMetOnTheLastStepShowOneWinScreen() throws Exception {
        play(0);
        BoardConfig.goals[0] = 1;
        BoardConfig.goals[1] = 3;
        swipe(7, 2, 8, 2);
        assertTrue(app.idleUntil(5, () -> app.top(WinScreen.class) != null));
        assertOneWinScreenStays();
    }

    /** One reward dialog, still one a second later. */
    void assertOneWinScreenStays() {
        // A second of frames before counting, so a win screen added late is counted too.
        app.idle(1);
        int shown = 0;
        for (com.badlogic.gdx.f.a.b_2 actor : GameContext.stage.getActors()) if (actor instanceof WinScreen) shown++;
        assertEquals(1, shown);
    }

    void runOutOfSteps() throws Exception {
        play(0);
        // One step left, so this swipe spends the last one.
        BoardConfig.goals[0] = 1;
        swipe(7, 2, 8, 2);
        assertTrue(app.idleUntil(5, () -> app.top(TutorialDialog.class) != null));
        assertEquals(0, BoardConfig.goals[0]);
    }

    @Test
    public void outOfStepsPromptsOnceAndAddingStepsPlaysOn() throws Exception {
        runOutOfSteps();
        TutorialDialog prompt = app.top(TutorialDialog.class);
        app.tap(prompt.addButton);
        assertNull(app.top(TutorialDialog.class));
        // Five steps are added to the 0 left.
        assertTrue(app.idleUntil(5, () -> BoardConfig.goals[0] == 5));
        // Running out a second time must not bring the prompt back, since it is shown only once.
        BoardConfig.goals[0] = 0;
        app.idle(2);
        assertNull(app.top(TutorialDialog.class));
    }

    @Test
    public void givingUpGoesToTheMap() throws Exception {
        runOutOfSteps();
        app.tap(app.top(TutorialDialog.class).giveUpButton);
        assertNotNull(app.top(LevelMap.class));
        assertNull(app.top(TutorialDialog.class));
    }
}
