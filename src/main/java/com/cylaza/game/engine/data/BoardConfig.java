package com.cylaza.game.engine.data;

import com.badlogic.gdx.Gdx;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The current level's board, loaded from its file under assets/levels.
 */
public class BoardConfig {
    public enum Anim {
        hi, release0, release1
    }

    // -1 marks a layout position with no slot.
    public static int[][] layout;
    // 1 stone, 2 ice, 0 a plain cell.
    public static int[][] cellTypes;
    // The charge each starting cell carries.
    public static int[][] extras;
    public static int[][] presetKinds;
    public static int[] kindPool;
    // Index 0 steps, 1 cleared cells, 2 released charges, 3 collected items; -1 is not tracked.
    public static int[] goals;
    // kind + 1 of a cell that was just removed from a slot, 0 for none.
    public static int[][] pending;
    public static boolean progressEnabled;
    public static int offsetY;
    // The level's own stock of each prop.
    public static int[] props;
    public static boolean ready;

    private static int[] savedGoals;
    private static int[][] savedPending;

    public static void load(int level) {
        try {
            String path = "levels/level" + level + ".json";
            InputStream in = Gdx.app.openAsset(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            in.close();
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            layout = grid(json.getJSONArray("layout"));
            cellTypes = json.has("cellTypes") ? grid(json.getJSONArray("cellTypes")) : sized();
            extras = json.has("extras") ? grid(json.getJSONArray("extras")) : sized();
            presetKinds = json.has("presetKinds") ? grid(json.getJSONArray("presetKinds")) : sized();
            if (json.has("presetKinds")) GameData.presetLevels.add(level);
            kindPool = row(json.getJSONArray("kindPool"));
            goals = row(json.getJSONArray("goals"));
            progressEnabled = json.optBoolean("progressEnabled", false);
            offsetY = json.getInt("offsetY");
            props = json.has("props") ? row(json.getJSONArray("props")) : new int[6];
            pending = sized();
            ready = false;
        } catch (Exception e) {
            throw new IllegalStateException("level " + level + " cannot be loaded", e);
        }
    }

    private static int[][] sized() {
        int[][] g = new int[layout.length][];
        for (int r = 0; r < layout.length; r++) g[r] = new int[layout[r].length];
        return g;
    }

    private static int[][] grid(JSONArray rows) throws Exception {
        int[][] g = new int[rows.length()][];
        for (int r = 0; r < g.length; r++) g[r] = row(rows.getJSONArray(r));
        return g;
    }

    private static int[] row(JSONArray values) throws Exception {
        int[] v = new int[values.length()];
        for (int i = 0; i < v.length; i++) v[i] = values.getInt(i);
        return v;
    }

    /** Keeps what revoke puts back: the goals with the steps, and the pending slots. */
    public static void saveState() {
        savedGoals = goals.clone();
        savedPending = new int[pending.length][];
        for (int r = 0; r < pending.length; r++) savedPending[r] = pending[r].clone();
    }

    public static void restoreState() {
        if (savedGoals == null) return;
        System.arraycopy(savedGoals, 0, goals, 0, goals.length);
        for (int r = 0; r < pending.length; r++) System.arraycopy(savedPending[r], 0, pending[r], 0, pending[r].length);
    }

    /** A slot that starts with a cell. */
    public static boolean hasCell(int row, int col) {
        return isSlot(row, col, false);
    }

    public static boolean inBounds(int row, int col) {
        return row >= 0 && row < layout.length && col >= 0 && col < layout[row].length;
    }

    /**
     * @param belowTop when true, the spawn row 0 does not count as a slot
     */
    public static boolean isSlot(int row, int col, boolean belowTop) {
        if (!inBounds(row, col) || layout[row][col] == -1) return false;
        return !belowTop || row > 0;
    }

    /**
     * Whether the cell at row, col may move one step in dir (1 up, 2 right, 3 down, 4 left): stones and
     * ice never move, and the target must be a slot.
     */
    public static boolean canMove(int row, int col, int dir) {
        if (!isSlot(row, col, false) || cellTypes[row][col] != 0) return false;
        int r = row + (dir == 1 ? -1 : dir == 3 ? 1 : 0);
        int c = col + (dir == 4 ? -1 : dir == 2 ? 1 : 0);
        return isSlot(r, c, false) && cellTypes[r][c] == 0;
    }
}
