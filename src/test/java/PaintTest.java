import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;

import org.junit.Test;

/**
 * Every reachable state's screen draws without an exception into an off-screen image, with the
 * members the game's own start, loading steps and loads give that state.
 */
public class PaintTest {

    private Phone phone;
    private Object graphics;

    @Test
    public void everyReachableStateDraws() throws Exception {
        phone = Phone.boot();
        try {
            // A 240x320 image, the screen size boot gives the device. Every draw goes into its
            // Graphics.
            graphics = phone.invoke(phone.call("javax.microedition.lcdui.Image", "createImage", 240, 320), "getGraphics");
            // The start as the program runs it: both logos, the sound prompt, the load, the menu.
            for (int s : new int[] {0, 1, 2}) {
                phone.waitState(s, 10000);
                draw(s);
                // The sound prompt waits for a key, and -6 answers it so the load and menu follow.
                if (s == 2)
                    phone.press(-6);
            }
            draw(3);
            phone.waitState(4, 20000);
            draw(4);
            // The frame loop stops, so that each state below is drawn with what its load gave.
            phone.set("MJ.instance", null);
            // Lets a frame in progress finish before states are forced.
            Thread.sleep(300);
            Object view = phone.get("stageController");
            // These states draw with only what the menu's load gave.
            paint(25, 10, 2, 37, 39, 47, 49, 50, 51, 52, 53, 110, 112, 113, 114);
            phone.invoke(view, "loadMoreGameImages");
            phone.set("payIndex", 1);
            paint(48);
            phone.invoke(view, "loadHelpImages");
            phone.set("helpPage", 11);
            phone.set("scrollX", -6);
            paint(33);
            phone.invoke(view, "loadSetMenu");
            phone.set("sfxOffered", true);
            paint(34);
            phone.invoke(view, "loadAboutPage");
            paint(35);
            load(20, 4);
            paint(20);
            load(36, 4);
            phone.set("GameContext.listCategory", 2);
            paint(36, 38, 41, 42, 43);
            load(24, 4);
            phone.set("GameConstants.introPlaying", true);
            paint(24);
            load(26, 4);
            paint(26);
            phone.set("scores", new int[] {500, 0, 0, 0});
            // Seat money is set before 27 is loaded from 26, as the program reaches it.
            load(27, 26);
            phone.set("aceTable.timeUp", true);
            phone.set("aceTable.finished", true);
            paint(27);
            // A hall match: the hall, then its table as the program loads it.
            load(23, 4);
            paint(23);
            int[][] rows = (int[][]) phone.get("DealTables.hallOutfits");
            // The table holds the hall's first three outfit rows.
            Object game = phone.make("MahjongGame", phone.canvas, rows[0], rows[1], rows[2]);
            phone.set("mahjong", game);
            load(28, 23);
            // East to move, with action flag 5 and chow flag 0 set and a last tile, so the claim
            // screens have something to draw.
            phone.set(game, "currentSeat", phone.get(game, "east"));
            ((boolean[]) phone.get(game, "actionFlags"))[5] = true;
            ((boolean[]) phone.get(game, "chowFlags"))[0] = true;
            phone.set(game, "lastTile", 5);
            paint(28, 5, 6, 7, 9, 12, 13, 14, 15, 16, 17, 18, 29, 30, 31, 32, 44);
            phone.invoke(view, "loadGameMenuImages");
            paint(8);
            Class image = phone.type("javax.microedition.lcdui.Image");
            // Eight empty slots for loadPropsImages to fill, stored first where the props screen
            // reads them.
            Object props = Array.newInstance(image, 8);
            phone.set("assets.propImages", props);
            phone.invoke(view, "loadPropsImages", props);
            paint(22);
            // The result's two pages, with one fan, and the reward cards.
            phone.set(game, "fans", new int[][] {{8}, {1}});
            phone.set("assets.pointImages", Array.newInstance(image, 1));
            // Point images for one fan, matching the single fan in each row above.
            phone.invoke(view, "loadPoints", 0, 1);
            phone.invoke(view, "loadSumScore");
            paint(19);
            phone.set(game, "resultPage", 1);
            paint(19);
            Object cards = Array.newInstance(image, 3);
            phone.set("assets.rewardIcons", cards);
            phone.invoke(view, "loadGoodsImages", cards, phone.get("DealTables.picks"));
            phone.invoke(view, "loadLotteryAnimation");
            paint(21);
        } finally {
            // In finally, so exit and the frame loop see the MIDlet again even after a failed
            // draw.
            phone.set("MJ.instance", phone.midlet);
            phone.exit();
        }
    }

    /** Sets each state in turn and draws it. */
    private void paint(int... states) throws Exception {
        for (int s : states) {
            phone.set("GameContext.state", s);
            draw(s);
        }
    }

    /** Draws the current state through GameContext.paint; a fault names the state. */
    private void draw(int s) throws Exception {
        try {
            phone.invoke(phone.canvas, "paint", graphics);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper, so the failure shows the game's own exception under
            // the state's number.
            throw new AssertionError("state " + s, e.getCause());
        }
    }

    /** Runs the load that state 3 runs for this target and origin, until it hands over. */
    private void load(int target, int from) throws Exception {
        phone.set("GameContext.nextState", target);
        phone.set("GameContext.previousState", from);
        phone.set("GameContext.state", 3);
        Object machine = phone.get("stateMachine");
        // The frame loop is stopped, so the state machine is stepped here until the load reports
        // the state it loaded.
        while (phone.getInt("GameContext.loadedState") == 0) {
            phone.invoke(machine, "update", 0L);
        }
        // Cleared so the next load waits again. previousState is written again so the painted
        // state sees its origin.
        phone.set("GameContext.loadedState", 0);
        phone.set("GameContext.previousState", from);
    }
}
