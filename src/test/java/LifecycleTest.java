import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.midlet.MIDlet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * Touches, saves across a restart, the way back from the online screens, and pause. One game runs
 * through them in order (the save test restarts it); the record stores are files here, so that
 * the restart reads them back.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LifecycleTest {

    /**
     * Static, since the ordered tests share one game and the save test swaps in a rebooted one.
     */
    static Phone phone;

    @BeforeClass
    public static void boot() throws Exception {
        // File stores outlive the reboot in the save test. Its finally deletes them.
        phone = Phone.boot("--rms", "file");
    }

    @AfterClass
    public static void exit() throws Exception {
        phone.exit();
    }

    @Test
    public void aTouchOnASoftKeyCornerActsAsTheSoftKey() throws Exception {
        assertTrue(phone.waitState(2, 15000));
        // The bottom-left corner answers the sound prompt as LSK would, which is why music and
        // effects are on afterwards.
        touch(20, 300);
        assertTrue(phone.waitState(4, 15000));
        assertEquals(true, phone.get("musicOn"));
        assertEquals(true, phone.get("sfxOn"));
        // The menu's rows answer touches only on the menu: the upper row moves up (0 wraps to 12).
        touch(120, 200);
        assertEquals(12, phone.getInt("mainMenuIndex"));
    }

    @Test
    public void bMoneyGoodsChaptersAndPaidSurviveARestart() throws Exception {
        toMenu();
        // The finally deletes the stores even when an assertion fails midway.
        try {
            // The unlock confirmed (FeeMode 1 pays with one message) saves the paid state.
            phone.set("payType", 3);
            // With previousState 4, confirming goes back to the menu that the next wait expects.
            phone.set("GameContext.previousState", 4);
            phone.set("GameContext.state", 113);
            phone.press(-6);
            assertTrue(phone.waitState(4, 5000));
            assertEquals(true, phone.get("paid"));

            // Story: chapter 1's ending played to its end opens chapter 2 and saves the story.
            select(0);
            assertTrue(phone.waitState(24, 15000));
            phone.set("GameConstants.storyChapter", 1);
            phone.set("stageIndex", 0);
            boolean[] held = (boolean[]) phone.get("GameConstants.chapterFlags");
            java.util.Arrays.fill(held, false);
            held[3] = true;
            // stage1OutroTexts has 6 lines shown two per press, so three FIRE presses reach its
            // end.
            for (int i = 0; i < 3; i++) {
                phone.press(-5);
            }
            assertEquals(2, phone.getInt("GameConstants.storyChapter"));
            phone.press(-7);
            assertTrue(phone.waitState(4, 15000));

            // Wardrobe: money and an owned armet; equipping it and leaving saves them.
            ((int[]) phone.get("armets"))[2] = 3;
            select(4);
            assertTrue(phone.waitState(20, 15000));
            ((int[]) phone.get("scores"))[0] = 4321;
            ((int[]) phone.get("items"))[1] = 2;
            phone.press(-5);
            phone.press(-4);
            phone.press(-4);
            phone.press(-5);
            phone.press(-7);
            phone.press(-7);
            assertTrue(phone.waitState(4, 15000));

            phone.exit();
            // The same file stores are read back, so every value set before exit must reappear.
            phone = Phone.boot("--rms", "file");
            assertEquals(4321, ((int[]) phone.get("scores"))[0]);
            assertEquals(3, ((int[]) phone.get("armets"))[2]);
            assertEquals(3, ((int[]) phone.get("outfit"))[0]);
            assertEquals(2, ((int[]) phone.get("items"))[1]);
            assertEquals(2, phone.getInt("GameConstants.storyChapter"));
            assertEquals(true, ((boolean[]) phone.get("GameConstants.chapterFlags"))[4]);
            assertEquals(1, phone.getInt("stageIndex"));
            assertEquals(true, phone.get("paid"));
        } finally {
            // The saves go, so that no run starts from another's.
            for (String store : new String[] {"WR_DATA", "WR_STORY", "WR_FEE"}) {
                // Deleted through the platform's static call, store by store by name.
                phone.call("javax.microedition.rms.RecordStore", "deleteRecordStore", store);
            }
        }
    }

    @Test
    public void cTheOnlineScreensGoBackToTheMenuWithItsCover() throws Exception {
        toMenu();
        // Not signed in: the sign-in page shows over the menu, which stays (no pause either).
        select(2);
        // While the page shows, the game must stay in 4, unpaused. The LSK goes to the page, not
        // the canvas.
        pageKey(4, -6);
        select(2);
        assertTrue(phone.waitState(36, 15000));
        // The online screens' load dropped the cover; their way back loads it again.
        phone.press(-7);
        assertTrue(phone.waitState(4, 15000));
        // Frames still advancing after 300 ms show the menu painting again once its cover is
        // reloaded.
        long frames = ((Number) phone.get("frames")).longValue();
        Thread.sleep(300);
        assertTrue(((Number) phone.get("frames")).longValue() > frames);
    }

    @Test
    public void dAPauseDuringAMatchShowsTheResumePromptButACommunityPageIsNoPause() throws Exception {
        toMenu();
        // The community page hides the canvas while the game waits in 47; closing it returns.
        select(7);
        assertTrue(phone.waitState(47, 5000));
        pageKey(47, -7);
        assertTrue(phone.waitState(4, 5000));

        select(1);
        assertTrue(phone.waitState(23, 15000));
        phone.takeATable();
        assertTrue(phone.waitState(28, 15000));
        // pauseApp is called directly, as the platform would call it, and the match state is kept
        // in resumeState.
        MIDletBridge.getMIDletAccess((MIDlet) phone.midlet).pauseApp();
        assertEquals(49, phone.getInt("GameContext.state"));
        assertEquals(28, phone.getInt("GameContext.resumeState"));
        // Starting again does not leave 49: the prompt waits for a key.
        MIDletBridge.getMIDletAccess((MIDlet) phone.midlet).startApp();
        Thread.sleep(300);
        assertEquals(49, phone.getInt("GameContext.state"));
        phone.press(-6);
        assertEquals(28, phone.getInt("GameContext.state"));
        // The match goes on from where it was left.
        phone.press(-7);
        assertTrue(phone.waitState(7, 15000));
    }

    /** On to the menu, answering the sound prompt with LSK where it shows. */
    private static void toMenu() throws Exception {
        // At most 300 rounds of 50 ms, about 15 seconds, before the state check fails.
        for (int i = 0; i < 300 && phone.getInt("GameContext.state") != 4; i++) {
            if (phone.getInt("GameContext.state") == 2) {
                phone.press(-6);
            }
            Thread.sleep(50);
        }
        assertEquals(4, phone.getInt("GameContext.state"));
    }

    /**
     * Waits for the community page over the game, sees the game wait in the state unpaused, presses
     * the key on the page and waits for the game to come back.
     */
    private static void pageKey(int state, int key) throws Exception {
        assertTrue(current(false));
        Thread.sleep(300);
        assertEquals(state, phone.getInt("GameContext.state"));
        Object display = phone.midlet.getClass().getField("display").get(phone.midlet);
        // The key is sent to the screen shown, which here is the page, not the game's canvas.
        phone.invoke(display.getClass().getMethod("getCurrent").invoke(display), "keyPressed", key);
        assertTrue(current(true));
    }

    /** Waits until the game's canvas is (or is not) the screen shown. */
    private static boolean current(boolean game) throws Exception {
        Object display = phone.midlet.getClass().getField("display").get(phone.midlet);
        // 100 tries of 50 ms give the screen about 5 seconds to change.
        for (int i = 0; i < 100; i++) {
            if ((display.getClass().getMethod("getCurrent").invoke(display) == phone.canvas) == game) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static void touch(int x, int y) throws Exception {
        phone.invoke(phone.canvas, "pointerPressed", x, y);
        // The pauses let game frames run between press, release and the next step.
        Thread.sleep(150);
        phone.invoke(phone.canvas, "pointerReleased", x, y);
        Thread.sleep(150);
    }

    /** Moves the main menu's cursor down to the entry and confirms it. */
    private static void select(int entry) throws Exception {
        // The menu has 13 entries, so 13 presses reach any of them with wrap. The bound stops a
        // missing entry from looping forever.
        for (int i = 0; i < 13 && phone.getInt("mainMenuIndex") != entry; i++) {
            phone.press(-2);
        }
        phone.press(-5);
    }
}
