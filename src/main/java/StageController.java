/*
 * Loads and unloads the images, sprites, texts and sounds each screen change needs, spreading the
 * work over repeated calls. Each stepXxx method is called again and again: the static loadProgress
 * picks one stage in its switch, and after the switch the counter grows by 5 until it reaches 100.
 * The stage at 100 resets the counter and writes a target code into GameContext.loadedState, which
 * is how a sequence hands over. Earlier stages null the old screen's fields in game and
 * game.assets, then fill the next screen's fields through the helpers below, which mostly come in
 * load and clear pairs over the same fields. All state is shared through the GameContext given to
 * the constructor, static fields of GameContext and GameConstants, and DealTables.random.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * An instance keeps nothing of its own besides the game reference; sequence progress lives in the
 * static loadProgress, which all instances share.
 */
public class StageController {
	/**
	 * Set once by the constructor; every helper reaches assets and sprites through this reference.
	 */
	GameContext game;
	// loading progress of the current step sequence, advanced by 5 on each call
	public static int loadProgress;
	public StageController(GameContext context) {
		game = context;
	}

	/**
	 * clearLogos undoes exactly these two fields.
	 */
	public void loadLogos() {
		game.assets.firstLogoImage = GraphicsUtil.loadImage("/logo.png");
		game.assets.cpLogoImage = GraphicsUtil.loadImage("/logo_cp.png");
	}

	/**
	 * This drops only the references held in assets. An image can be reclaimed only once no other
	 * field still points at it.
	 */
	public void clearLogos() {
		game.assets.firstLogoImage = null;
		game.assets.cpLogoImage = null;
	}

	/**
	 * Fills every slot of the already allocated moreGameImages array, numbering files from 1: slot
	 * 0 reads moreGame1.png and slot 2 reads moreGame3.png. The array's length alone sets how many
	 * files are read.
	 */
	public void loadMoreGameImages() {
		for (int i = 0; i < game.assets.moreGameImages.length; i++) {
			game.assets.moreGameImages[i] = GraphicsUtil.loadImage("/images/moreGame" + (i + 1) + ".png");
		}
	}

	/**
	 * Empties the slots but keeps the array, so loadMoreGameImages can refill it without
	 * allocating.
	 */
	public void clearMoreGameImages() {
		for (int i = 0; i < game.assets.moreGameImages.length; i++) {
			game.assets.moreGameImages[i] = null;
		}
	}

	/**
	 * Leaves the online screens for the menu. Stages 10 to 40 drop the network images, online
	 * sprites, role images and lottery box, stages 80 and 90 rebuild the menu, and stage 100 hands
	 * over with state 25. Stages with no case, such as 45 to 75, 85 and 95, only advance the
	 * counter, so a full pass still takes twenty calls from 5.
	 */
	public void stepOnlineToMenu() {
		switch (loadProgress) {
		case 10:
			clearNetImages();
			break;
		case 20:
			clearOnlineSprites();
			break;
		case 30:
			clearRoleSet();
			break;
		case 40:
			// Neither clearNetImages nor clearOnlineSprites touches these two fields, so this
			// stage is where this sequence resets them.
			game.flag = false;
			game.assets.lotteryBox = null;
			break;
		case 80:
			// The online screens' load dropped the cover (clearStartImages); the menu needs it.
			loadCoverAnimations();
			break;
		case 90:
			loadMenuSprites();
			break;
		case 100:
			loadProgress = 0;
			// This is the same code stepMusicStart hands over with.
			GameContext.loadedState = 25;
			break;
		}
		// The add comes after the switch, so the reset to 0 at case 100 is followed straight away
		// by loadProgress = 5. The next sequence therefore starts at case 5, and no case 0 is ever
		// reached. A sequence without case 100 would stop at 100 and never hand over.
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Leaves the result screen for the online screens. Stages 5 to 30 drop the score board, the
	 * tile panel, plot and event images, and the board and table-role sprites. Stages 35 to 95
	 * load the network images and five selection sprites, and stage 100 ends with state 36, like
	 * stepMenuToOnline. Here stages 65 and 95 use the rival-outfit builders loadChosenRivalPanel
	 * and loadChosenRivalPreview.
	 */
	public void stepResultToOnline() {
		switch (loadProgress) {
		case 5:
			// This runs only when loadProgress is exactly 5. After an earlier sequence's case 100,
			// that is the first call of this one.
			GameConstants.frameCounter = 0;
			break;
		case 10:
			clearSumScore();
			break;
		case 15:
			clearMjPanel();
			break;
		case 20:
			clearPlotImages();
			break;
		case 25:
			clearBoardAnims();
			break;
		case 30:
			clearArmetAnims();
			// The request comes after the last clear and before loadNetImages at 35, while the old
			// screen's objects are already unreferenced and before new images are allocated.
			// System.gc only asks for a collection.
			System.gc();
			break;
		case 35:
			loadNetImages();
			break;
		case 45:
			ensureRoleImages();
			break;
		case 55:
			loadMyRoleSprite();
			break;
		case 65:
			loadChosenRivalPanel();
			break;
		case 75:
			loadRivalPanel2();
			break;
		case 85:
			loadRivalPanel3();
			break;
		case 95:
			loadChosenRivalPreview();
			break;
		case 100:
			loadProgress = 0;
			GameContext.loadedState = 36;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Leaves the menu for the online screens. Its load stages 35 to 95 are the same as in
	 * stepResultToOnline, except that 65 and 95 build panel 1 and the preview from the player's
	 * own outfit. Its clears at 5, 15 and 25 target the menu instead: the cover, the menu icons
	 * and the stars.
	 */
	public void stepMenuToOnline() {
		switch (loadProgress) {
		case 5:
			// Exactly three player names are reset, so rivalNames must hold at least three
			// entries.
			for (int i = 0; i < 3; i++) {
				game.rivalNames[i] = "";
			}
			// clearStartImages also drops the arrow icons, so loadCoverAnimations must run again
			// before the menu is drawn.
			clearStartImages();
			break;
		case 15:
			clearMenuIcons();
			break;
		case 25:
			clearStars();
			break;
		case 35:
			loadNetImages();
			break;
		case 45:
			ensureRoleImages();
			break;
		case 55:
			loadMyRoleSprite();
			break;
		case 65:
			loadRivalPanel1();
			break;
		case 75:
			loadRivalPanel2();
			break;
		case 85:
			loadRivalPanel3();
			break;
		case 95:
			loadPreviewPanel();
			break;
		case 100:
			loadProgress = 0;
			GameContext.loadedState = 36;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Prepares the menu and its music. Stage 15 builds the cover, 45 requests the menu tune only
	 * when music is on, 55 and 65 pass control to game methods, and 100 hands over with state 25.
	 */
	public void stepMusicStart() {
		switch (loadProgress) {
		case 5:
			noop();
			break;
		case 15:
			loadCoverAnimations();
			break;
		case 45:
			if (game.musicOn) {
				game.audio.play("/music/menu.mid");
			}
			break;
		case 55:
			game.startMusic();
			break;
		case 65:
			game.loadMenuIcons();
			break;
		case 100:
			loadProgress = 0;
			GameContext.loadedState = 25;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Returns from a match to the main menu, state 4. Stages 10 to 40 clear the in-game menu, the
	 * tile panel, the plot and event images, the board and table-role sprites and the role images.
	 * Stages 60 and 70 load the menu sprites and the cover, and 90 and 95 switch the music.
	 */
	public void stepMenuAssets() {
		switch (loadProgress) {
		case 10:
			clearGameMenuImages();
			break;
		case 20:
			clearMjPanel();
			break;
		case 25:
			clearPlotImages();
			break;
		case 30:
			clearBoardAnims();
			break;
		case 35:
			clearArmetAnims();
			break;
		case 40:
			clearRoleSet();
			break;
		case 60:
			loadMenuSprites();
			break;
		case 70:
			loadCoverAnimations();
			break;
		case 90:
			game.releaseMusic();
			break;
		case 95:
			// Stage 90 has already called game.releaseMusic whatever the setting; the menu tune is
			// requested again only when music is on.
			if (game.musicOn) {
				game.audio.stop();
				game.audio.play("/music/menu.mid");
			}
			break;
		case 100:
			loadProgress = 0;
			GameContext.loadedState = 4;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Leaves the wardrobe for the menu, state 4, after dropping the icon slots, role images,
	 * wardrobe sprite and room images that stepMenuToWardrobe loaded.
	 */
	public void stepWardrobeToMenu() {
		switch (loadProgress) {
		case 30:
			// One loop walks armetIcons.length for all three arrays, so all three must be
			// allocated and armourIcons and accessoryIcons must be at least as long.
			// stepMenuToWardrobe creates each with 21 slots. The arrays stay allocated; only their
			// slots are emptied.
			for (int i = 0; i < game.assets.armetIcons.length; i++) {
				game.assets.armetIcons[i] = null;
				game.assets.armourIcons[i] = null;
				game.assets.accessoryIcons[i] = null;
			}
			break;
		case 40:
			clearRoleSet();
			break;
		case 50:
			game.wardrobeRoleSprite = null;
			break;
		case 60:
			clearRoomImages();
			break;
		case 70:
			noop();
			break;
		case 80:
			loadCoverAnimations();
			break;
		case 90:
			loadMenuSprites();
			break;
		case 100:
			loadProgress = 0;
			GameContext.loadedState = 4;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Leaves the ace rules screen for the menu, state 4. All work sits in stages 10 to 50; the
	 * nine calls at stages 55 to 95 only advance the counter before 100 hands over.
	 */
	public void stepAceRulesToMenu() {
		switch (loadProgress) {
		case 10:
			clearAceRulesImages();
			break;
		case 20:
			clearStars();
			break;
		case 30:
			noop();
			// This runs after the rules images and stars are dropped at 10 and 20, and before the
			// cover and menu sprites load at 40 and 50.
			System.gc();
			break;
		case 40:
			loadCoverAnimations();
			break;
		case 50:
			loadMenuSprites();
			break;
		case 100:
			loadProgress = 0;
			GameContext.loadedState = 4;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Leaves the ace game for the menu, state 4. Stage 10 resets the outro flag, timer start and
	 * ace table, 20 drops the ace images, 30 drops the role images and the three ace sprites, and
	 * 40 and 50 rebuild the menu.
	 */
	public void stepAceGameToMenu() {
		switch (loadProgress) {
		case 10:
			GameConstants.outroPlaying = false;
			game.timerStart = 0L;
			game.aceTable = null;
			break;
		case 20:
			clearAceImages();
			break;
		case 30:
			clearRoleSet();
			game.tableSprite = null;
			game.aceSprite = null;
			game.aceRoleSprite = null;
			break;
		case 40:
			loadCoverAnimations();
			break;
		case 50:
			loadMenuSprites();
			break;
		case 100:
			loadProgress = 0;
			GameContext.loadedState = 4;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Runs in a single call the same helpers as stages 10 to 50 of stepAceRulesToMenu, in the same
	 * order. It skips System.gc and leaves loadProgress and GameContext.loadedState untouched, so
	 * no handover happens here.
	 */
	public void releaseAll() {
		clearAceRulesImages();
		clearStars();
		noop();
		loadCoverAnimations();
		loadMenuSprites();
	}

	/**
	 * Leaves the story map for the menu, state 4. Stage 10 drops the plot scene, and 30 and 70
	 * load the cover and the menu sprites; the other stages only advance.
	 */
	public void stepStoryToMenu() {
		switch (loadProgress) {
		case 10:
			clearPlotScene();
			break;
		case 20:
			noop();
			break;
		case 30:
			loadCoverAnimations();
			break;
		case 70:
			loadMenuSprites();
			break;
		case 100:
			loadProgress = 0;
			GameContext.loadedState = 4;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Leaves the hall for the menu, state 4. clearRoleSpritesAll at 40 ends with its own
	 * collection request, so the loads at 80 and 90 come after the seat sprites are already
	 * unreferenced.
	 */
	public void stepHallToMenu() {
		switch (loadProgress) {
		case 10:
			clearTableImages();
			break;
		case 20:
			clearRoleSet();
			break;
		case 30:
			clearStars();
			break;
		case 40:
			clearRoleSpritesAll();
			break;
		case 70:
			noop();
			break;
		case 80:
			loadMenuSprites();
			break;
		case 90:
			loadCoverAnimations();
			break;
		case 100:
			loadProgress = 0;
			GameContext.loadedState = 4;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Builds the hall, state 23. Stages 10 and 20 drop the menu, 30 to 50 load the table images,
	 * role images and star sprites, and 60 and 65 shuffle the seat arrays. Stage 70 loads the four
	 * role images, 75 to 90 place the seat sprites, and 95 sets the timer fields and a random
	 * roleIndex.
	 */
	public void stepMenuToHall() {
		switch (loadProgress) {
		case 10:
			clearStartImages();
			break;
		case 20:
			clearMenuIcons();
			break;
		case 30:
			loadTableImages();
			break;
		case 40:
			ensureRoleImages();
			break;
		case 50:
			loadStarAnimations();
			break;
		case 60:
			// seatAnimations and seatFilled are shuffled before stages 75–90 read them.
			// seatAnimations gives each seat's start value and seatFilled says which seats are filled.
			shuffle(GameContext.seatAnimations);
			break;
		case 65:
			shuffle(GameContext.seatFilled);
			break;
		case 70:
			// placeRoles to placeRolesD at 75 to 90 hand these four image objects to loadAndPlace,
			// so this stage must come before them.
			game.assets.roleImage = GraphicsUtil.loadImage("/goods/role.png");
			game.assets.expressionImage = GraphicsUtil.loadImage("/goods/role_expressions.png");
			game.assets.appearImage = GraphicsUtil.loadImage("/goods/role_appear.png");
			game.assets.fireImage = GraphicsUtil.loadImage("/goods/role_fire.png");
			break;
		case 75:
			// Each of the four placement stages builds at most four seat sprites, so sixteen seats
			// are spread over four calls; seatFilled decides which of them appear.
			placeRoles(GameContext.seatFilled, 20);
			break;
		case 80:
			placeRolesB(GameContext.seatFilled, 20);
			break;
		case 85:
			placeRolesC(GameContext.seatFilled, 20);
			break;
		case 90:
			placeRolesD(GameContext.seatFilled, 20);
			break;
		case 95:
			game.timerStart = 0L;
			// nextInt() % 4 lies in -3..3, and abs folds it into 0..3; for example, -2 becomes 2.
			game.roleIndex = Math.abs(DealTables.random.nextInt() % 4);
			game.timerLimit = 300;
			break;
		case 100:
			loadProgress = 0;
			GameContext.loadedState = 23;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Leaves the menu for the story map, state 24. After dropping the cover and menu icons, it
	 * loads the plot scene at 30 and splits the story texts at 40. It calls game.loadLuckyStart at
	 * 45 and switches GameConstants into story mode at 50; stages 55 to 95 only advance.
	 */
	public void stepMenuToStory() {
		switch (loadProgress) {
		case 10:
			clearStartImages();
			break;
		case 20:
			clearMenuIcons();
			break;
		case 30:
			loadPlotScene();
			break;
		case 40:
			loadStoryTexts();
			break;
		case 45:
			game.loadLuckyStart();
			break;
		case 50:
			GameConstants.storyMode = true;
			GameConstants.hudHeight = 80;
			break;
		case 100:
			loadProgress = 0;
			GameContext.loadedState = 24;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * This has the same destination and story settings as stepMenuToStory, but it first clears the
	 * result and match assets at 10 to 30, and it never calls game.loadLuckyStart.
	 */
	public void stepResultToStory() {
		switch (loadProgress) {
		case 10:
			clearSumScore();
			break;
		case 15:
			clearMjPanel();
			break;
		case 20:
			clearPlotImages();
			break;
		case 25:
			clearBoardAnims();
			break;
		case 30:
			clearArmetAnims();
			System.gc();
			break;
		case 40:
			loadPlotScene();
			break;
		case 50:
			loadStoryTexts();
			break;
		case 60:
			GameConstants.storyMode = true;
			GameConstants.hudHeight = 80;
			break;
		case 100:
			loadProgress = 0;
			GameContext.loadedState = 24;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Returns from a result to the hall, state 23. It loads the same hall assets as stepMenuToHall
	 * but has no shuffle stages, so seats are filled from seatFilled and seatAnimations in the
	 * order the last shuffle left them.
	 */
	public void stepResultToHall() {
		switch (loadProgress) {
		case 10:
			clearSumScore();
			break;
		case 15:
			clearMjPanel();
			break;
		case 20:
			clearPlotImages();
			break;
		case 25:
			clearBoardAnims();
			break;
		case 30:
			clearArmetAnims();
			break;
		case 35:
			// Here the collection request gets its own stage, between the last clear at 30 and the
			// first load at 40.
			System.gc();
			break;
		case 40:
			loadTableImages();
			break;
		case 55:
			loadStarAnimations();
			break;
		case 65:
			game.assets.roleImage = GraphicsUtil.loadImage("/goods/role.png");
			game.assets.expressionImage = GraphicsUtil.loadImage("/goods/role_expressions.png");
			game.assets.appearImage = GraphicsUtil.loadImage("/goods/role_appear.png");
			game.assets.fireImage = GraphicsUtil.loadImage("/goods/role_fire.png");
			break;
		case 70:
			placeRoles(GameContext.seatFilled, 20);
			break;
		case 75:
			placeRolesB(GameContext.seatFilled, 20);
			break;
		case 80:
			placeRolesC(GameContext.seatFilled, 20);
			break;
		case 85:
			placeRolesD(GameContext.seatFilled, 20);
			break;
		case 90:
			game.timerStart = 0L;
			game.roleIndex = Math.abs(DealTables.random.nextInt() % 4);
			game.timerLimit = 300;
			break;
		case 100:
			// The menu tune is requested on the same call that hands over to state 23, after every
			// load stage has run.
			if (game.musicOn) {
				game.audio.stop();
				game.audio.play("/music/menu.mid");
			}
			loadProgress = 0;
			GameContext.loadedState = 23;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Leaves the ace game for its rules screen, state 26. Stages 10 to 40 do the same clears as
	 * stepAceGameToMenu, 50 to 70 load the rules images, star sprites and rules texts, and 80
	 * requests the menu tune.
	 */
	public void stepAceGameToAceRules() {
		switch (loadProgress) {
		case 10:
			GameConstants.outroPlaying = false;
			game.timerStart = 0L;
			game.aceTable = null;
			break;
		case 20:
			clearAceImages();
			break;
		case 30:
			clearRoleSet();
			break;
		case 40:
			game.tableSprite = null;
			game.aceSprite = null;
			game.aceRoleSprite = null;
			break;
		case 50:
			loadAceRulesImages();
			break;
		case 60:
			loadStarAnimations();
			break;
		case 70:
			// The rules text block is cut at each '#', one array entry per piece.
			GameConstants.aceRulesTexts = GraphicsUtil.split(MahjongTexts.aceRulesTexts, '#');
			break;
		case 80:
			if (game.musicOn) {
				game.audio.stop();
				game.audio.play("/music/menu.mid");
			}
			break;
		case 100:
			loadProgress = 0;
			GameContext.loadedState = 26;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Leaves the menu for the ace rules screen, state 26. It loads the same rules images, stars
	 * and texts as stepAceGameToAceRules, after dropping the menu's cover and icons.
	 */
	public void stepMenuToAceRules() {
		switch (loadProgress) {
		case 10:
			clearStartImages();
			break;
		case 20:
			clearMenuIcons();
			break;
		case 30:
			loadAceRulesImages();
			break;
		case 40:
			loadStarAnimations();
			break;
		case 50:
			GameConstants.aceRulesTexts = GraphicsUtil.split(MahjongTexts.aceRulesTexts, '#');
			break;
		case 100:
			loadProgress = 0;
			GameContext.loadedState = 26;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Enters the ace game, state 27. Order matters here. The table made at 20 must exist before
	 * loadAceData at 70 writes its question and answer rows. The ace images from 30 must be loaded
	 * before stage 50 hands game.assets.aceImages to aceSprite. Stage 90 configures the sprite
	 * built at 50.
	 */
	public void stepToAceGame() {
		switch (loadProgress) {
		case 10:
			clearAceRulesImages();
			break;
		case 20:
			// Each entry replaces any previous table with a new AceTable.
			game.aceTable = new AceTable(game);
			break;
		case 30:
			loadAceImages();
			break;
		case 35:
			loadAceSumImages();
			break;
		case 40:
			loadExperienceImages();
			break;
		case 50:
			game.tableSprite = new SpriteSet(game);
			game.tableSprite.loadFrames(1, "/images/1.png", null, null, null, null, null, (String) null, null, null, null, "/data/palyingBg.ani", 0, 0, true, 0, 0);
			game.aceSprite = new SpriteSet(game);
			game.aceSprite.setFrames(8, game.assets.aceImages, "/data/ace.ani", 0, 0, true, 0, 0);
			break;
		case 60:
			game.aceRoleSprite = new SpriteSet(game);
			game.assets.roleImage = GraphicsUtil.loadImage("/goods/role.png");
			game.assets.expressionImage = GraphicsUtil.loadImage("/goods/role_expressions.png");
			game.assets.appearImage = GraphicsUtil.loadImage("/goods/role_appear.png");
			game.assets.fireImage = GraphicsUtil.loadImage("/goods/role_fire.png");
			game.aceRoleSprite.setUp(game.assets.roleImage, game.assets.expressionImage, game.assets.appearImage, game.assets.fireImage, "/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", game.outfit, "/data/role.ani", 0, 0, true, 22, 228);
			break;
		case 70:
			// abs(nextInt() % 30) yields 0..29. roundCount is raised on this same call, before
			// stage 80 tests it.
			loadAceData(Math.abs(DealTables.random.nextInt() % 30));
			game.roundCount++;
			game.restartCountdown();
			game.timerStart = 0L;
			break;
		case 80:
			// The charge applies only once roundCount, already raised at stage 70, exceeds 3,
			// meaning from the fourth round on. It is skipped when money is below 100, so scores[0]
			// never goes negative here.
			if ((game.roundCount > 3) && (game.scores[0] >= 100)) {
				game.scores[0] -= 100;
			}
			break;
		case 90:
			// This acts on the aceSprite created at stage 50 of this same pass.
			game.aceSprite.configure(1, 17, true);
			break;
		case 100:
			if (game.musicOn) {
				game.audio.stop();
				game.audio.play("/music/playing.mid");
			}
			loadProgress = 0;
			GameContext.loadedState = 27;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Leaves the menu for the wardrobe, state 20. It loads icons for the owned armets, armours and
	 * accessories at 40 to 60, role images at 70, the wardrobe role sprite at 80 and room images
	 * at 90. stepWardrobeToMenu empties these same fields on the way back.
	 */
	public void stepMenuToWardrobe() {
		switch (loadProgress) {
		case 10:
			clearStartImages();
			break;
		case 20:
			clearMenuIcons();
			break;
		case 40:
			// These arrays are sized 21 to match the fixed loop count in loadOwnedGoodsImages.
			game.assets.armetIcons = new Image[21];
			loadOwnedGoodsImages(game.assets.armetIcons, game.armets, "armet");
			break;
		case 50:
			game.assets.armourIcons = new Image[21];
			loadOwnedGoodsImages(game.assets.armourIcons, game.armours, "armour");
			break;
		case 60:
			game.assets.accessoryIcons = new Image[21];
			loadOwnedGoodsImages(game.assets.accessoryIcons, game.accessories, "accessories");
			break;
		case 70:
			ensureRoleImages();
			break;
		case 80:
			game.wardrobeRoleSprite = new SpriteSet(game);
			game.wardrobeRoleSprite.setUp("/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", game.outfit, "/data/role.ani", 0, 0, true, 140, 60);
			break;
		case 90:
			loadRoomImages();
			break;
		case 100:
			loadProgress = 0;
			GameContext.loadedState = 20;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Leaves the online screens for a match, state 28. It loads tile and panel images at 30 to 45,
	 * board and event sprites at 50 and 55, role images at 60, four table-role sprites at 70 and
	 * 75, tile sounds at 80 and the match tune at 90. Seats 1 to 3 wear rivalGoods1 to
	 * rivalGoods3.
	 */
	public void stepOnlineToMatch() {
		switch (loadProgress) {
		case 10:
			clearNetImages();
			break;
		case 20:
			clearOnlineSprites();
			break;
		case 30:
			loadMjImages();
			break;
		case 35:
			loadEventImages();
			break;
		case 40:
			loadPlotImages();
			break;
		case 45:
			loadMjPanelImages();
			break;
		case 50:
			// loadBoardAnimations reads game.mahjong's dice roll to start the turn guide, so
			// game.mahjong must already hold a dice roll when this stage runs.
			loadBoardAnimations();
			break;
		case 55:
			loadEventAnimations();
			break;
		case 60:
			ensureRoleImages();
			break;
		case 70:
			loadArmetSets(game.outfit, game.rivalGoods1);
			break;
		case 75:
			loadArmetSetsB(game.rivalGoods2, game.rivalGoods3);
			break;
		case 80:
			// This builds 34 paths, "/<basePath>/1.wav" through "/<basePath>/34.wav", one per tile
			// index 0..33 offset by one.
			String[] soundPaths = new String[34];
			for (int tileIndex = 0; tileIndex < 34; tileIndex++) {
				soundPaths[tileIndex] = ("/" + game.basePath + "/" + "" + (tileIndex + 1) + ".wav");
			}
			game.audio.loadSounds(soundPaths);
			break;
		case 90:
			if (game.musicOn) {
				game.audio.stop();
				game.audio.play("/music/playing.mid");
			}
			break;
		case 100:
			loadProgress = 0;
			GameContext.loadedState = 28;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * From stage 30 on this matches stepOnlineToMatch; only the clears at 10 and 20 differ,
	 * dropping the menu's cover and icons instead of the online screens.
	 */
	public void stepChallengeToMatch() {
		switch (loadProgress) {
		case 10:
			clearStartImages();
			break;
		case 20:
			clearMenuIcons();
			break;
		case 30:
			loadMjImages();
			break;
		case 35:
			loadEventImages();
			break;
		case 40:
			loadPlotImages();
			break;
		case 45:
			loadMjPanelImages();
			break;
		case 50:
			loadBoardAnimations();
			break;
		case 55:
			loadEventAnimations();
			break;
		case 60:
			ensureRoleImages();
			break;
		case 70:
			loadArmetSets(game.outfit, game.rivalGoods1);
			break;
		case 75:
			loadArmetSetsB(game.rivalGoods2, game.rivalGoods3);
			break;
		case 80:
			String[] soundPaths = new String[34];
			for (int tileIndex = 0; tileIndex < 34; tileIndex++) {
				soundPaths[tileIndex] = ("/" + game.basePath + "/" + "" + (tileIndex + 1) + ".wav");
			}
			game.audio.loadSounds(soundPaths);
			break;
		case 90:
			if (game.musicOn) {
				game.audio.stop();
				game.audio.play("/music/playing.mid");
			}
			break;
		case 100:
			loadProgress = 0;
			GameContext.loadedState = 28;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Leaves the hall for a match, state 28. Stage 10 drops only the five star sprites; their two
	 * images go at 25, because clearTableImages also nulls starImage0 and starImage1.
	 */
	public void stepHallToMatch() {
		switch (loadProgress) {
		case 10:
			clearStarSprites();
			break;
		case 15:
			// The role images stay loaded, so ensureRoleImages at 60 finds them set and reads
			// nothing.
			clearRoleSpritesAll();
			break;
		case 25:
			clearTableImages();
			break;
		case 30:
			loadMjImages();
			break;
		case 35:
			loadEventImages();
			break;
		case 40:
			loadPlotImages();
			break;
		case 45:
			loadMjPanelImages();
			break;
		case 50:
			loadBoardAnimations();
			break;
		case 55:
			loadEventAnimations();
			break;
		case 60:
			ensureRoleImages();
			break;
		case 70:
			// Opponent outfits here come from each seat's hand tile values, not from the rival
			// outfit fields used in stepOnlineToMatch.
			loadArmetSets(game.outfit, game.mahjong.south.outfit.goods);
			break;
		case 75:
			loadArmetSetsB(game.mahjong.west.outfit.goods, game.mahjong.north.outfit.goods);
			break;
		case 80:
			String[] soundPaths = new String[34];
			for (int tileIndex = 0; tileIndex < 34; tileIndex++) {
				soundPaths[tileIndex] = ("/" + game.basePath + "/" + "" + (tileIndex + 1) + ".wav");
			}
			game.audio.loadSounds(soundPaths);
			break;
		case 90:
			if (game.musicOn) {
				game.audio.stop();
				game.audio.play("/music/playing.mid");
			}
			break;
		case 100:
			loadProgress = 0;
			GameContext.loadedState = 28;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Leaves the story map for a match, state 28. Only stage 20 reads chapter, so its value on the
	 * other nineteen calls has no effect. Stage 20 must run before 75 and 80, which read the
	 * opponent outfits it sets.
	 */
	public void stepStoryToMatch(int chapter) {
		switch (loadProgress) {
		case 10:
			clearPlotScene();
			break;
		case 20:
			// Chapter d (0..4) sets south, west and north from storyOutfits[3d], [3d+1] and [3d+2];
			// for example, d = 2 uses entries 6, 7 and 8. Any other value leaves the score board
			// unchanged.
			switch (chapter) {
			case 0:
				game.stateMachine.setOutfit(game.mahjong.south, DealTables.storyOutfits[0]);
				game.stateMachine.setOutfit(game.mahjong.west, DealTables.storyOutfits[1]);
				game.stateMachine.setOutfit(game.mahjong.north, DealTables.storyOutfits[2]);
				break;
			case 1:
				game.stateMachine.setOutfit(game.mahjong.south, DealTables.storyOutfits[3]);
				game.stateMachine.setOutfit(game.mahjong.west, DealTables.storyOutfits[4]);
				game.stateMachine.setOutfit(game.mahjong.north, DealTables.storyOutfits[5]);
				break;
			case 2:
				game.stateMachine.setOutfit(game.mahjong.south, DealTables.storyOutfits[6]);
				game.stateMachine.setOutfit(game.mahjong.west, DealTables.storyOutfits[7]);
				game.stateMachine.setOutfit(game.mahjong.north, DealTables.storyOutfits[8]);
				break;
			case 3:
				game.stateMachine.setOutfit(game.mahjong.south, DealTables.storyOutfits[9]);
				game.stateMachine.setOutfit(game.mahjong.west, DealTables.storyOutfits[10]);
				game.stateMachine.setOutfit(game.mahjong.north, DealTables.storyOutfits[11]);
				break;
			case 4:
				game.stateMachine.setOutfit(game.mahjong.south, DealTables.storyOutfits[12]);
				game.stateMachine.setOutfit(game.mahjong.west, DealTables.storyOutfits[13]);
				game.stateMachine.setOutfit(game.mahjong.north, DealTables.storyOutfits[14]);
				break;
			}
			break;
		case 30:
			loadMjImages();
			break;
		case 35:
			loadEventImages();
			break;
		case 40:
			loadPlotImages();
			break;
		case 45:
			loadMjPanelImages();
			break;
		case 60:
			loadBoardAnimations();
			break;
		case 65:
			loadEventAnimations();
			break;
		case 70:
			ensureRoleImages();
			break;
		case 75:
			loadArmetSets(game.outfit, game.mahjong.south.outfit.goods);
			break;
		case 80:
			loadArmetSetsB(game.mahjong.west.outfit.goods, game.mahjong.north.outfit.goods);
			break;
		case 85:
			// The table-role stages sit at 75 and 80 in this sequence, so the sound stage follows
			// at 85.
			String[] soundPaths = new String[34];
			for (int tileIndex = 0; tileIndex < 34; tileIndex++) {
				soundPaths[tileIndex] = ("/" + game.basePath + "/" + "" + (tileIndex + 1) + ".wav");
			}
			game.audio.loadSounds(soundPaths);
			break;
		case 90:
			if (game.musicOn) {
				game.audio.stop();
				game.audio.play("/music/playing.mid");
			}
			break;
		case 100:
			loadProgress = 0;

			GameContext.loadedState = 28;
			break;
		}
		if (loadProgress < 100) {
			loadProgress += 5;
		}
	}

	/**
	 * Nulls the same seven fields loadPlotScene sets, including yesNoImage and nineGlenImage,
	 * which other screens also load.
	 */
	public void clearPlotScene() {
		game.assets.mapImage = null;
		game.assets.xiaoYanImage = null;
		game.assets.managerImage = null;
		game.assets.nineGlenImage = null;
		game.assets.examinerImage = null;
		game.assets.plotGuideImage = null;
		game.assets.yesNoImage = null;
	}

	/**
	 * Nulls all sixteen seat sprites built by placeRoles to placeRolesD, filled or not, then asks
	 * for a collection. seatOutfitRows keeps its values.
	 */
	public void clearRoleSpritesAll() {
		game.seatSprite0 = null;
		game.seatSprite1 = null;
		game.seatSprite2 = null;
		game.seatSprite3 = null;
		game.seatSprite4 = null;
		game.seatSprite5 = null;
		game.seatSprite6 = null;
		game.seatSprite7 = null;
		game.seatSprite8 = null;
		game.seatSprite9 = null;
		game.seatSprite10 = null;
		game.seatSprite11 = null;
		game.seatSprite12 = null;
		game.seatSprite13 = null;
		game.seatSprite14 = null;
		game.seatSprite15 = null;
		System.gc();
	}

	/**
	 * This drops the five star sprites only; starImage0 and starImage1 stay referenced until
	 * clearStars or clearTableImages runs.
	 */
	public void clearStarSprites() {
		game.starSprite0 = null;
		game.starSprite1 = null;
		game.starSprite2 = null;
		game.starSprite3 = null;
		game.starSprite4 = null;
	}

	/**
	 * Undoes loadTableImages, and also drops the two star images that loadStarAnimations loads.
	 */
	public void clearTableImages() {
		game.assets.menuBackgroundImage = null;
		game.assets.chairImage = null;
		game.assets.tableImage = null;
		game.assets.yellowTableImage = null;
		game.assets.tableGuideImage = null;
		game.assets.titleImage = null;
		game.assets.starImage0 = null;
		game.assets.starImage1 = null;
		game.assets.dialogueImage = null;
		game.assets.yesNoImage = null;
		game.assets.nineGlenImage = null;
	}

	/**
	 * clearPlotImages nulls these seven fields together with the ones from loadPlotImages.
	 */
	public void loadEventImages() {
		game.assets.eventSmallImage = GraphicsUtil.loadImage("/images/event_small.png");
		game.assets.eventNoColourImage = GraphicsUtil.loadImage("/images/event_noColour.png");
		game.assets.eventBigImage = GraphicsUtil.loadImage("/images/event_big.png");
		game.assets.chowBackgroundImage = GraphicsUtil.loadImage("/images/chowBJ.png");
		game.assets.dealerImage = GraphicsUtil.loadImage("/images/dealer.png");
		game.assets.leftImage = GraphicsUtil.loadImage("/images/left.png");
		game.assets.rightImage = GraphicsUtil.loadImage("/images/right.png");
	}

	/**
	 * Loads the dice, number and effect images with two plot images; clearPlotImages nulls all
	 * seven.
	 */
	public void loadPlotImages() {
		game.assets.readyHandImage = GraphicsUtil.loadImage("/images/readyHand.png");
		game.assets.diceImage = GraphicsUtil.loadImage("/images/dice.png");
		game.assets.numberImage = GraphicsUtil.loadImage("/images/number.png");
		game.assets.flashImage = GraphicsUtil.loadImage("/images/flash.png");
		game.assets.translucentImage = GraphicsUtil.loadImage("/images/translucent.png");
		game.assets.nineGlenImage = GraphicsUtil.loadImage("/plot/nine_glen.png");
		game.assets.plotGuideImage = GraphicsUtil.loadImage("/plot/plot_guide.png");
	}

	/**
	 * clearMjPanel nulls the three stand images and coverImage, while clearPlotImages nulls
	 * coverLeftImage and coverRightImage. Both clears are needed to drop everything loaded here.
	 */
	public void loadMjPanelImages() {
		game.assets.standLeftImage = GraphicsUtil.loadImage("/images/mjPicture_stand_left.png");
		game.assets.standRightImage = GraphicsUtil.loadImage("/images/mjPicture_stand_right.png");
		game.assets.standUpImage = GraphicsUtil.loadImage("/images/mjPicture_stand_up.png");
		game.assets.coverImage = GraphicsUtil.loadImage("/images/mjPicture_cover.png");
		game.assets.coverLeftImage = GraphicsUtil.loadImage("/images/mjPicture_cover_left.png");
		game.assets.coverRightImage = GraphicsUtil.loadImage("/images/mjPicture_cover_right.png");
	}

	/**
	 * Each sheet is loaded and passed through GraphicsUtil.splitImage with its own two sizes,
	 * replacing the whole array field. clearMjPanel nulls all seven fields. loadAceImages and
	 * loadExperienceImages also write tileImages and bigTileImages.
	 */
	public void loadMjImages() {
		game.assets.tileBoxImage = GraphicsUtil.loadImage("/images/mj_box.png");
		game.assets.tileImages = GraphicsUtil.splitImage(GraphicsUtil.loadImage("/images/mjPicture.png"), 15, 26);
		game.assets.bigTileImages = GraphicsUtil.splitImage(GraphicsUtil.loadImage("/images/mjPicture_b.png"), 23, 38);
		game.assets.putDownTileImages = GraphicsUtil.splitImage(GraphicsUtil.loadImage("/images/mjPicture_put_down.png"), 15, 26);
		game.assets.putDownMirrorTileImages = GraphicsUtil.splitImage(GraphicsUtil.loadImage("/images/mjPicture_put_down_mirror.png"), 15, 26);
		game.assets.putDownRot90TileImages = GraphicsUtil.splitImage(GraphicsUtil.loadImage("/images/mjPicture_put_down_rot_90.png"), 19, 18);
		game.assets.putDownRot270TileImages = GraphicsUtil.splitImage(GraphicsUtil.loadImage("/images/mjPicture_put_down_rot_270.png"), 19, 18);
	}

	/**
	 * Builds four board sprites, each from one image and one .ani file. The turn guide's start
	 * value comes from dealerIndexFor applied to the first two entries of getDiceRoll, so that
	 * array must hold at least two values.
	 */
	public void loadBoardAnimations() {
		game.tableSprite = new SpriteSet(game);
		game.tableSprite.loadFrames(1, "/images/1.png", null, null, null, null, null, (String) null, null, null, null, "/data/palyingBg.ani", 0, 0, true, 0, 0);
		game.diceSprite = new SpriteSet(game);
		game.diceSprite.loadFrames(1, "/images/dice_AniMation.png", null, null, null, null, null, (String) null, null, null, null, "/data/dice.ani", 0, -1, true, 0, 0);
		game.giveTileSprite = new SpriteSet(game);
		game.giveTileSprite.loadFrames(1, "/images/give_Tile.png", null, null, null, null, null, (String) null, null, null, null, "/data/give_Tile.ani", 0, -1, true, 0, 0);
		game.turnGuideSprite = new SpriteSet(game);
		game.turnGuideSprite.loadFrames(1, "/images/guide.png", null, null, null, null, null, (String) null, null, null, null, "/data/guide.ani", game.mahjong.dealerIndexFor(game.mahjong.getDiceRoll()[0], game.mahjong.getDiceRoll()[1]), 0, true, 0, 0);
	}

	/**
	 * Builds the ten-frame action panel, whose last frame is the yes/no image, and the
	 * event-appear sprite, then the props effect. clearBoardAnims drops all three.
	 */
	public void loadEventAnimations() {
		game.actionPanel = new SpriteSet(game);
		game.actionPanel.loadFrames(10, "/images/event_0.png", "/images/event_1.png", "/images/event_2.png", "/images/event_3.png", "/images/event_4.png", "/images/event_5.png", "/images/event_6.png", "/images/event_7.png", "/images/event_8.png", "/images/sumScoreYN.png", "/data/event.ani", 0, -1, false, 0, 0);
		game.eventAppearSprite = new SpriteSet(game);
		game.eventAppearSprite.loadFrames(1, "/images/event_noColour.png", null, null, null, null, null, (String) null, null, null, null, "/data/eventAppear.ani", 0, -1, false, 0, 0);
		loadPropsAnimation();
	}

	public void loadPropsAnimation() {
		game.propEffect = new SpriteSet(game);
		// The seventh frame is game.assets.chowBackgroundImage rather than a path. loadEventImages
		// must therefore run before this, as every step sequence does by calling it at an earlier
		// stage than loadEventAnimations.
		game.propEffect.loadFrames(10, "/goods/propsAnimation_0.png", "/goods/propsAnimation_1.png", "/goods/propsAnimation_2.png", "/goods/propsAnimation_3.png", "/goods/propsAnimation_4.png", "/goods/propsAnimation_5.png", game.assets.chowBackgroundImage, "/images/give_Tile.png", "/goods/propsAnimation_6.png", "/goods/propsAnimation_7.png", "/data/propsAnimation.ani", 6, 0, true, 0, 0);
		game.assets.box3Image = GraphicsUtil.loadImage("/goods/box_03.png");
	}

	/**
	 * Undoes loadPropsAnimation; clearBoardAnims calls it.
	 */
	public void clearPropsAnimation() {
		game.propEffect = null;
		game.assets.box3Image = null;
	}

	/**
	 * Builds table-role sprites for seats 0 and 1 from two outfit arrays. loadArmetSetsB does
	 * seats 2 and 3 with the same fixed arguments, and clearArmetAnims drops all four.
	 */
	public void loadArmetSets(int[] seat0Outfit, int[] seat1Outfit) {
		game.tableRole0 = new SpriteSet(game);
		game.tableRole1 = new SpriteSet(game);
		game.tableRole0.setUp("/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", seat0Outfit, "/data/role.ani", 0, 0, false, 37, 95);
		game.tableRole1.setUp("/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", seat1Outfit, "/data/role.ani", 0, 0, false, 37, 95);
	}

	public void loadArmetSetsB(int[] seat2Outfit, int[] seat3Outfit) {
		game.tableRole2 = new SpriteSet(game);
		game.tableRole3 = new SpriteSet(game);
		game.tableRole2.setUp("/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", seat2Outfit, "/data/role.ani", 0, 0, false, 37, 95);
		game.tableRole3.setUp("/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", seat3Outfit, "/data/role.ani", 0, 0, false, 37, 95);
	}

	/**
	 * clearRoomImages nulls these same four fields.
	 */
	public void loadRoomImages() {
		game.assets.roomBackgroundImage = GraphicsUtil.loadImage("/goods/roomBackground.png");
		game.assets.box1Image = GraphicsUtil.loadImage("/goods/box_01.png");
		game.assets.box0Image = GraphicsUtil.loadImage("/goods/box_00.png");
		game.assets.markImage = GraphicsUtil.loadImage("/goods/mark.png");
	}

	public void clearRoomImages() {
		game.assets.roomBackgroundImage = null;
		game.assets.box1Image = null;
		game.assets.box0Image = null;
		game.assets.markImage = null;
	}

	/**
	 * The index is expected in 0..29, and stepToAceGame passes abs(nextInt() % 30). The files
	 * ace_0_<index>.txt and ace_1_<index>.txt are both read.
	 */
	public void loadAceData(int index) {
		System.out.println("加载第" + index + "文档");
		// Both files are cut at '#'. The shuffled positions below range over 0..9, so each file
		// needs at least ten entries.
		String[] questionBank = GraphicsUtil.split(readFile("/aceData/ace_0_" + index + ".txt"), '#');
		String[] answerBank = GraphicsUtil.split(readFile("/aceData/ace_1_" + index + ".txt"), '#');
		// Shuffling 0..9 and keeping the first five picks five different entries. For example, if
		// the shuffle starts 7, 2, 9, 0, 4, rows 0 to 4 come from entries 7, 2, 9, 0 and 4.
		int[] indices = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
		shuffle(indices);
		// Each parsed row takes the length of the row it replaces, so the AceTable must already
		// hold rows of the right sizes.
		game.aceTable.questions[0] = parseIntList(questionBank[indices[0]], game.aceTable.questions[0].length);
		game.aceTable.questions[1] = parseIntList(questionBank[indices[1]], game.aceTable.questions[1].length);
		game.aceTable.questions[2] = parseIntList(questionBank[indices[2]], game.aceTable.questions[2].length);
		game.aceTable.questions[3] = parseIntList(questionBank[indices[3]], game.aceTable.questions[3].length);
		game.aceTable.questions[4] = parseIntList(questionBank[indices[4]], game.aceTable.questions[4].length);
		// The answers reuse the same shuffled positions, so question k and answer k always come
		// from the same entry of their two files.
		game.aceTable.answers[0] = parseIntList(answerBank[indices[0]], game.aceTable.answers[0].length);
		game.aceTable.answers[1] = parseIntList(answerBank[indices[1]], game.aceTable.answers[1].length);
		game.aceTable.answers[2] = parseIntList(answerBank[indices[2]], game.aceTable.answers[2].length);
		game.aceTable.answers[3] = parseIntList(answerBank[indices[3]], game.aceTable.answers[3].length);
		game.aceTable.answers[4] = parseIntList(answerBank[indices[4]], game.aceTable.answers[4].length);
	}

	/**
	 * Slot 12 of mainMenuSelectedImages holds menu_1_8 after loadMenuSprites. This replaces it
	 * with menu_1_11, and loadMenuSprites restores it on the way back to the menu.
	 */
	public void loadAceRulesImages() {
		game.assets.aceImages[5] = GraphicsUtil.loadImage("/plot/nine_glen.png");
		game.assets.menuBackgroundImage = GraphicsUtil.loadImage("/menu/menuBackground.png");
		game.assets.mainMenuSelectedImages[12] = GraphicsUtil.loadImage("/menu/menu_1_11.png");
	}

	/**
	 * Besides the three fields loadAceRulesImages sets, this also drops the two star images. The
	 * star sprites stay until clearStars runs.
	 */
	public void clearAceRulesImages() {
		game.assets.aceImages[5] = null;
		game.assets.menuBackgroundImage = null;
		game.assets.starImage0 = null;
		game.assets.starImage1 = null;
		game.assets.mainMenuSelectedImages[12] = null;
		game.assets.menuBackgroundImage = null;
	}

	/**
	 * Fills aceImages slots 1 to 7 and leaves slot 0 alone; clearAceImages empties slots 0 to 7.
	 * stepToAceGame hands the whole array to aceSprite at stage 50.
	 */
	public void loadAceImages() {
		game.assets.tileImages = GraphicsUtil.splitImage(GraphicsUtil.loadImage("/images/mjPicture.png"), 15, 26);
		game.assets.aceImages[1] = GraphicsUtil.loadImage("/ace/ace_1.png");
		game.assets.aceImages[2] = GraphicsUtil.loadImage("/ace/ace_2.png");
		game.assets.aceImages[3] = GraphicsUtil.loadImage("/images/sumScoreYN.png");
		game.assets.aceImages[4] = GraphicsUtil.loadImage("/ace/ace_4.png");
		game.assets.aceImages[5] = GraphicsUtil.loadImage("/plot/nine_glen.png");
		game.assets.aceImages[6] = GraphicsUtil.loadImage("/images/mjPicture_cover.png");
		game.assets.aceImages[7] = GraphicsUtil.loadImage("/ace/ace_7.png");
	}

	/**
	 * The loop bounds 6, 14 and 5 match the clear loops in clearAceImages, so the three arrays
	 * must be at least that long.
	 */
	public void loadAceSumImages() {
		for (int i = 0; i < 6; i++) {
			game.assets.answerImages[i] = GraphicsUtil.loadImage("/ace/ace_answer_" + i + ".png");
		}
		for (int i = 0; i < 14; i++) {
			game.assets.levelImages[i] = GraphicsUtil.loadImage("/ace/level_" + i + ".png");
		}
		for (int i = 0; i < 5; i++) {
			game.assets.sumGameImages[i] = GraphicsUtil.loadImage("/ace/ace_SumGame_" + i + ".png");
		}
	}

	/**
	 * This also reloads bigTileImages and numberImage, fields the match screens share;
	 * clearAceImages nulls both.
	 */
	public void loadExperienceImages() {
		game.assets.experienceImages[0] = GraphicsUtil.loadImage("/ace/ace_experience_0.png");
		game.assets.experienceImages[1] = GraphicsUtil.loadImage("/ace/ace_experience_1.png");
		game.assets.aceBoxImage = GraphicsUtil.loadImage("/ace/ace_box.png");
		game.assets.bigTileImages = GraphicsUtil.splitImage(GraphicsUtil.loadImage("/images/mjPicture_b.png"), 23, 38);
		game.assets.timeOverImage = GraphicsUtil.loadImage("/ace/timeOver.png");
		game.assets.numberImage = GraphicsUtil.loadImage("/images/number.png");
	}

	/**
	 * Shuffles in place from the end: step i draws j from 0..length-i-1 and swaps that entry into
	 * slot length-i-1. With four entries, slot 3 draws from 0..3, slot 2 from 0..2 and slot 1 from
	 * 0..1, and slot 0 keeps what is left. Arrays of length 0 or 1 are left unchanged.
	 */
	public void shuffle(int[] indices) {
		for (int i = 0; i < indices.length - 1; i++) {
			// nextInt() % n has a magnitude below n, even for the most negative int, so abs always
			// yields 0..n-1.
			int j = Math.abs(DealTables.random.nextInt() % (indices.length - i));
			int temp = indices[indices.length - i - 1];
			indices[(indices.length - i - 1)] = indices[j];
			indices[j] = temp;
		}
	}

	/**
	 * Undoes either branch of loadCoverAnimations: the cover and main sprites, or the plain
	 * background image. It also drops the arrow icons.
	 */
	public void clearStartImages() {
		if (game.coverSprite != null) {
			game.coverSprite = null;
		}
		if (game.mainSprite != null) {
			game.mainSprite = null;
		}
		game.assets.menuBgImage = null;
		clearArrowIcons();
	}

	/**
	 * Empties slots 0 to 12 of both menu arrays, the slots loadMenuSprites fills, and the open and
	 * close images. Slots 14 and 15, filled by loadSetMenu, are left.
	 */
	public void clearMenuIcons() {
		for (int i = 0; i < 13; i++) {
			game.assets.mainMenuSelectedImages[i] = null;
			game.assets.mainMenuImages[i] = null;
		}
		game.assets.openImage = null;
		game.assets.closeImage = null;
	}

	/**
	 * Empties the six slots that loadGameMenuImages fills in each array.
	 */
	public void clearGameMenuImages() {
		for (int i = 0; i < 6; i++) {
			game.assets.gameMenuImages[i] = null;
			game.assets.gameMenuSelectedImages[i] = null;
		}
	}

	/**
	 * checkImages gets a new four-slot array on every call, filled from check_0 to check_3.
	 */
	public void loadHelpImages() {
		game.assets.checkImages = new Image[4];
		game.assets.yesNoImage = GraphicsUtil.loadImage("/images/sumScoreYN.png");
		game.assets.nineGlenImage = GraphicsUtil.loadImage("/plot/nine_glen.png");
		for (int i = 0; i < 4; i++) {
			game.assets.checkImages[i] = GraphicsUtil.loadImage("/images/check_" + i + ".png");
		}
		game.assets.putDownTileImages = GraphicsUtil.splitImage(GraphicsUtil.loadImage("/images/mjPicture_put_down.png"), 15, 26);
		game.assets.coverImage = GraphicsUtil.loadImage("/images/mjPicture_cover.png");
		game.assets.numberImage = GraphicsUtil.loadImage("/images/number.png");
	}

	/**
	 * Drops all six fields loadHelpImages sets, including numberImage and coverImage, which the
	 * tile screens also use.
	 */
	public void clearHelpImages() {
		game.assets.checkImages = null;
		game.assets.yesNoImage = null;
		game.assets.nineGlenImage = null;
		game.assets.putDownTileImages = null;
		game.assets.numberImage = null;
		game.assets.coverImage = null;
	}

	/**
	 * This drops only the check images and the yes/no image. The other images from
	 * loadHelpImages stay loaded.
	 */
	public void clearHelpImagesInGame() {
		game.assets.checkImages = null;
		game.assets.yesNoImage = null;
	}

	/**
	 * clearTableImages nulls these nine fields, and the star images too.
	 */
	public void loadTableImages() {
		game.assets.menuBackgroundImage = GraphicsUtil.loadImage("/menu/menuBackground.png");
		game.assets.chairImage = GraphicsUtil.loadImage("/images/chair.png");
		game.assets.tableImage = GraphicsUtil.loadImage("/images/table.png");
		game.assets.yellowTableImage = GraphicsUtil.loadImage("/images/yellow_table.png");
		game.assets.tableGuideImage = GraphicsUtil.loadImage("/images/table_guide.png");
		game.assets.titleImage = GraphicsUtil.loadImage("/menu/mahjongT.png");
		game.assets.dialogueImage = GraphicsUtil.loadImage("/images/dialogue.png");
		game.assets.yesNoImage = GraphicsUtil.loadImage("/images/sumScoreYN.png");
		game.assets.nineGlenImage = GraphicsUtil.loadImage("/plot/nine_glen.png");
	}

	/**
	 * After this, ensureRoleImages reloads all four images.
	 */
	public void clearRoleSet() {
		game.assets.roleImage = null;
		game.assets.expressionImage = null;
		game.assets.appearImage = null;
		game.assets.fireImage = null;
	}

	/**
	 * Loads only the images that are still null, so a call while all four are set reads no files.
	 */
	public void ensureRoleImages() {
		if (game.assets.roleImage == null) {
			game.assets.roleImage = GraphicsUtil.loadImage("/goods/role.png");
		}
		if (game.assets.expressionImage == null) {
			game.assets.expressionImage = GraphicsUtil.loadImage("/goods/role_expressions.png");
		}
		if (game.assets.appearImage == null) {
			game.assets.appearImage = GraphicsUtil.loadImage("/goods/role_appear.png");
		}
		if (game.assets.fireImage == null) {
			game.assets.fireImage = GraphicsUtil.loadImage("/goods/role_fire.png");
		}
	}

	/**
	 * The two star images load first because the five sprites take them as objects. Sprites 0 and
	 * 4 use starImage0 with star_0.ani, and sprites 1 to 3 share starImage1 with star_1.ani.
	 */
	public void loadStarAnimations() {
		game.assets.starImage0 = GraphicsUtil.loadImage("/images/rotating_star_0.png");
		game.assets.starImage1 = GraphicsUtil.loadImage("/images/rotating_star_1.png");

		game.starSprite0 = new SpriteSet(game);
		game.starSprite0.setFrameImagesAndConfigure(1, game.assets.starImage0, null, null, null, null, null, "/data/star_0.ani", 0, 0, true, 0, 0);
		game.starSprite1 = new SpriteSet(game);
		game.starSprite1.setFrameImagesAndConfigure(1, game.assets.starImage1, null, null, null, null, null, "/data/star_1.ani", 0, 0, true, 0, 40);
		game.starSprite2 = new SpriteSet(game);
		game.starSprite2.setFrameImagesAndConfigure(1, game.assets.starImage1, null, null, null, null, null, "/data/star_1.ani", 0, 0, true, -5, 120);
		game.starSprite3 = new SpriteSet(game);
		game.starSprite3.setFrameImagesAndConfigure(1, game.assets.starImage1, null, null, null, null, null, "/data/star_1.ani", 0, 0, true, -10, 200);
		game.starSprite4 = new SpriteSet(game);
		game.starSprite4.setFrameImagesAndConfigure(1, game.assets.starImage0, null, null, null, null, null, "/data/star_0.ani", 0, 0, true, -20, 200);
	}

	/**
	 * Drops both star images and all five star sprites, undoing loadStarAnimations completely.
	 */
	public void clearStars() {
		game.assets.starImage0 = null;
		game.assets.starImage1 = null;
		game.starSprite0 = null;
		game.starSprite1 = null;
		game.starSprite2 = null;
		game.starSprite3 = null;
		game.starSprite4 = null;
	}

	/**
	 * Handles seats 0 to 3. A seat gets a sprite only when present[k] is exactly 1. Its outfit row
	 * comes from pickRandomIndex(k) and selects a row of DealTables.hallOutfits, and
	 * seatAnimations[k] is passed through to loadAndPlace.
	 */
	public void placeRoles(int[] present, int offsetY) {
		// Every row is set to -1 first, so a seat skipped in this pass reads -1 rather than a row
		// left from an earlier pass.
		for (int i = 0; i < GameContext.seatOutfitRows.length; i++) {
			GameContext.seatOutfitRows[i] = -1;
		}
		if (present[0] == 1) {
			GameContext.seatOutfitRows[0] = pickRandomIndex(0);
			game.seatSprite0 = new SpriteSet(game);
			// This passes the four role images as objects; stepMenuToHall and stepResultToHall
			// load them in the stage just before placeRoles.
			game.seatSprite0.loadAndPlace(game.assets.roleImage, game.assets.expressionImage, game.assets.appearImage, game.assets.fireImage, "/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", DealTables.hallOutfits[GameContext.seatOutfitRows[0]], "/data/role.ani", GameContext.seatAnimations[0], 0, true, 12, 50, 1);
		}
		if (present[1] == 1) {
			GameContext.seatOutfitRows[1] = pickRandomIndex(1);
			game.seatSprite1 = new SpriteSet(game);
			game.seatSprite1.loadAndPlace(game.assets.roleImage, game.assets.expressionImage, game.assets.appearImage, game.assets.fireImage, "/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", DealTables.hallOutfits[GameContext.seatOutfitRows[1]], "/data/role.ani", GameContext.seatAnimations[1], 0, true, 66, 50, 1);
		}
		if (present[2] == 1) {
			GameContext.seatOutfitRows[2] = pickRandomIndex(2);
			game.seatSprite2 = new SpriteSet(game);
			game.seatSprite2.loadAndPlace(game.assets.roleImage, game.assets.expressionImage, game.assets.appearImage, game.assets.fireImage, "/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", DealTables.hallOutfits[GameContext.seatOutfitRows[2]], "/data/role.ani", GameContext.seatAnimations[2], 0, true, 12, 100, 1);
		}
		if (present[3] == 1) {
			GameContext.seatOutfitRows[3] = pickRandomIndex(3);
			game.seatSprite3 = new SpriteSet(game);
			game.seatSprite3.loadAndPlace(game.assets.roleImage, game.assets.expressionImage, game.assets.appearImage, game.assets.fireImage, "/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", DealTables.hallOutfits[GameContext.seatOutfitRows[3]], "/data/role.ani", GameContext.seatAnimations[3], 0, true, 66, 100, 1);
		}
	}

	/**
	 * This covers seats 4–7 and relies on placeRoles having cleared seatOutfitRows in the same pass.
	 */
	public void placeRolesB(int[] present, int offsetY) {
		if (present[4] == 1) {
			GameContext.seatOutfitRows[4] = pickRandomIndex(4);
			game.seatSprite4 = new SpriteSet(game);
			game.seatSprite4.loadAndPlace(game.assets.roleImage, game.assets.expressionImage, game.assets.appearImage, game.assets.fireImage, "/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", DealTables.hallOutfits[GameContext.seatOutfitRows[4]], "/data/role.ani", GameContext.seatAnimations[4], 0, true, 136, 50, 1);
		}
		if (present[5] == 1) {
			GameContext.seatOutfitRows[5] = pickRandomIndex(5);
			game.seatSprite5 = new SpriteSet(game);
			game.seatSprite5.loadAndPlace(game.assets.roleImage, game.assets.expressionImage, game.assets.appearImage, game.assets.fireImage, "/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", DealTables.hallOutfits[GameContext.seatOutfitRows[5]], "/data/role.ani", GameContext.seatAnimations[5], 0, true, 190, 50, 1);
		}
		if (present[6] == 1) {
			GameContext.seatOutfitRows[6] = pickRandomIndex(6);
			game.seatSprite6 = new SpriteSet(game);
			game.seatSprite6.loadAndPlace(game.assets.roleImage, game.assets.expressionImage, game.assets.appearImage, game.assets.fireImage, "/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", DealTables.hallOutfits[GameContext.seatOutfitRows[6]], "/data/role.ani", GameContext.seatAnimations[6], 0, true, 136, 100, 1);
		}
		if (present[7] == 1) {
			GameContext.seatOutfitRows[7] = pickRandomIndex(7);
			game.seatSprite7 = new SpriteSet(game);
			game.seatSprite7.loadAndPlace(game.assets.roleImage, game.assets.expressionImage, game.assets.appearImage, game.assets.fireImage, "/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", DealTables.hallOutfits[GameContext.seatOutfitRows[7]], "/data/role.ani", GameContext.seatAnimations[7], 0, true, 190, 100, 1);
		}
	}

	/**
	 * Seats 8 to 11 continue the same pool pass; seat 11, for example, draws only from the first
	 * length-11 pool entries.
	 */
	public void placeRolesC(int[] present, int offsetY) {
		if (present[8] == 1) {
			GameContext.seatOutfitRows[8] = pickRandomIndex(8);
			game.seatSprite8 = new SpriteSet(game);
			game.seatSprite8.loadAndPlace(game.assets.roleImage, game.assets.expressionImage, game.assets.appearImage, game.assets.fireImage, "/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", DealTables.hallOutfits[GameContext.seatOutfitRows[8]], "/data/role.ani", GameContext.seatAnimations[8], 0, true, 12, 178, 1);
		}
		if (present[9] == 1) {
			GameContext.seatOutfitRows[9] = pickRandomIndex(9);
			game.seatSprite9 = new SpriteSet(game);
			game.seatSprite9.loadAndPlace(game.assets.roleImage, game.assets.expressionImage, game.assets.appearImage, game.assets.fireImage, "/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", DealTables.hallOutfits[GameContext.seatOutfitRows[9]], "/data/role.ani", GameContext.seatAnimations[9], 0, true, 66, 178, 1);
		}
		if (present[10] == 1) {
			GameContext.seatOutfitRows[10] = pickRandomIndex(10);
			game.seatSprite10 = new SpriteSet(game);
			game.seatSprite10.loadAndPlace(game.assets.roleImage, game.assets.expressionImage, game.assets.appearImage, game.assets.fireImage, "/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", DealTables.hallOutfits[GameContext.seatOutfitRows[10]], "/data/role.ani", GameContext.seatAnimations[10], 0, true, 12, 228, 1);
		}
		if (present[11] == 1) {
			GameContext.seatOutfitRows[11] = pickRandomIndex(11);
			game.seatSprite11 = new SpriteSet(game);
			game.seatSprite11.loadAndPlace(game.assets.roleImage, game.assets.expressionImage, game.assets.appearImage, game.assets.fireImage, "/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", DealTables.hallOutfits[GameContext.seatOutfitRows[11]], "/data/role.ani", GameContext.seatAnimations[11], 0, true, 66, 228, 1);
		}
	}

	/**
	 * Seats 12 to 15 are the last quarter of the pass, so present must hold at least sixteen
	 * entries.
	 */
	public void placeRolesD(int[] present, int offsetY) {
		if (present[12] == 1) {
			GameContext.seatOutfitRows[12] = pickRandomIndex(12);
			game.seatSprite12 = new SpriteSet(game);
			game.seatSprite12.loadAndPlace(game.assets.roleImage, game.assets.expressionImage, game.assets.appearImage, game.assets.fireImage, "/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", DealTables.hallOutfits[GameContext.seatOutfitRows[12]], "/data/role.ani", GameContext.seatAnimations[12], 0, true, 136, 178, 1);
		}
		if (present[13] == 1) {
			GameContext.seatOutfitRows[13] = pickRandomIndex(13);
			game.seatSprite13 = new SpriteSet(game);
			game.seatSprite13.loadAndPlace(game.assets.roleImage, game.assets.expressionImage, game.assets.appearImage, game.assets.fireImage, "/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", DealTables.hallOutfits[GameContext.seatOutfitRows[13]], "/data/role.ani", GameContext.seatAnimations[13], 0, true, 190, 178, 1);
		}
		if (present[14] == 1) {
			GameContext.seatOutfitRows[14] = pickRandomIndex(14);
			game.seatSprite14 = new SpriteSet(game);
			game.seatSprite14.loadAndPlace(game.assets.roleImage, game.assets.expressionImage, game.assets.appearImage, game.assets.fireImage, "/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", DealTables.hallOutfits[GameContext.seatOutfitRows[14]], "/data/role.ani", GameContext.seatAnimations[14], 0, true, 136, 228, 1);
		}
		if (present[15] == 1) {
			GameContext.seatOutfitRows[15] = pickRandomIndex(15);
			game.seatSprite15 = new SpriteSet(game);
			game.seatSprite15.loadAndPlace(game.assets.roleImage, game.assets.expressionImage, game.assets.appearImage, game.assets.fireImage, "/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", DealTables.hallOutfits[GameContext.seatOutfitRows[15]], "/data/role.ani", GameContext.seatAnimations[15], 0, true, 190, 228, 1);
		}
	}

	/**
	 * This is a partial shuffle over GameContext.poolIndices. Seat k draws only from the first
	 * (length - k) entries and swaps its pick to the last of those. For example, with a pool of 20
	 * and seat 3, available is 17, a slot in 0..16 is drawn, and the pick moves to slot 16. Calls
	 * with rising seats 0, 1, 2, … in one pass therefore never return the same entry twice, even
	 * when some seats are skipped. The pool's order carries over between passes.
	 */
	private int pickRandomIndex(int seat) {
		int available = GameContext.poolIndices.length - seat;
		// nextInt() % available lies in -(available-1)..(available-1), and abs folds it into
		// 0..available-1. The pool must be longer than seat, or the modulus is zero.
		int selected = Math.abs(DealTables.random.nextInt() % available);
		int result = GameContext.poolIndices[selected];
		GameContext.poolIndices[selected] = GameContext.poolIndices[available - 1];
		GameContext.poolIndices[available - 1] = result;
		return result;
	}

	/**
	 * Loads the seven fields that clearPlotScene nulls.
	 */
	public void loadPlotScene() {
		game.assets.mapImage = GraphicsUtil.loadImage("/plot/plotMap.png");
		game.assets.xiaoYanImage = GraphicsUtil.loadImage("/plot/xiaoYan.png");
		game.assets.managerImage = GraphicsUtil.loadImage("/plot/manager.png");
		game.assets.nineGlenImage = GraphicsUtil.loadImage("/plot/nine_glen.png");
		game.assets.examinerImage = GraphicsUtil.loadImage("/plot/examiner.png");
		game.assets.plotGuideImage = GraphicsUtil.loadImage("/plot/plot_guide.png");
		game.assets.yesNoImage = GraphicsUtil.loadImage("/images/sumScoreYN.png");
	}

	/**
	 * Cuts each of twelve story text blocks from MahjongTexts at '#' into its own GameConstants
	 * array; no file is read.
	 */
	public void loadStoryTexts() {
		GameConstants.stage5OutroTexts = GraphicsUtil.split(MahjongTexts.stage5OutroTexts, '#');
		GameConstants.prologueTexts = GraphicsUtil.split(MahjongTexts.prologueTexts, '#');
		GameConstants.stage1IntroTexts = GraphicsUtil.split(MahjongTexts.stage1IntroTexts, '#');
		GameConstants.stage1OutroTexts = GraphicsUtil.split(MahjongTexts.stage1OutroTexts, '#');
		GameConstants.stage2IntroTexts = GraphicsUtil.split(MahjongTexts.stage2IntroTexts, '#');
		GameConstants.stage2OutroTexts = GraphicsUtil.split(MahjongTexts.stage2OutroTexts, '#');
		GameConstants.helpTexts = GraphicsUtil.split(MahjongTexts.helpTexts, '#');
		GameConstants.stage5IntroTexts = GraphicsUtil.split(MahjongTexts.stage5IntroTexts, '#');
		GameConstants.stage3IntroTexts = GraphicsUtil.split(MahjongTexts.stage3IntroTexts, '#');
		GameConstants.stage3OutroTexts = GraphicsUtil.split(MahjongTexts.stage3OutroTexts, '#');
		GameConstants.stage4IntroTexts = GraphicsUtil.split(MahjongTexts.stage4IntroTexts, '#');
		GameConstants.stage4OutroTexts = GraphicsUtil.split(MahjongTexts.stage4OutroTexts, '#');
	}

	/**
	 * Stages that call this only advance the counter.
	 */
	public void noop() {
	}

	/**
	 * Slot order is not file order. Slots 0 to 5 take files 0 to 5, slots 6 to 9 take 16, 17, 15
	 * and 18, and slots 10 to 12 take 6, 7 and 8. A slot's selected and plain images always share
	 * the same file number.
	 */
	public void loadMenuSprites() {
		game.assets.mainMenuSelectedImages[0] = GraphicsUtil.loadImage("/menu/menu_1_0.png");
		game.assets.mainMenuSelectedImages[1] = GraphicsUtil.loadImage("/menu/menu_1_1.png");
		game.assets.mainMenuSelectedImages[2] = GraphicsUtil.loadImage("/menu/menu_1_2.png");
		game.assets.mainMenuSelectedImages[3] = GraphicsUtil.loadImage("/menu/menu_1_3.png");
		game.assets.mainMenuSelectedImages[4] = GraphicsUtil.loadImage("/menu/menu_1_4.png");
		game.assets.mainMenuSelectedImages[5] = GraphicsUtil.loadImage("/menu/menu_1_5.png");
		game.assets.mainMenuSelectedImages[6] = GraphicsUtil.loadImage("/menu/menu_1_16.png");
		game.assets.mainMenuSelectedImages[7] = GraphicsUtil.loadImage("/menu/menu_1_17.png");
		game.assets.mainMenuSelectedImages[8] = GraphicsUtil.loadImage("/menu/menu_1_15.png");
		game.assets.mainMenuSelectedImages[9] = GraphicsUtil.loadImage("/menu/menu_1_18.png");
		game.assets.mainMenuSelectedImages[10] = GraphicsUtil.loadImage("/menu/menu_1_6.png");
		game.assets.mainMenuSelectedImages[11] = GraphicsUtil.loadImage("/menu/menu_1_7.png");
		game.assets.mainMenuSelectedImages[12] = GraphicsUtil.loadImage("/menu/menu_1_8.png");
		game.assets.mainMenuImages[0] = GraphicsUtil.loadImage("/menu/menu_0_0.png");
		game.assets.mainMenuImages[1] = GraphicsUtil.loadImage("/menu/menu_0_1.png");
		game.assets.mainMenuImages[2] = GraphicsUtil.loadImage("/menu/menu_0_2.png");
		game.assets.mainMenuImages[3] = GraphicsUtil.loadImage("/menu/menu_0_3.png");
		game.assets.mainMenuImages[4] = GraphicsUtil.loadImage("/menu/menu_0_4.png");
		game.assets.mainMenuImages[5] = GraphicsUtil.loadImage("/menu/menu_0_5.png");
		game.assets.mainMenuImages[6] = GraphicsUtil.loadImage("/menu/menu_0_16.png");
		game.assets.mainMenuImages[7] = GraphicsUtil.loadImage("/menu/menu_0_17.png");
		game.assets.mainMenuImages[8] = GraphicsUtil.loadImage("/menu/menu_0_15.png");
		game.assets.mainMenuImages[9] = GraphicsUtil.loadImage("/menu/menu_0_18.png");
		game.assets.mainMenuImages[10] = GraphicsUtil.loadImage("/menu/menu_0_6.png");
		game.assets.mainMenuImages[11] = GraphicsUtil.loadImage("/menu/menu_0_7.png");
		game.assets.mainMenuImages[12] = GraphicsUtil.loadImage("/menu/menu_0_8.png");
	}

	/**
	 * Slots 0 to 3 take files 4 to 7, and slots 4 and 5 take files 9 and 10. clearGameMenuImages
	 * empties all twelve.
	 */
	public void loadGameMenuImages() {
		game.assets.gameMenuSelectedImages[0] = GraphicsUtil.loadImage("/menu/menu_1_4.png");
		game.assets.gameMenuSelectedImages[1] = GraphicsUtil.loadImage("/menu/menu_1_5.png");
		game.assets.gameMenuSelectedImages[2] = GraphicsUtil.loadImage("/menu/menu_1_6.png");
		game.assets.gameMenuSelectedImages[3] = GraphicsUtil.loadImage("/menu/menu_1_7.png");
		game.assets.gameMenuSelectedImages[4] = GraphicsUtil.loadImage("/menu/menu_1_9.png");
		game.assets.gameMenuSelectedImages[5] = GraphicsUtil.loadImage("/menu/menu_1_10.png");
		game.assets.gameMenuImages[0] = GraphicsUtil.loadImage("/menu/menu_0_4.png");
		game.assets.gameMenuImages[1] = GraphicsUtil.loadImage("/menu/menu_0_5.png");
		game.assets.gameMenuImages[2] = GraphicsUtil.loadImage("/menu/menu_0_6.png");
		game.assets.gameMenuImages[3] = GraphicsUtil.loadImage("/menu/menu_0_7.png");
		game.assets.gameMenuImages[4] = GraphicsUtil.loadImage("/menu/menu_0_9.png");
		game.assets.gameMenuImages[5] = GraphicsUtil.loadImage("/menu/menu_0_10.png");
	}

	/**
	 * With coverAnimationEnabled it builds the two-frame cover sprite and the nine-frame main
	 * sprite; otherwise it loads only menuBgImage. In either case the arrow icons load when
	 * arrowsEnabled is set.
	 */
	public void loadCoverAnimations() {
		if (game.coverAnimationEnabled) {
			game.coverSprite = new SpriteSet(game);
			game.coverSprite.loadFrames(2, "/menu/cover_0.png", "/menu/cover_1.png", null, null, null, null, (String) null, null, null, null, "/data/coverAniMation.ani", 0, 15, true, 0, 0);
			game.mainSprite = new SpriteSet(game);
			game.mainSprite.loadFrames(9, "/menu/1.png", "/menu/2.png", "/menu/3.png", "/menu/4-1.png", "/menu/4-2.png", "/menu/4-3.png", "/menu/6.png", "/menu/7.png", "/menu/8.png", null, "/data/mainAniMation.ani", 0, 18, true, 0, 0);
		} else {
			game.assets.menuBgImage = GraphicsUtil.loadImage("/images/menuBg.png");
		}
		if (game.arrowsEnabled) {
			loadArrowIcons();
		}
	}

	/**
	 * Loads the first three prize images: source[i][0] picks the category and source[i][1] the
	 * number. For example, {2, 5} gives /goods/armour_b_5.png and {0, 3} gives /goods/3q_b_3.png.
	 * The prize box loads only while it is null, so repeated calls reuse it until clearLottery.
	 */
	public void loadGoodsImages(Image[] target, int[][] source) {
		if (game.assets.prizeBoxImage == null) {
			game.assets.prizeBoxImage = GraphicsUtil.loadImage("/images/lotter_Box.png");
		}
		for (int i = 0; i < 3; i++) {
			String category = source[i][0] == 1 ? "armet" : source[i][0] == 2 ? "armour" : source[i][0] == 3 ? "accessories" : source[i][0] == 4 ? "props" : source[i][0] == 0 ? "3q" : source[i][0] == 5 ? "money" : null;
			target[i] = GraphicsUtil.loadImage("/goods/" + category + "_b_" + "" + source[i][1] + ".png");
		}
	}

	/**
	 * Two frames, the lottery image and role_appear.png, driven by lottery.ani.
	 */
	public void loadLotteryAnimation() {
		game.lotterySprite = new SpriteSet(game);
		game.lotterySprite.loadFrames(2, "/images/lottery_0.png", "/goods/role_appear.png", null, null, null, null, (String) null, null, null, null, "/data/lottery.ani", 0, 17, true, 0, 0);
	}

	/**
	 * Drops the prize box, prize image and lottery sprite. Goods images written by loadGoodsImages
	 * stay in their target array.
	 */
	public void clearLottery() {
		game.assets.prizeBoxImage = null;
		game.assets.prizeImage = null;
		game.lotterySprite = null;
	}

	/**
	 * The balance arrow sprite starts from game.balanceArrowFrame, so that field must be set
	 * before this call.
	 */
	public void loadSumScore() {
		game.assets.sumScoreFontImage = GraphicsUtil.loadImage("/images/sumScoreFont.png");
		game.assets.sumScoreNumberImage = GraphicsUtil.loadImage("/images/sumScoreNumber.png");
		game.assets.sumScoreRentImage = GraphicsUtil.loadImage("/images/sumScoreRent.png");
		game.assets.yesNoImage = GraphicsUtil.loadImage("/images/sumScoreYN.png");
		game.balanceArrowSprite = new SpriteSet(game);
		game.balanceArrowSprite.loadFrames(2, "/images/sum_arrow.png", "/images/winner.png", null, null, null, null, (String) null, null, null, null, "/data/balance_arrow.ani", game.balanceArrowFrame, 0, true, 0, 0);
	}

	/**
	 * This also nulls the whole pointImages array, which loadPoints writes into.
	 */
	public void clearSumScore() {
		game.assets.sumScoreFontImage = null;
		game.assets.sumScoreNumberImage = null;
		game.assets.sumScoreRentImage = null;
		game.assets.yesNoImage = null;
		game.assets.pointImages = null;
		game.balanceArrowSprite = null;
	}

	/**
	 * Undoes loadMjImages, plus the stand and cover images of loadMjPanelImages.
	 */
	public void clearMjPanel() {
		game.assets.tileBoxImage = null;
		game.assets.tileImages = null;
		game.assets.bigTileImages = null;
		game.assets.putDownTileImages = null;
		game.assets.putDownMirrorTileImages = null;
		game.assets.putDownRot90TileImages = null;
		game.assets.putDownRot270TileImages = null;
		game.assets.standLeftImage = null;
		game.assets.standRightImage = null;
		game.assets.standUpImage = null;
		game.assets.coverImage = null;
	}

	/**
	 * Undoes loadEventImages and loadPlotImages, plus the two side cover images from
	 * loadMjPanelImages.
	 */
	public void clearPlotImages() {
		game.assets.coverLeftImage = null;
		game.assets.coverRightImage = null;
		game.assets.eventSmallImage = null;
		game.assets.eventNoColourImage = null;
		game.assets.eventBigImage = null;
		game.assets.chowBackgroundImage = null;
		game.assets.dealerImage = null;
		game.assets.leftImage = null;
		game.assets.rightImage = null;
		game.assets.readyHandImage = null;
		game.assets.diceImage = null;
		game.assets.numberImage = null;
		game.assets.flashImage = null;
		game.assets.translucentImage = null;
		game.assets.nineGlenImage = null;
		game.assets.plotGuideImage = null;
	}

	/**
	 * Drops the four table-role sprites built by loadArmetSets and loadArmetSetsB.
	 */
	public void clearArmetAnims() {
		game.tableRole0 = null;
		game.tableRole1 = null;
		game.tableRole2 = null;
		game.tableRole3 = null;
	}

	/**
	 * Drops the sprites of loadBoardAnimations and loadEventAnimations, then the props effect and
	 * its box image through clearPropsAnimation.
	 */
	public void clearBoardAnims() {
		game.tableSprite = null;
		game.diceSprite = null;
		game.giveTileSprite = null;
		game.turnGuideSprite = null;
		game.actionPanel = null;
		game.eventAppearSprite = null;
		clearPropsAnimation();
	}

	/**
	 * The loop bounds 8, 6, 14, 5 and 2 match the slots the ace loads fill. The single fields
	 * include tileImages, bigTileImages and numberImage, which the match screens also use.
	 */
	public void clearAceImages() {
		game.assets.tileImages = null;
		game.assets.aceBoxImage = null;
		game.assets.bigTileImages = null;
		game.assets.timeOverImage = null;
		game.assets.numberImage = null;
		for (int i = 0; i < 8; i++) {
			game.assets.aceImages[i] = null;
		}
		for (int i = 0; i < 6; i++) {
			game.assets.answerImages[i] = null;
		}
		for (int i = 0; i < 14; i++) {
			game.assets.levelImages[i] = null;
		}
		for (int i = 0; i < 5; i++) {
			game.assets.sumGameImages[i] = null;
		}
		for (int i = 0; i < 2; i++) {
			game.assets.experienceImages[i] = null;
		}
	}

	/**
	 * Builds the one-frame loading sprite from loading.png and loading.ani.
	 */
	public void loadLoadingAnimation() {
		game.loadingSprite = new SpriteSet(game);
		game.loadingSprite.loadFrames(1, "/images/loading.png", null, null, null, null, null, (String) null, null, null, null, "/data/loading.ani", 0, 0, true, 0, 0);
	}

	/**
	 * pointImages must already be allocated and longer than fanRow. clearSumScore sets the
	 * array itself to null, so it must be allocated again before this is used after a clear.
	 */
	public void loadPoints(int fanRow, int fanId) {
		// For example, fanRow 2 and fanId 17 read /points/17.png into slot 2.
		game.assets.pointImages[fanRow] = GraphicsUtil.loadImage("/points/" + fanId + ".png");
	}
	/**
	 * Fills target slots 0 to 7 from props_b_0 to props_b_7, so target needs eight slots. It then
	 * loads four shared images and aceImages slot 2.
	 */
	public void loadPropsImages(Image[] target) {
		for (int i = 0; i < 8; i++) {
			target[i] = GraphicsUtil.loadImage("/goods/props_b_" + i + ".png");
		}
		game.assets.box2Image = GraphicsUtil.loadImage("/goods/box_02.png");
		game.assets.yesNoImage = GraphicsUtil.loadImage("/images/sumScoreYN.png");
		game.assets.numberImage = GraphicsUtil.loadImage("/images/number.png");
		game.assets.myGoodsImage = GraphicsUtil.loadImage("/goods/myGoods.png");
		game.assets.aceImages[2] = GraphicsUtil.loadImage("/ace/ace_2.png");
	}

	/**
	 * Drops the propImages field and four of the single images; numberImage, also loaded by
	 * loadPropsImages, stays set.
	 */
	public void clearPropsImages() {
		game.assets.propImages = null;

		game.assets.box2Image = null;
		game.assets.yesNoImage = null;
		game.assets.myGoodsImage = null;
		game.assets.aceImages[2] = null;
	}

	/**
	 * A zero in source means an empty slot and leaves null; any other value v loads
	 * /goods/<category>_s_v.png. For example, v = 7 with armet gives /goods/armet_s_7.png. Both
	 * arrays need at least 21 entries.
	 */
	public void loadOwnedGoodsImages(Image[] target, int[] source, String category) {
		for (int i = 0; i < 21; i++) {
			if (source[i] == 0) {
				target[i] = null;
			} else {
				target[i] = GraphicsUtil.loadImage("/goods/" + category + "_s_" + "" + source[i] + ".png");
			}
		}
	}

	/**
	 * 读取文件里的文本
	 * 
	 * @param path
	 *            文件目录
	 * @return content 读取后的结果
	 */
	public String readFile(String path) 
	{ 			
		String content = "";
		InputStream is = null;

		// Whatever one read returns, at most 1024 bytes, becomes the content; buffer bytes the
		// read does not fill stay zero.
		byte buff[] = new byte[1024];
		
		try { 	
			//已re根结点开始
			is = getClass().getResourceAsStream(path);
			
			//读取
			is.read(buff); 

			//关闭文件
			is.close(); 
			is = null;
		
			//将字节转换为字串
			content = new String(buff);

		} catch (Exception err) { 	// 捕获错误
			// A missing resource makes getResourceAsStream return null, so the read throws; this
			// catch prints the error and the method returns an empty string.
			System.out.println("readUTF Error." + err.toString()); 	} 
		finally 
		{ 
			if (is != null) 
			{ 
				is = null; 	
			} 
		}
		
		// trim strips the zero bytes left in the unused tail of the buffer, since they count as
		// characters at or below the space. For example, a 40-byte ASCII file leaves 984 trailing
		// zeros for trim to remove.
		return content.trim(); 
	} 
	
	/**
	 * Only values followed by a comma are stored, and text after the last comma is ignored. For
	 * example, "3,5,8," gives 3, 5 and 8, while "3,5,8" stores only 3 and 5. Slots with no value
	 * stay 0.
	 */
	public int[] parseIntList(String raw, int expectedLength) {
		int[] values = new int[expectedLength];
		int start = 0;
		int index = 0;
		for (int i = 0; i < raw.length(); i++) {
			if (raw.charAt(i) == ',') {
				// A bad number and a field past expectedLength both throw inside this try, so each
				// prints a stack trace and is skipped. index still advances, so a bad field's slot
				// stays 0.
				try {
					values[index] = Integer.parseInt(raw.substring(start, i).trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
				start = i + 1;
				index++;
			}
		}
		return values;
	}

	/**
	 * Reads cszs_<fileIndex>.txt cut at '#': entry 0 becomes 52 base tiles and entry 1 becomes 84
	 * extra tiles.
	 */
	public void loadLuckyData(int fileIndex) {
		System.out.println("加载财神第" + fileIndex + "文档");
		String[] lines = GraphicsUtil.split(readFile("/cszsData/cszs_" + fileIndex + ".txt"), '#');
		// These arrays only supply lengths for parseIntList and are replaced just below.
		game.mahjong.tables.baseTiles = new int[52];
		game.mahjong.tables.extraTiles = new int[84];
		int[] baseTiles = parseIntList(lines[0], game.mahjong.tables.baseTiles.length);
		int[] extraTiles = parseIntList(lines[1], game.mahjong.tables.extraTiles.length);
		game.mahjong.tables.baseTiles = baseTiles;
		game.mahjong.tables.extraTiles = extraTiles;
	}
    /**
     * Fills menu slots 14 and 15, which clearMenuIcons leaves alone; clearSetMenu nulls all eight
     * fields set here.
     */
    public void loadSetMenu() {
		game.assets.yesNoImage = GraphicsUtil.loadImage("/images/sumScoreYN.png");
		game.assets.openImage = GraphicsUtil.loadImage("/menu/open.png");
		game.assets.closeImage = GraphicsUtil.loadImage("/menu/close.png");
		game.assets.mainMenuSelectedImages[14] = GraphicsUtil.loadImage("/menu/menu_1_13.png");
		game.assets.mainMenuImages[14] = GraphicsUtil.loadImage("/menu/menu_0_13.png");
		game.assets.mainMenuSelectedImages[15] = GraphicsUtil.loadImage("/menu/menu_1_14.png");
		game.assets.mainMenuImages[15] = GraphicsUtil.loadImage("/menu/menu_0_14.png");
		game.assets.optionsImage = GraphicsUtil.loadImage("/menu/set.png");
	}

	public void clearSetMenu() {
		game.assets.yesNoImage = null;
		game.assets.openImage = null;
		game.assets.closeImage = null;
		game.assets.mainMenuSelectedImages[14] = null;
		game.assets.mainMenuImages[14] = null;
		game.assets.mainMenuSelectedImages[15] = null;
		game.assets.mainMenuImages[15] = null;
		game.assets.optionsImage = null;
	}

	/**
	 * This also splits the about text and resets game.payIndex to 0. clearAboutPage drops only the
	 * two images, so aboutTexts stays.
	 */
	public void loadAboutPage() {
		game.assets.yesNoImage = GraphicsUtil.loadImage("/images/sumScoreYN.png");
		game.assets.aceImages[5] = GraphicsUtil.loadImage("/plot/nine_glen.png");
		GameConstants.aboutTexts = GraphicsUtil.split(MahjongTexts.aboutTexts, '#');
		game.payIndex = 0;
	}

	public void clearAboutPage() {
		game.assets.yesNoImage = null;
		game.assets.aceImages[5] = null;
	}

	/**
	 * Nulls the six fields loadNetImages sets, including numberImage and yesNoImage, which other
	 * screens share.
	 */
	public void clearNetImages() {
		game.assets.netImage = null;
		game.assets.netImage0 = null;
		game.assets.netImage1 = null;
		game.assets.numberImage = null;
		game.assets.netImage3 = null;
		game.assets.yesNoImage = null;
	}

	/**
	 * This drops the sprites made by the online selection's loads, loadChosenRivalPanel to
	 * loadPreviewPanel.
	 */
	public void clearOnlineSprites() {
		game.myRoleSprite = null;
		game.rivalPanel1 = null;
		game.rivalPanel2 = null;
		game.rivalPanel3 = null;
		game.previewPanel = null;
	}

	public void loadNetImages() {
		game.assets.netImage = GraphicsUtil.loadImage("/net/net.png");
		game.assets.netImage0 = GraphicsUtil.loadImage("/net/net_0.png");
		game.assets.netImage1 = GraphicsUtil.loadImage("/net/net_1.png");
		game.assets.numberImage = GraphicsUtil.loadImage("/images/number.png");
		game.assets.netImage3 = GraphicsUtil.loadImage("/net/net_3.png");
		game.assets.yesNoImage = GraphicsUtil.loadImage("/images/sumScoreYN.png");
	}

	/**
	 * loadChosenRivalPanel and loadRivalPanel1 both write rivalPanel1, and loadChosenRivalPreview
	 * and loadPreviewPanel both write previewPanel. A sequence uses one of each pair.
	 */
	public void loadChosenRivalPanel() {
		game.rivalPanel1 = new SpriteSet(game);
		// This uses rivalGoods1 and true where loadRivalPanel1 uses game.outfit and false; the
		// other arguments are the same.
		game.rivalPanel1.loadAndPlace("/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", game.rivalGoods1, "/data/role.ani", 2, 0, true, 30, 13, 1);
	}

	public void loadChosenRivalPreview() {
		game.previewPanel = new SpriteSet(game);
		// This uses rivalGoods1 and true where loadPreviewPanel uses game.outfit and false; the
		// other arguments are the same.
		game.previewPanel.loadAndPlace("/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", game.rivalGoods1, "/data/role.ani", 2, 0, true, 40, 135, 1);
	}

	/**
	 * The player's own sprite is built from game.outfit, and clearOnlineSprites drops it.
	 */
	public void loadMyRoleSprite() {
		game.myRoleSprite = new SpriteSet(game);
		game.myRoleSprite.loadAndPlace("/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", game.outfit, "/data/role.ani", 0, 0, true, 172, 215, 1);
	}

	public void loadRivalPanel1() {
		game.rivalPanel1 = new SpriteSet(game);
		game.rivalPanel1.loadAndPlace("/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", game.outfit, "/data/role.ani", 2, 0, false, 30, 13, 1);
	}

	/**
	 * Both online entry sequences call this and loadRivalPanel3. These differ from loadRivalPanel1
	 * only in passing 100 or 170 where it passes 30.
	 */
	public void loadRivalPanel2() {
		game.rivalPanel2 = new SpriteSet(game);
		game.rivalPanel2.loadAndPlace("/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", game.outfit, "/data/role.ani", 2, 0, false, 100, 13, 1);
	}

	public void loadRivalPanel3() {
		game.rivalPanel3 = new SpriteSet(game);
		game.rivalPanel3.loadAndPlace("/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", game.outfit, "/data/role.ani", 2, 0, false, 170, 13, 1);
	}

	public void loadPreviewPanel() {
		game.previewPanel = new SpriteSet(game);
		game.previewPanel.loadAndPlace("/goods/armet_b_", "/goods/armour_b_", "/goods/accessories_b_", game.outfit, "/data/role.ani", 2, 0, false, 40, 135, 1);
	}
	/**
	 * clearArrowIcons nulls these four, and clearStartImages calls it.
	 */
	public void loadArrowIcons() {
		game.assets.upImage0 = GraphicsUtil.loadImage("/menu/up_0.png");
		game.assets.upImage1 = GraphicsUtil.loadImage("/menu/up_1.png");
		game.assets.downImage0 = GraphicsUtil.loadImage("/menu/down_0.png");
		game.assets.downImage1 = GraphicsUtil.loadImage("/menu/down_1.png");
	}

	public void clearArrowIcons() {
		game.assets.upImage0 = null;
		game.assets.upImage1 = null;
		game.assets.downImage0 = null;
		game.assets.downImage1 = null;
	}
}
