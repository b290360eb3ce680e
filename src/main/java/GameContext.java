import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * The game's canvas. It owns the game state that the controllers drive, runs the frame loop
 * and paints the current state.
 */
public class GameContext extends Canvas implements Runnable {

    /** Milliseconds per frame (about 10 frames a second). */
    static final int FRAME_MILLIS = 100;

    public static int state;
    /** The state whose touch zones apply; TouchHandler reads it. */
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

    // The match: the mahjong model, its options and its sound
    public MahjongGame mahjong;
    /** The player's outfit [armet, armour, accessory]. */
    public int[] options = new int[3];
    public boolean sfxOn;
    public SoundPlayer audio = new SoundPlayer(this);
    /** The folder of the voice files. */
    public String basePath = "sound";
    public DiceDisplay diceDisplay = new DiceDisplay();
    /** Money of the four seats, the player's first. */
    public int[] scores = new int[4];
    /** Ace quiz: correct answers, stage reached and answers given. */
    public int roundCount;
    public int stage;
    public int actions;

    // Loading and assets: the stage controller, image holders and sprites

    /** The state a finished loading sequence hands over to; 0 while none has finished. */
    public static int nextStep;
    /** The hall's sixteen seats: filled (1) or empty, their role animation, their outfit row. */
    public static int[] pickCount = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0};
    public static int[] levels = new int[16];
    public static int[] pickedSlots = new int[16];
    /** The rows of DealTables.handTable that hall seats are drawn from. */
    public static int[] poolIndices = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};

    /** The ace quiz's questions, while it is played. */
    public AceTable table;
    public boolean musicOn;
    /** The goods owned, one id or 0 per slot, and the online rivals' outfits. */
    public int[] armets = new int[21], armours = new int[21], accessories = new int[21];
    public int[] rivalGoods1 = new int[3], rivalGoods2 = new int[3], rivalGoods3 = new int[3];
    /** The online selection's three column names. */
    public String[] labels = {"", "", ""};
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
    public SpriteSet actionPanel, confirmPanel, pointsPanel, propEffect;
    public SpriteSet tableSprite, diceSprite, giveTileSprite;
    /** The four seats' role sprites at the table, 0 being the player. */
    public SpriteSet slot0, slot1, slot2, slot3;
    /** The wardrobe's role, the reward lottery, the result arrow, the ace quiz's host and role. */
    public SpriteSet goodsPanel, fee, balanceArrowSprite, animator, points;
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
    public static int ruleStep;
    public static int itemCursor;
    public static int itemColumn;
    /** The key handler, the per-frame logic and the loading steps. */
    public StateController tileView;
    public StateMachine slotLoader;
    public StageController view;
    /** The online records: the player's, the four categories' lists and each record's goods. */
    public ItemData2 itemInfo;
    public ItemData[] itemsA, itemsB, itemsC, itemsD;
    public int[][] costA = new int[10][3], costB = new int[10][3], costC = new int[10][3],
            costD = new int[10][3];
    public boolean[] unlocked = new boolean[5];
    public int itemPrice;
    /** A challenge record being played: its goods and random outfits, and its seed. */
    public boolean pendingUpload;
    public int[] rollsA, rollsB, rollsC;
    public int seed;
    /** Props in stock, one count per prop 0 to 5. */
    public int[] items = new int[6];
    public int lastRoll;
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
    public boolean guest;
    /** retry is set for online play, startFresh where five wins earn a reward. */
    public boolean retry;
    public boolean startFresh;
    public int wins;
    public boolean allChosen;
    public int netRound;
    public int[] chosenGoods;
    public int chosenPrice;
    public boolean challengeMode;
    public int challengeCount;
    public int targetScore;
    public boolean lostFlag;
    /** The hall's table cursor (0 to 3). */
    public int pickIndex;
    public boolean confirmFlag;
    /** The wardrobe: kind tab, goods cursor, and whether the cursor is in the goods. */
    public int goodsTab;
    public int goodsCursor;
    public boolean goodsBought;
    public boolean hudDirty;
    /** The gather prop's first filled hand slot. */
    public int minSlot;
    /** Help page and scroll, settings row, the goods-unlock grid's cursor. */
    public int menuRow;
    public int scrollY;
    public int subIndex;
    public int gridCursor;
    /** The text of the last reward card. */
    public String hint;

    public GameContext(MJ midlet) {
        this.midlet = midlet;
        this.setFullScreenMode(true);
        this.touch = new TouchHandler(this);
        this.tileView = new StateController(this);
        // Fee point 0 is pending until a sent message marks it; markSent always counts that one.
        messenger = new SmsStore("/smsinfo.bin", 0);
        this.platformInfo = new PlatformInfo();
        this.navigator = new UiFacade(midlet, midlet.display, this, 0, 0, getWidth(), getHeight(), 0, 0,
                midlet.getAppProperty("CommunityUrl"));
        this.slotLoader = new StateMachine(this);
        this.view = new StageController(this);
        this.view.loadLogos();
        new Thread(this).start();
    }

    /**
     * The frame loop: keys first, then the state's logic (a loading step while the state is 3),
     * then a repaint.
     */
    public void run() {
        long last = System.currentTimeMillis();
        while (MJ.instance != null) {
            long now = System.currentTimeMillis();
            KeyInput.update(now - last);
            tileView.update();
            last = now;
            slotLoader.update(now);
            // A finished loading sequence names its target in nextStep. previousState is left as
            // it was, so the target still knows the screen the load came from.
            if (state == 3 && nextStep != 0) {
                state = nextStep;
                nextStep = 0;
            }
            this.frames++;
            this.repaint();
            this.serviceRepaints();
            long wait = FRAME_MILLIS - (System.currentTimeMillis() - now);
            try {
                Thread.sleep(wait > 10 ? wait : 10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Picks the result screen's balance arrow for a win: row winner, column the seat that pays,
     * which is the winner itself on a self-draw (discarder -1), when all three pay.
     */
    public int computeResult(int winner, int discarder) {
        balanceArrowFrame = winner * 4 + (discarder < 0 ? winner : discarder);
        return balanceArrowFrame;
    }

    /**
     * True once all twenty goods of each kind are owned, so the goods unlock has nothing left to
     * sell.
     */
    public boolean isLastStage() {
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
        return new byte[] {(byte) options[0], (byte) options[1], (byte) options[2]};
    }

    /**
     * Reads the goods ids back from a role record; ids the record lacks stay 0.
     */
    public int[] parseGoods(byte[] data) {
        int[] goods = new int[3];
        for (int i = 0; data != null && i < data.length && i < 3; i++) {
            goods[i] = data[i];
        }
        return goods;
    }

    /**
     * Saves the money, the props, the goods owned and the outfit in record store WR_DATA: ints
     * money, items[6], armets[21], armours[21], accessories[21], options[3].
     */
    public void saveData() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        int[][] all = {{scores[0]}, items, armets, armours, accessories, options};
        try {
            for (int a = 0; a < all.length; a++) {
                for (int i = 0; i < all[a].length; i++) {
                    out.writeInt(all[a][i]);
                }
            }
            writeRecord("WR_DATA", bytes.toByteArray());
        } catch (Exception e) {
            System.out.println("saveData error!");
        }
    }

    /**
     * Saves the story in record store WR_STORY: int chapter (GameConstants.stateIndex), then the
     * 17 chapter flags (GameConstants.keyHeld) as booleans.
     */
    public void saveStory() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(GameConstants.stateIndex);
            for (int i = 0; i < GameConstants.keyHeld.length; i++) {
                out.writeBoolean(GameConstants.keyHeld[i]);
            }
            writeRecord("WR_STORY", bytes.toByteArray());
        } catch (Exception e) {
            System.out.println("saveStory error!");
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
            out.writeBoolean(paid);
            out.writeInt(playCount);
            out.writeInt(feeConfirmCount);
            writeRecord("WR_FEE", bytes.toByteArray());
        } catch (Exception e) {
            System.out.println("saveFeeState error!");
        }
    }

    /** Writes data as record 1 of the named store, which is made on the first save. */
    private void writeRecord(String name, byte[] data) throws Exception {
        RecordStore store = RecordStore.openRecordStore(name, true);
        try {
            if (store.getNumRecords() < 1) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } finally {
            store.closeRecordStore();
        }
    }

    protected void paint(Graphics g) {
        GraphicsUtil.clearScreen(g);
    }

    public void hideNotify() {
    }

    public void keyPressed(int keyCode) {
        KeyInput.pressKey(KeyInput.gameActionOf(this, keyCode));
    }

    public void keyReleased(int keyCode) {
        KeyInput.releaseKey(KeyInput.gameActionOf(this, keyCode));
    }

    protected void pointerPressed(int x, int y) {
        this.touch.onPointerPressed(screenId, x, y);
    }

    protected void pointerReleased(int x, int y) {
        this.touch.onPointerReleased(screenId, x, y);
    }

    /** The start's load: the menu tune plays when music is on. */
    public void startMusic() {
        if (musicOn) {
            audio.playMusic("/music/menu.mid");
        }
    }

    /** The title behind the cover: the main menu's icons, which no other load at the start makes. */
    public void showTitle() {
        view.loadMenuSprites();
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
            view.loadLuckyData(Math.abs(DealTables.random.nextInt() % 10));
        }
    }

    /** A new ace round: its countdown takes its first second from now. */
    public void advanceRound() {
        lastTickMillis = System.currentTimeMillis();
    }
}
