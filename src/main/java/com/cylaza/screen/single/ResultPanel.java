package com.cylaza.screen.single;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.e;
import com.cylaza.game.engine.data.BoardConfig;
import com.cylaza.game.engine.util.EffectFactory;
import com.cylaza.game.engine.util.ScreenConfig;
import com.cylaza.game.screen.play.single.board.Cell;
import com.cylaza.game.screen.play.single.board.GameBoard;

import java.util.ArrayList;
import java.util.List;

/**
 * The bonus payout of a won level: each leftover step turns a random plain cell special, then the
 * specials explode and the panel takes itself and its mask down.
 */
public class ResultPanel extends e {
    // Seconds between two payouts.
    private static final float PACE = 0.15f;
    private final f mask;
    private float wait;

    public ResultPanel(f mask) {
        this.mask = mask;
        f banner = new f(BoardAssets.instance.dialogAtlas.a("bonus"));
        a(ScreenConfig.width / 2 - banner.p() / 2, ScreenConfig.height - 200);
        c(banner);
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        GameBoard board = GameBoard.instance;
        wait -= delta;
        if (wait > 0 || board.hasMovingCell()) return;
        wait = PACE;
        List<Cell> plain = new ArrayList<Cell>();
        for (Cell c : board.cells) if (c.row > 0 && c.kind < 5 && c.charge == 0) plain.add(c);
        if (board.pendingBonus > 0 && BoardConfig.goals[0] > 0 && plain.size() > 0) {
            board.upgradeCell(plain.get(EffectFactory.random(plain.size())));
            BoardConfig.goals[0]--;
            board.pendingBonus--;
            return;
        }
        board.explodeSpecials();
        mask.a();
        a();
    }
}
