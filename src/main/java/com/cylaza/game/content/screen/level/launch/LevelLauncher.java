package com.cylaza.game.content.screen.level.launch;

import com.badlogic.gdx.f.a.h;
import com.cylaza.game.GameContext;
import com.cylaza.game.content.screen.level.state.LevelSession;
import com.cylaza.game.engine.data.BoardConfig;
import com.cylaza.game.engine.data.GameData;
import com.cylaza.game.engine.state.GameState;
import com.cylaza.game.engine.util.ScreenConfig;
import com.cylaza.game.screen.play.single.board.GameBoard;
import com.cylaza.screen.single.GameScreen;
import com.cylaza.screen.single.Settings;

/**
 * Starts a level on the stage: its file, a fresh state, the game screen and the board.
 */
public class LevelLauncher {

    public GameBoard launch(h stage, int level, boolean replay) {
        ScreenConfig.transitioning = true;
        GameData.level = level;
        BoardConfig.load(level);
        GameState.reset();
        GameState.levelProps = BoardConfig.props.clone();
        Settings.started = false;
        Settings.introState = -1;
        GameScreen.score = 0;
        GameBoard.scanCounter = 0;
        GameBoard.hintShowing = false;
        GameContext.screens.reset(stage);
        ScreenConfig.paused = false;
        ScreenConfig.locked = false;
        GameContext.inGame = true;
        stage.b(new GameScreen());
        GameBoard board = new GameBoard();
        // The board reaches itself through its static instance while it builds, so attach comes first.
        board.attach(stage, GameContext.input);
        board.buildBoard();
        BoardConfig.ready = true;
        LevelSession.active = true;
        ScreenConfig.transitioning = false;
        return board;
    }
}
