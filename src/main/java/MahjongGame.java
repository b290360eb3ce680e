/*
 * Keeps the tile bookkeeping for one four-seat mahjong round. The wall lives in a DealTables and
 * is dealt into each seat's handTiles. currentSeat names the player to act; discards, draws and
 * claims move tiles between the wall, hands, discard piles and meld lists. Each claim check stores
 * the hand positions it found in a shared array (matchIndex, pairIndex or tripleSlots), and the
 * claim method that follows reads that array, so the check must run on the same hand just before
 * its claim. Win and ready tests and fan scoring go to HandScorer, and AI choices go to MahjongAi.
 * The counters declared static are shared by every instance.
 */
import java.util.Vector;

public class MahjongGame extends StatHolder {

	public GameContext context;
	/**
	 * The four seats are built with indexes 0 to 3. Every seat-navigation method compares an
	 * Entity against these four by identity.
	 */
	public Entity east, south, west, north;
	/**
	 * Written by discardTile. getLastDiscarder falls back to currentSeat while this is still null.
	 */
	public Entity lastDiscarder;
	public HandScorer analyzer;
	public MahjongAi ai;
	public DealTables tables;
	public int dealerIndex;
	/**
	 * Hand positions of tile+1, tile+2, tile-1 and tile-2, in that order, as found by tryChow; -1
	 * where absent. claimChow reads them.
	 */
	public int[] matchIndex = new int[4];
	/**
	 * Hand positions of the two copies found by tryPongFromTwo, later emptied by claimPong.
	 */
	public int[] pairIndex = new int[2];
	public int[] diceRoll = new int[2];
	/**
	 * Hand positions of the three copies found by tryExposedKong, later emptied by claimKong.
	 */
	public int[] tripleSlots = new int[3];
	/**
	 * Up to three concealed-kong tile values from checkFourOfKind; 0 in unused entries.
	 */
	public int[] kongTiles = new int[3];
	/**
	 * Stored order is [0] low (AXX), [1] middle (XAX), [2] high (XXA). This matches the chowType
	 * numbers that claimChow and resolveChowChoice use.
	 */
	public boolean[] chowFlags = new boolean[3];
	/**
	 * Offered actions by index: 0 chow, 1 pong, 2 kong, 3 ready, 4 win, 5 set true whenever
	 * actions are offered.
	 */
	public boolean[] actionFlags = new boolean[6];
	public int[] addedKongTiles = new int[4];
	/**
	 * Discards that leave a ready hand, from canDeclareReady; null when there are none.
	 */
	public int[] readyDiscards;
	/**
	 * These counters are static, so every MahjongGame instance reads and writes the same values.
	 * tilesDrawn is the wall index of the next draw.
	 */
	public static int kongType;
	public static int tilesDrawn;
	public static int turnLimit;
	/**
	 * getRemainingTiles overwrites this as 136 minus tilesDrawn.
	 */
	public static int remainingTiles;
	public static int chowCount;
	public static int kongCount;
	/**
	 * Value of the most recent discard. It picks the sound clip as lastTile - 1.
	 */
	public int lastTile;
	public int lastDiscardCount;
	/**
	 * Cleared on every discard.
	 */
	public boolean afterKong;
	/**
	 * Set by updateDrawnGame after each discard.
	 */
	public boolean drawnGame;
	public boolean spareFlag1;
	public boolean spareFlag2;
	public boolean canChi;
	public boolean spareFlag3;
	public boolean spareFlag4;
	public boolean spareFlag5;
	public int[] handCounts;
	public int turn;
	public int[] shu;
	public int tileCount;
	public int kongTimes;
	public int[][] chi;
	public int suitCount;
	public int countFengGang;
	public int countMingGang;
	public int countAnGang;
	public int threeKongTurns;
	public int resultPage;
	public int fanScroll;
	public int hintCursor;
	public int handCursor = 13;
	public int delay;
	public int update_id;
	public int countFengKe = 13;
	public int countFengKongBack = 13;
	public int countHunYiSe;
	public int countKongBack;
	public int playflag;
	public int countXSling;
	public boolean qiangDao;

	// The controllers' turn, menu and prop state
	public int claimPhase;
	public int turnPhase;
	public int diceSpins;
	/** The action menu's cursor, 0 to 5. */
	public int menuCursor;
	public int chowCursor;
	public int kongCursor;
	public int optionCursor;
	public boolean discardDone;
	public boolean tingPending;
	public boolean claimPending;
	public int rewardStep;
	public int rewardCursor;
	public int propCursor;
	public boolean propDone;
	public boolean propLocked;
	public boolean swapArmed;
	public int[] swapTiles = new int[14];
	public int swapCount;
	public int swapCursor;
	public boolean pickArmed;
	public int tileCursor;
	public boolean gatherArmed;
	public int[] gatherTiles = new int[14];
	// The gather prop's count of chosen tiles and its target tile
	public int gatherCount;
	public int gatherTile;
	public int gatherCursor;
	/** The win's fans as listWinInfos gives them: counts in row 0, ids in row 1. */
	public int[][] fans;

	/**
	 * Seat 0 is east and the other three get aiMode 2. The wall is shuffled, and matching goods
	 * are turned into bonuses applied to the tables. Each seat is dealt 13 tiles from wall
	 * positions 0, 13, 26 and 39. The dice-chosen dealer gets wall[52] as a 14th tile. analyzer
	 * and ai are created only after dealing, and both take this game.
	 */
	public MahjongGame(GameContext pContext, int[] southGoods, int[] westGoods, int[] northGoods) {

		context = pContext;
		east = new Entity(0);
		south = new Entity(1);
		west = new Entity(2);
		north = new Entity(3);
		south.player.aiMode = 2;
		west.player.aiMode = 2;
		north.player.aiMode = 2;

		tables = new DealTables();
		shuffleWall();

		// context.outfit stands in for east's goods.
		int[] fullSets = pickCommon(context.outfit, southGoods, westGoods, northGoods);

		ArrayShuffler mix = new ArrayShuffler();
		mix.applyOutfitBonus(tables, fullSets);

		dealHand(tables.wall, east, 0, 1);
		dealHand(tables.wall, south, 13, 1);
		dealHand(tables.wall, west, 26, 1);
		dealHand(tables.wall, north, 39, 1); // 发牌

		// rollForDealer runs as an argument, so dealerIndex, currentSeat and diceRoll are set
		// before wall[52] is placed in that seat's slot 13.
		setSeatTile(tables.wall, rollForDealer(), 52);
		analyzer = new HandScorer(this);
		ai = new MahjongAi(this);

		// Positions 0 to 52, the 53 tiles handed out, are emptied. Drawing then starts at
		// wall[53], which leaves 136 - 53 = 83 tiles.
		clearWall(0, 53);
		setTilesDrawn(53); // 设置下一个摸牌的索引数值
		setTurnLimit(54);
		setRemainingTiles(83); // 设置剩余张数
	}

	/** 每组数组的首元素与前三个元素相同时取该值 */
	public int[] pickCommon(int[] eastGoods, int[] southGoods, int[] westGoods, int[] northGoods) {
		// Each array needs at least three entries. An entry of the result holds the shared value
		// only when a seat's first three goods are equal, else 0. For example {5,5,5} gives 5 and
		// {5,5,6} gives 0.
		int[] fullSets = new int[4];
		if (eastGoods[0] == eastGoods[1] && eastGoods[0] == eastGoods[2]) {
			fullSets[0] = eastGoods[0];
		}
		if (southGoods[0] == southGoods[1] && southGoods[0] == southGoods[2]) {
			fullSets[1] = southGoods[0];
		}
		if (westGoods[0] == westGoods[1] && westGoods[0] == westGoods[2]) {
			fullSets[2] = westGoods[0];
		}
		if (northGoods[0] == northGoods[1] && northGoods[0] == northGoods[2]) {
			fullSets[3] = northGoods[0];
		}
		return fullSets;
	}

	/**
	 * Redeals without a full reshuffle. baseTiles fills wall positions 0 to 51 in their given
	 * order, and extraTiles is shuffled in place and copied from position 52 on. The wall must
	 * hold at least 52 plus extraTiles.length entries.
	 */
	public void dealTiles() {
		// Java's remainder keeps the sign of nextInt, so Math.abs is needed for a value in 0..9.
		// That value is shown on the dice display only; no dealer is chosen from it.
		int points = Math.abs(DealTables.random.nextInt() % 10);

		context.diceDisplay.setPoints(points);

		clearWall(0, tables.wall.length);
		copyToWall(tables.baseTiles, 0, 52, 0); // 牌堆前52张
		shuffleTiles(tables.extraTiles);
		copyToWall(tables.extraTiles, 0, tables.extraTiles.length, 52);

		dealHand(tables.wall, east, 0, 1);
		dealHand(tables.wall, south, 13, 1);
		dealHand(tables.wall, west, 26, 1);
		dealHand(tables.wall, north, 39, 1); // 发牌
		// No dice are rolled here, so the seat already held in currentSeat receives the 14th tile.
		setSeatTile(tables.wall, currentSeat, 52);

		clearWall(0, 53);
		setTilesDrawn(53);
		setTurnLimit(54);
		setRemainingTiles(83);
	}

	/** 将牌堆中 [from, to) 区间清零 */
	public void clearWall(int from, int to) {
		for (int i = from; i < to; i++) {
			tables.wall[i] = 0;
		}
	}

	/** 洗整个牌堆 */
	public void shuffleWall() {
		// Fisher-Yates from the back. Step i picks swapIndex in 0..length-i-1 and swaps it with
		// the last unshuffled slot, length-i-1. For a 136-tile wall, step 0 swaps some index in
		// 0..135 with 135. abs of a remainder by n is always below n.
		for (int i = 0; i < tables.wall.length - 1; i++) {
			int swapIndex = Math.abs(DealTables.random.nextInt() % (tables.wall.length - i));
			int temptiles = tables.wall[tables.wall.length - i - 1];
			tables.wall[tables.wall.length - i - 1] = tables.wall[swapIndex];
			tables.wall[swapIndex] = temptiles;
		}
	}

	/** 洗牌函数 */
	public void shuffleTiles(int[] tiles) {
		// Same back-to-front shuffle as shuffleWall, done in place on the given array.
		for (int i = 0; i < tiles.length - 1; i++) {
			int swapIndex = Math.abs(DealTables.random.nextInt() % (tiles.length - i));
			int temptiles = tiles[tiles.length - i - 1];
			tiles[tiles.length - i - 1] = tiles[swapIndex];
			tiles[swapIndex] = temptiles;
		}
	}

	/**
	 * 开局发牌，从牌堆中给玩家发13张牌并整理手牌
	 * 
	 * @param tiles
	 *            :牌堆
	 * @param seat
	 *            :东南西北的玩家
	 * @param start
	 *            ：在牌堆中的起始位置
	 * @param sortType
	 *            ：整理手牌时使用的参数
	 */
	public void dealHand(int[] tiles, Entity seat, int start, int sortType) {
		// Positions 0 to 12 get the 13 tiles, and slot 13 is emptied. The sort and left shift then
		// move positions 1..13 into 0..12 and leave slot 13 free for a 14th tile.
		for (int i = 0; i < 13; i++) {
			seat.player.handTiles[i] = tiles[i + start];
		}
		seat.player.handTiles[13] = 0;
		compactHand(seat, sortType);
		shiftHandLeft(seat);
	}

	/** 设置玩家的第14张牌 */
	public void setSeatTile(int[] tiles, Entity seat, int index) {
		// Overwrites slot 13 only; the rest of the hand is not re-sorted.
		seat.player.handTiles[13] = tiles[index];
	}

	/**
	 * 将牌值拷贝到牌堆当中
	 * 
	 * @param input
	 *            :来源数组
	 * @param from
	 *            ：起始索引
	 * @param end
	 *            :结束索引
	 * @param wallOffset
	 *            :在牌堆中的偏移
	 */
	public void copyToWall(int[] input, int from, int end, int wallOffset) {
		// Copies input[from..end) to wall[from+offset..end+offset). For example from 0, end 52,
		// offset 0 fills 0 to 51.
		for (int i = from; i < end; i++) {
			tables.wall[i + wallOffset] = input[i];
		}
	}

	/** 手牌整体左移一位，最后一张清零 */
	public void shiftHandLeft(Entity seat) {
		// Whatever sits in position 0 is dropped. This runs right after compactHand to close the
		// gap that sorting leaves.
		for (int i = 0; i < 13; i++) {
			seat.player.handTiles[i] = seat.player.handTiles[i + 1];
		}
		seat.player.handTiles[13] = 0;
	}

	/** 整理手牌 */
	public void compactHand(Entity seat, int sortType) {
		GraphicsUtil.sortArray(seat.player.handTiles, sortType);
	}

	public int[] rollDice() {
		int[] dice = new int[2];
		// Each die is 1..6, using the same abs-remainder pattern as the shuffles.
		dice[0] = Math.abs(DealTables.random.nextInt() % 6) + 1;
		dice[1] = Math.abs(DealTables.random.nextInt() % 6) + 1;
		return dice;
	}

	/** 掷骰子，以骰子点数之和决定庄家并设为当前玩家 */
	public Entity rollForDealer() {
		int[] dice = rollDice();
		// Seats follow the sum modulo 4: remainder 1 east, 2 south, 3 west, 0 north. For example 3
		// + 4 = 7 gives west, dealerIndex 2. Every sum of two dice, 2 to 12, hits a case, so
		// currentSeat is always set.
		switch (dice[0] + dice[1]) {
		case 1:
		case 5:
		case 9:
			dealerIndex = 0;
			currentSeat = east;
			setDiceRoll(dice);
			break;
		case 2:
		case 6:
		case 10:
			dealerIndex = 1;
			currentSeat = south;
			setDiceRoll(dice);
			break;
		case 3:
		case 7:
		case 11:
			dealerIndex = 2;
			currentSeat = west;
			setDiceRoll(dice);
			break;
		case 4:
		case 8:
		case 12:
			dealerIndex = 3;
			currentSeat = north;
			setDiceRoll(dice);
			break;
		default:
			break;
		}
		return currentSeat;
	}

	/** 获得对应的两只骰子 */
	public int[] getDiceRoll() {
		// Returns the stored array itself, not a copy.
		return diceRoll;
	}

	public void setDiceRoll(int[] dice) {
		this.diceRoll = dice;
	}

	/** 由两只骰子点数之和得到玩家索引 */
	public int dealerIndexFor(int firstDice, int secondDice) {
		int index = 0;
		// Same sum-to-seat mapping as rollForDealer, but the turn is not changed. Sums outside 1..12
		// return 0.
		switch (firstDice + secondDice) {
		case 1:
		case 5:
		case 9:
			index = 0;
			break;
		case 2:
		case 6:
		case 10:
			index = 1;
			break;
		case 3:
		case 7:
		case 11:
			index = 2;
			break;
		case 4:
		case 8:
		case 12:
			index = 3;
			break;
		default:
			break;
		}
		return index;
	}

	/** 轮到下一位玩家 */
	public void advanceSeat(boolean ciran, boolean isDa, boolean flag,
							Entity seat) {
		// Passes the turn counter-clockwise east, south, west, north. The boolean arguments are
		// not used. An unknown seat leaves currentSeat unchanged.
		if (seat == east) {
			currentSeat = south;
		} else if (seat == south) {
			currentSeat = west;
		} else if (seat == west) {
			currentSeat = north;
		} else if (seat == north) {
			currentSeat = east;
		}
	}

	/** 获得当前玩家的上一家 */
	public Entity previousSeat(Entity seat) {
		// Unknown seats print a message and come back unchanged. tryChow uses this to accept only
		// the previous seat's discard.
		if (seat == east) {
			return north;
		}
		if (seat == south) {
			return east;
		}
		if (seat == west) {
			return south;
		}
		if (seat == north) {
			return west;
		}
		System.out.println("设置上一个游戏对象出错，返回当前游戏对象");
		return seat;
	}

	/** 获得当前玩家的对家 */
	public Entity oppositeSeat(Entity seat) {
		if (seat == east) {
			return west;
		}
		if (seat == south) {
			return north;
		}
		if (seat == west) {
			return east;
		}
		if (seat == north) {
			return south;
		}
		System.out.println("设置对面游戏对象出错，返回当前游戏对象");
		return seat;
	}

	/** 获得当前玩家的下一家 */
	public Entity leftSeat(Entity seat) {
		// Same order as advanceSeat and nextSeat. Unlike nextSeat, an unknown seat returns itself
		// instead of null.
		if (seat == east) {
			return south;
		}
		if (seat == south) {
			return west;
		}
		if (seat == west) {
			return north;
		}
		if (seat == north) {
			return east;
		}
		System.out.println("设置上一个游戏对象出错，返回当前游戏对象");
		return seat;
	}

	public Entity getLastDiscarder() {
		// The getter writes the field. Before any discard, the seat in turn counts as the last
		// discarder from then on.
		if (lastDiscarder == null) {
			lastDiscarder = currentSeat;
		}
		return lastDiscarder;
	}

	/**
	 * 设置上一次出牌的玩家
	 * 
	 * @param seat
	 *            :玩家对象
	 */
	public void setLastDiscarder(Entity seat) {

		this.lastDiscarder = seat;
	}

	/**
	 * 玩家打出指定位置的牌
	 * 
	 * @param seat
	 *            :分别是东南西北的玩家
	 * @param slot
	 *            :打出的牌在手牌中的位置
	 * @param sortType
	 *            :整理手牌时使用的参数
	 */
	public void discardTile(Entity seat, int slot, int sortType) {

		// 判断是否应该甩牌
		int heldCount = 0;
		// A hand that is 1, 4, 7, 10 or 13 tiles (3i+1) has not drawn yet, so the discard is
		// refused. For example 13 tiles refuses, 14 proceeds, and 11 after a pong proceeds.
		for (int i = 0; i < (14); i++) {
			if (seat.player.handTiles[i] != 0) {
				heldCount++;
			}
		}
		for (int i = 0; i < 5; i++) {
			if ((heldCount) == (3 * i + 1)) {
				System.out.println("先摸牌---------");
				return;
			}
		}
		// 判断完毕
		if (seat.player.handTiles[slot] == 0) {
			System.out.println("这里没有牌~");
			return;
		}

		// lastDiscardCount is read before the pile grows, so it is the index where this tile
		// lands.
		lastTile = seat.player.handTiles[slot];
		lastDiscardCount = seat.player.discardCount;
		seat.player.lastDiscard = seat.player.handTiles[slot]; // 设置牌数值
		// Clears every seat's drawn-tile marker (drawnTile) so that no seat shows a freshly drawn
		// tile once a discard is made.
		previousSeat(seat).player.drawnTile = 0;
		leftSeat(seat).player.drawnTile = (0);
		oppositeSeat(seat).player.drawnTile = (0);
		seat.player.drawnTile = (0);
		seat.player.discardPile[seat.player.discardCount++] = seat.player.handTiles[slot];
		seat.player.handTiles[slot] = 0; // 打出这张牌完毕设为0

		qiangDao = false;
		setAfterKong(false);
		// Sort and left shift close the emptied slot as dealHand does, leaving slot 13 empty for
		// the next draw.
		compactHand(seat, sortType);

		shiftHandLeft(seat);
		setLastDiscarder(seat); // 当前甩牌的玩家设置

		if (context.sfxOn) {
			// Tile values start at 1 while clip indexes start at 0.
			context.audio.playTile(lastTile - 1);
		}

		// 19 is the discard limit passed to updateDrawnGame; the flag turns on once this seat has
		// more than 19 discards or at most one tile is left.
		updateDrawnGame(seat, 19, getRemainingTiles());
		advanceSeat(false, false, false, seat); // 换下一个玩家
	}

	/** 玩家从牌堆中摸一张牌 */
	public void drawTile(Entity seat, int slot, int end) {

		// Clears the chow count and flags a previous tryChow left behind.
		setChowCount(0);
		setChowFlags(false, false, false);

		int heldCount = 0; // 手牌数

		for (int i = 0; i < (14); i++) {
			if (seat.player.handTiles[i] != 0) {
				heldCount++;
			}
		}

		// A hand of 2, 5, 8, 11 or 14 tiles (3i+2) must discard instead. It returns before the
		// wall index moves.
		for (int i = 0; i < 5; i++) {
			if (heldCount == (3 * i + 2)) {
				// 不可摸牌只能甩牌
				return;
			}
		}

		try {
			// Reads wall[tilesDrawn], marks it as this seat's drawn tile, clears the marker on the
			// other three seats and empties the wall entry. An exception is printed and swallowed,
			// yet tilesDrawn still advances below. For example index 53 becomes 54, leaving 82.
			seat.player.handTiles[slot] = tables.wall[getTilesDrawn()];
			seat.player.drawnTile = seat.player.handTiles[slot];
			previousSeat(seat).player.drawnTile = 0;
			leftSeat(seat).player.drawnTile = 0;
			oppositeSeat(seat).player.drawnTile = 0;

			tables.wall[getTilesDrawn()] = 0;
		} catch (Exception e) {
			System.out.println("摸牌出错==" + e);
		}
		setTilesDrawn(++tilesDrawn);
		// The pass flag lives on east's player, whichever seat drew.
		setPassed(false);

	}

	/** 别人打牌后，检查当前玩家能否吃、碰、胡 */
	public boolean[] computeClaimFlags(Entity seat) {

		// Besides filling flags, tryChow stores matchIndex and chow state, tryPongFromTwo stores
		// pairIndex, and tryExposedKong stores tripleSlots and kong state. The claim methods read
		// these. Index 3 (ready) is never offered on another seat's discard.
		boolean[] flags = new boolean[6];
		flags[0] = tryChow(getLastDiscarder().player.lastDiscard, seat.player.handTiles, seat);
		flags[1] = tryPongFromTwo(getLastDiscarder().player.lastDiscard, seat.player.handTiles);
		flags[2] = tryExposedKong(getLastDiscarder().player.lastDiscard, seat.player.handTiles);
		flags[3] = false;
		flags[4] = isWinningWith(seat.player.handTiles, getLastDiscarder().player.lastDiscard);
		flags[5] = true;
		setActionFlags(flags);
		// Returns the stored array itself, so a later setActionFlags replaces the field but not
		// arrays already handed out.
		return getActionFlags();
	}

	/** 摸牌后，检查当前玩家能否暗杠、报听、胡牌 */
	public boolean[] evaluateHand(Entity seat, boolean passed) {

		// After a self draw, slots 0 and 1 stay false. checkFourOfKind and canDeclareReady run
		// even when passed, so kongTiles, kongCount and readyDiscards update either way.
		boolean[] flags = new boolean[6];
		boolean[] noFlags = new boolean[6];
		flags[2] = checkFourOfKind(seat.player.handTiles);
		flags[3] = canDeclareReady(seat);
		flags[4] = isWinningHand(seat.player.handTiles);
		flags[5] = true;

		// When passed is true, the published flags are an all-false array except nothing is set, so no
		// action is offered.
		if (!passed) {
			setActionFlags(flags);
			// selfDrawn is updated only when actions are offered.
			seat.player.selfDrawn = flags[4];
			System.out.println("000000000000000");
		} else {
			setActionFlags(noFlags);
			System.out.println("11111111111111");
		}
		return getActionFlags();
	}

	/** 查找手牌中与已碰的牌相同、可以自摸明杠的牌 */
	public int[] findAddedKongTiles(Entity seat, int[] meldTypes, boolean passed) {
		// Meld i occupies meldTiles[i*3..i*3+2], so its first entry names a pong (type 2). Each
		// non-zero hand tile equal to a pong tile is recorded. For example a pong of 7 with one 7
		// in hand returns {7,0,0,0} and adds 1 to kongCount.
		int count = 0;
		int[] pongTiles = new int[4];
		int[] matches = new int[4];
		int n = 0, m = 0;
		for (int i = 0; i < meldTypes.length; i++) {
			if (meldTypes[i] == 2) {
				pongTiles[n++] = seat.player.meldTiles[i * 3]; // 碰过的牌存入pongTiles数组当中去
			}
		}
		for (int i = 0; i < seat.player.handTiles.length; i++) {
			for (int j = 0; j < pongTiles.length; j++) {
				if (seat.player.handTiles[i] != 0 && pongTiles[j] != 0 && seat.player.handTiles[i] == pongTiles[j]) {
					count++;
					matches[m++] = pongTiles[j];
				}
			}
		}
		// kongType and kongCount change only on this path. passed or an already-ready seat always
		// yields null.
		if (!passed && !seat.player.isReady) {
			if (count >= 1) {
				setKongType(2);
				setKongCount(getKongCount() + count);
				return matches;
			}
			System.out.println("没有自摸明杠");
			return null;
		}
		return null;
	}

	/** 门清且未听牌时检查能否报听 */
	public boolean canDeclareReady(Entity seat) {
		// Melds of type 1, 2 or 3 (chow, pong, exposed kong, as the claim methods write them)
		// block a ready declaration; a concealed kong (type 4) does not. An already-ready seat
		// returns false without touching readyDiscards.
		for (int i = 0; i < seat.player.meldTypes.length; i++) {
			if (seat.player.meldTypes[i] == 1 || seat.player.meldTypes[i] == 2 || seat.player.meldTypes[i] == 3) {
				System.out.println("不是门清不能报听--------");
				return false;
			}
		}
		if (!seat.player.isReady) {
			int[] tiles = analyzer
					.getReadyDiscards(seat.player.handTiles);
			if (tiles != null) {
				setReadyDiscards(tiles);
				return true;
			}
			setReadyDiscards(null);
			return false;
		}
		System.out.println("========================已经听牌================================");

		return false;
	}

	// 获得听牌
	public int[] getListenTiles(int[] hand, int discard) {
		return analyzer.getWaitsAfterDiscard(hand, discard);
	}

	/** 测试当前手上的牌是否满足胡牌的条件 */
	public boolean isWinningHand(int[] hand) {
		return analyzer.isWinning(hand);
	}

	/** 其他人打牌时，把这张牌加到手牌第14张后判定是否可以胡牌 */
	public boolean isWinningWith(int[] hand, int discard) {
		// The 13 tiles are copied and the discard is placed in slot 13, so the caller's hand array
		// is not changed. hand must hold at most 14 tiles.
		int[] tiles = new int[14];
		for (int i = 0; i < hand.length; i++) {
			tiles[i] = hand[i];
		}
		tiles[13] = discard;
		return analyzer.isWinning(tiles);
	}

	/** 返回为 true 的元素索引，其余位置为 -1 */
	public int[] boolsToIndices(boolean[] bools) {

		// Packs the indexes of true entries to the front and fills the rest with -1. For example
		// {F,T,F,F,T,T} gives {1,4,5,-1,-1,-1}.
		int c = 0;

		int[] indices = new int[6];
		for (int i = 0; i < indices.length; i++) {
			indices[i] = -1;
		}
		for (int i = 0; i < bools.length; i++) {
			if (bools[i]) {
				indices[c++] = i;
			}
		}
		return indices;
	}

	/** 统计为 true 的个数 */
	public int countTrue(boolean[] bools) {
		int count = 0;
		for (int i = 0; i < bools.length; i++) {
			if (bools[i]) {
				count++;
			}
		}
		return count;
	}

	/** 检查手牌中是否有四张相同的牌（暗杠） */
	public boolean checkFourOfKind(int[] hand) {
		// Twelve slots hold four entries each for up to three kongs.
		int[] store = new int[12];
		int foundCount = 0;
		for (int i = 0; i < store.length; i++) {
			store[i] = -1;
		}

		for (int i = 0; i < hand.length; i++) {
			int count = 0;
			if (hand[i] > 0) {
				for (int j = 0; j < hand.length; j++) {
					// Each tile position counts how many times its value appears, so a
					// four-of-a-kind adds one store entry for each of its four positions.
					// foundCount >> 2 then gives the number of distinct kongs; for example 8
					// entries mean 2, read from store[0] and store[4].
					if (hand[i] == hand[j] && ++count >= 4) {
						store[foundCount++] = hand[i];
					}
				}
			}
		}
		// kongCount is set even when it is 0, but kongTiles is rewritten only when a kong exists.
		setKongCount(foundCount >> 2);
		if ((foundCount >> 2) == 1) {
			setKongTiles(store[0], 0, 0);
		} else if ((foundCount >> 2) == 2) {
			setKongTiles(store[0], store[4], 0);
		} else if ((foundCount >> 2) == 3) {
			setKongTiles(store[0], store[4], store[8]);
		}
		// (foundCount + 1) >> 2 is at least 1 once foundCount reaches 3. With exactly four copies
		// foundCount jumps by 4, so this behaves like one or more kongs.
		if (((foundCount + 1) >> 2) >= 1) {
			setKongType(0);
			return true;
		}
		return false;
	}

	/** 手中有三张与打出的牌相同时可以杠 */
	public boolean tryExposedKong(int discard, int[] hand) {
		// The ready check looks at currentSeat, not at whoever owns hand.
		if (currentSeat.player.isReady) {
			return false;
		}
		int n = 0;
		int[] handSlots = new int[3];
		for (int i = 0; i < handSlots.length; i++) {
			handSlots[i] = -1;
		}
		for (int i = 0; i < hand.length; i++) {
			if (hand[i] > 0 && hand[i] == discard) {
				handSlots[n] = i;
				n++;
			}
		}
		// Fewer than three copies leaves tripleSlots and the kong counters untouched.
		if (n >= 3) {
			setTripleSlots(handSlots[0], handSlots[1], handSlots[2]);
			setKongCount(1);
			setKongType(1);
			return true;
		}
		return false;
	}

	/** 杠别人打出的牌 */
	public int claimKong(Entity seat, int tile) {

		if (getLastDiscarder() == null) {
			System.out.println("上一次出牌对象为空-----");
			return -1;
		}
		try {
			// A kong keeps three entries in meldTiles like a pong, so meld i still starts at index
			// i*3.
			seat.player.meldTiles[seat.player.meldTileCount++] = tile;
			seat.player.meldTiles[seat.player.meldTileCount++] = tile;
			seat.player.meldTiles[seat.player.meldTileCount++] = tile;

			// The three hand positions come from tripleSlots, so tryExposedKong must run on this same
			// hand right before this call.
			seat.player.handTiles[getTripleSlots()[0]] = 0;
			seat.player.handTiles[getTripleSlots()[1]] = 0;
			seat.player.handTiles[getTripleSlots()[2]] = 0;
			seat.player.meldTypes[seat.player.meldCount++] = 3;

			// The row is the suit: values 1 to 9 are row 0, 10 to 18 row 1, 19 to 27 row 2; for
			// example tile 14 is row 1. Columns are 0 chow, 1 pong, 2 exposed kong, 3 concealed
			// kong.
			seat.player.suitMeldCounts[(tile - 1) / 9][2]++;

			// Shrinks the discarder's pile by one, taking the claimed tile to be that pile's last
			// entry.
			getLastDiscarder().player.discardPile[--getLastDiscarder().player.discardCount] = 0;
			compactHand(seat, 1);
			shiftHandLeft(seat);
			// The replacement draw goes into slot 13. For example 13 held minus 3 leaves 10
			// (3i+1), so the draw is allowed and the seat ends at 11, ready to discard.
			drawTile(seat, 13, 1);
			if (context.sfxOn) {
				context.audio.play(new StringBuffer().append("/")
						.append(context.basePath).append("/kong.wav").toString());
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return 0;
	}

	/** 自摸杠：手中一张补已碰的刻子，或手中四张暗杠，然后补摸一张 */
	public int claimAddedKong(Entity seat, int tile)
	{

		// n counts copies in hand and m counts copies in meldTiles. One hand copy with a pong of
		// at least three melded turns that meld (meldSlots[0] / 3) into an exposed kong and moves
		// its suit count from the pong column to the kong column, without adding a fourth meld
		// entry. Four hand copies make a concealed kong of type 4. Two or three copies change
		// nothing, but the sound still plays.
		int[] handSlots = new int[4]; // 手牌中该牌的位置
		int n = 0, m = 0; // n为手牌中找到的数量，m为碰过的牌中找到的数量
		int[] meldSlots = new int[3];
		for (int i = 0; i < handSlots.length; i++) {
			handSlots[i] = -1;
		}
		for (int i = 0; i < seat.player.handTiles.length; i++) {
			if (seat.player.handTiles[i] == tile) {
				handSlots[n++] = i;
			}
		}

		for (int j = 0; j < seat.player.meldTiles.length; j++) {
			if (seat.player.meldTiles[j] == tile) {
				meldSlots[m++] = j;
			}
		}

		if (n == 1) {

			seat.player.handTiles[handSlots[0]] = 0;
			if (m >= 3) {
				seat.player.meldTypes[meldSlots[0] / 3] = 3;
				seat.player.suitMeldCounts[(tile - 1) / 9][2]++;
				seat.player.suitMeldCounts[(tile - 1) / 9][1]--;
			}

			compactHand(seat, 1);
			shiftHandLeft(seat);
			drawTile(seat, 13, 1);
		} else if (n >= 4) {
			seat.player.handTiles[handSlots[0]] = 0;
			seat.player.handTiles[handSlots[1]] = 0;
			seat.player.handTiles[handSlots[2]] = 0;
			seat.player.handTiles[handSlots[3]] = 0;
			seat.player.meldTiles[seat.player.meldTileCount++] = tile;
			seat.player.meldTiles[seat.player.meldTileCount++] = tile;
			seat.player.meldTiles[seat.player.meldTileCount++] = tile;
			seat.player.meldTypes[seat.player.meldCount++] = 4;

			seat.player.suitMeldCounts[(tile - 1) / 9][3]++;
			compactHand(seat, 1);
			shiftHandLeft(seat);
			drawTile(seat, 13, 1);
			System.out.println("杠后摸一张牌");
		}

		if (context.sfxOn) {
			context.audio.play(new StringBuffer().append("/").append(context.basePath)
					.append("/kong.wav").toString());
		}
		return 0;
	}

	/** 手中四张暗杠，然后补摸一张 */
	public int claimQuadKong(Entity seat, int tile) {
		// Needs four copies of tile in hand, as checkFourOfKind reports.
		int[] handSlots = new int[4];
		int n = 0;
		for (int i = 0; i < handSlots.length; i++) {
			handSlots[i] = -1;
		}
		for (int i = 0; i < seat.player.handTiles.length; i++) {
			if (seat.player.handTiles[i] == tile) {
				handSlots[n++] = i;
			}
		}
		seat.player.meldTiles[seat.player.meldTileCount++] = tile;
		seat.player.meldTiles[seat.player.meldTileCount++] = tile;
		seat.player.meldTiles[seat.player.meldTileCount++] = tile;

		seat.player.handTiles[handSlots[0]] = 0;
		seat.player.handTiles[handSlots[1]] = 0;
		seat.player.handTiles[handSlots[2]] = 0;
		seat.player.handTiles[handSlots[3]] = 0;
		seat.player.meldTypes[seat.player.meldCount++] = 4;

		seat.player.suitMeldCounts[(tile - 1) / 9][3]++;

		compactHand(seat, 1);
		shiftHandLeft(seat);
		drawTile(seat, 13, 1);

		if (context.sfxOn) {
			context.audio.play(new StringBuffer().append("/").append(context.basePath)
					.append("/kong.wav").toString());
		}

		return 0;
	}

	/** 手中有两张与打出的牌相同时可以碰 */
	public boolean tryPongFromTwo(int discard, int[] hand) {

		// As in tryExposedKong, the ready check reads currentSeat.
		if (currentSeat.player.isReady) {
			return false;
		}
		int n = 0;
		int[] handSlots = new int[3];
		handSlots[0] = -1;
		handSlots[1] = -1;
		handSlots[2] = -1;
		for (int i = 0; i < hand.length; i++) {
			if (hand[i] > 0 && hand[i] == discard) {
				handSlots[n] = i;
				n++;
			}
		}
		// Only the first two matching positions are kept for claimPong.
		if (n >= 2) {
			setPairIndex(handSlots[0], handSlots[1]);
			return true;
		}
		return false;

	}

	/** 碰别人打出的牌 */
	public void claimPong(Entity seat, int tile) {
		// pairIndex must come from tryPongFromTwo on this same hand. There is no shift and no
		// draw, so the seat is left at 11 tiles (3i+2) and must discard next.
		seat.player.meldTiles[seat.player.meldTileCount++] = tile;
		seat.player.meldTiles[seat.player.meldTileCount++] = tile;
		seat.player.meldTiles[seat.player.meldTileCount++] = tile;

		seat.player.handTiles[getPairIndex()[0]] = 0;
		seat.player.handTiles[getPairIndex()[1]] = 0;
		seat.player.meldTypes[seat.player.meldCount++] = 2;
		seat.player.suitMeldCounts[(tile - 1) / 9][1]++;
		compactHand(seat, 1);
		getLastDiscarder().player.discardPile[--getLastDiscarder().player.discardCount] = 0;
	}

	/** 判断能否吃上家打出的牌（AXX、XAX、XXA） */
	public boolean tryChow(int tile, int[] hand, Entity seat) {
		// Only values 1 to 27 (three suits of nine) can be chowed, and only from the previous
		// seat's discard. tile % 9 gives the rank: 0 is rank 9, 1 rank 1, 8 rank 8, 2 rank 2.
		// These checks keep a run from crossing suits. For example, for tile 5 with 3, 4 and 6
		// held, middle and high chows are both possible and chowCount is 2.
		if (seat.player.isReady) {
			return false;
		}
		int hasMinusOne = 0; // 手中有 tile-1
		int hasMinusTwo = 0; // 手中有 tile-2
		int hasPlusOne = 0; // 手中有 tile+1
		int hasPlusTwo = 0; // 手中有 tile+2
		boolean lowChow = false; // AXX
		boolean highChow = false; // XXA
		boolean middleChow = false; // XAX
		int idx1 = -1;
		int idx2 = -1;
		int idx3 = -1;
		int idx4 = -1;
		int countTotal = 0; // 总数
		if (tile >= 28) {
			return false;
		}
		if (previousSeat(seat) != getLastDiscarder()) {
			return false;
		}
		// Duplicate tiles overwrite the stored index, so each idx keeps the last matching
		// position.
		for (int i = 0; i < hand.length; i++) {
			if (hand[i] > 27) {
				continue;
			} else if (hand[i] > 0) {
				if (hand[i] == (1 + tile)) {
					if ((tile) % 9 != 0) {
						hasPlusOne = 1;
						idx1 = i;
					}
				} else if (hand[i] == (2 + tile)) {
					if ((tile) % 9 != 8) {
						hasPlusTwo = 1;
						idx2 = i;
					}
				} else if (hand[i] == (-1 + tile)) {
					if ((tile) % 9 != 1) {
						hasMinusOne = 1;
						idx3 = i;
					}
				} else if (hand[i] == (-2 + tile)) {
					if ((tile) % 9 != 2) {
						hasMinusTwo = 1;
						idx4 = i;
					}
				}
			}
		}

		if (hasPlusOne != 0 && hasPlusTwo != 0) {
			System.out.println("AXX~~");
			lowChow = true;
			countTotal++;
		}
		if (hasPlusOne != 0 && hasMinusOne != 0) {
			System.out.println("XAX~~~");
			middleChow = true;
			countTotal++;
		}
		if (hasMinusOne != 0 && hasMinusTwo != 0) {
			System.out.println("XXA~~");
			highChow = true;
			countTotal++;
		}
		// chowCount and matchIndex are written even when no chow exists.
		setChowCount(countTotal);
		// 描述 AXX，XAX，XXA
		setMatchIndex(idx1, idx2, idx3, idx4);
		setChowFlags(lowChow, highChow, middleChow);

		if (!lowChow && !highChow && !middleChow) {
			return false;
		} else {
			return true;
		}

	}

	/** 按选择的组合（0:AXX 1:XAX 2:XXA）吃牌 */
	public int claimChow(Entity seat, int tile, int chowType) {
		// chowType matches the chowFlags order. 0 uses tile+1 and tile+2, stored as tile, tile+1,
		// tile+2. 1 uses tile+1 and tile-1, stored as tile+1, tile, tile-1. 2 uses tile-1 and
		// tile-2, stored as tile-1, tile-2, tile. Like claimPong, there is no shift and no draw.
		switch (chowType) {
		case 0:
			System.out.println("吃AXX~");
			seat.player.meldTiles[seat.player.meldTileCount++] = tile;
			seat.player.meldTiles[seat.player.meldTileCount++] = seat.player.handTiles[getMatchIndex()[0]];
			seat.player.meldTiles[seat.player.meldTileCount++] = seat.player.handTiles[getMatchIndex()[1]];
			seat.player.handTiles[getMatchIndex()[0]] = 0;
			seat.player.handTiles[getMatchIndex()[1]] = 0;
			break;
		case 1:
			seat.player.meldTiles[seat.player.meldTileCount++] = seat.player.handTiles[getMatchIndex()[0]];
			seat.player.meldTiles[seat.player.meldTileCount++] = tile;
			seat.player.meldTiles[seat.player.meldTileCount++] = seat.player.handTiles[getMatchIndex()[2]];
			seat.player.handTiles[getMatchIndex()[0]] = 0;
			seat.player.handTiles[getMatchIndex()[2]] = 0;
			System.out.println("吃XAX~");
			break;
		case 2:
			seat.player.meldTiles[seat.player.meldTileCount++] = seat.player.handTiles[getMatchIndex()[2]];
			seat.player.meldTiles[seat.player.meldTileCount++] = seat.player.handTiles[getMatchIndex()[3]];
			seat.player.meldTiles[seat.player.meldTileCount++] = tile;
			seat.player.handTiles[getMatchIndex()[2]] = 0;
			seat.player.handTiles[getMatchIndex()[3]] = 0;
			System.out.println("吃XXA~");
			break;
		default:
			break;
		}
		seat.player.meldTypes[seat.player.meldCount++] = 1;
		seat.player.suitMeldCounts[(tile - 1) / 9][0]++;
		compactHand(seat, 1);
		getLastDiscarder().player.discardPile[--getLastDiscarder().player.discardCount] = 0;

		if (context.sfxOn) {
			context.audio.play(new StringBuffer().append("/").append(context.basePath)
					.append("/chi.wav").toString());
		}
		return 0;

	}

	public void setTripleSlots(int i, int j, int k) {
		tripleSlots[0] = i;
		tripleSlots[1] = j;
		tripleSlots[2] = k;
	}

	public void setAddedKongTiles(int[] tiles) {

		this.addedKongTiles = tiles;
	}

	public int[] getReadyDiscards() {
		return readyDiscards;
	}

	public void setReadyDiscards(int[] tiles) {
		this.readyDiscards = tiles;
	}

	public int[] getAddedKongTiles() {
		return addedKongTiles;
	}

	public boolean isPassed() {
		return east.player.passed;
	}

	public void setPassed(boolean passed) {
		east.player.passed = passed;
	}

	public void setAfterKong(boolean flag) {
		this.afterKong = flag;
	}

	public boolean isAfterKong() {
		return afterKong;
	}

	public int getKongType() {
		return kongType;
	}

	public void setKongType(int type) {
		MahjongGame.kongType = type;
	}

	/** 碰/杠时手牌中相同牌的索引 */
	public int[] getTripleSlots() {
		return tripleSlots;
	}

	public void setPairIndex(int first, int second) {
		pairIndex[0] = first;
		pairIndex[1] = second;
	}

	/** 碰牌时手牌中两张相同牌的索引 */
	public int[] getPairIndex() {
		return pairIndex;
	}

	/** 设置吃牌时 tile+1、tile+2、tile-1、tile-2 在手牌中的索引 */
	public void setMatchIndex(int plusOneSlot, int plusTwoSlot, int minusOneSlot, int minusTwoSlot) {
		matchIndex[0] = plusOneSlot;
		matchIndex[1] = plusTwoSlot;
		matchIndex[2] = minusOneSlot;
		matchIndex[3] = minusTwoSlot;
	}

	/**
	 * The parameters come in the order low, high, middle, but are stored low, middle, high. Always
	 * returns 0.
	 */
	public int setChowFlags(boolean lowChow, boolean highChow, boolean middleChow) {
		chowFlags[0] = lowChow;
		chowFlags[1] = middleChow;
		chowFlags[2] = highChow;
		return 0;
	}

	public boolean[] getChowFlags() {
		return chowFlags;
	}

	public boolean[] getActionFlags() {
		return actionFlags;
	}

	public void setActionFlags(boolean[] flags) {
		actionFlags = flags;
	}

	public void setChowCount(int count) {
		MahjongGame.chowCount = count;
	}

	public int getChowCount() {
		return chowCount;
	}

	public void setKongCount(int count) {
		MahjongGame.kongCount = count;
	}

	public int[] getKongTiles() {
		return kongTiles;
	}

	public void setKongTiles(int first, int second, int third) {
		kongTiles[0] = first;
		kongTiles[1] = second;
		kongTiles[2] = third;
	}

	public int getKongCount() {
		return kongCount;
	}

	public int[] getMatchIndex() {
		return matchIndex;
	}

	public int getTilesDrawn() {
		return tilesDrawn;
	}

	/** 计算并返回牌堆剩余张数 */
	public int getRemainingTiles() {
		// Assumes a 136-tile wall. For example tilesDrawn 100 leaves 36.
		remainingTiles = 136 - tilesDrawn;
		return remainingTiles;
	}

	public void setTilesDrawn(int count) {
		MahjongGame.tilesDrawn = count;
	}

	public void setTurnLimit(int limit) {
		MahjongGame.turnLimit = limit;
	}

	public void setRemainingTiles(int remaining) {
		MahjongGame.remainingTiles = remaining;
	}

	/** 根据选择的位置，从手牌或候选牌中取出对应的牌值 */
	public int selectTile(int position, int[] base, int type, int size, int[] choices) {
		// With type 2, the first size-count positions come from base and the rest from choices.
		// Non-zero choices are expected at the front. For example size 3 with one choice gives
		// base[0], base[1], then choices[0]. Any other type or combination returns 0.
		if (type == 0) {
			return base[position];
		}
		if (type == 2) {
			int count = 0;
			for (int i = 0; i < choices.length; i++) {
				if (choices[i] != 0) {
					count++;
				}
			}
			if (size == 1 && count == 1) {
				return choices[0];
			}
			if (size == 2 && count == 1) {
				if (position == 0) {
					return base[0];
				}
				return choices[0];
			}
			if (size == 2 && count == 2) {
				return choices[position];
			}
			if (size == 3 && count == 1) {
				if (position == 0) {
					return base[0];
				}
				if (position == 1) {
					return base[1];
				}
				return choices[0];
			}
			if (size == 3 && count == 2) {
				if (position == 0) {
					return base[0];
				}
				if (position == 1) {
					return choices[0];
				}
				return choices[1];
			}
			if (size == 3 && count == 3) {
				return choices[position];
			}
		}
		return 0;
	}

	/** 把玩家选择的第几个吃法换算成吃牌组合编号 */
	public int resolveChowChoice(int choice, boolean[] flags) {
		// Maps a menu position among the available chows to a chowType. For example {T,F,T} maps
		// choice 1 to 2 and choice 0 to 0. {F,T,T} and {F,T,F} add one. Only high gives 2, and no
		// flags gives 0.
		if (flags[0] && flags[1] && flags[2] || flags[0] && flags[1] && !flags[2]
				|| flags[0] && !flags[1] && !flags[2]) {
			return choice;
		}
		if (flags[0] && !flags[1] && flags[2]) {
			if (choice == 1) {
				return 2;
			}
			return 0;
		}
		if (!flags[0] && flags[1] && flags[2] || !flags[0] && flags[1] && !flags[2]) {
			return choice + 1;
		}
		if (!flags[0] && !flags[1] && flags[2]) {
			return 2;
		}
		return 0;
	}

	/** 为 true 的位置填入其索引，其余前五个为 -1，最后一个固定为 5 */
	public int[] flagsToSlots(boolean[] flags) {
		// Unlike boolsToIndices, true entries keep their own position. For example {T,F,F,F,T,F}
		// gives {0,-1,-1,-1,4,5}.
		int[] slots = new int[6];
		for (int i = 0; i < 5; i++) {
			slots[i] = -1;
		}
		for (int i = 0; i < flags.length; i++) {
			if (flags[i]) {
				slots[i] = i;
			}
		}
		slots[5] = 5;
		return slots;
	}

	/** 查找给定牌值在玩家手牌中的所有位置 */
	public int[] findTileIndices(int[] tiles, Entity seat) {
		// Collects hand positions grouped by each value in tiles, then trims to the count found. A
		// value of 0 matches every empty slot.
		int[] found = new int[14];
		int count = 0;
		for (int i = 0; i < tiles.length; i++) {
			for (int j = 0; j < seat.player.handTiles.length; j++) {
				if (tiles[i] == seat.player.handTiles[j]) {
					found[count++] = j;
				}
			}
		}
		int[] result = new int[count];
		for (int i = 0; i < count; i++) {
			result[i] = found[i];
		}
		return result;
	}

	/** 获得当前玩家的下一家，未知玩家时返回 null */
	public Entity nextSeat(Entity seat) {
		// Same order as leftSeat, but an unknown seat gives null.
		if (seat == east) {
			return south;
		}
		if (seat == south) {
			return west;
		}
		if (seat == west) {
			return north;
		}
		if (seat == north) {
			return east;
		}
		return null;
	}

	/** 剩余张数不多于1或出牌数超过限制时设置标志 */
	public boolean updateDrawnGame(Entity seat, int discardLimit, int remaining) {
		// The tile check comes first. For example 20 discards against a limit of 19 also sets the
		// flag.
		if (remaining <= 1) {
			return setDrawnGame(true);
		}
		if ((seat.player.discardCount) > discardLimit) {
			return setDrawnGame(true);
		}
		return setDrawnGame(false);
	}

	public boolean setDrawnGame(boolean flag) {
		this.drawnGame = flag;
		return flag;
	}

	public boolean isDrawnGame() {
		return drawnGame;
	}

	public int getTotalScore() {
		return analyzer.getTotalScore();
	}

	/** 计算番型，返回每种番型的番数和编号 */
	public int[][] listWinInfos(Entity seat) {
		// One column per fan, with its count in row 0 and its id in row 1. An empty fan list gives
		// two zero-length rows.
		Tuple tuple = new Tuple();

		analyzer.calculateFans(seat.player.winningTiles);

		Vector fanTuples = analyzer.printAndGetFans(); // 获得组合型

		int[][] rows = new int[2][fanTuples.size()];

		for (int i = 0; i < fanTuples.size(); i++) {
			tuple = (Tuple) fanTuples.elementAt(i);
			rows[0][i] = tuple.count;
			rows[1][i] = tuple.id;
			System.out.println(" " + tuple.text + " " + tuple.count + "番");
		}
		return rows;
	}

	public int getAiDiscardIndex(int[] hand) {
		return ai.getDiscardIndex(hand);
	}

	public int[] decideAiAction(int[] hand, int offered) {
		return ai.decideAction(hand, offered);
	}
}
