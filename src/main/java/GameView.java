/*
 * Runs the single game-loop thread and turns key and touch events into one pending key code that
 * the loop hands to the current screen. Input callbacks only store the code; the loop thread then
 * delivers it through onKey and calls update and tick, so a screen's input and logic run on that
 * one thread. The constructor needs AppContext.display already set and starts the loop at most
 * once, guarded by AppContext.running.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Main game view — the root Canvas and game loop thread.
 *
 * - Runs a thread that ticks the current screen every 100ms
 * - Input: keyPressed (queued), pointerPressed/Released (touch routing to soft keys)
 * - Rendering: paint() delegates to currentScreen.draw(g)
 * - Initializes fullscreen and detects touch support and a 4:3 aspect ratio
 */
public final class GameView extends Canvas implements Runnable {
    /**
     * Holds one key only: a second press before the loop drains it overwrites the first.
     */
    private int pendingKey;

    public GameView() {
        setFullScreenMode(true);
        DeviceInfo.touchSupported = hasPointerEvents();

        // True when width to height is 4:3, e.g. 320x240 gives 960 == 960, while 240x320 gives 720
        // against 1280.
        if (getWidth() * 3 == getHeight() << 2) {
            DeviceInfo.fourByThree = true;
        } else {
            DeviceInfo.fourByThree = false;
        }

        AppContext.display.setCurrent(this);
        if (!AppContext.running) {
            AppContext.running = true;
            (new Thread(this)).start();
        }
    }

    public final void run() {
        while (AppContext.running) {
            try {
                // If onKey throws, pendingKey is not cleared and the same key is delivered again
                // on the next pass.
                if (pendingKey != 0) {
                    AppContext.currentScreen.onKey(pendingKey);
                    pendingKey = 0;
                }

                if (AppContext.currentScreen != null) {
                    AppContext.currentScreen.update();
                    AppContext.currentScreen.tick();
                    ++DeviceInfo.tickCounter;
                }

                // The loop period is 100 ms plus the time the screen's work takes.
                Thread.sleep(100L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public final void keyPressed(int keyCode) {
        this.pendingKey = keyCode;
    }

    protected final void pointerPressed(int x, int y) {
        int key;
        // -100 means the touch fell outside both soft-key boxes and is ignored.
        if ((key = this.findTouchKey(x, y)) == -100) {
            return;
        }

        this.pendingKey = key;
    }

    protected final void pointerReleased(int x, int y) {
        int key;
        if ((key = this.findTouchKey(x, y)) == -100) {
            return;
        }
        super.keyReleased(key);
    }

    private int findTouchKey(int x, int y) {
        int h = DeviceInfo.screenHeight;
        int w = DeviceInfo.screenWidth;
        int softH = DeviceInfo.softKeyHeight;
        // Each soft-key box is 24 pixels wide and softKeyHeight tall, one in each bottom corner.
        int softW = 24;
        int k = -100;
        if (isInside(x, y, 0, h - softH, softW, softH)) {
            k = AppContext.leftSoftKey;
        } else if (isInside(x, y, w - softW, h - softH, softW, softH)) {
            k = AppContext.rightSoftKey;
        }
        return k;
    }

    private static boolean isInside(int px, int py, int rx, int ry, int rw, int rh) {
        // Comparisons are strict, so a touch on a box edge counts as outside; a box at x 0 accepts
        // x from 1 to 23.
        if (px <= rx || px >= rx + 24 || py <= ry || py >= ry + rh) {
            return false;
        }
        return true;
    }

    public final void paint(Graphics g) {
        AppContext.currentScreen.draw(g);
    }
}
