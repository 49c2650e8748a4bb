/*
 * Runs a match-three board that keeps every Cell in one list. It turns presses and swipes into
 * swaps or prop uses. Each update tick advances the cells, fills empty row-0 slots, moves charges
 * and clears at most one matched group. Once every goal is met, a chain of flags (settling,
 * settled, finished, resetPending) explodes the remaining specials, opens the result panel once
 * and then a reward dialog. GameState flags drive the prop animations: drawStateEffect picks one
 * per frame, and its play method clears the flag and applies the effect when the frames wrap.
 * attach must run first, because it sets the static instance that isIsolatedCell reads.
 */
package com.cylaza.game.screen.play.single.board;

import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.l;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.utils.a_2;
import com.cylaza.game.GameContext;
import com.cylaza.game.engine.Achievements;
import com.cylaza.game.engine.data.BoardConfig;
import com.cylaza.game.engine.data.GameData;
import com.cylaza.game.engine.data.LevelFlags;
import com.cylaza.game.engine.log.Logger;
import com.cylaza.game.engine.state.GameState;
import com.cylaza.game.engine.util.Assets;
import com.cylaza.game.engine.util.EffectFactory;
import com.cylaza.game.engine.util.GroupFactory;
import com.cylaza.game.engine.util.ScreenConfig;
import com.cylaza.game.screen.common.SoundManager;
import com.cylaza.game.screen.common.dialog.ConfirmDialog;
import com.cylaza.screen.single.BoardAssets;
import com.cylaza.screen.single.ComboDialog;
import com.cylaza.screen.single.ResultPanel;
import com.cylaza.screen.single.Settings;
import com.cylaza.screen.single.TutorialDialog;
import com.cylaza.screen.single.WinScreen;
import com.cylaza.game.screen.play.single.effects.StateAnimation;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameBoard extends b_2 implements l {

	/**
	 * Set once every used goal is met and pendingBonus is positive. While it is true, input is
	 * blocked, hints stay hidden and refreshBoardState will not shuffle.
	 */
	public boolean settling;// 结束之前批量处理
	public boolean settled;//是否完成批量处理
	public boolean finished;// 整个结束处理是否完成
	public boolean resetPending;//整个结束是否完成，并且等待重置
	public Random spawnRandom;
	/**
	 * Shared by the tutorial prompt and the result panel; the prompt's onClose calls a() on it.
	 */
	private f rootGroup = GroupFactory.create();
	/**
	 * Cleared right after showResultPanel, so the panel opens at most once; nothing in this class
	 * sets it back to true.
	 */
	public boolean resultPending = true; //等待显示结果框
	public boolean promptPending = true;//等待显示提示框
	/**
	 * Capped at 100 by addProgress; checkProgressReward reacts at 70 and at 100.
	 */
	public float progress;// 进度
	/**
	 * Rebuilt on every swipe as stage-1 copies carrying each cell's charge; restoreSnapshot
	 * rebuilds the board from it.
	 */
	private ArrayList<Cell> snapshot = new ArrayList<Cell>(); // 操作备份

	// 动画相关变量
	private e lightEffect;
	/**
	 * One overlay is built lazily per prop animation: 0 mallet, 1 exchange, 2 vine, 3 prop, 5
	 * add-steps. Slot 4 stays empty because the vary animation draws straight into the batch.
	 */
	private f[] overlays = new f[6];

	/**
	 * Counts ticks in which the goals are done, there is no bonus and no special is ready; the
	 * reward dialog opens from the tenth such tick.
	 */
	private int idleTicks = 0; // 没有操作计数
	/**
	 * Drawn once from 0 to 99; zero means not drawn yet, so a drawn 0 is drawn again on the next
	 * call.
	 */
	private int rewardRoll = 0;

	/**
	 * 0 before any progress reward, 1 after the 70 reward, 2 after the 100 reward.
	 */
	private int rewardStage = 0;
	private List<Cell> chargeReceivers;
	/**
	 * queueReadyCell appends each ready special it finds here.
	 */
	private List<Cell> pendingTargets = new ArrayList<Cell>();
	private static e hintEffectA;// 闪烁效果A
	private static e hintEffectB;// 闪烁效果B
	private static e hintEffectC;// 闪烁效果C
	/**
	 * Counts frames whose number is a multiple of 60; a search runs at 5, and a press resets it.
	 */
	public static int scanCounter; // 检测提示次数
	public static boolean hintShowing; // 是否显示闪烁
	public int pendingBonus;
	/**
	 * Rebuilt by every search; each HintMove holds the three cell positions to flash.
	 */
	private List<HintMove> hintMoves = new ArrayList<HintMove>();
	private f overlayGroup;
	private static Random sharedRandom;
	/**
	 * Frame number of the last hint toggle. Zero means not started, which is why a frame of 0 is
	 * stored as 1.
	 */
	private int hintTimer;
	private int hintIndex;
	/**
	 * These three lists are reused by findMatches on every call instead of being reallocated.
	 */
	private List<Cell> verticalMatches;
	private List<Cell> horizontalMatches;
	private List<Cell> allMatches;
	/**
	 * Press point used by the tap test in the release handler, which allows 5 units of movement.
	 */
	private float pressX;
	private float pressY;

	// 消耗道具动画
	private a_2<com.badlogic.gdx.graphics.g2d.j> effectFrames;
	/**
	 * Shared by every frame animation; each start method resets it to 0 and the play methods
	 * advance it.
	 */
	private int effectIndex;

	// 锤子效果
	private com.badlogic.gdx.graphics.g2d.l malletAtlas;
	private Cell malletTarget;

	// 交换动画
	private com.badlogic.gdx.graphics.g2d.l exchangeAtlas;
	// 撤销动画
	private com.badlogic.gdx.graphics.g2d.l revokeAtlas;
	// 洗牌动画
	private com.badlogic.gdx.graphics.g2d.l shuffleAtlas;
	// 萝卜变身道具动画
	private com.badlogic.gdx.graphics.g2d.l varyAtlas;
	//加步数动画
	private com.badlogic.gdx.graphics.g2d.l addStepsAtlas;
	com.badlogic.gdx.graphics.g2d.l stepAtlas;
	/**
	 * Shared by the floating actor in showPropEffect: its callback sets the flag and its draw
	 * override clears it.
	 */
	boolean effectPlaying;

	/**
	 * Static and set by attach; it starts one cell below offsetY, so presses on row 0 fall outside
	 * it.
	 */
	private static k boardBounds;

	public List<e> effects;
	public a_2<com.badlogic.gdx.graphics.g2d.j> vineFrames;// 藤叶动画

	public static GameBoard instance;
	/**
	 * Checked by update at exactly 5, exactly 7 and 9 or more; it is zeroed after each combo
	 * dialog and by buildBoard.
	 */
	public static int bonusCounter;

	public ArrayList<Cell> cells = new ArrayList<Cell>();
	public ArrayList<Cell> rowMatches = new ArrayList<Cell>();
	public ArrayList<Cell> colMatches = new ArrayList<Cell>();
	public List<Cell> deadCells;

	public h stage;
	/**
	 * -1 means no drag is in progress; the release handler acts only when both are set, and then
	 * resets them.
	 */
	public float dragStartX;
	public float dragStartY;
	/**
	 * -1 when the press landed outside boardBounds, so isMovableSlot fails for the release.
	 */
	public int tapRow;
	public int tapCol;
	public int tapKind;
	public int selectedRow;
	public int selectedCol;
	public Cell selectedCell;
	public Cell swapTarget;
	/**
	 * Set only by propType 1 swipes; showForcedExchange and playExchangeEffect read them later.
	 */
	public Cell swapFrom;
	public Cell swapTo;
	public Cell targetCell;
	public boolean horizontalSwap;
	public boolean swapTracked;
	public boolean swiped;
	/**
	 * When set, the next stable tick runs transformChargedCells once.
	 */
	public boolean refillQueued;
	/**
	 * Written by areBothSpecial as the two kind tiers joined smaller first.
	 */
	public int comboLevel;

	/**
	 * Built on first use and centred on the screen. drawStateEffect calls this every frame, so
	 * lightEffect is never null in its branches.
	 */
	private e getLightEffect() {

		if (lightEffect == null) {
			lightEffect = EffectFactory.create("imgs/others/prop/pe/pe_light", new String[] {"imgs/others/prop/pe/pe_light0.png", "imgs/others/prop/pe/pe_light1.png"});
			lightEffect.b(ScreenConfig.width / 2 - lightEffect.p() / 2);
			lightEffect.c(ScreenConfig.height / 2 - lightEffect.q() / 2);
		}
		return lightEffect;
	}

	/**
	 * Must run before buildBoard, because reshuffleInvalid calls isIsolatedCell, which goes
	 * through the static instance set here.
	 */
	public void attach(h stage, com.badlogic.gdx.k inputMux) {
		this.stage = stage;
		instance = this;
		spawnRandom = new Random();
		vineFrames = Assets.manager.getAtlas("imgs/screen/game/pe/icon/tl/icon.pack").d("vine");// 藤蔓动画
		stage.b(this);
		// Bottom edge is height − offsetY − rows × SIZE and the height is (rows − 1) × SIZE, so
		// the top edge sits at height − offsetY − SIZE and row 0 is excluded.
		boardBounds = new k(0, ScreenConfig.height - BoardConfig.offsetY - BoardConfig.layout.length * Cell.SIZE, ScreenConfig.width, (BoardConfig.layout.length - 1) * Cell.SIZE);
		inputMux.a(this);
	}

	/**
	 * With preset the kind comes from presetKinds; otherwise it comes from kindPool at a random
	 * index. extras always come from the slot's entry.
	 */
	private void spawnCell(int row, int col, int stage, boolean preset) {
		int kind;
		if (preset) {
			kind = BoardConfig.presetKinds[row][col];
		} else {
			int index = EffectFactory.random(BoardConfig.kindPool.length);
			kind = BoardConfig.kindPool[index];
		}
		int extra = BoardConfig.extras[row][col];
		cells.add(new Cell(row, col, kind, stage, extra));
	}

	/**
	 * Stones use kind 10 and ice uses kind 20; isMovable rejects both for hints.
	 */
	private void spawnStone(int row, int col) {
		cells.add(new Cell(row, col, 10, 0));
	}

	private void spawnIce(int row, int col) {
		cells.add(new Cell(row, col, 20, 0));
	}

	/**
	 * Adds 5 to goals[0] and takes one item from the level's own levelProps[5] while it has any,
	 * otherwise from GameData.props[5]. The showPropEffect callback calls it.
	 */
	private void grantStepBonus() {
		BoardConfig.goals[0] += 5;
		if (GameState.levelProps[5] > 0) {
			GameState.levelProps[5] -= 1;
		} else {
			GameData.props[5] -= 1;
		}
		GameState.refreshProps();
	}

	/**
	 * 放置普通糖果在顶行空位，用于刷新顶部缺口
	 */

	private void fillTopRow() {
		// Runs on every update tick, so an empty row-0 slot whose layout is not -1 gets a random
		// stage-1 cell in the tick it empties.
		for (int col = 0; col < BoardConfig.layout[0].length; col++) {
			if (BoardConfig.layout[0][col] == -1) continue;
			if (getCellAt(0, col) == null) spawnPlainCell(0, col, 1);
		}
	}

	/**
	 * 所有单元格都是否已停止下落？
	 */
	private boolean allCellsIdle() {
		// update waits on this before the intro starts.
		for (int i = 0; i < cells.size(); i++)
			if (cells.get(i).falling) return false;
		return true;
	}

	/**
	 * 棋盘计算可移动单元格
	 */
	private int countMovableCells() {
		// Counts cells below row 0 whose kind is under 5; update caps pendingBonus at this count.
		int count = 0;
		for (Cell c : cells) {
			if (c.row <= 0) continue;
			if (c.kind >= 5) continue;
			count++;
		}
		return count;
	}

	private int[] pickRandomCell() {
		// Picks a row, then a column within that row's length, and recurses until the row is not 0
		// and the layout slot is not -1.
		int[] s = new int[2];
		double ran = Math.random();
		s[0] = (int) (ran * BoardConfig.layout.length);
		ran = Math.random();
		s[1] = (int) (ran * BoardConfig.layout[s[0]].length);
		if (s[0] == 0 || BoardConfig.layout[s[0]][s[1]] == -1) return pickRandomCell();
		return s;
	}

	/**
	 * Reward removal accepts only cells below row 0 with no lock, no charge and a kind under 5.
	 */
	private boolean isRemovable(Cell c) {
		if (c == null) {
			return false;
		} else if (c.row == 0) {
			return false;
		} else if (c.lock > 0) {
			return false;
		} else if (c.charge > 0) {
			return false;
		} else if (c.kind >= 5) {
			return false;
		} else {
			return true;
		}
	}

	private void checkProgressReward() {
		// Trace: reaching 70 first runs the last block, removing three cells and setting stage 1;
		// a later 100 removes three more and sets stage 2. If progress jumps from below 70
		// straight to 100, the middle block sets stage 2 first, so only one batch of three goes.
		// At stage 2, any animation other than release0 or release1 is reset.
		float p = getProgress();
		if (p >= 100 && rewardStage >= 2) {
			if (StateAnimation.instance.getState() != BoardConfig.Anim.release0 && StateAnimation.instance.getState() != BoardConfig.Anim.release1) StateAnimation.instance.reset();
		}
		if (p >= 100 && rewardStage < 2) {
			StateAnimation.instance.play(BoardConfig.Anim.release0);
			removeRandomCells(3);
			rewardStage = Math.max(rewardStage, 2);
		}
		if (p >= 70 && rewardStage == 0) {
			StateAnimation.instance.play(BoardConfig.Anim.release0);
			removeRandomCells(3);
			rewardStage += 1;
		}
	}

	private void removeRandomCells(int count) {
		// Keeps drawing random slots until count distinct removable cells are found, then removes
		// them together.
		if (count == 0) return;
		List<Cell> r = new ArrayList<Cell>();
		int i = 0;
		while (i < count) {
			int[] s = pickRandomCell();
			Cell c = getCellAt(s[0], s[1]);
			if (isRemovable(c) && !r.contains(c)) {
				r.add(c);
				i++;
			}
		}
		removeCells(r);
	}

	private void removeCells(List<Cell> list) {
		// Writes kind + 1 into pending before taking the cell out, so 0 means nothing is pending.
		// matchesKindAt and findMatches read the value back as value − 1.
		for (Cell cell : list) {
			BoardConfig.pending[cell.row][cell.col] = cell.kind + 1;
			cells.remove(cell);
		}
	}

	private boolean allEffectsFinished() {
		// findMatches waits on this, so matching does not start while any charged cell's
		// chargeActor still reports a positive c().b.
		for (Cell cell : cells) {
			if (cell.charge <= 0) continue;
			if (cell.chargeActor.c().b > 0) return false;
		}
		return true;
	}

	private void transformChargedCells() {
		// A ready charge is released in place. Any other charge moves to nextFree() over 0.4 s,
		// handing its chargeActor and charge count to that cell.
		for (Cell c : cells) {
			if (c.charge < 1) continue;
			if (c.chargeReady) {
				c.chargeReady = false;
				c.chargeMoving = false;
				c.releaseCharge();
				continue;
			}
			// chargeReceivers collects cells that received a charge during this pass, so a charge
			// that has just moved is not moved again when the loop reaches its new holder.
			if (chargeReceivers != null) {
				if (chargeReceivers.contains(c)) continue;
			}
			Cell next = c.nextFree();
			if (next != null) {
				if (chargeReceivers == null) chargeReceivers = new ArrayList<Cell>();
				chargeReceivers.add(next);
				com.badlogic.gdx.f.a.a.f moveAction = com.badlogic.gdx.f.a.a.a.a(next.posX, next.posY, 0.4f, com.badlogic.gdx.math.e.a);
				next.chargeActor = c.chargeActor;
				c.chargeActor = null;
				next.charge = c.charge;
				c.charge = 0;
				if (next.anchor != null) next.chargeActor.f(next.anchor.E() + 1);
				next.chargeActor.a(moveAction);
			}
		}
		// Emptied so the next pass can move the same charges again.
		if (chargeReceivers != null) chargeReceivers.clear();
	}

	public float getProgress() {
		return progress;
	}

	public void addProgress(float v) {
		// A positive amount plays the hi animation even when progress is already 100; 95 + 10 is
		// capped to 100, and negative amounts are not floored.
		if (v > 0) {
			StateAnimation.instance.play(BoardConfig.Anim.hi);
		}
		progress += v;
		progress = Math.min(progress, 100f);
	}

	private boolean queueReadyCell() {
		// Returns at the first untriggered cell with kind 100 or more and appends it to
		// pendingTargets, so repeated calls keep appending.
		for (Cell c : cells) {
			if (c.kind >= 100 && !c.triggered) {
				pendingTargets.add(c);
				return true;
			}
		}
		return false;
	}

	/**
	 * Key, character and scroll callbacks do nothing here and return false.
	 */
	@Override
	public boolean a(int keycode) {
		return false;


	}

	@Override
	public boolean c(int keycode) {
		return false;


	}

	@Override
	public boolean a(char character) {
		return false;


	}

	private f getOverlayGroup() {
		// Built once and shared by the reward dialog path; update also fetches it while waiting
		// for the reward.
		if (overlayGroup == null) {
			overlayGroup = GroupFactory.create();
			overlayGroup.e((float) ScreenConfig.height);
		}
		return overlayGroup;
	}

	private void searchForHints() {
		// Never searches while a hint is already showing or any busy, paused, transition or prop
		// state holds.
		if (hintShowing || GameState.propMode || LevelFlags.blocked || GameState.busy || ScreenConfig.transitioning || ScreenConfig.paused || ScreenConfig.isBusy()) return;
		hintMoves.clear();
		// Starts at row 1. For each movable cell, findHintAt tries a swap with the cell below and
		// findHintRow a swap with the cell to the right; each adds at most one move.
		for (int row = 1; row < BoardConfig.layout.length; row++) {
			for (int col = 0; col < BoardConfig.layout[row].length; col++) {
				Cell cell = getCellAt(row, col);
				if (isMovable(cell)) {
					findHintAt(row, col);
					findHintRow(row, col);
				}
			}
		}
		if (hintMoves.size() > 0) {
			hintShowing = true;
			if (sharedRandom == null) sharedRandom = new Random();
			// Hints start at a random move; the three shared static effects are created only once.
			hintIndex = sharedRandom.nextInt(hintMoves.size());
			if (hintEffectA == null) {
				hintEffectA = EffectFactory.create("imgs/screen/game/pe/pe_prompt", "imgs/screen/game/pe/pe_prompt.png");
				hintEffectB = EffectFactory.create("imgs/screen/game/pe/pe_prompt", "imgs/screen/game/pe/pe_prompt.png");
				hintEffectC = EffectFactory.create("imgs/screen/game/pe/pe_prompt", "imgs/screen/game/pe/pe_prompt.png");
			}
		} else {
			// Fallback when no listed pattern exists. If canFormMatchAt finds any cell that can
			// still match, hintShowing is set with an empty hintMoves, which stops further
			// searches but draws nothing. Otherwise the board is shuffled.
			for (int row = 1; row < BoardConfig.layout.length; row++) {
				for (int col = 0; col < BoardConfig.layout[row].length; col++) {
					Cell cell = getCellAt(row, col);
					if (cell == null) continue;
					if (canFormMatchAt(row, col)) {
						hintShowing = true;
						return;
					}
				}
			}
			scanCounter = 0;
			refreshBoardState();
			hintShowing = false;
		}
	}

	private void updateHintAnimation() {
		// 提示动画
		if (!hintShowing || GameState.busy || LevelFlags.blocked || LevelFlags.hintBlocked || ScreenConfig.transitioning || ScreenConfig.isBusy() || ScreenConfig.paused || settling) {
			// When hints may not show, the timer and index reset, and the three effects get a()
			// only if hintEffectA.h() is true.
			if (hintEffectA == null) return;
			hintTimer = 0;
			hintIndex = 0;
			if (!hintEffectA.h()) return;
			hintEffectA.a();
			hintEffectB.a();
			hintEffectC.a();
		} else if (hintEffectA != null && hintMoves.size() > 0) {
			HintMove m;
			if (hintTimer == 0) {
				hintTimer = ScreenConfig.frame == 0 ? 1 : ScreenConfig.frame;
				m = hintMoves.get(hintIndex);
			} else if (ScreenConfig.frame - hintTimer >= 180 || (hintTimer >= 99820 && ScreenConfig.frame < hintTimer && ScreenConfig.frame + (100000 - hintTimer) >= 180)) {
				hintTimer = ScreenConfig.frame == 0 ? 1 : ScreenConfig.frame;
				if (hintEffectA.h()) {
					hintEffectA.a();
					hintEffectB.a();
					hintEffectC.a();
					return;
				}
				hintIndex++;
				// hintIndex keeps growing; the modulo cycles it through the moves.
				m = hintMoves.get(hintIndex % hintMoves.size());
			} else return;
			hintEffectA.a(m.x1 + 30, m.y1 + 30);
			hintEffectB.a(m.x2 + 30, m.y2 + 30);
			hintEffectC.a(m.x3 + 30, m.y3 + 30);
			stage.b(hintEffectA);
			stage.b(hintEffectB);
			stage.b(hintEffectC);
		}
	}

	private void refreshBoardState() {
		if (!settling) {
			GameState.shuffle(true);
		}
	}

	private void resetBonusCounter() {
		bonusCounter = 0;
	}

	private void clearSelections() {
		for (int i = 0; i < cells.size(); i++) {
			cells.get(i).selected = false;
		}
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer) {
		if (ScreenConfig.isBusy()) return false;
		if (pointer > 0) return false;

		if (isInputBlocked()) return false;

		if (GameState.propMode && GameState.propType != 1) return false;

		float x = screenX / ScreenConfig.touchScaleX;
		float y = screenY / ScreenConfig.touchScaleY;

		y = ScreenConfig.height - y;
		for (int i = 0; i < cells.size(); i++) {
			cells.get(i).selected = false;
			if (cells.get(i).bounds.a(x, y)) cells.get(i).selected = true;
			else cells.get(i).selected = false;
		}
		return false;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer, int button) {
		if (ScreenConfig.isBusy()) return false;
		if (pointer > 0) return false;// 每次只能按下一个手指

		if (isInputBlocked()) return false;
		scanCounter = 0;
		hintShowing = false;

		float x = screenX / ScreenConfig.touchScaleX;
		float y = screenY / ScreenConfig.touchScaleY;
		y = ScreenConfig.height - y;
		if (boardBounds.a(x, y)) {
			dragStartX = x;
			dragStartY = y;
			pressX = x;
			pressY = y;
			// rowFromY then gives (height − y − offsetY) / SIZE, the depth below the board top,
			// and colFromX drops a 30-unit left margin.
			pickCell(x - 30, y + BoardConfig.offsetY);
		} else {
			tapRow = -1;
			tapCol = -1;
		}
		return false;
	}

	private Cell pickCell(float x, float y) {
		// tapRow and tapCol keep these values even when null is returned; the release handler
		// tests them with isMovableSlot.
		tapRow = rowFromY(y);
		tapCol = colFromX(x);
		Logger.log("tapRow=" + tapRow + ",tapCol=" + tapCol);
		// The column bound uses row 0's width for every row.
		if (tapRow >= 0 && tapCol >= 0 && tapRow <= BoardConfig.layout.length - 1 && tapCol <= BoardConfig.layout[0].length - 1) {
			if (BoardConfig.layout[tapRow][tapCol] == -1) return null;
			for (int i = 0; i < cells.size(); i++) {
				Cell cell = cells.get(i);
				if (cell.row == tapRow && cell.col == tapCol) {
					tapKind = cell.kind;
					selectedCell = cell;
					selectedRow = cell.row;
					selectedCol = cell.col;
					return cell;
				}
			}
		}
		return null;
	}

	@Override
	public boolean b(int screenX, int screenY, int pointer, int button) {
		if (ScreenConfig.isBusy()) return false;
		if (pointer > 0) return false;// 每次只能按下一个手指

		if (isInputBlocked()) return false;
		// A press that picked a row-0 cell ends here before the selections are cleared.
		if (selectedCell != null && selectedCell.row == 0) return false;//不能点取第一行
		clearSelections();

		if (dragStartX != -1 && dragStartY != -1) {
			// Swipes are ignored while settling.
			if (settling) return false;

			float x = screenX / ScreenConfig.touchScaleX;
			float y = screenY / ScreenConfig.touchScaleY;
			y = ScreenConfig.height - y;

			GameState.swapping = false;
			// Only prop types 0, 1 and 4 pass. A release within 5 units of the press counts as a
			// tap: type 0 passes the cell to useMallet, and type 4 starts the vary animation on a
			// kind under 50 and clears propType. A release that is not a tap continues only for
			// type 1.
			if (boardBounds.a(x, y) && GameState.propMode) {
				if (GameState.propType != 0 && GameState.propType != 1 && GameState.propType != 4) return false;
				if (Math.abs(pressX - x) <= 5 && Math.abs(pressY - y) <= 5) {
					int row = rowFromY(BoardConfig.offsetY + y);
					int col = colFromX(x - 30);
					if (row > 0 && isCellAvailable(row, col)) {
						if (GameState.propType == 0) {
							Achievements.get().play(56);
							GameState.useMallet(getCellAt(row, col));
							GameState.swapping = true;
						} else if (GameState.propType == 4) {
							Achievements.get().play(60);
							targetCell = getCellAt(row, col);
							if (targetCell != null && targetCell.kind < 50) {
								startVaryEffect(targetCell);
								GameState.propType = -1;
							}
						}
					}
				} else if (GameState.propType != 1) {
					return false;
				}
			}

			// The pressed cell must exist, be unlocked, have no charge and be at state 0.
			if (!isMovableSlot(tapRow, tapCol)) return false;
			float dx = Math.abs(x - dragStartX);
			float dy = Math.abs(y - dragStartY);

			// Moving 30 units on either axis makes a swipe, and the larger axis picks the
			// direction: dx 40, dy 10 is horizontal. The whole board and the BoardConfig state are
			// saved first for restoreSnapshot.
			if (dx >= 30 || dy >= 30) {
				swiped = true;
				snapshot.clear();
				BoardConfig.saveState();
				for (Cell c : cells) {
					Cell copy = new Cell(c.row, c.col, c.kind, 1);
					copy.charge = c.charge;
					snapshot.add(copy);
				}
				if (BoardConfig.goals[0] != -1) swapTracked = true;
				Cell swapCell = null;
				// For any propType except 1, the two cells get opposite moveTo codes (2/4 across,
				// 1/3 up and down) and the block ends. Only type 1 reaches the end of the block:
				// it refuses pairs that involve a kind-50 cell, then records swapFrom and swapTo
				// and calls beginSwap. An unusable neighbour leaves swapCell null.
				swap: {
					if (dx > dy) {
						horizontalSwap = true;
						if (x > dragStartX) {
							if (!isMovableSlot(tapRow, tapCol + 1)) break swap;
							swapCell = getCellAt(tapRow, tapCol + 1);
							if (swapCell != null && swapCell.row == 0) return false;
							if (GameState.propType != 1) {
								selectedCell.moveTo(2);
								swapCell.moveTo(4);
								break swap;
							}
							if (touchesSpecialCell(swapCell)) return false;
						} else {
							if (!isMovableSlot(tapRow, tapCol - 1)) break swap;
							swapCell = getCellAt(tapRow, tapCol - 1);
							if (swapCell != null && swapCell.row == 0) return false;
							if (GameState.propType != 1) {
								selectedCell.moveTo(4);
								swapCell.moveTo(2);
								break swap;
							}
							if (touchesSpecialCell(swapCell)) return false;
						}
					} else {
						horizontalSwap = false;
						// y grows upward, so a swipe up targets tapRow − 1.
						if (y > dragStartY) {
							if (!isMovableSlot(tapRow - 1, tapCol)) break swap;
							swapCell = getCellAt(tapRow - 1, tapCol);
							if (swapCell != null && swapCell.row == 0) return false;
							if (GameState.propType != 1) {
								selectedCell.moveTo(1);
								swapCell.moveTo(3);
								break swap;
							}
							if (touchesSpecialCell(swapCell)) return false;
						} else {
							if (!isMovableSlot(tapRow + 1, tapCol)) break swap;
							swapCell = getCellAt(tapRow + 1, tapCol);
							if (swapCell != null && swapCell.row == 0) return false;
							if (GameState.propType != 1) {
								selectedCell.moveTo(3);
								swapCell.moveTo(1);
								break swap;
							}
							if (touchesSpecialCell(swapCell)) return false;
						}
					}
					swapFrom = selectedCell;
					swapTo = swapCell;
					GameState.swapping = true;// 设置交换状态为true
					GameState.beginSwap();
				}
				// Assigned on every swipe, and null when no neighbour was usable.
				swapTarget = swapCell;
			} else {
				swiped = false;

			}
			dragStartX = -1;
			dragStartY = -1;
		}
		return false;
	}

	@Override
	public boolean b(int amount) {
		return false;
	}

	@Override
	public boolean a(int screenX, int screenY) {
		return false;
	}

	@Override
	public void a(float delta) {
		// Each tick: effects whose o() is below 60 get a(), then the hint animation runs.
		// Everything after the ready check stops once showRewardDialog clears BoardConfig.ready.
		if (effects != null) {
			for (e s : effects) {
				if (s.o() >= 60) continue;
				s.a();
			}
		}
		updateHintAnimation();

		if (ScreenConfig.transitioning || !BoardConfig.ready) {
			return;
		}
		// Before the game starts, this waits for all falls to end, then moves introState from -1
		// to 0.
		if (!Settings.started && allCellsIdle()) {
			if (Settings.introState == -1) Settings.introState = 0;
			return;
		}
		if (BoardConfig.progressEnabled && isStable()) checkProgressReward();
		if (isStable()) {
			// 5 and 7 each open one dialog and 9 or more opens another, and each resets the
			// counter, so 6 and 8 open nothing.
			if (bonusCounter == 5) {
				new ComboDialog(GameContext.stage, 2);
				Achievements.get().play(30);
				bonusCounter = 0;
			}
			if (bonusCounter == 7) {
				new ComboDialog(GameContext.stage, 1);
				Achievements.get().play(29);
				bonusCounter = 0;
			}
			if (bonusCounter >= 9) {
				new ComboDialog(GameContext.stage, 0);
				Achievements.get().play(28);
				bonusCounter = 0;
			}
			int i = 0;
			int j = 0;
			// From slot 1 on, -1 marks an unused goal and 0 a finished one. i counts used goals
			// and j finished ones, so i == j means all are done; this also holds when no goal is
			// used.
			for (int k = 1; k < BoardConfig.goals.length; k++) {
				if (BoardConfig.goals[k] != -1) i++;
				if (BoardConfig.goals[k] == 0) j++;
			}
			if (i == j && !settling) {
				if (deadCells == null) deadCells = new ArrayList<Cell>();
				// With goals[0] at 4 and 10 counted cells, pendingBonus is 4 and settling starts.
				// With goals[0] at 0, ready specials explode instead, and once none remain the
				// reward dialog opens from the tenth tick.
				pendingBonus = Math.min(BoardConfig.goals[0], countMovableCells());
				if (pendingBonus > 0) {
					settling = true;
				} else {
					if (queueReadyCell()) explodeSpecials();
					if (!queueReadyCell()) {
						overlayGroup = getOverlayGroup();
						idleTicks++;
						if (idleTicks >= 10) {
							if (rewardRoll == 0) rewardRoll = spawnRandom.nextInt(100);
							showRewardDialog(rewardRoll);
						}
					}
				}
			}
			// goals[0] at zero with some goal unfinished opens the tutorial dialog once, because
			// promptPending is then cleared.
			if (BoardConfig.goals[0] == 0 && !settling && j < i && promptPending) {
				TutorialDialog td = new TutorialDialog() {
					@Override
					public void onClose() {
						rootGroup.a();
					}
				};
				GameContext.stage.b(rootGroup);
				td.show();

				GameContext.stage.b(td);
				promptPending = false;
			}
		}
		// Walks backward so that removing index k shifts only entries already visited.
		for (int k = cells.size() - 1; k >= 0; k--) {
			Cell cell = cells.get(k);
			if (cell.removed) cells.remove(k);
			else {
				cell.update(delta);
			}
		}
		// The else belongs to the inner if: while settling, each stable tick explodes the ready
		// specials, and the first tick with none ready sets settled.
		if (isStable() && settling && !settled) if (queueReadyCell()) explodeSpecials();
		else {
			settled = true;
		}
		// The result panel opens once, after settling has finished exploding the specials.
		if (isStable() && settling && settled && resultPending) {
			showResultPanel();
			resultPending = false;
		}
		// explodeSpecials sets finished on its first call after settled; once a tick finds no
		// ready special, resetPending follows.
		if (isStable() && finished) {
			if (queueReadyCell()) {
				explodeSpecials();
			} else {
				resetPending = true;
			}
		}
		// Opens the reward dialog and returns all four settling flags to false.
		if (isStable() && resetPending) {
			if (rewardRoll == 0) rewardRoll = spawnRandom.nextInt(100);
			showRewardDialog(rewardRoll);
			settling = false;
			settled = false;
			finished = false;
			resetPending = false;
		}
		// Searches every fifth frame that is a multiple of 60, that is every 300 frames without a
		// press.
		if (ScreenConfig.frame % 60 == 0) {
			scanCounter++;
			if (scanCounter >= 5) {
				searchForHints();
				scanCounter = 0;
			}
		}
		fillTopRow();
		// Charge hops run only on a stable board; ready charges are released in place.
		if (isStable()) {
			if (refillQueued) {
				refillQueued = false;
				transformChargedCells();
			}
			for (Cell c : cells) {
				if (c.charge <= 0) continue;
				if (c.chargeReady) {
					c.chargeReady = false;
					c.chargeMoving = false;
					c.releaseCharge();
				}
			}
		}
		// At most one match group is cleared per tick, and only when the board is stable and no
		// charge actor is busy.
		if (isStable() && allEffectsFinished()) findMatches(true);

	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
		// Cells draw in list order, then drawStateEffect draws the active prop animation. The area
		// passed to c is the same one boardBounds uses.
		batch.b();
		c(0, ScreenConfig.height - BoardConfig.offsetY - BoardConfig.layout.length * Cell.SIZE, ScreenConfig.width, (BoardConfig.layout.length - 1) * Cell.SIZE);
		batch.a();
		for (int i = 0; i < cells.size(); i++) {
			cells.get(i).draw(batch, parentAlpha);
		}
		drawStateEffect(batch, parentAlpha);
		batch.b();
		F();
		batch.a();
	}

	public void showResultPanel() {
		ResultPanel rp = new ResultPanel(rootGroup);
		g().b(rootGroup);
		g().b(rp);
	}

	public void buildBoard() {
		// cellTypes 1 and 2 become stone and ice; the rest get regular cells, with preset kinds
		// only on levels in presetLevels below 8. reshuffleInvalid then rerolls starting lines.
		resetBonusCounter();
		if (cells == null) cells = new ArrayList<Cell>();
		else cells.clear();
		for (int row = 0; row < BoardConfig.layout.length; row++) {
			for (int col = 0; col < BoardConfig.layout[row].length; col++) {
				if (!BoardConfig.hasCell(row, col)) continue;
				int cellType = BoardConfig.cellTypes[row][col];
				switch (cellType) {
				case 1:
					spawnStone(row, col);
					break;
				case 2:
					spawnIce(row, col);
					break;
				default:
					spawnCell(row, col, 0, GameData.presetLevels.contains(GameData.level) && GameData.level < 8);
				}
			}
		}
		reshuffleInvalid();

	}

	public void restoreSnapshot() {
		// Calls a() on running effects and on every charge actor. It then rebuilds the cells at
		// stage 0 from the last swipe's snapshot, charges included, and restores the BoardConfig
		// state saved at the same time.
		if (effects != null && effects.size() > 0) {
			for (e s : effects) {
				if (s.h()) s.a();
			}
		}
		for (Cell cell : cells) {
			if (cell.chargeActor != null) cell.chargeActor.a();
		}

		cells.clear();
		for (Cell cell : snapshot) {
			cells.add(new Cell(cell.row, cell.col, cell.kind, 0, cell.charge));
		}
		BoardConfig.restoreState();
	}

	public void reshuffleInvalid() {
		// Rerolls each cell that sits in a line of three until it is isolated, and j counts
		// rerolls since the last isolated cell. From the 30th reroll on, every reroll also steps i
		// back 3, floored at 0 (at i = 5 it moves to 2), until an isolated cell resets j.
		int i = 0;
		int j = 0;
		while (i < cells.size()) {
			if (isIsolatedCell(cells.get(i))) {
				i++;
				j = 0;
				continue;
			}
			int index = EffectFactory.random(BoardConfig.kindPool.length);
			int kind = BoardConfig.kindPool[index];
			j++;
			int row = cells.get(i).row;
			int col = cells.get(i).col;
			cells.set(i, new Cell(row, col, kind, 0));
			if ((j >= 30) && ((i -= 3) < 0)) {
				i = 0;
			}
		}
	}

	public void clearCellFlags() {
		for (Cell cell : cells) {
			cell.checked = false;
			cell.visited = false;
		}
	}

	public boolean areBothSwappingBack() {
		// Requires selectedCell and swapTarget to be non-null.
		return selectedCell.state == 9 && swapTarget.state == 9;
	}

	public void collectItem() {
		// Does nothing beyond the sound unless goals[3] is in use. It then counts one item down
		// and removes the kind-50 cell at the index findSpecialCellIndex returns.
		Achievements.get().play(18);
		if (BoardConfig.goals[3] != -1) {
			BoardConfig.goals[3] -= 1;
			GameData.collect(1);
			int index = findSpecialCellIndex();
			cells.remove(index);
		}
	}

	// 播放强制交换动画
	public void showForcedExchange() {
		// Vertical pairs anchor on the cell with the smaller row, and horizontal pairs on the cell
		// with the larger column.
		effectIndex = 0;
		float x = 0;
		float y = 0;
		boolean rotation = true;
		if (exchangeAtlas == null) exchangeAtlas = Assets.manager.getAtlas("imgs/others/prop/frame_anim/fa_exchange.pack");
		effectFrames = exchangeAtlas.d("forced_exchange");
		if (swapFrom.row > swapTo.row) {// 上
			x = swapTo.posX + 30;
			y = swapTo.posY;
			rotation = false;
		} else if (swapTo.row > swapFrom.row) {// 下
			x = swapFrom.posX + 30;
			y = swapFrom.posY;
			rotation = false;
		} else if (swapFrom.col > swapTo.col) {// 左
			x = swapFrom.posX;
			y = swapFrom.posY + 30;
			rotation = true;
		} else {// 右
			x = swapTo.posX;
			y = swapTo.posY + 30;
			rotation = true;
		}
		// Each frame is placed centred on (x, y); when rotation is set, the origin goes to the
		// frame centre before f(90).
		for (int i = 0; i < effectFrames.b; i++) {
			com.badlogic.gdx.graphics.g2d.j s = effectFrames.a(i);
			if (rotation) {
				s.d(s.d() / 2, s.e() / 2);
				s.f(90);
			}
			s.b(x - s.d() / 2, y - s.e() / 2);
		}
	}

	// 撤销动画
	public void showRevokeEffect() {
		// The revoke, shuffle and add-steps starters all reset effectIndex and centre every frame
		// on the screen; the matching play method then advances them.
		effectIndex = 0;
		if (revokeAtlas == null) revokeAtlas = Assets.manager.getAtlas("imgs/others/prop/frame_anim/fa_revoke.pack");
		effectFrames = revokeAtlas.d("revoke");
		float initX, initY;
		for (int i = 0; i < effectFrames.b; i++) {
			initX = ScreenConfig.width / 2 - (effectFrames.a(i).d() / 2);
			initY = ScreenConfig.height / 2 - (effectFrames.a(i).e() / 2);
			effectFrames.a(i).b(initX, initY);
		}
	}

	// 洗牌动画
	public void showShuffleEffect() {
		effectIndex = 0;
		if (shuffleAtlas == null) shuffleAtlas = Assets.manager.getAtlas("imgs/others/prop/frame_anim/fa_shuffle.pack");
		effectFrames = shuffleAtlas.d("shuffle");
		float initX, initY;
		for (int i = 0; i < effectFrames.b; i++) {
			initX = ScreenConfig.width / 2 - (effectFrames.a(i).d() / 2);
			initY = ScreenConfig.height / 2 - (effectFrames.a(i).e() / 2);
			effectFrames.a(i).b(initX, initY);
		}
	}

	// 加步数动画
	public void showAddStepsEffect() {
		effectIndex = 0;
		if (addStepsAtlas == null) addStepsAtlas = Assets.manager.getAtlas("imgs/others/prop/frame_anim/fa_add_steps.pack");
		effectFrames = addStepsAtlas.d("addsteps");
		float initX, initY;
		for (int i = 0; i < effectFrames.b; i++) {
			initX = ScreenConfig.width / 2 - (effectFrames.a(i).d() / 2);
			initY = ScreenConfig.height / 2 - (effectFrames.a(i).e() / 2);
			effectFrames.a(i).b(initX, initY);
		}
	}

	// 加步数道具动画
	private void showPropEffect() {
		// Creates a new floating actor on each call, built from the prop6 region and starting at
		// the screen centre.
		stepAtlas = Assets.manager.getAtlas("imgs/others/prop/frame_anim/fa_add_steps1.pack");
		final a_2<com.badlogic.gdx.graphics.g2d.j> frames = stepAtlas.d("effect_step");
		final f effect = new f(BoardAssets.instance.propAtlas.a("prop6")) {
			int frame = 0;

			@Override
			public void a(com.badlogic.gdx.graphics.g2d.a batch, float delta) {
				super.a(batch, delta);
				if (effectPlaying) {
					com.badlogic.gdx.graphics.g2d.j s = frames.a(frame);
					s.a((n() + p() / 2) - s.d() / 2);
					s.b((o() + q() / 2) - s.e() / 2);
					s.a(batch);
					// Advances one frame every 15th frame. On wrapping to 0 it clears
					// effectPlaying and calls a() on itself.
					if (ScreenConfig.frame % 15 == 0) {
						frame = ++frame % frames.b;
						if (frame == 0) {
							effectPlaying = false;
							a();
						}
					}
				}
			}
		};
		effect.b(ScreenConfig.width / 2 - effect.p() / 2);
		effect.c(ScreenConfig.height / 2 - effect.q() / 2);
		effect.d(effect.p() / 2, effect.q() / 2);
		// 移动动画
		com.badlogic.gdx.f.a.a.f moveAction = com.badlogic.gdx.f.a.a.a.a(149 - effect.p() / 2, 749 - effect.q() / 2, 0.5f, com.badlogic.gdx.math.e.a);
		n scaleAction = com.badlogic.gdx.f.a.a.a.c(0.7f, 0.7f, 0.5f, com.badlogic.gdx.math.e.a);
		com.badlogic.gdx.f.a.a.l callAction = com.badlogic.gdx.f.a.a.a.a(new Runnable() {
			@Override
			public void run() {
				// The zero-alpha colour hides the base region; only the frames and the step bonus
				// follow.
				effect.a(new com.badlogic.gdx.graphics.b(1, 1, 1, 0));
				effectPlaying = true;
				grantStepBonus();
			}
		});
		effect.a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.b(moveAction, scaleAction), callAction));
		g().b(effect);
	}

	private void showRewardDialog(int roll) {
		// Clears BoardConfig.ready, so update stops below its ready check and this dialog is shown
		// only once.
		overlayGroup = getOverlayGroup();
		// The board stops once the reward dialog is up, so it is shown only once.
		BoardConfig.ready = false;

		// A roll of 50 to 99 on level 6 or later with gifts enabled opens the confirm dialog. A
		// roll of 73 on level 4 opens the WinScreen instead.
		if (roll >= 50 && GameData.level >= 6 && GameContext.giftEnabled) {
			ConfirmDialog gd = new ConfirmDialog(true, overlayGroup, 1, "75") {
				@Override
				public void onClose() {
					overlayGroup.a();
				}
			};
			gd.show();

			GameContext.stage.b(overlayGroup);
			GameContext.stage.b(gd);

		} else {
			WinScreen ws = new WinScreen();
			GameContext.stage.b(overlayGroup);
			ws.show();
			GameContext.stage.b(ws);
		}
	}

	private void spawnPlainCell(int row, int col, int stage) {
		spawnCell(row, col, stage, false);
	}

	/**
	 * 绘制特殊效果
	 */
	private void drawStateEffect(com.badlogic.gdx.graphics.g2d.a batch, float delta) {
		// Exactly one animation is drawn per frame, in this priority: mallet, exchange, vine,
		// prop, vary, add-steps.
		getLightEffect();
		// 锤子动画
		if (GameState.malletPlaying) {
			if (overlays[0] == null) {
				overlays[0] = new f() {
					@Override
					public void a(com.badlogic.gdx.graphics.g2d.a batch, float deltaTime) {
						super.a(batch, deltaTime);
						playMalletEffect(batch, deltaTime);
					}
				};
			}
			g().b(overlays[0]);
		} else if (GameState.exchangePlaying) {
			if (overlays[1] == null) {
				overlays[1] = new f() {
					@Override
					public void a(com.badlogic.gdx.graphics.g2d.a batch, float deltaTime) {
						super.a(batch, deltaTime);
						playExchangeEffect(batch, deltaTime);
					}
				};
			}
			g().b(overlays[1]);
		} else if (GameState.vinePlaying) {
			if (!lightEffect.h()) g().b(lightEffect);
			if (overlays[2] == null) {
				overlays[2] = new f() {
					@Override
					public void a(com.badlogic.gdx.graphics.g2d.a batch, float deltaTime) {

						super.a(batch, deltaTime);
						playVineEffect(batch, deltaTime);
					}
				};
			}
			g().b(overlays[2]);
		} else if (GameState.propPlaying) {
			// 播放动画
			if (!lightEffect.h()) g().b(lightEffect);
			if (overlays[3] == null) {
				overlays[3] = new f() {
					@Override
					public void a(com.badlogic.gdx.graphics.g2d.a batch, float deltaTime) {
						super.a(batch, deltaTime);
						playPropEffect(batch, deltaTime);
					}

				};
			}
			g().b(overlays[3]);
		} else if (GameState.varyPlaying) {
			// 变身道具动画
			playVaryEffect(batch, delta);
		} else if (GameState.addStepsPlaying) {
			// 播放动画
			if (!lightEffect.h()) g().b(lightEffect);
			if (overlays[5] == null) {
				overlays[5] = new f() {
					@Override
					public void a(com.badlogic.gdx.graphics.g2d.a batch, float deltaTime) {
						super.a(batch, deltaTime);
						playAddStepsEffect(batch, deltaTime);
					}
				};
			}
			g().b(overlays[5]);
		} else {
			// With no prop animation running, effectActor, lightEffect and every overlay get a()
			// when h() reports true.
			if (GameState.effectActor != null && GameState.effectActor.h()) GameState.effectActor.a();
			if (lightEffect.h()) lightEffect.a();
			for (f overlay : overlays)
				if (overlay != null && overlay.h()) overlay.a();
		}

	}

	public int findSpecialCellIndex() {
		// Returns the last index holding kind 50, or -1 when there is none; placeSpecialCellAt
		// uses -1 to allow a new one.
		int index = -1;
		for (int i = 0; i < cells.size(); i++) {
			if (cells.get(i).kind == 50) {
				index = i;
			}
		}
		return index;
	}

	public boolean hasMovingCell() {
		for (Cell c : cells) {
			if (c.state == 1 || c.state == 3 || c.state == 9 || c.state == 8) return true;
		}
		return false;
	}

	public void explodeSpecials() {
		// The first call after settled also sets finished, which moves update's settling chain on.
		for (int i = 0; i < cells.size(); i++) {
			if (cells.get(i).kind >= 100) cells.get(i).explode();
		}
		if (settled && !finished) finished = true;
	}

	public boolean isInputBlocked() {
		// Also blocks until the board is stable, so no swap starts while cells are moving or slots
		// are unfilled.
		if (ScreenConfig.paused || ScreenConfig.locked || !Settings.started || GameState.busy || settling) return true;
		if (!isStable()) return true;
		else return false;
	}

	public boolean isCellAvailable(int row, int col) {
		// Row 0 is never available; a cell must exist with lock and charge both 0.
		if (row == 0) return false;
		Cell cell = getCellAt(row, col);
		if (cell != null && cell.lock == 0 && cell.charge == 0) return true;
		return false;
	}

	private boolean isMovableSlot(int row, int col) {
		// Unlike isCellAvailable, this allows row 0 but requires state 0.
		Cell cell = getCellAt(row, col);
		if (cell != null && cell.lock <= 0 && cell.charge <= 0 && cell.state == 0) return true;
		return false;
	}

	private boolean isRestingCell(int row, int col) {
		// Negative coordinates fail here before getCellAt is reached.
		if (row >= 0 && col >= 0) {
			if (getCellAt(row, col) == null) return false;
			if (getCellAt(row, col).state == 0) return true;
		}
		return false;
	}

	private boolean touchesSpecialCell(Cell swap) {
		// Requires selectedCell; a kind-50 cell on either side refuses a propType 1 swap.
		if (selectedCell.kind == 50) return true;
		if (swap.kind == 50) return true;
		return false;
	}

	public boolean areBothSpecial() {
		// Kinds 203 and 105 give tiers 2 and 1, joined as 12; kinds 3 and 204 give 02, that is 2.
		// The method returns true only when both kinds are at least 100.
		int tier = selectedCell.kind / 100;
		int swapTier = swapTarget.kind / 100;
		comboLevel = Integer.parseInt(tier > swapTier ? swapTier + "" + tier : tier + "" + swapTier);
		if (selectedCell.kind >= 100 && swapTarget.kind >= 100) return true;
		return false;
	}

	// 棋盘是否已稳定：没有处于动作中的单元格，且所有可填充的空位都无法再被填充
	public boolean isStable() {
		// A cell whose state is not 0 means unstable. An empty in-bounds slot means unstable
		// unless isSlot rejects it or isDeadCell shows nothing can fall into it.
		boolean[][] occupied = new boolean[BoardConfig.layout.length][BoardConfig.layout[0].length];
		for (Cell cell : cells) {
			if (BoardConfig.inBounds(cell.row, cell.col)) occupied[cell.row][cell.col] = true;
			if (cell.state != 0) return false;
		}
		for (int row = 0; row < BoardConfig.layout.length; row++)
			for (int col = 0; col < BoardConfig.layout[0].length; col++) {
				if (occupied[row][col] || !BoardConfig.isSlot(row, col, false) || isDeadCell(row, col)) continue;
				return false;
			}
		return true;
	}

	private boolean isMovable(Cell cell) {
		// Kinds 10 and 20 come from spawnStone and spawnIce; kind 50 comes from
		// placeSpecialCellAt.
		if (cell == null) return false;
		else if (cell.kind == 10) return false;
		else if (cell.kind == 20) return false;
		else if (cell.kind == 50) return false;
		return true;
	}

	private boolean findHintAt(int row, int col) {
		// Tries swapping with the cell below. The first half moves the current cell down into
		// nextRow, using direction 3, the same code a downward swipe gives the moving cell.
		Cell current = getCellAt(row, col);
		int kind = current.kind;
		int nextRow = row + 1;
		if (isCellAvailable(row, col) && BoardConfig.canMove(row, col, 3)) {
			if (kind == 400) return false;
			int color = Cell.colorOf(kind);
			if (isCellAvailable(nextRow, col)) {
				// 行三
				if (matchesKindAt(nextRow + 1, col, color) && matchesKindAt(nextRow + 2, col, color)) {
					// A vertical run is reported unless both horizontal neighbours at nextRow also
					// match; in that case the method returns false without trying other patterns.
					if (!matchesKindAt(nextRow, col - 1, color) || !matchesKindAt(nextRow, col + 1, color)) {
						Cell first = getCellAt(row, col);
						Cell second = getCellAt(nextRow + 1, col);
						Cell third = getCellAt(nextRow + 2, col);
						// An empty slot that matched through pending has no cell, so a Cell is
						// built from row and column only to supply the position.
						if (second == null) second = new Cell(nextRow + 1, col);
						if (third == null) third = new Cell(nextRow + 2, col);
						hintMoves.add(new HintMove(first.posX, first.posY, second.posX, second.posY, third.posX, third.posY));
						return true;
					} else {
						return false;
					}
				}
				// 左侧
				if (matchesKindAt(nextRow, col - 1, color) && matchesKindAt(nextRow, col - 2, color)) {
					if (!matchesKindAt(nextRow, col + 1, color)) {
						Cell first = getCellAt(row, col);
						Cell second = getCellAt(nextRow, col - 1);
						Cell third = getCellAt(nextRow, col - 2);
						if (second == null) second = new Cell(nextRow, col - 1);
						if (third == null) third = new Cell(nextRow, col - 2);
						hintMoves.add(new HintMove(first.posX, first.posY, second.posX, second.posY, third.posX, third.posY));
						return true;
					} else {
						return false;
					}
				}
				// 右侧
				if (matchesKindAt(nextRow, col + 1, color) && matchesKindAt(nextRow, col + 2, color)) {
					if (!matchesKindAt(nextRow, col - 1, color)) {
						Cell first = getCellAt(row, col);
						Cell second = getCellAt(nextRow, col + 1);
						Cell third = getCellAt(nextRow, col + 2);
						if (second == null) second = new Cell(nextRow, col + 1);
						if (third == null) third = new Cell(nextRow, col + 2);
						hintMoves.add(new HintMove(first.posX, first.posY, second.posX, second.posY, third.posX, third.posY));
						return true;
					} else {
						return false;
					}
				}
				// 中间
				if (matchesKindAt(nextRow, col - 1, color) && matchesKindAt(nextRow, col + 1, color)) {
					if (!matchesKindAt(nextRow, col - 2, color) && !matchesKindAt(nextRow, col + 2, color)) {
						Cell first = getCellAt(row, col);
						Cell second = getCellAt(nextRow, col - 1);
						Cell third = getCellAt(nextRow, col + 1);
						if (second == null) second = new Cell(nextRow, col - 1);
						if (third == null) third = new Cell(nextRow, col + 1);
						hintMoves.add(new HintMove(first.posX, first.posY, second.posX, second.posY, third.posX, third.posY));
						return true;
					} else {
						return false;
					}
				}
			}
		}

		// The second half moves the cell below up into row and tests lines through row.
		if (isCellAvailable(nextRow, col)) {
			kind = getCellAt(nextRow, col).kind;
			if (kind == 400) return false;
			int color = Cell.colorOf(kind);
			if (isCellAvailable(row, col)) {
				// 行三
				if (matchesKindAt(row - 1, col, color) && matchesKindAt(row - 2, col, color) && row - 2 > 0) {
					if (!matchesKindAt(row, col - 1, color) || !matchesKindAt(row, col + 1, color)) {
						Cell first = getCellAt(nextRow, col);
						Cell second = getCellAt(row - 1, col);
						Cell third = getCellAt(row - 2, col);
						if (second == null) second = new Cell(row - 1, col);
						if (third == null) third = new Cell(row - 2, col);
						hintMoves.add(new HintMove(first.posX, first.posY, second.posX, second.posY, third.posX, third.posY));
						return true;
					} else {
						return false;
					}
				}
				// 左侧
				if (matchesKindAt(row, col - 1, color) && matchesKindAt(row, col - 2, color)) {
					if (!matchesKindAt(row, col + 1, color)) {
						Cell first = getCellAt(nextRow, col);
						Cell second = getCellAt(row, col - 1);
						Cell third = getCellAt(row, col - 2);
						if (second == null) second = new Cell(row, col - 1);
						if (third == null) third = new Cell(row, col - 2);
						hintMoves.add(new HintMove(first.posX, first.posY, second.posX, second.posY, third.posX, third.posY));
						return true;
					} else {
						return false;
					}
				}
				// 右侧
				if (matchesKindAt(row, col + 1, color) && matchesKindAt(row, col + 2, color)) {
					if (!matchesKindAt(row, col - 1, color)) {
						Cell first = getCellAt(nextRow, col);
						Cell second = getCellAt(row, col + 1);
						Cell third = getCellAt(row, col + 2);
						if (second == null) second = new Cell(row, col + 1);
						if (third == null) third = new Cell(row, col + 2);
						hintMoves.add(new HintMove(first.posX, first.posY, second.posX, second.posY, third.posX, third.posY));
						return true;
					} else {
						return false;
					}
				}
				// 中间
				if (matchesKindAt(row, col - 1, color) && matchesKindAt(row, col + 1, color) && !matchesKindAt(row, col - 2, color) && !matchesKindAt(row, col + 2, color)) {
					Cell first = getCellAt(nextRow, col);
					Cell second = getCellAt(row, col - 1);
					Cell third = getCellAt(row, col + 1);
					if (second == null) second = new Cell(row, col - 1);
					if (third == null) third = new Cell(row, col + 1);
					hintMoves.add(new HintMove(first.posX, first.posY, second.posX, second.posY, third.posX, third.posY));
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 判断单元格在横向和纵向上是否都没有与两个以上的同类单元格相连
	 */
	private boolean isIsolatedCell(Cell cell) {
		// Reads through the static instance. Runs stop at the first cell that is not at state 0 or
		// differs in kind, and two or more matches on either axis make a line of three.
		rowMatches.clear();
		colMatches.clear();
		int row = cell.row;
		int col = cell.col;
		int kind = cell.kind;
		// 左边
		for (int leftCol = col - 1; leftCol >= 0; leftCol--) {
			if (instance.isRestingCell(row, leftCol) && instance.getCellAt(row, leftCol).kind == kind) {
				rowMatches.add(instance.getCellAt(row, leftCol));
			} else {
				break;
			}
		}
		// 右边
		int rightCol = col + 1;
		if (rightCol <= BoardConfig.layout[0].length - 1) {
			for (int i = rightCol; i < BoardConfig.layout[0].length; i++) {
				if (instance.isRestingCell(row, i) && instance.getCellAt(row, i).kind == kind) {
					rowMatches.add(instance.getCellAt(row, i));
				} else {
					break;
				}
			}
		}
		if (rowMatches.size() >= 2) return false;
		// 上下
		for (int upRow = row - 1; upRow >= 0; upRow--) {
			if (instance.isRestingCell(upRow, col) && instance.getCellAt(upRow, col).kind == kind) {
				colMatches.add(instance.getCellAt(upRow, col));
			} else {
				break;
			}
		}
		int downRow = row + 1;
		if (downRow <= BoardConfig.layout.length - 1) {
			for (int i = downRow; i < BoardConfig.layout.length; i++) {
				if (instance.isRestingCell(i, col) && instance.getCellAt(i, col).kind == kind) {
					colMatches.add(instance.getCellAt(i, col));
				} else {
					break;
				}
			}
		}
		if (colMatches.size() >= 2) return false;
		return true;
	}

	/**
	 * 判断指定位置的单元格移动一步后是否能形成消除
	 */
	private boolean canFormMatchAt(int row, int col) {
		// Tests moving the cell one step into each available neighbour in turn: up, right, down,
		// left. It compares colours through matchesKindAt, and the row > 0 guards keep row 0 out
		// of any run.
		if (!isCellAvailable(row, col)) return false;
		Cell cell = getCellAt(row, col);
		int kind = cell.kind;
		if (isCellAvailable(row - 1, col) && row - 1 > 0) {
			if ((matchesKindAt(row - 2, col, kind)) && (matchesKindAt(row - 3, col, kind)) && (row - 3 > 0)) return true;
			if ((matchesKindAt(row - 1, col - 1, kind)) && (matchesKindAt(row - 1, col - 2, kind))) return true;
			if ((matchesKindAt(row - 1, col + 1, kind)) && (matchesKindAt(row - 1, col + 2, kind))) return true;
			if ((matchesKindAt(row - 1, col - 1, kind)) && (matchesKindAt(row - 1, col + 1, kind))) return true;
		}

		if (isCellAvailable(row, col + 1)) {
			if ((matchesKindAt(row, col + 2, kind)) && (matchesKindAt(row, col + 3, kind))) return true;
			if ((matchesKindAt(row - 1, col + 1, kind)) && (matchesKindAt(row - 2, col + 1, kind)) && (row - 2 > 0)) return true;
			if ((matchesKindAt(row + 1, col + 1, kind)) && (matchesKindAt(row + 2, col + 1, kind))) return true;
			if ((matchesKindAt(row - 1, col + 1, kind)) && (matchesKindAt(row + 1, col + 1, kind)) && (row - 1 > 0)) return true;
		}

		if (isCellAvailable(row + 1, col)) {
			if ((matchesKindAt(row + 2, col, kind)) && (matchesKindAt(row + 3, col, kind))) return true;
			if ((matchesKindAt(row + 1, col - 1, kind)) && (matchesKindAt(row + 1, col - 2, kind))) return true;
			if ((matchesKindAt(row + 1, col + 1, kind)) && (matchesKindAt(row + 1, col + 2, kind))) return true;
			if ((matchesKindAt(row + 1, col - 1, kind)) && (matchesKindAt(row + 1, col + 1, kind))) return true;
		}

		if (isCellAvailable(row, col - 1)) {
			if ((matchesKindAt(row, col - 2, kind)) && (matchesKindAt(row, col - 3, kind))) return true;
			if ((matchesKindAt(row - 1, col - 1, kind)) && (matchesKindAt(row - 2, col - 1, kind)) && (row - 2 > 0)) return true;
			if ((matchesKindAt(row + 1, col - 1, kind)) && (matchesKindAt(row + 2, col - 1, kind))) return true;
			if ((matchesKindAt(row - 1, col - 1, kind)) && (matchesKindAt(row + 1, col - 1, kind)) && (row - 1 > 0)) return true;
		}
		return false;
	}

	/**
	 * 判断与右侧单元格横向交换后是否能形成消除
	 */
	private boolean findHintRow(int row, int col) {
		// Mirrors findHintAt for a swap with the right neighbour: first the left cell moves right,
		// then the right cell moves left. Neither partner may have a kind of 50 or more, and
		// canMove must allow directions 2 and 4.
		int rightCol = col + 1;
		if (isCellAvailable(row, col)) {
			int kind = getCellAt(row, col).kind;
			if (isCellAvailable(row, rightCol) && getCellAt(row, rightCol).kind < 50 && BoardConfig.canMove(row, col, 2) && BoardConfig.canMove(row, rightCol, 4)) {
				// 右侧
				if (matchesKindAt(row, col + 2, kind) && matchesKindAt(row, col + 3, kind)) {
					if (!matchesKindAt(row - 1, rightCol, kind) || !matchesKindAt(row + 1, rightCol, kind)) {
						Cell first = getCellAt(row, col);
						Cell second = getCellAt(row, col + 2);
						Cell third = getCellAt(row, col + 3);
						if (second == null) second = new Cell(row, col + 2);
						if (third == null) third = new Cell(row, col + 3);
						hintMoves.add(new HintMove(first.posX, first.posY, second.posX, second.posY, third.posX, third.posY));
						return true;
					} else {
						return false;
					}
				}
				// 上方
				if (matchesKindAt(row - 1, rightCol, kind) && matchesKindAt(row - 2, rightCol, kind) && row - 2 > 0) {
					if (!matchesKindAt(row + 1, rightCol, kind)) {
						Cell first = getCellAt(row, col);
						Cell second = getCellAt(row - 1, rightCol);
						Cell third = getCellAt(row - 2, rightCol);
						if (second == null) second = new Cell(row - 1, rightCol);
						if (third == null) third = new Cell(row - 2, rightCol);
						hintMoves.add(new HintMove(first.posX, first.posY, second.posX, second.posY, third.posX, third.posY));
						return true;
					} else {
						return false;
					}
				}

				// 下方
				if (matchesKindAt(row + 1, rightCol, kind) && matchesKindAt(row + 2, rightCol, kind)) {
					if (!matchesKindAt(row - 1, rightCol, kind)) {
						Cell first = getCellAt(row, col);
						Cell second = getCellAt(row + 1, rightCol);
						Cell third = getCellAt(row + 2, rightCol);
						if (second == null) second = new Cell(row + 1, rightCol);
						if (third == null) third = new Cell(row + 2, rightCol);
						hintMoves.add(new HintMove(first.posX, first.posY, second.posX, second.posY, third.posX, third.posY));
						return true;
					} else {
						return false;
					}
				}
				// 中间
				if (matchesKindAt(row - 1, rightCol, kind) && matchesKindAt(row + 1, rightCol, kind) && row - 1 > 0) {
					if (!matchesKindAt(row - 2, rightCol, kind) && !matchesKindAt(row + 2, rightCol, kind)) {
						Cell first = getCellAt(row, col);
						Cell second = getCellAt(row - 1, rightCol);
						Cell third = getCellAt(row + 1, rightCol);
						if (second == null) second = new Cell(row - 1, rightCol);
						if (third == null) third = new Cell(row + 1, rightCol);
						hintMoves.add(new HintMove(first.posX, first.posY, second.posX, second.posY, third.posX, third.posY));
						return true;
					} else {
						return false;
					}
				}
			}
		}

		if (isCellAvailable(row, rightCol)) {
			int kind = getCellAt(row, rightCol).kind;
			if (isCellAvailable(row, col) && getCellAt(row, col).kind < 50 && BoardConfig.canMove(row, rightCol, 4) && BoardConfig.canMove(row, col, 2)) {
				// 左侧
				if (matchesKindAt(row, col - 1, kind) && matchesKindAt(row, col - 2, kind)) {
					if (!matchesKindAt(row - 1, col, kind) || !matchesKindAt(row + 1, col, kind)) {
						Cell first = getCellAt(row, rightCol);
						Cell second = getCellAt(row, col - 1);
						Cell third = getCellAt(row, col - 2);
						if (second == null) second = new Cell(row, col - 1);
						if (third == null) third = new Cell(row, col - 2);
						hintMoves.add(new HintMove(first.posX, first.posY, second.posX, second.posY, third.posX, third.posY));
						return true;
					} else {
						return false;
					}
				}
				// 上方
				if (matchesKindAt(row - 1, col, kind) && matchesKindAt(row - 2, col, kind) && row - 2 > 0) {
					if (!matchesKindAt(row + 1, col, kind)) {
						Cell first = getCellAt(row, rightCol);
						Cell second = getCellAt(row - 1, col);
						Cell third = getCellAt(row - 2, col);
						if (second == null) second = new Cell(row - 1, col);
						if (third == null) third = new Cell(row - 2, col);
						hintMoves.add(new HintMove(first.posX, first.posY, second.posX, second.posY, third.posX, third.posY));
						return true;
					} else {
						return false;
					}
				}
				// 下方
				if (matchesKindAt(row + 1, col, kind) && matchesKindAt(row + 2, col, kind)) {
					if (!matchesKindAt(row - 1, col, kind)) {
						Cell first = getCellAt(row, rightCol);
						Cell second = getCellAt(row + 1, col);
						Cell third = getCellAt(row + 2, col);
						if (second == null) second = new Cell(row + 1, col);
						if (third == null) third = new Cell(row + 2, col);
						hintMoves.add(new HintMove(first.posX, first.posY, second.posX, second.posY, third.posX, third.posY));
						return true;
					} else {
						return false;
					}
				}
				// 中间
				if (matchesKindAt(row - 1, col, kind) && matchesKindAt(row + 1, col, kind) && row - 1 > 0 && !matchesKindAt(row - 2, col, kind) && !matchesKindAt(row + 2, col, kind)) {
					Cell first = getCellAt(row, rightCol);
					Cell second = getCellAt(row - 1, col);
					Cell third = getCellAt(row + 1, col);
					if (second == null) second = new Cell(row - 1, col);
					if (third == null) third = new Cell(row + 1, col);
					hintMoves.add(new HintMove(first.posX, first.posY, second.posX, second.posY, third.posX, third.posY));
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 根据指定位置的类型判断是否能形成消除
	 */
	private boolean matchesKindAt(int row, int col, int kind) {
		// Out of bounds never matches. An empty slot matches only when pending holds exactly kind
		// + 1, comparing kinds. An occupied slot compares colorOf, and charged cells or kind 400
		// never match.
		if (!BoardConfig.inBounds(row, col)) return false;
		Cell cell = getCellAt(row, col);
		if (cell == null) {
			if (BoardConfig.pending[row][col] == kind + 1) return true;
		} else {
			if (cell.charge != 0) return false;
			else if (cell.kind == 400) return false;
			else return Cell.colorOf(cell.kind) == Cell.colorOf(kind);
		}
		return false;
	}

	public static int rowFromY(float y) {
		// Integer division after truncating y: with height 800 and SIZE 60, y 700 gives 100 / 60 =
		// 1.
		int row = (ScreenConfig.height - (int) y) / Cell.SIZE;
		return row;
	}

	public static int colFromX(float x) {
		// x is truncated before dividing: with SIZE 60, x 125.9 gives 125 / 60 = 2.
		int col = (int) x / Cell.SIZE;
		return col;
	}

	private void playVaryEffect(com.badlogic.gdx.graphics.g2d.a batch, float delta) {
		// Advances every 7th frame. The cell changes at the middle frame, index 5 of 10, and on
		// wrapping the flag clears, a sound plays and props refresh.
		effectFrames.a(effectIndex).a(batch, delta);
		if (ScreenConfig.frame % 7 == 0) {
			effectIndex = ++effectIndex % effectFrames.b;
			if (effectIndex == effectFrames.b / 2) {
				GameState.vary(targetCell);
			}
			if (effectIndex == 0) {
				GameState.varyPlaying = false;
				SoundManager.play(1, 1);
				GameState.refreshProps();
			}
		}
	}

	private void playExchangeEffect(com.badlogic.gdx.graphics.g2d.a batch, float delta) {
		// The swap itself happens only when the frames wrap back to 0, through GameState.exchange
		// on the pair from the release handler.
		effectFrames.a(effectIndex).a(batch, delta);
		if (ScreenConfig.frame % 5 == 0) {
			effectIndex = ++effectIndex % effectFrames.b;
			if (effectIndex == 0) {
				GameState.exchangePlaying = false;
				SoundManager.play(1, 1);
				GameState.exchange(swapFrom, swapTo);
			}
		}

	}

	private void playVineEffect(com.badlogic.gdx.graphics.g2d.a batch, float delta) {
		effectFrames.a(effectIndex).a(batch, delta);
		if (ScreenConfig.frame % 10 == 0) {
			effectIndex = ++effectIndex % effectFrames.b;
			if (effectIndex == 0) {
				GameState.vinePlaying = false;
				SoundManager.play(1, 1);
				GameState.applyVine();
			}
		}
	}

	/**
	 * Out of bounds counts as dead and row 0 never does. A slot is dead when each of its up-left,
	 * up-right and up sources is not a slot, or is empty and dead itself, or holds a cell that
	 * cannot slide or move down into it. The recursion climbs one row per step.
	 */
	public boolean isDeadCell(int row, int col) {
		if (!BoardConfig.inBounds(row, col)) return true;
		else {
			if (row == 0) return false;
			int upLeftRow = row - 1;
			int upLeftCol = col - 1;
			boolean left = !BoardConfig.isSlot(upLeftRow, upLeftCol, false);
			int upRightRow = row - 1;
			int upRightCol = col + 1;
			boolean right = !BoardConfig.isSlot(upRightRow, upRightCol, false);
			int upRow = row - 1;
			int upCol = col;
			boolean up = !BoardConfig.isSlot(upRow, upCol, false);

			if (left && right && up) return true;

			if (!left) {
				Cell cell = getCellAt(upLeftRow, upLeftCol);
				if (cell == null) left = isDeadCell(upLeftRow, upLeftCol);
				else left = !cell.canSlideRight();
			}

			if (!right) {
				Cell cell = getCellAt(upRightRow, upRightCol);
				if (cell == null) right = isDeadCell(upRightRow, upRightCol);
				else right = !cell.canSlideLeft();
			}

			if (!up) {
				Cell cell = getCellAt(upRow, upCol);
				if (cell == null) {
					up = isDeadCell(upRow, upCol);
				} else {
					up = !BoardConfig.canMove(upRow, upCol, 3);
				}
			}

			return left && right && up;
		}
	}

	public Cell getCellAt(int row, int col) {
		// A linear scan of the cell list; the hint and match searches call it many times per pass.
		if (!BoardConfig.inBounds(row, col)) return null;
		for (Cell cell : cells) {
			if (cell.row == row && cell.col == col) return cell;
		}
		return null;
	}

	public boolean allUnbreakable(List<Cell> line) {
		// Also true for an empty list.
		for (Cell c : line) {
			if (c.kind != 400) return false;
		}
		return true;
	}

	public void upgradeCell(Cell cell) {
		// Kinds of 50 or more are left as they are. Otherwise the cell is replaced by one 200 or
		// 100 higher, each with even chance: kind 3 becomes 203 or 103.
		if (cell.kind >= 50) return;
		if (sharedRandom == null) sharedRandom = new Random();
		int kind = sharedRandom.nextInt(2) == 0 ? cell.kind + 200 : cell.kind + 100;
		for (int i = 0; i < instance.cells.size(); i++) {
			if (cells.get(i) == cell) {
				instance.cells.set(i, new Cell(cell.row, cell.col, kind, 1));
			}
		}
	}

	// 在顶行放置特殊道具
	public void placeSpecialCellAt(int col) {
		// Only while goals[3] is positive and no kind-50 cell exists, so at most one is on the
		// board at a time.
		if (BoardConfig.goals[3] <= 0) return;
		if (findSpecialCellIndex() != -1) return;
		for (int i = 0; i < cells.size(); i++) {
			Cell c = cells.get(i);
			if (c.row == 0 && c.col == col) {
				instance.cells.set(i, new Cell(c.row, c.col, 50, 1));
				return;
			}
		}
	}

	private void playAddStepsEffect(com.badlogic.gdx.graphics.g2d.a batch, float delta) {
		// When the frames wrap, the add-steps chain hands over to showPropEffect, which applies
		// the step bonus at its end.
		effectFrames.a(effectIndex).a(batch, delta);
		if (ScreenConfig.frame % 10 == 0) {
			effectIndex = ++effectIndex % effectFrames.b;
			if (effectIndex == 0) {
				GameState.addStepsPlaying = false;
				SoundManager.play(1, 1);
				showPropEffect();
			}
		}
	}

	private void playMalletEffect(com.badlogic.gdx.graphics.g2d.a batch, float delta) {
		// malletTarget comes from startMalletEffect and fixes where every frame is drawn.
		if (!GameState.malletPlaying) return;
		float effectWidth = effectFrames.a(effectIndex).d();
		float effectHeight = effectFrames.a(effectIndex).e();
		effectFrames.a(effectIndex).b(malletTarget.posX + 30 - effectWidth / 2,
				malletTarget.posY + 30 - effectHeight / 2);
		if (malletTarget.col > 3) {
			effectFrames.a(effectIndex).e(-1, 1);
		}
		effectFrames.a(effectIndex).a(batch, delta);
		int rate = 5;
		// Frames 4 to 8 advance every 7th frame and the rest every 5th.
		if (effectIndex > 3 && effectIndex < 9) rate = 7;
		if (ScreenConfig.frame % rate == 0) {
			effectIndex = ++effectIndex % effectFrames.b;
			if (effectIndex == 0) {
				GameState.malletPlaying = false;
				if (malletTarget.kind >= 100) {
					malletTarget.explode();
				} else {
					malletTarget.eliminate(1);
				}
				GameState.refreshProps();
				SoundManager.play(1, 1);
				// mallet -1;
				if (GameState.levelProps[0] > 0) {
					GameState.levelProps[0] -= 1;
				} else if (GameData.props[0] > 0) {
					GameData.props[0] -= 1;
				}
			}
		}
	}

	public void startMalletEffect(Cell cell) {
		// Only loads the frames and records the target; playMalletEffect draws once malletPlaying
		// is set.
		malletTarget = cell;
		effectIndex = 0;
		if (malletAtlas == null) malletAtlas = Assets.manager.getAtlas("imgs/others/prop/frame_anim/fa_mallet.pack");
		effectFrames = malletAtlas.d("muchui_effect");
	}

	public void startVaryEffect(Cell cell) {
		// Every frame is centred on the cell using frame 0's size, and then varyPlaying makes
		// drawStateEffect call playVaryEffect.
		effectIndex = 0;
		if (varyAtlas == null) varyAtlas = Assets.manager.getAtlas("imgs/others/prop/frame_anim/fa_vary.pack");
		effectFrames = varyAtlas.d("prop4");
		float effectWidth = effectFrames.a(0).d();
		float effectHeight = effectFrames.a(0).e();
		for (int i = 0; i < effectFrames.b; i++) {
			effectFrames.a(i).b(cell.posX + 30 - effectWidth / 2, cell.posY + 30 - effectHeight / 2);
		}
		GameState.varyPlaying = true;
	}

	private void playPropEffect(com.badlogic.gdx.graphics.g2d.a batch, float delta) {
		// When the frames wrap, the flag clears, a sound plays and props refresh.
		effectFrames.a(effectIndex).a(batch, delta);
		if (ScreenConfig.frame % 10 == 0) {
			effectIndex = ++effectIndex % effectFrames.b;
			if (effectIndex == 0) {
				GameState.propPlaying = false;
				SoundManager.play(1, 1);
				GameState.refreshProps();
			}
		}

	}

	/**
	 * 交换之后寻找有无消除元素,进行消除处理
	 */
	private void findMatches(boolean skipCharged) {
		if (verticalMatches == null) verticalMatches = new ArrayList<Cell>();
		if (horizontalMatches == null) horizontalMatches = new ArrayList<Cell>();
		if (allMatches == null) allMatches = new ArrayList<Cell>();
		verticalMatches.clear();
		horizontalMatches.clear();
		allMatches.clear();
		// Scans from the bottom row up to row 1, so row 0 never starts a run.
		for (int row = BoardConfig.layout.length - 1; row > 0; row--) {
			for (int col = 0; col < BoardConfig.layout[row].length; col++) {
				Cell cell = getCellAt(row, col);
				int block = BoardConfig.pending[row][col];
				// A slot with a pending kind stands in as a virtual cell of that kind.
				if (block > 0) {
					cell = new Cell(row, col, block - 1, true);
				}
				if (cell != null && (!skipCharged || cell.charge == 0)) {
					// Walks right while colours match. The first mismatch, or the last column,
					// adds the start cell, so cols 2–4 matching before a mismatch at col 5 give 3
					// and are kept. Fewer than 3 clears the list.
					if (col < BoardConfig.layout[row].length - 2) {
						for (int offset = 1; offset < BoardConfig.layout[row].length - col; offset++) {
							int horizontalCol = col + offset;
							Cell horizontalCell = getCellAt(row, horizontalCol);
							block = BoardConfig.pending[row][horizontalCol];
							if (block > 0) {
								horizontalCell = new Cell(row, horizontalCol, block - 1, true);
							}
							if (horizontalCell == null || ((skipCharged && horizontalCell.charge != 0)) || Cell.colorOf(horizontalCell.kind) != Cell.colorOf(cell.kind)) {
								horizontalMatches.add(cell);
								break;
							}
							horizontalMatches.add(horizontalCell);
							if (offset == (BoardConfig.layout[row].length - col - 1)) {
								horizontalMatches.add(cell);
							}
						}
						if (horizontalMatches.size() < 3) {
							horizontalMatches.clear();
						}
					}
					// Only rows from 3 down start a vertical walk, which goes up to row 1.
					if (row > 2) {
						for (int offset = 1; offset < row; offset++) {

							int verticalRow = row - offset;
							Cell verticalCell = getCellAt(verticalRow, col);
							block = BoardConfig.pending[verticalRow][col];
							if (block > 0) {
								verticalCell = new Cell(verticalRow, col, block - 1, true);
							}
							if (verticalCell == null
									|| (skipCharged && (verticalCell.charge != 0))
									|| Cell.colorOf(verticalCell.kind) != Cell.colorOf(cell.kind)) {
								verticalMatches.add(cell);
								break;
							}
							verticalMatches.add(verticalCell);
							if (offset == row - 1) {
								verticalMatches.add(cell);
							}
						}

						if (verticalMatches.size() < 3) {
							verticalMatches.clear();
						}
					}
				}
				// The first start cell with any run ends the column loop.
				if ((horizontalMatches.size() > 0 || verticalMatches.size() > 0)) {
					for (Cell c : horizontalMatches)
						allMatches.add(c);
					for (Cell c : verticalMatches)
						allMatches.add(c);
					break;
				}

			}
			// Clears one group and returns, so any other match waits for a later tick. Virtual
			// cells are added to cells first; kinds of 100 or more explode and the rest are
			// eliminated.
			if (allMatches.size() > 0 && !allUnbreakable(allMatches)) {
				for (Cell cell : allMatches) {
					if (cell.virtual) {
						cells.add(cell);
					}
					if (cell.kind >= 100) cell.explode();
					else {
						cell.eliminate(0);
					}
				}
				return;
			}
		}
	}
}
