package com.cylaza.game.screen.play.single.board;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.math.k;
import com.cylaza.game.engine.data.BoardConfig;
import com.cylaza.game.engine.util.EffectFactory;
import com.cylaza.game.engine.util.ScreenConfig;
import com.cylaza.screen.single.BoardAssets;
import com.cylaza.screen.single.GameScreen;

import java.util.ArrayList;

/**
 * One 60-pixel cell of the board. Kinds below 5 are plain colours, 10 stone, 20 ice, 50 the item to
 * collect, kind + 100 and kind + 200 clear their row or column, 400 never matches.
 * State 0 is at rest; 1 swapping, 2 swapped and waiting for its partner, 3 falling or sliding,
 * 8 clearing, 9 swapping back.
 */
public class Cell {
    public static final int SIZE = 60;
    // Pixels a moving cell covers in a second.
    private static final float SPEED = 600;
    // The frame of the last cascade wave, so that a wave counts once.
    private static int waveFrame = -1;
    public int row, col, kind, state, lock, charge;
    public b_2 chargeActor, anchor;
    public boolean chargeReady, chargeMoving;
    public float posX, posY;
    public k bounds;
    public boolean selected, falling, removed, triggered, checked, visited, virtual;
    private boolean arrived;
    private float clearTime;

    /** A bare position, for a slot that has no cell. */
    public Cell(int row, int col) {
        this.row = row;
        this.col = col;
        posX = xOf(col);
        posY = yOf(row);
        bounds = new k(posX, posY, SIZE, SIZE);
    }

    /**
     * @param stage 0 drops the cell in from above the board, as when a board is built; 1 places it
     */
    public Cell(int row, int col, int kind, int stage) {
        this(row, col, kind, stage, 0);
    }

    public Cell(int row, int col, int kind, int stage, int charge) {
        this(row, col);
        this.kind = kind;
        this.charge = charge;
        if (stage == 0) {
            posY += SIZE * BoardConfig.layout.length;
            falling = true;
        }
        if (charge > 0 && GameBoard.instance != null) {
            chargeActor = new f(BoardAssets.instance.cellAtlas.a("charge"));
            chargeActor.a(xOf(col) + 10, yOf(row) + 10);
            GameBoard.instance.stage.b(chargeActor);
        }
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

    /** Moves the cell to a slot at once. */
    public void setSlot(int row, int col) {
        this.row = row;
        this.col = col;
        posX = xOf(col);
        posY = yOf(row);
        bounds.set(posX, posY, SIZE, SIZE);
    }

    private void moveTo(int dir, int moveState) {
        row += dir == 1 ? -1 : dir == 3 ? 1 : 0;
        col += dir == 4 ? -1 : dir == 2 ? 1 : 0;
        bounds.set(xOf(col), yOf(row), SIZE, SIZE);
        state = moveState;
    }

    private void slide(int dc) {
        moveTo(3, 3);
        col += dc;
        bounds.set(xOf(col), yOf(row), SIZE, SIZE);
    }

    /** One step of a swap: 1 up, 2 right, 3 down, 4 left. */
    public void moveTo(int dir) {
        moveTo(dir, 1);
    }

    private boolean movable() {
        return kind != 10 && kind != 20 && BoardConfig.cellTypes[row][col] == 0;
    }

    private boolean emptySlot(int r, int c) {
        return BoardConfig.isSlot(r, c, false) && BoardConfig.cellTypes[r][c] == 0 && GameBoard.instance.getCellAt(r, c) == null;
    }

    /** Whether a cell can still come into the slot straight from above. */
    private boolean fedFromAbove(int r, int c) {
        if (!BoardConfig.isSlot(r - 1, c, false)) return false;
        if (GameBoard.instance.getCellAt(r - 1, c) != null) return BoardConfig.canMove(r - 1, c, 3);
        return !GameBoard.instance.isDeadCell(r - 1, c);
    }

    public boolean canSlideLeft() {
        return movable() && emptySlot(row + 1, col - 1) && !fedFromAbove(row + 1, col - 1);
    }

    public boolean canSlideRight() {
        return movable() && emptySlot(row + 1, col + 1) && !fedFromAbove(row + 1, col + 1);
    }

    public void update(float delta) {
        if (chargeActor != null) chargeMoving = chargeActor.c().b > 0;
        if (state == 8) {
            clearTime -= delta;
            if (clearTime <= 0) removed = true;
            return;
        }
        if (state == 0) {
            if (movable() && BoardConfig.canMove(row, col, 3) && emptySlot(row + 1, col)) moveTo(3, 3);
            else if (canSlideLeft()) slide(-1);
            else if (canSlideRight()) slide(1);
        }
        float tx = xOf(col), ty = yOf(row);
        posX = approach(posX, tx, SPEED * delta);
        posY = approach(posY, ty, SPEED * delta);
        if (posX == tx && posY == ty) {
            if (falling) falling = false;
            if (state == 3) {
                state = 0;
                BoardConfig.pending[row][col] = 0;
            } else if (state == 1 || state == 9) {
                arrive();
            }
        }
        if (chargeActor != null && chargeActor.c().b == 0) chargeActor.a(posX + 10, posY + 10);
        if (state == 0) atRest();
    }

    private static float approach(float from, float to, float step) {
        return Math.abs(to - from) <= step ? to : from + Math.signum(to - from) * step;
    }

    private void atRest() {
        if (charge > 0 && !BoardConfig.isSlot(row + 1, col, false)) chargeReady = true;
        // An item on its column's lowest slot is collected.
        if (kind == 50 && !BoardConfig.isSlot(row + 1, col, false)) GameBoard.instance.collectItem();
    }

    private Cell partner() {
        GameBoard board = GameBoard.instance;
        return board.selectedCell == this ? board.swapTarget : board.selectedCell;
    }

    /** Both cells of a swap wait for each other; then the swap is kept, or undone. */
    private void arrive() {
        arrived = true;
        Cell other = partner();
        if (other == null || !other.arrived) return;
        arrived = other.arrived = false;
        GameBoard board = GameBoard.instance;
        if (state == 9) {
            if (board.areBothSwappingBack()) state = other.state = 0;
            return;
        }
        boolean specials = board.areBothSpecial();
        if (specials || formsRun() || other.formsRun()) {
            state = other.state = 0;
            if (board.swapTracked) BoardConfig.goals[0]--;
            board.swapTracked = false;
            GameBoard.bonusCounter = 0;
            board.refillQueued = true;
            board.placeSpecialCellAt(EffectFactory.random(BoardConfig.layout[0].length));
            if (specials) {
                explode();
                other.explode();
            }
        } else {
            board.swapTracked = false;
            int dir = other.row < row ? 1 : other.row > row ? 3 : other.col > col ? 2 : 4;
            moveTo(dir, 9);
            other.moveTo(dir == 1 ? 3 : dir == 3 ? 1 : dir == 2 ? 4 : 2, 9);
        }
    }

    private boolean sameColour(int r, int c) {
        Cell cell = GameBoard.instance.getCellAt(r, c);
        return cell != null && r > 0 && cell.charge == 0 && cell.kind != 400 && colorOf(cell.kind) == colorOf(kind);
    }

    /** Whether the cell stands in a run of three of its colour, below row 0. */
    public boolean formsRun() {
        if (row == 0 || charge != 0 || kind == 400) return false;
        int h = 1, v = 1;
        for (int c = col - 1; sameColour(row, c); c--) h++;
        for (int c = col + 1; sameColour(row, c); c++) h++;
        for (int r = row - 1; sameColour(r, col); r--) v++;
        for (int r = row + 1; sameColour(r, col); r++) v++;
        return h >= 3 || v >= 3;
    }

    /** Clears the cell with a short effect that drops off the board. */
    public void eliminate(int power) {
        if (state == 8 || removed) return;
        GameBoard board = GameBoard.instance;
        state = 8;
        clearTime = 0.2f;
        if (ScreenConfig.frame != waveFrame) {
            waveFrame = ScreenConfig.frame;
            GameBoard.bonusCounter++;
        }
        GameScreen.score += 10 * (power + 1);
        board.addProgress(2f);
        if (BoardConfig.goals[1] > 0) BoardConfig.goals[1]--;
        BoardConfig.pending[row][col] = 0;
        e effect = new e();
        effect.setTouchable(false);
        effect.c(new f(region()));
        effect.a(posX, posY);
        effect.a(com.badlogic.gdx.f.a.a.a.a(posX, 0, 0.5f));
        if (board.effects == null) board.effects = new ArrayList<e>();
        board.effects.add(effect);
        board.stage.b(effect);
    }

    /** Clears the row (kinds 100 to 199) or column (200 to 399) of a special, and the special. */
    public void explode() {
        if (triggered) return;
        triggered = true;
        GameBoard board = GameBoard.instance;
        for (Cell c : new ArrayList<Cell>(board.cells)) {
            if (c == this || c.row == 0 || (kind < 200 ? c.row != row : c.col != col)) continue;
            if (c.kind == 10 || c.kind == 20 || c.kind == 50 || c.charge > 0) continue;
            if (c.kind >= 100 && c.kind < 400) c.explode();
            else c.eliminate(1);
        }
        eliminate(1);
    }

    /** The next cell down the column that can take this cell's charge. */
    public Cell nextFree() {
        Cell below = GameBoard.instance.getCellAt(row + 1, col);
        if (below != null && below.charge == 0 && below.kind < 5 && below.state == 0) return below;
        return null;
    }

    public void releaseCharge() {
        charge = 0;
        if (chargeActor != null) chargeActor.a();
        chargeActor = null;
        if (BoardConfig.goals[2] > 0) BoardConfig.goals[2]--;
        GameScreen.score += 50;
    }

    private m region() {
        return BoardAssets.instance.cellAtlas.a(kind >= 400 ? "c400" : "c" + colorOf(kind));
    }

    public void draw(a batch, float parentAlpha) {
        batch.draw(region(), posX, posY, SIZE, SIZE);
        if (kind >= 100 && kind < 400) batch.draw(BoardAssets.instance.cellAtlas.a(kind >= 200 ? "col" : "row"), posX, posY, SIZE, SIZE);
    }
}
