import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The game's canvas. It owns the game state that the controllers drive, runs the frame loop
 * and paints the current state.
 */
public class GameContext extends Canvas implements Runnable {

    /** Milliseconds per frame (about 10 frames a second). */
    static final int FRAME_MILLIS = 100;

    /**
     * The current state. paint and the frame loop switch on it; 3 is the loading screen and 49 the
     * resume prompt.
     */
    public static int state;
    /** The state shown when a touch came, whose touch zones apply; TouchHandler reads it. */
    public static int screenId;

    public MJ midlet;
    public TouchHandler touch;
    /** Frames run since the loop started. */
    public long frames;

    public boolean leftPressed;
    public boolean rightPressed;
    public boolean upPressed;
    public boolean downPressed;
    public boolean firePressed;

    // The match: the mahjong model, the player's outfit and the sound
    public MahjongGame mahjong;
    /** The player's outfit [armet, armour, accessory]. */
    public int[] outfit = new int[3];
    public boolean sfxOn;
    public SoundPlayer audio = new SoundPlayer(this);
    /** The folder of the voice files. */
    public String basePath = "sound";
    public DiceDisplay diceDisplay = new DiceDisplay();
    /** Money of the four seats, the player's first, who starts a new game with a refill's 250. */
    public int[] scores = {250, 0, 0, 0};
    /** Ace quiz: correct answers, stage reached and answers given. */
    public int roundCount;
    public int aceStage;
    public int answerCount;

    // Loading and assets: the stage controller, image holders and sprites

    /** The state a finished loading sequence hands over to; 0 while none has finished. */
    public static int loadedState;
    /** The hall's sixteen seats: filled (1) or empty, their role animation, their outfit row. */
    public static int[] seatFilled = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0};
    public static int[] seatAnimations = new int[16];
    public static int[] seatOutfitRows = new int[16];
    /** The rows of DealTables.hallOutfits that hall seats are drawn from. */
    public static int[] poolIndices = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};

    /** The ace quiz's questions, while it is played. */
    public AceTable aceTable;
    public boolean musicOn;
    /** The goods owned, one id or 0 per slot, and the online or challenge rivals' outfits. */
    public int[] armets = new int[21], armours = new int[21], accessories = new int[21];
    public int[] rivalGoods1 = new int[3], rivalGoods2 = new int[3], rivalGoods3 = new int[3];
    /** The online selection's three column names. */
    public String[] rivalNames = {"", "", ""};
    public long timerStart;
    public int timerLimit;
    public int roleIndex;
    public int balanceArrowFrame;
    public boolean coverAnimationEnabled = true;
    public boolean arrowsEnabled = true;
    public boolean flag;

    /** Every loaded image. */
    public ImageResources assets = new ImageResources();
    /** The table's animations: chi/pong/kong/ting/hu, its appearing frame, the turn guide, props. */
    public SpriteSet actionPanel, eventAppearSprite, turnGuideSprite, propEffect;
    public SpriteSet tableSprite, diceSprite, giveTileSprite;
    /** The four seats' role sprites at the table, 0 being the player. */
    public SpriteSet tableRole0, tableRole1, tableRole2, tableRole3;
    /** The wardrobe's role, the reward lottery, the result arrow, the ace quiz's host and role. */
    public SpriteSet wardrobeRoleSprite, lotterySprite, balanceArrowSprite, aceSprite, aceRoleSprite;
    /** The online selection: the player, the three rivals' columns and the chosen item. */
    public SpriteSet myRoleSprite, rivalPanel1, rivalPanel2, rivalPanel3, previewPanel;
    public SpriteSet loadingSprite, coverSprite, mainSprite;
    public SpriteSet starSprite0, starSprite1, starSprite2, starSprite3, starSprite4;
    /** The hall's sixteen seat sprites, four tables of four. */
    public SpriteSet seatSprite0, seatSprite1, seatSprite2, seatSprite3, seatSprite4, seatSprite5,
            seatSprite6, seatSprite7, seatSprite8, seatSprite9, seatSprite10, seatSprite11,
            seatSprite12, seatSprite13, seatSprite14, seatSprite15;

    // Per-frame state

    /** The state a load or move goes to and the one it left; the loading steps read both. */
    public static int nextState;
    public static int previousState;
    /** The online selection: the category (1 to 4), the listed item and the rival column (0 to 2). */
    public static int listCategory;
    public static int itemCursor;
    public static int itemColumn;
    /** The key handler, the per-frame logic and the loading steps. */
    public StateController stateController;
    public StateMachine stateMachine;
    public StageController stageController;
    /** The online records: the player's, the four categories' lists and each record's goods. */
    public ItemData2 session;
    public ItemData[] itemsA, itemsB, itemsC, itemsD;
    public int[][] recordGoodsA = new int[10][3], recordGoodsB = new int[10][3], recordGoodsC = new int[10][3],
            recordGoodsD = new int[10][3];
    public boolean[] categoryFetched = new boolean[5];
    public int listedMoney;
    /** A challenge record being played, and its seed. */
    public boolean pendingUpload;
    public int seed;
    /** Props in stock, one count per prop 0 to 5. */
    public int[] items = new int[6];
    public int lastBalanceArrowFrame;
    public int stageIndex;
    /** The ace quiz's countdown and the hall's tooltips share this clock. */
    public long lastTickMillis;
    public int randomX, randomY, randomA, randomB;
    /** The scrolling banner's x and frame; wrapping alternates two frames. */
    public int scrollX;
    public int scrollFrame;
    public boolean wrapping;

    // The online service
    public UiFacade navigator;

    // The SMS purchase

    /** Sends the purchase messages and keeps the fee points they pay for. */
    public static SmsStore messenger;
    /** The billing platform's configuration, which the order message is built from. */
    public PlatformInfo platformInfo;
    public boolean paid;
    public boolean bought;
    public int playCount;
    public int payType;
    public int payIndex;
    public int feeConfirmCount;
    public String smsCode;
    public String smsPort;

    // Key handling state

    /** The state a pause left, which the resume prompt returns to. */
    public static int resumeState;

    public int mainMenuIndex;
    /**
     * This phone offers the sound effects beside the music: the sound prompt turns both on, and the
     * settings show the effects row.
     */
    public boolean sfxOffered = true;
    /** onlinePlay is set for online play, winsEarnReward where five wins earn a reward. */
    public boolean onlinePlay;
    public boolean winsEarnReward;
    public int wins;
    public boolean allChosen;
    public int netRound;
    public int[] chosenGoods;
    public int chosenMoney;
    public boolean challengeMode;
    public int challengeCount;
    public int targetScore;
    public boolean seatBroke;
    /** The hall's table cursor (0 to 3). */
    public int pickIndex;
    public boolean confirmFlag;
    /** The wardrobe: kind tab, goods cursor, and whether the cursor is in the goods. */
    public int goodsTab;
    public int goodsCursor;
    public boolean inGoodsGrid;
    public boolean hudDirty;
    /** The gather prop's first filled hand slot. */
    public int minSlot;
    /** Help page and scroll, settings row, the goods-unlock grid's cursor. */
    public int helpPage;
    public int scrollY;
    public int settingsRow;
    public int gridCursor;
    /** The text of the last reward card. */
    public String rewardText;

    // Drawing

    /** The screens' drawing helpers and the game's bitmap font. */
    public ScreenPainter painter = new ScreenPainter();
    public TextRenderer text;
    /** The help's pages: the lines each page takes of MahjongTexts.helpTexts, in order. */
    static final int[] HELP_LINES = {7, 6, 2, 3, 9, 6, 5, 9, 7, 3, 8, 13};

    public GameContext(MJ midlet) {
        this.midlet = midlet;
        this.setFullScreenMode(true);
        this.touch = new TouchHandler(this);
        this.text = new TextRenderer(TextRenderer.FONT_FILE, false);
        this.stateController = new StateController(this);
        // Fee point 0 is pending until a sent message marks it; markSent always counts that one.
        messenger = new SmsStore("/smsinfo.bin", 0);
        this.platformInfo = new PlatformInfo();
        // This comes after setFullScreenMode, so getWidth and getHeight give the full screen.
        this.navigator = new UiFacade(midlet, midlet.display, this, 0, 0, getWidth(), getHeight(), 0, 0,
                midlet.getAppProperty("CommunityUrl"));
        this.stateMachine = new StateMachine(this);
        this.stageController = new StageController(this);
        this.stageController.loadLogos();
        // The saves are read before the thread starts, so the first frame already sees the loaded
        // money, goods and story.
        loadData();
        loadStory();
        loadFeeState();
        // Started last, once every controller the loop calls exists.
        new Thread(this).start();
    }

    /**
     * The frame loop: keys first, then the state's logic (a loading step while the state is 3),
     * then a repaint.
     */
    public void run() {
        // last trails now by one frame, so KeyInput gets the time the previous frame took.
        long last = System.currentTimeMillis();
        // The loop ends once the MIDlet's instance is cleared.
        while (MJ.instance != null) {
            long now = System.currentTimeMillis();
            KeyInput.update(now - last);
            stateController.update();
            last = now;
            stateMachine.update(now);
            // A finished loading sequence names its target in loadedState. previousState is left as
            // it was, so the target still knows the screen the load came from.
            if (state == 3 && loadedState != 0) {
                state = loadedState;
                loadedState = 0;
            }
            this.frames++;
            this.repaint();
            this.serviceRepaints();
            // The sleep makes up the rest of the 100 ms, but never drops below 10 ms, so a slow
            // frame still yields. A 30 ms frame sleeps 70 ms; a 95 ms frame sleeps 10.
            long wait = FRAME_MILLIS - (System.currentTimeMillis() - now);
            try {
                Thread.sleep(wait > 10 ? wait : 10);
            } catch (InterruptedException e) {
                // An interrupt ends the loop for good.
                return;
            }
        }
    }

    /**
     * Picks the result screen's balance arrow for a win: row winner, column the seat that pays,
     * which is the winner itself on a self-draw (discarder -1), when all three pay.
     */
    public int pickBalanceArrow(int winner, int discarder) {
        // Seats 0 to 3 give frames 0 to 15. Winner 2 on a discard from seat 1 gives 9; winner 2 by
        // self-draw gives 10.
        balanceArrowFrame = winner * 4 + (discarder < 0 ? winner : discarder);
        return balanceArrowFrame;
    }

    /**
     * True once all twenty goods of each kind are owned, so the goods unlock has nothing left to
     * sell.
     */
    public boolean isLastStage() {
        // Only slots 0 to 19 are checked; slot 20 of each array plays no part here.
        for (int i = 0; i < 20; i++) {
            if (armets[i] == 0 || armours[i] == 0 || accessories[i] == 0)
                return false;
        }
        return true;
    }

    /**
     * The role record that an upload sends: the outfit's goods ids [armet, armour, accessory], one
     * byte each.
     */
    public byte[] roleSnapshot() {
        // Each id keeps only its low 8 bits. parseGoods reads bytes as signed, so only ids 0 to
        // 127 come back unchanged.
        return new byte[] {(byte) outfit[0], (byte) outfit[1], (byte) outfit[2]};
    }

    /**
     * Reads the goods ids back from a role record; ids the record lacks stay 0.
     */
    public int[] parseGoods(byte[] data) {
        int[] goods = new int[3];
        // Null or short data leaves the missing ids 0, and bytes past the third are ignored.
        for (int i = 0; data != null && i < data.length && i < 3; i++) {
            goods[i] = data[i];
        }
        return goods;
    }

    /**
     * Saves the money, the props, the goods owned and the outfit in record store WR_DATA: ints
     * money, items[6], armets[21], armours[21], accessories[21], outfit[3].
     */
    public void saveData() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The write order is the record layout, and loadData reads in the same order: 1 + 6 + 21 *
        // 3 + 3 = 73 ints, 292 bytes. Resizing any of these arrays breaks older saves.
        int[][] all = {{scores[0]}, items, armets, armours, accessories, outfit};
        try {
            for (int a = 0; a < all.length; a++) {
                for (int i = 0; i < all[a].length; i++) {
                    out.writeInt(all[a][i]);
                }
            }
            // The record is written only after every int is out, so a failed write leaves the
            // previous save in place.
            writeRecord("WR_DATA", bytes.toByteArray());
        } catch (Exception e) {
            System.out.println("saveData error!");
        }
    }

    /** Reads back what saveData wrote, in its order; a game never saved keeps its start values. */
    void loadData() {
        try {
            DataInputStream in = readRecord("WR_DATA");
            if (in != null) {
                // Ints are read straight into the live arrays. A record that ends early leaves the
                // arrays already read overwritten and the rest at their current values.
                int[][] all = {new int[1], items, armets, armours, accessories, outfit};
                for (int a = 0; a < all.length; a++) {
                    for (int i = 0; i < all[a].length; i++) {
                        all[a][i] = in.readInt();
                    }
                }
                // Money is set only after everything else has been read, so a short record keeps
                // the current money.
                scores[0] = all[0][0];
            }
        } catch (Exception e) {
            System.out.println("loadData error!");
        }
    }

    /**
     * Saves the story in record store WR_STORY: int chapter (GameConstants.storyChapter), the 17
     * chapter flags (GameConstants.chapterFlags) as booleans, then int stageIndex, the chapter the map
     * shows, which a finished chapter moves on with the chapter.
     */
    public void saveStory() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(GameConstants.storyChapter);
            // The flag count is not stored. Changing the length of chapterFlags shifts where
            // stageIndex is read, breaking older saves.
            for (int i = 0; i < GameConstants.chapterFlags.length; i++) {
                out.writeBoolean(GameConstants.chapterFlags[i]);
            }
            out.writeInt(stageIndex);
            writeRecord("WR_STORY", bytes.toByteArray());
        } catch (Exception e) {
            System.out.println("saveStory error!");
        }
    }

    /** Reads back what saveStory wrote. */
    void loadStory() {
        try {
            DataInputStream in = readRecord("WR_STORY");
            if (in != null) {
                // Assigned as read, so a short record leaves the chapter changed and the flags
                // partly loaded.
                GameConstants.storyChapter = in.readInt();
                for (int i = 0; i < GameConstants.chapterFlags.length; i++) {
                    GameConstants.chapterFlags[i] = in.readBoolean();
                }
                stageIndex = in.readInt();
            }
        } catch (Exception e) {
            System.out.println("loadStory error!");
        }
    }

    /**
     * Saves the purchase state in record store WR_FEE: boolean paid, ints playCount and
     * feeConfirmCount.
     */
    public void saveFeeState() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            // Field order must match loadFeeState.
            out.writeBoolean(paid);
            out.writeInt(playCount);
            out.writeInt(feeConfirmCount);
            writeRecord("WR_FEE", bytes.toByteArray());
        } catch (Exception e) {
            System.out.println("saveFeeState error!");
        }
    }

    /** Reads back what saveFeeState wrote. */
    void loadFeeState() {
        try {
            DataInputStream in = readRecord("WR_FEE");
            if (in != null) {
                paid = in.readBoolean();
                playCount = in.readInt();
                feeConfirmCount = in.readInt();
            }
        } catch (Exception e) {
            System.out.println("loadFeeState error!");
        }
    }

    /** Writes data as record 1 of the named store, which is made on the first save. */
    private void writeRecord(String name, byte[] data) throws Exception {
        // Created if absent. In a new store the first added record gets id 1, which is the one
        // setRecord overwrites on later saves.
        RecordStore store = RecordStore.openRecordStore(name, true);
        try {
            if (store.getNumRecords() < 1) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } finally {
            // Closed even when the write fails, so each open is matched by a close.
            store.closeRecordStore();
        }
    }

    /** Record 1 of the named store, or null while nothing has been saved there. */
    private DataInputStream readRecord(String name) throws Exception {
        // Opening with create true means a read also makes an empty store. The record is read only
        // when one exists.
        RecordStore store = RecordStore.openRecordStore(name, true);
        try {
            // The stream reads a byte array already fetched, so closing the store in finally does
            // not cut it off.
            return store.getNumRecords() < 1 ? null
                    : new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        } finally {
            store.closeRecordStore();
        }
    }

    /**
     * Draws the current state with the painter's helpers, the sprites and the font. A state that
     * no helper draws shows its own images and sprites and the soft-key labels.
     */
    protected void paint(Graphics g) {
        // Every state paints over a cleared screen; the cases below only add to it.
        GraphicsUtil.clearScreen(g);
        ImageResources a = assets;
        MahjongGame m = mahjong;
        int s = state;
        switch (s) {
        case 0:
        case 1:
            Image logo = s == 0 ? a.firstLogoImage : a.cpLogoImage;
            painter.drawImageAt(g, logo, (GraphicsUtil.screenWidth - logo.getWidth()) >> 1,
                    (GraphicsUtil.screenHeight - logo.getHeight()) >> 1);
            break;
        case 3:
            painter.drawSprite(g, loadingSprite);
            painter.drawProgressBar(g, StageController.loadProgress, 70, 26);
            break;
        case 4:
        case 25:
            drawMenu(g);
            break;
        case 10:
            drawMenu(g);
            painter.drawConfirmCancel(g, text);
            break;
        case 48:
            // payIndex counts from 1 on this screen.
            painter.drawImageAt(g, a.moreGameImages[payIndex - 1], 0, 0);
            painter.drawConfirmCancel(g, text);
            break;
        case 5:
            drawTable(g, false);
            // The dealer icon follows the dice total; the faces 1 to 6 below become image indices
            // 0 to 5.
            painter.drawIconByIndex(g, a.dealerImage, m.getDiceRoll()[0] + m.getDiceRoll()[1]);
            painter.drawSprite(g, diceSprite);
            painter.drawPairedIcons(g, a.diceImage, m.getDiceRoll()[0] - 1, m.getDiceRoll()[1] - 1,
                    m.diceSpins, 20, diceSprite.isFinished());
            break;
        case 6:
            drawTable(g, false);
            painter.drawSprite(g, giveTileSprite);
            break;
        case 28:
            drawTable(g, false);
            painter.drawSprite(g, propEffect);
            painter.drawConfirmCancel(g, text);
            break;
        case 7:
        case 17:
            drawTable(g, true);
            painter.drawPlayerHand(g, a.tileImages, a.tileBoxImage, m.east.player.handTiles, m.handCursor, 0, 0, 0,
                    m.currentSeat == m.east);
            painter.drawSprite(g, actionPanel);
            painter.drawSprite(g, propEffect);
            break;
        case 8:
            drawTable(g, true);
            painter.drawWheel(g, a.gameMenuSelectedImages, a.gameMenuImages, 0, 60, m.menuCursor, true);
            break;
        case 9:
        case 12:
        case 15:
        case 18:
            drawTable(g, true);
            painter.drawSprite(g, actionPanel);
            if (s == 9)
                painter.drawConfirmCancel(g, text);
            break;
        case 13:
            drawTable(g, true);
            painter.drawSprite(g, eventAppearSprite);
            painter.drawSprite(g, actionPanel);
            if (m.currentSeat == m.east) {
                // A negative entry at the cursor shows slot 5.
                int chosen = m.boolsToIndices(m.getActionFlags())[m.optionCursor];
                painter.drawSixSlots(g, a.eventNoColourImage, a.eventSmallImage, a.eventBigImage, chosen < 0 ? 5 : chosen,
                        m.getActionFlags());
            }
            break;
        case 14:
        case 16:
            drawTable(g, true);
            if (m.currentSeat != m.east)
                break;
            if (s == 14) {
                boolean[] f = m.getChowFlags();
                painter.drawCardRows(g, a.tileImages, a.chowBackgroundImage, m.lastTile, f[0], f[1], f[2], 42, 247);
                painter.drawTileRow(g, a.translucentImage, m.getChowCount(), m.chowCursor);
            } else {
                // With no added-kong tiles, four zero codes are drawn in their place.
                painter.drawHandCards(g, a.tileImages, a.chowBackgroundImage, a.coverImage, m.getKongTiles(),
                        m.lastTile, m.getKongType(), m.getAddedKongTiles() == null ? new int[4] : m.getAddedKongTiles(),
                        m.getKongCount(), 42, 247);
                painter.drawTileRow(g, a.translucentImage, m.getKongCount(), m.kongCursor);
            }
            break;
        case 19:
            painter.drawSprite(g, tableSprite);
            if (m.resultPage == 0) {
                PlayerSeat w = m.currentSeat.player;
                painter.drawBoardTiles(g, a.tileImages, a.sumScoreFontImage, a.sumScoreNumberImage, m.getTotalScore(),
                        w.handTiles, w.meldTiles, w.meldTypes, 0, a.coverImage);
                // The point rows are drawn only once both their images and the fan list exist.
                if (a.pointImages != null && m.fans != null)
                    painter.drawNumberedRows(g, a.pointImages, a.sumScoreFontImage, a.sumScoreNumberImage, m.fans, 17, 125,
                            0, m.fanScroll);
            } else {
                drawRoles(g);
                painter.drawResultScreen(g, text, a.sumScoreFontImage, a.sumScoreNumberImage, a.sumScoreRentImage,
                        new String[] {"", rivalNames[2], rivalNames[0], rivalNames[1]}, scores, 1);
                painter.drawSprite(g, balanceArrowSprite);
            }
            drawSoftKeys(g, 0);
            break;
        case 21:
            painter.drawSprite(g, tableSprite);
            painter.drawSprite(g, lotterySprite);
            painter.drawLotteryPicks(g, text, a.rewardIcons, a.prizeBoxImage, m.rewardCursor, m.rewardStep,
                    lotterySprite.getFrame(), DealTables.picks, 21);
            if (m.rewardStep == 2)
                text.drawString(rewardText, 20, 200, -1, g);
            break;
        case 22:
            drawTable(g, true);
            painter.drawItemShop(g, this, a.myGoodsImage, a.box2Image, a.numberImage, a.propImages, a.aceImages[2],
                    m.propCursor, items, 20, 100, isLastStage());
            drawSoftKeys(g, 0);
            break;
        case 29:
        case 31:
            drawTable(g, true);
            painter.drawHandRow(g, a.tileImages, a.coverImage, 20, 248, m.east.player.handTiles, true);
            painter.drawPlayerHand(g, a.tileImages, a.tileBoxImage, m.east.player.handTiles,
                    s == 29 ? m.swapCursor : m.gatherCursor, 0, 0, 0, true);
            painter.drawSprite(g, propEffect);
            painter.drawConfirmCancel(g, text);
            break;
        case 30:
            drawTable(g, true);
            painter.drawSprite(g, propEffect);
            painter.drawPrize(g, a.tileImages, a.translucentImage, m.analyzer.toCounts(m.tables.wall), 20, 120, true);
            // Nine tiles per row. tileCursor 10 is column 1, row 1: x = 14 + 1 * (tile width + 2),
            // y = 115 + 35.
            painter.drawImageAt(g, a.tileBoxImage, 14 + m.tileCursor % 9 * (a.tileImages[1].getWidth() + 2),
                    115 + m.tileCursor / 9 * 35);
            painter.drawConfirmCancel(g, text);
            break;
        case 32:
            drawTable(g, true);
            painter.drawSprite(g, propEffect);
            break;
        case 44:
            drawTable(g, true);
            painter.drawConfirmCancel(g, text);
            break;
        case 20:
            painter.drawImageAt(g, a.roomBackgroundImage, 0, 0);
            // Reached from the in-game menu (state 8), the wardrobe shows the table's player role
            // rather than its own.
            painter.drawSprite(g, previousState == 8 ? tableRole0 : wardrobeRoleSprite);
            painter.drawChosenParts(g, a.armetIcons, a.armourIcons, a.accessoryIcons, outfit);
            painter.drawSlotGrid(g, goodsTab == 0 ? a.armetIcons : goodsTab == 1 ? a.armourIcons : a.accessoryIcons,
                    goodsTab == 0 ? armets : goodsTab == 1 ? armours : accessories, a.markImage);
            painter.drawSelectionCursors(g, a.box0Image, a.box1Image, goodsCursor, goodsTab, inGoodsGrid);
            painter.drawTripleInfo(g, text, GoodsText.entries, outfit, 90, 150);
            painter.drawConfirmCancel(g, text);
            break;
        case 23:
            painter.drawImageAt(g, a.menuBackgroundImage, 0, 0);
            drawStars(g);
            painter.drawImageAt(g, a.titleImage, (GraphicsUtil.screenWidth - a.titleImage.getWidth()) >> 1, 5);
            painter.drawPlayerSeats(g, a.tableImage, a.yellowTableImage, a.chairImage, a.tableGuideImage, pickIndex,
                    stateMachine.tickCount, seatSprite0, seatSprite1, seatSprite2, seatSprite3, seatSprite4, seatSprite5,
                    seatSprite6, seatSprite7, seatSprite8, seatSprite9, seatSprite10, seatSprite11, seatSprite12,
                    seatSprite13, seatSprite14, seatSprite15);
            drawSoftKeys(g, 0);
            break;
        case 24:
            painter.drawImageAt(g, a.mapImage, 0, 0);
            painter.drawOptionIcon(g, a.plotGuideImage, stageIndex, stateMachine.tickCount, true);
            if (GameConstants.introPlaying || GameConstants.outroPlaying) {
                // The prologue, then each chapter's intro and outro, with the offset table that
                // pages it and the position reached in that table.
                int c = GameConstants.storyChapter;
                // Chapter 0 picks the prologue. Chapter c picks its intro at 2c - 1 until
                // chapterFlags[3c] is set, then its outro at 2c: chapter 2 gives 3, then 4. With
                // 17 flags, c runs up to 5.
                int k = c == 0 ? 0 : GameConstants.chapterFlags[3 * c] ? 2 * c : 2 * c - 1;
                String[][] lines = {GameConstants.prologueTexts, GameConstants.stage1IntroTexts, GameConstants.stage1OutroTexts,
                        GameConstants.stage2IntroTexts, GameConstants.stage2OutroTexts, GameConstants.stage3IntroTexts,
                        GameConstants.stage3OutroTexts, GameConstants.stage4IntroTexts, GameConstants.stage4OutroTexts,
                        GameConstants.stage5IntroTexts, GameConstants.stage5OutroTexts};
                int[][] pages = {GameConstants.prologuePages, GameConstants.stage1IntroPages, GameConstants.stage1OutroPages,
                        GameConstants.stage2IntroPages, GameConstants.stage2OutroPages, GameConstants.stage3IntroPages,
                        GameConstants.stage3OutroPages, GameConstants.stage4IntroPages, GameConstants.stage4OutroPages,
                        GameConstants.stage5IntroPages, GameConstants.stage5OutroPages};
                int[] at = {GameConstants.prologuePos, GameConstants.stage1IntroPos, GameConstants.stage1OutroPos,
                        GameConstants.stage2IntroPos, GameConstants.stage2OutroPos, GameConstants.stage3IntroPos,
                        GameConstants.stage3OutroPos, GameConstants.stage4IntroPos, GameConstants.stage4OutroPos,
                        GameConstants.stage5IntroPos, GameConstants.stage5OutroPos};
                // at[k] and at[k] + 1 give the shown page's bounds in its offset table, so at[k]
                // must stay below the table's last index.
                painter.drawInfoPanel(g, text, a.nineGlenImage, lines[k], 10, 240, -1, pages[k][at[k]],
                        pages[k][at[k] + 1], false);
            }
            drawSoftKeys(g, 0);
            break;
        case 26:
            painter.drawImageAt(g, a.menuBackgroundImage, 0, 0);
            drawStars(g);
            painter.drawImageAt(g, a.mainMenuSelectedImages[12], (GraphicsUtil.screenWidth - a.mainMenuSelectedImages[12].getWidth()) >> 1, 5);
            painter.drawNinePatch(g, a.aceImages[5], 0, 40, 9, 10, true);
            painter.drawPagedList15(g, text, GameConstants.aceRulesTexts, payIndex, -1, 20, 50, true);
            painter.drawConfirmCancel(g, text);
            break;
        case 27:
            AceTable t = aceTable;
            painter.drawSprite(g, tableSprite);
            painter.drawImageAt(g, a.levelImages[aceStage], 5, 5);
            painter.drawScoreBar(g, a.experienceImages, t.timeLeft, 45, 30, t.score, roundCount);
            painter.drawFourDigitNumber(g, a.experienceImages, 180, 5, scores[0]);
            painter.drawCounter(g, a.experienceImages, 200, 30, t.questionIndex + 1);
            painter.drawImageStrip(g, a.tileImages, a.aceImages[6], t.questions[t.questionIndex], 15, 70);
            // Three answer tiles per question, 50 pixels apart; the box below sits 3 pixels up and
            // left of the chosen one.
            for (int i = 0; i < 3; i++)
                painter.drawImageAt(g, a.bigTileImages[t.answers[t.questionIndex][i]], 50 + i * 50, 120);
            painter.drawImageAt(g, a.aceBoxImage, 47 + t.answerIndex * 50, 117);
            painter.drawSprite(g, aceSprite);
            painter.drawSprite(g, aceRoleSprite);
            painter.drawAnswerResult(g, a.answerImages, 150, 170, t.showingResult, t.lastResult, t.consecutive);
            if (t.timeUp)
                painter.drawImageAt(g, a.timeOverImage, (GraphicsUtil.screenWidth - a.timeOverImage.getWidth()) >> 1, 140);
            painter.drawAceSummary(g, a.sumGameImages, a.experienceImages[1], t.correctCount, t.bestStreak, t.score, 0, 90,
                    t.finished);
            painter.drawConfirmCancel(g, text);
            break;
        case 33:
            // The help's pages stand one after another in one text, as HELP_LINES cuts it.
            if (GameConstants.helpTexts == null)
                GameConstants.helpTexts = GraphicsUtil.split(MahjongTexts.helpTexts, '#');
            int first = 0;
            // A page starts after all the lines of the pages before it: page 2 starts at 7 + 6 =
            // 13. The twelve pages take 78 lines, which helpTexts must hold.
            for (int i = 0; i < helpPage; i++)
                first += HELP_LINES[i];
            String[] page = new String[HELP_LINES[helpPage]];
            System.arraycopy(GameConstants.helpTexts, first, page, 0, page.length);
            painter.drawStatPanel(g, text, a.checkImages, a.numberImage, page, helpPage, scrollX, 24, 63);
            painter.drawScrollingLines(g, text, page, helpPage, scrollX, 60, 93);
            drawSoftKeys(g, -1);
            break;
        case 34:
            painter.drawImageAt(g, a.optionsImage, 0, 0);
            painter.drawChoiceButtons(g, a.mainMenuImages, a.mainMenuSelectedImages, a.openImage, a.closeImage, settingsRow, musicOn,
                    sfxOn, sfxOffered);
            drawSoftKeys(g, 0);
            break;
        case 35:
            painter.drawNinePatch(g, a.aceImages[5], 0, 20, 10, 10, true);
            painter.drawPagedList12(g, text, GameConstants.aboutTexts, payIndex, -1, 20, 40, true);
            drawSoftKeys(g, -1);
            break;
        case 36:
            painter.drawImageAt(g, a.netImage, 0, 0);
            painter.drawSprite(g, myRoleSprite);
            painter.drawSprite(g, rivalPanel1);
            painter.drawSprite(g, rivalPanel2);
            painter.drawSprite(g, rivalPanel3);
            painter.drawSprite(g, previewPanel);
            painter.drawTabs(g, rivalNames, a.netImage3, listCategory, itemColumn);
            painter.drawCaptionAndHint(g, rivalNames, a.numberImage, itemColumn, listedMoney);
            painter.drawProgressIcon(g, a.netImage0, a.netImage1, listCategory);
            drawSoftKeys(g, 0);
            break;
        case 37:
        case 38:
        case 39:
        case 41:
        case 42:
        case 43:
            if (a.netImage != null)
                painter.drawImageAt(g, a.netImage, (GraphicsUtil.screenWidth - a.netImage.getWidth()) >> 1,
                        (GraphicsUtil.screenHeight - a.netImage.getHeight()) >> 1);
            break;
        case 2:
        case 49:
        case 50:
        case 51:
        case 52:
        case 53:
        case 110:
        case 112:
        case 113:
            painter.drawConfirmCancel(g, text);
            break;
        }
    }

    /** The main menu: the cover, animated or still, and the entries around the chosen one. */
    private void drawMenu(Graphics g) {
        if (coverAnimationEnabled) {
            painter.drawSprite(g, coverSprite);
            painter.drawSprite(g, mainSprite);
        } else {
            painter.drawImageAt(g, assets.menuBgImage, 0, 0);
        }
        painter.drawCycleSelector(g, assets.mainMenuSelectedImages, assets.mainMenuImages, mainMenuIndex);
    }

    /** The four seats' roles at their places at the table. */
    private void drawRoles(Graphics g) {
        painter.drawSprite(g, tableRole0);
        painter.drawSprite(g, tableRole1);
        painter.drawSprite(g, tableRole2);
        painter.drawSprite(g, tableRole3);
    }

    /**
     * The table and its roles; with tiles, each seat's discards (the last one marked), exposed
     * melds and hidden hand, the player's hand at the bottom, then the turn guide.
     */
    private void drawTable(Graphics g, boolean tiles) {
        ImageResources a = assets;
        painter.drawSprite(g, tableSprite);
        drawRoles(g);
        if (!tiles)
            return;
        // This seat order matches the four image sets and the placements below, index for index.
        Entity[] seats = {mahjong.east, mahjong.south, mahjong.west, mahjong.north};
        Image[][] laid = {a.putDownTileImages, a.putDownRot90TileImages, a.putDownMirrorTileImages, a.putDownRot270TileImages};
        Image[] backs = {a.coverImage, a.coverRightImage, a.coverImage, a.coverLeftImage};
        Image[] stands = {null, a.standRightImage, a.standUpImage, a.standLeftImage};
        int[][] at = {{20, 190, 20, 248, 0, 0}, {162, 200, 200, 230, 220, 240}, {200, 80, 200, 24, 220, 0},
                {80, 50, 40, 50, 20, 40}};
        for (int i = 0; i < 4; i++) {
            PlayerSeat p = seats[i].player;
            // discardCount - 1 is the last discard's index, -1 while the pile is empty. frames % 3
            // steps its flash through three phases.
            painter.drawDiscards(g, laid[i], p.discardPile, at[i][0], at[i][1], i, a.flashImage, p.discardCount - 1,
                    p.lastDiscard, 10, (int) (frames % 3), a.discardMarkFlags);
            painter.drawMelds(g, laid[i], backs[i], p.meldTiles, at[i][2], at[i][3], p.meldTypes, i);
            // Only the opponents' hidden hands are drawn here; the player's hand is drawn face up
            // after the loop.
            if (i > 0)
                painter.drawStackedTiles(g, stands[i], p.handTiles, at[i][4], at[i][5], i);
        }
        painter.drawImageStrip(g, a.tileImages, a.coverImage, mahjong.east.player.handTiles, 20, 248);
        painter.drawSprite(g, turnGuideSprite);
    }

    /** The five stars that drift over the hall and the quiz's lobby. */
    private void drawStars(Graphics g) {
        painter.drawSprite(g, starSprite0);
        painter.drawSprite(g, starSprite1);
        painter.drawSprite(g, starSprite2);
        painter.drawSprite(g, starSprite3);
        painter.drawSprite(g, starSprite4);
    }

    /**
     * The soft keys' labels from the yes/no sheet that the screen's load brought; -1 shows none.
     * The clip that the help's and the result's scrolling rows leave is lifted first.
     */
    private void drawSoftKeys(Graphics g, int left) {
        g.setClip(0, 0, GraphicsUtil.screenWidth, GraphicsUtil.screenHeight);
        painter.drawCornerLabels(g, text, assets.yesNoImage, left, 1, null, null, 0);
    }

    /**
     * A pause: the platform hid the canvas, for the MIDlet's pause or another screen. The music
     * stops and the resume prompt 49 returns to the state left. A community page is no pause: the
     * navigator is busy while it is up, and the game waits for it (47) or stays on its screen.
     */
    public void hideNotify() {
        // On the resume prompt already, a second hide keeps resumeState. Otherwise resuming would
        // return to 49 itself.
        if (state != 49 && !navigator.isBusy()) {
            resumeState = state;
            state = 49;
            audio.stop();
        }
    }

    public void keyPressed(int keyCode) {
        KeyInput.pressKey(KeyInput.gameActionOf(this, keyCode));
    }

    public void keyReleased(int keyCode) {
        KeyInput.releaseKey(KeyInput.gameActionOf(this, keyCode));
    }

    protected void pointerPressed(int x, int y) {
        // The state at the moment of the touch is kept, so the handler uses the zones of the
        // screen shown even if the loop changes state meanwhile.
        this.touch.onPointerPressed(screenId = state, x, y);
    }

    protected void pointerReleased(int x, int y) {
        this.touch.onPointerReleased(screenId = state, x, y);
    }

    /** The start's load: the menu tune plays when music is on. */
    public void startMusic() {
        if (musicOn) {
            audio.playMusic("/music/menu.mid");
        }
    }

    /** The title behind the cover: the main menu's icons, which no other load at the start makes. */
    public void loadMenuIcons() {
        stageController.loadMenuSprites();
    }

    /** Leaving the table: the table's tune and effects are let go before the menu's tune. */
    public void releaseMusic() {
        audio.stop();
    }

    /**
     * The story's start: the good-hand deal comes from one of the ten lucky-deal files, read into
     * the table there is.
     */
    public void loadLuckyStart() {
        if (mahjong != null) {
            // The remainder keeps nextInt's sign, so abs is needed to bring it into 0 to 9.
            stageController.loadLuckyData(Math.abs(DealTables.random.nextInt() % 10));
        }
    }

    /** A new ace round: its countdown takes its first second from now. */
    public void restartCountdown() {
        // Resetting the clock here keeps time spent before the round from counting against its
        // first second.
        lastTickMillis = System.currentTimeMillis();
    }
}
