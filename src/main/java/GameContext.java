import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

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
    /** The player's outfit [armet, armour, accessory]. */
    public int[] options = new int[3];
    public boolean sfxOn;
    public SoundPlayer audio = new SoundPlayer();
    /** The folder of the voice files. */
    public String soundDir = "sound";
    public DiceDisplay diceDisplay = new DiceDisplay();
    /** Money of the four seats, the player's first. */
    public int[] scores = new int[4];
    /** Ace quiz: correct answers, stage reached and answers given. */
    public int roundCount;
    public int stage;
    public int actions;

    // Loading and assets: the stage controller, image holders and sprites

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

    public GameContext(MJ midlet) {
        this.midlet = midlet;
        this.setFullScreenMode(true);
        this.touch = new TouchHandler(this);
        // Fee point 0 is pending until a sent message marks it; markSent always counts that one.
        messenger = new SmsStore("/smsinfo.bin", 0);
        this.platformInfo = new PlatformInfo();
        this.navigator = new UiFacade(midlet, midlet.display, this, 0, 0, getWidth(), getHeight(), 0, 0,
                midlet.getAppProperty("CommunityUrl"));
        new Thread(this).start();
    }

    /**
     * The frame loop: keys first, then the state's logic, then a repaint.
     */
    public void run() {
        long last = System.currentTimeMillis();
        while (MJ.instance != null) {
            long now = System.currentTimeMillis();
            KeyInput.update(now - last);
            last = now;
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
}
