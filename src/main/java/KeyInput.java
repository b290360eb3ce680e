/*
 * Key callbacks OR bit masks into pendingPress and pendingRelease; update(elapsed) then publishes
 * them as pressedKeys and releasedKeys, folds them into heldKeys and clears the pending masks.
 * Alongside, presses are counted to detect the same key set pressed twice within 600 ms, which is
 * exposed in comboKeys. All state is static, so every caller shares one input state, and only
 * update moves pending bits into the public masks.
 */
import javax.microedition.lcdui.Canvas;

/**
 * Keyboard input handler.
 *
 * Manages two-stage input: pending state (accumulates from discrete events)
 * and active state (finalized keys). Supports both key press/release queuing
 * and detection of a repeated press within 600ms.
 *
 * Key codes and game actions are reported as bitmasks.
 */
public class KeyInput {

    public static int pressedKeys = 0;
    public static int releasedKeys = 0;
    public static int heldKeys = 0;
    public static int pendingPress = 0;
    public static int pendingRelease = 0;
    public static int comboKeys = 0;
    private static int comboSnapshot = 0;
    private static long comboElapsed = 0L;
    static byte comboPresses = 0;
    static long comboStart = 0L;

    public static void pressKey(int keyCode) {
        int mask = KeyInput.keyToMask(keyCode);
        KeyInput.pendingPress |= mask;
        comboPresses++;
        // The first press of a window records the start time and the pending mask at that moment,
        // which the second press must match.
        if (comboPresses == 1) {
            comboStart = System.currentTimeMillis();
            comboSnapshot = pendingPress;
        }
    }

    public static void releaseKey(int keyCode) {
        int mask = KeyInput.keyToMask(keyCode);
        KeyInput.pendingRelease |= mask;
    }

    public static void update(long elapsed) {
        // The combo check runs before the pending masks are cleared, so it sees this frame's
        // presses.
        KeyInput.updateCombo(elapsed);
        KeyInput.pressedKeys = KeyInput.pendingPress;
        KeyInput.releasedKeys = KeyInput.pendingRelease;
        KeyInput.heldKeys |= KeyInput.pendingPress;
        // A key pressed and released within one frame appears in pressedKeys but is not left held:
        // pressing and releasing 5 sets pressedKeys to 32 while bit 32 is cleared from heldKeys.
        KeyInput.heldKeys &= (KeyInput.pendingRelease ^ 0xFFFFFFFF);
        KeyInput.pendingPress = 0;
        KeyInput.pendingRelease = 0;
    }

    public static int keyToMask(int keyCode) {
        int mask = 0;
        switch (keyCode) {
            // Digit codes KEY_NUM0 to KEY_NUM9 map to bits 1 through 512; the game actions to action
            // bits; unknown codes return 0.
            case Canvas.KEY_NUM0: {
                mask = 1;
                break;
            }
            case Canvas.KEY_NUM1: {
                mask = 2;
                break;
            }
            case Canvas.KEY_NUM2: {
                mask = 4;
                break;
            }
            case Canvas.KEY_NUM3: {
                mask = 8;
                break;
            }
            case Canvas.KEY_NUM4: {
                mask = 16;
                break;
            }
            case Canvas.KEY_NUM5: {
                mask = 32;
                break;
            }
            case Canvas.KEY_NUM6: {
                mask = 64;
                break;
            }
            case Canvas.KEY_NUM7: {
                mask = 128;
                break;
            }
            case Canvas.KEY_NUM8: {
                mask = 256;
                break;
            }
            case Canvas.KEY_NUM9: {
                mask = 512;
                break;
            }
            case Canvas.KEY_POUND: {
                mask = 262144;
                break;
            }
            case Canvas.KEY_STAR: {
                mask = 131072;
                break;
            }
            case -6: {
                mask = 32768;
                break;
            }
            case -7: {
                mask = 65536;
                break;
            }
            // Canvas.UP, LEFT, RIGHT, FIRE and DOWN are game-action values, not key codes, so
            // these arms match only when the caller passes an action value such as gameActionOf
            // returns.
            case Canvas.UP: {
                mask = 1024;
                break;
            }
            case Canvas.LEFT: {
                mask = 4096;
                break;
            }
            case Canvas.RIGHT: {
                mask = 8192;
                break;
            }
            case Canvas.FIRE: {
                mask = 16384;
                break;
            }
            case Canvas.DOWN: {
                mask = 2048;
                break;
            }
        }
        return mask;
    }

    private static void updateCombo(long elapsed) {
        // The 600 ms window is counted from the last reset, not from the first press, and after it
        // passes all combo state is cleared whatever the count.
        comboElapsed += elapsed;
        if (comboElapsed >= 600L) {
            comboPresses = 0;
            comboSnapshot = 0;
            comboKeys = 0;
            comboStart = 0L;
            comboElapsed = 0L;
        }
        if (comboPresses == 2) {
            // Pressing 5 twice within 600 ms gives a snapshot of 32 and pendingPress 32, so
            // comboKeys becomes 32 and stays so until the next reset; pressing 5 then 6 gives a
            // mismatch and resets.
            if (comboSnapshot == pendingPress) {
                if (System.currentTimeMillis() - comboStart < 600L) {
                    comboKeys = comboSnapshot;
                } else {
                    comboPresses = 0;
                    comboSnapshot = 0;
                    comboKeys = 0;
                    comboStart = 0L;
                }
            } else {
                comboPresses = 0;
                comboSnapshot = 0;
                comboKeys = 0;
                comboStart = 0L;
            }
        } else if (comboPresses >= 3) {
            comboPresses = 0;
            comboSnapshot = 0;
            comboKeys = 0;
            comboStart = 0L;
        }
    }

    public static int gameActionOf(GameContext context, int keyCode) {
        int n;
        // Digit, #, * and the codes -6 and -7 pass through unchanged; any other code is converted
        // by context.getGameAction, so the result fits keyToMask.
        if ((keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) || keyCode == -6 || keyCode == -7 || keyCode == Canvas.KEY_POUND || keyCode == Canvas.KEY_STAR) {
            n = keyCode;
        } else {
            n = context.getGameAction(keyCode);
        }
        return n;
    }
}
