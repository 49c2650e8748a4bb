package com.cylaza.game;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.l;
import com.cylaza.game.content.screen.level.LevelMap;
import com.cylaza.game.content.screen.level.launch.LevelLauncher;
import com.cylaza.game.content.screen.level.state.LevelState;
import com.cylaza.game.engine.data.GameData;
import com.cylaza.game.engine.util.ScreenConfig;
import com.cylaza.input.scene.listener.touch.BackHandler;

import java.util.List;

/**
 * Switches the stage between screens. Screen 10 is the level map.
 */
public class Screens {
    public static final int LEVEL_MAP = 10;
    public void open(int id) {
        if (id != LEVEL_MAP) throw new IllegalArgumentException("no screen " + id);
        ScreenConfig.transitioning = true;
        reset(GameContext.stage);
        ScreenConfig.paused = false;
        GameContext.inGame = false;
        GameContext.stage.b(new LevelMap());
        ScreenConfig.transitioning = false;
        // The win screen's start button comes back here with the next level to play.
        boolean next = LevelState.levelWon && LevelState.hasNextLevel;
        LevelState.levelWon = false;
        LevelState.hasNextLevel = false;
        if (next) new LevelLauncher().launch(GameContext.stage, GameData.level + 1, false);
    }

    /** Clears the stage and its input: the back key first, then the stage. */
    public void reset(h stage) {
        stage.clear();
        GameContext.input.clear();
        GameContext.input.a(backKey);
        GameContext.input.a(stage);
    }

    /** The back key goes to the top-most BackHandler on the stage. */
    private final l backKey = new com.badlogic.gdx.j() {
        @Override
        public boolean a(int keycode) {
            if (keycode != 4) return false;
            List<b_2> actors = GameContext.stage.getActors();
            for (int i = actors.size() - 1; i >= 0; i--) {
                if (actors.get(i) instanceof BackHandler && ((BackHandler) actors.get(i)).onBack()) return true;
            }
            return false;
        }
    };
}
