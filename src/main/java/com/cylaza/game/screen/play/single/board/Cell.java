package com.cylaza.game.screen.play.single.board;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.math.k;
import com.cylaza.game.engine.data.BoardConfig;
import com.cylaza.game.engine.util.ScreenConfig;
import com.cylaza.screen.single.BoardAssets;

/**
 * One 60-pixel cell of the board. Kinds below 5 are plain colours, 10 stone, 20 ice, 50 the item to
 * collect, kind + 100 and kind + 200 clear their row or column, 400 never matches.
 */
public class Cell {
    public static final int SIZE = 60;
    public int row, col, kind, state, lock, charge;
    public b_2 chargeActor, anchor;
    public boolean chargeReady, chargeMoving;
    public float posX, posY;
    public k bounds;
    public boolean selected, falling, removed, triggered, checked, visited, virtual;

    /** A bare position, for a slot that has no cell. */
    public Cell(int row, int col) {
        this.row = row;
        this.col = col;
        posX = xOf(col);
        posY = yOf(row);
        bounds = new k(posX, posY, SIZE, SIZE);
    }

    public Cell(int row, int col, int kind, int stage) {
        this(row, col, kind, stage, 0);
    }

    public Cell(int row, int col, int kind, int stage, int charge) {
        this(row, col);
        this.kind = kind;
        this.charge = charge;
    }

    /** A cell that stands for a slot's pending kind while runs are searched. */
    public Cell(int row, int col, int kind, boolean virtual) {
        this(row, col);
        this.kind = kind;
        this.virtual = virtual;
    }

    public static float xOf(int col) {
        return 30 + SIZE * col;
    }

    public static float yOf(int row) {
        return ScreenConfig.height - BoardConfig.offsetY - SIZE * (row + 1);
    }

    public static int colorOf(int kind) {
        return kind % 100;
    }

    public void update(float delta) {
    }

    public void moveTo(int dir) {
    }

    public void eliminate(int power) {
    }

    public void explode() {
    }

    public Cell nextFree() {
        return null;
    }

    public void releaseCharge() {
    }

    public boolean canSlideLeft() {
        return false;
    }

    public boolean canSlideRight() {
        return false;
    }

    public void draw(a batch, float parentAlpha) {
        m region = BoardAssets.instance.cellAtlas.a(kind >= 400 ? "c400" : "c" + (kind >= 100 ? colorOf(kind) : kind));
        batch.draw(region, posX, posY, SIZE, SIZE);
        if (kind >= 100 && kind < 400) batch.draw(BoardAssets.instance.cellAtlas.a(kind >= 200 ? "col" : "row"), posX, posY, SIZE, SIZE);
    }
}
