import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main menu and the screens it opens, driven by keys from one boot; each test starts and ends
 * on the menu. Each load a menu entry starts is checked for a few of the assets it loads.
 */
public class MenuTest {

    /**
     * STAR is the character code of '*', 42.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LSK = -6, RSK = -7, STAR = 42;
    static Phone phone;

    @BeforeClass
    public static void boot() throws Exception {
        phone = Phone.boot();
        assertTrue(phone.waitState(2, 20000));
        // The right soft key answers the sound prompt and leaves the effects off, which the
        // settings test relies on.
        phone.press(RSK);
        assertTrue(phone.waitState(4, 20000));
    }

    @AfterClass
    public static void exit() throws Exception {
        phone.exit();
    }

    /** Moves the menu cursor down to the entry, selects it and waits for the state it opens. */
    static void open(int entry, int state) throws Exception {
        assertEquals(4, phone.getInt("GameContext.state"));
        // The menu has 13 entries and wraps, so 13 presses of DOWN always reach any entry.
        for (int i = 0; i < 13 && phone.getInt("mainMenuIndex") != entry; i++) {
            phone.press(DOWN);
        }
        phone.press(FIRE);
        assertTrue(phone.waitState(state, 15000));
    }

    /** Reads a path as Phone.get does; a last part that is a number indexes an array. */
    static Object value(String path) throws Exception {
        // With no dot, dot is -1 and the whole path is read.
        int dot = path.lastIndexOf('.');
        String last = path.substring(dot + 1);
        // A last part starting with a digit is an array index; for example, "outfit.0" reads
        // element 0 of outfit.
        if (!Character.isDigit(last.charAt(0))) {
            return phone.get(path);
        }
        return Array.get(phone.get(path.substring(0, dot)), Integer.parseInt(last));
    }

    static int number(String path) throws Exception {
        return ((Number) value(path)).intValue();
    }

    /** Presses a key and checks the number it moves. */
    static void key(int code, String path, int expected) throws Exception {
        phone.press(code);
        assertEquals(path, expected, number(path));
    }

    static void loaded(String... paths) throws Exception {
        for (String p : paths) {
            assertNotNull(p, value(p));
        }
    }

    static void dropped(String... paths) throws Exception {
        for (String p : paths) {
            assertNull(p, value(p));
        }
    }

    /** Back to the menu, whose cover and icons are loaded again. */
    static void backToMenu(int code) throws Exception {
        phone.press(code);
        assertTrue(phone.waitState(4, 15000));
        // Entering a screen drops the menu's assets, so coming back must load them again.
        loaded("coverSprite", "mainSprite", "assets.mainMenuSelectedImages.0");
    }

    /** A match once dealt leaves only through its own turns: the next test boots again. */
    static void leaveMatch() throws Exception {
        // Reassigns the shared phone, so later tests run on the new boot.
        phone.exit();
        boot();
    }

    @Test
    public void mainMenuWrapsAndItsPagesComeBack() throws Exception {
        for (int i = 0; i < 13 && phone.getInt("mainMenuIndex") != 0; i++) {
            phone.press(DOWN);
        }
        // The cursor wraps both ways: UP goes from 0 to 12, DOWN from 12 to 0.
        key(UP, "mainMenuIndex", 12);
        key(DOWN, "mainMenuIndex", 0);
        // More games: three pages that cycle, back to the menu.
        open(8, 48);
        assertEquals(1, phone.getInt("payIndex"));
        loaded("assets.moreGameImages.0");
        // Pages run from 1 to 3: LEFT from 1 wraps to 3, RIGHT from 3 wraps to 1.
        key(LEFT, "payIndex", 3);
        key(RIGHT, "payIndex", 1);
        phone.press(RSK);
        assertEquals(4, phone.getInt("GameContext.state"));
        dropped("assets.moreGameImages.0");
        // Online entries show the community's pages; closing one gives the menu back.
        for (int entry : new int[] {2, 6, 7}) {
            // Entry 2 shows its page while the state stays 4; entries 6 and 7 go to state 47.
            open(entry, entry == 2 ? 4 : 47);
            // The key is sent to the shown page itself, not to the canvas.
            phone.invoke(shown(true), "keyPressed", RSK);
            shown(false);
            assertTrue(phone.waitState(4, 5000));
            // The cursor stays on the entry just opened, so DOWN lands on the next one.
            key(DOWN, "mainMenuIndex", entry + 1);
        }
        // A touch on the up zone, released where it was pressed, lets the zone go.
        phone.invoke(phone.canvas, "pointerPressed", 90, 170);
        phone.invoke(phone.canvas, "pointerReleased", 90, 170);
        assertFalse((Boolean) phone.get("leftPressed"));
    }

    /** Waits until a page other than the game's canvas is shown, or the canvas again; returns it. */
    static Object shown(boolean page) throws Exception {
        Object display = phone.get("midlet.display");
        Method get = display.getClass().getMethod("getCurrent");
        Object current = get.invoke(display);
        // Polls up to 250 × 20 ms, 5 seconds; the assertion after the loop fails if the page never
        // matched.
        for (int i = 0; i < 250 && (current != phone.canvas) != page; i++) {
            Thread.sleep(20);
            current = get.invoke(display);
        }
        assertEquals(page, current != phone.canvas);
        return current;
    }

    @Test
    public void wardrobeEquipsOnlyOwnedGoods() throws Exception {
        ((int[]) phone.get("armets"))[1] = 2;
        open(4, 20);
        loaded("wardrobeRoleSprite", "assets.armetIcons.1", "assets.roomBackgroundImage");
        dropped("coverSprite", "assets.armetIcons.0", "assets.mainMenuSelectedImages.0");
        key(DOWN, "goodsTab", 1);
        key(DOWN, "goodsTab", 2);
        // The tab is held at 2 here, and at 0 below.
        key(DOWN, "goodsTab", 2);
        key(UP, "goodsTab", 1);
        key(UP, "goodsTab", 0);
        phone.press(FIRE);
        key(RIGHT, "goodsCursor", 1);
        // DOWN from slot 1 lands on 8: a row holds seven slots.
        key(DOWN, "goodsCursor", 8);
        key(LEFT, "goodsCursor", 7);
        key(UP, "goodsCursor", 0);
        phone.press(FIRE);
        // Slot 0 equips nothing, so the outfit stays 0.
        assertEquals(0, number("outfit.0"));
        key(RIGHT, "goodsCursor", 1);
        phone.press(FIRE);
        assertEquals(2, number("outfit.0"));
        // The first back leaves the goods for the tabs, the second leaves the wardrobe.
        phone.press(RSK);
        assertEquals(20, phone.getInt("GameContext.state"));
        backToMenu(RSK);
        dropped("wardrobeRoleSprite", "assets.armetIcons.1", "assets.roomBackgroundImage");
    }

    @Test
    public void helpTurnsPagesAndScrolls() throws Exception {
        open(5, 33);
        loaded("assets.checkImages.3");
        // LEFT from page 0 wraps to the last page, 11.
        key(LEFT, "helpPage", 11);
        for (int i = 0; i < 8; i++) {
            phone.press(DOWN);
        }
        // Page 11 has 13 entries and 7 fit on the screen.
        assertEquals(-6, phone.getInt("scrollX"));
        // scrollY counts all eight presses, while scrollX stops at 7 − 13 = -6.
        assertEquals(8, phone.getInt("scrollY"));
        key(UP, "scrollX", -5);
        key(RIGHT, "helpPage", 0);
        // Turning the page resets the scroll.
        assertEquals(0, phone.getInt("scrollY"));
        key(DOWN, "scrollX", 0);
        backToMenu(RSK);
        dropped("assets.checkImages");
    }

    @Test
    public void settingsToggleTheMusicAndTheEffects() throws Exception {
        // The starting value is read first, and two presses restore it for later tests.
        boolean music = (Boolean) phone.get("musicOn");
        open(10, 34);
        loaded("assets.optionsImage");
        phone.press(FIRE);
        assertEquals(!music, phone.get("musicOn"));
        phone.press(FIRE);
        assertEquals(music, phone.get("musicOn"));
        // The second row switches the effects, which the sound prompt's right soft key left off.
        key(DOWN, "settingsRow", 1);
        phone.press(FIRE);
        assertEquals(true, phone.get("sfxOn"));
        phone.press(FIRE);
        assertEquals(false, phone.get("sfxOn"));
        key(UP, "settingsRow", 0);
        backToMenu(RSK);
        dropped("assets.optionsImage");
    }

    @Test
    public void aboutTurnsPages() throws Exception {
        open(11, 35);
        assertEquals(0, phone.getInt("payIndex"));
        for (int i = 0; i < 4; i++) {
            phone.press(RIGHT);
        }
        // Four presses stop at page 3: unlike more games, about does not wrap.
        assertEquals(3, phone.getInt("payIndex"));
        key(LEFT, "payIndex", 2);
        backToMenu(RSK);
        dropped("assets.aceImages.5");
    }

    @Test
    public void hallPicksATableAndStartsAMatch() throws Exception {
        open(1, 23);
        loaded("assets.tableImage", "starSprite0", "assets.roleImage");
        dropped("coverSprite");
        // The tables form a 2 × 2 grid: RIGHT adds 1, DOWN adds 2, and a move past an edge is
        // held.
        key(LEFT, "pickIndex", 0);
        key(RIGHT, "pickIndex", 1);
        key(DOWN, "pickIndex", 3);
        key(LEFT, "pickIndex", 2);
        key(UP, "pickIndex", 0);
        backToMenu(RSK);
        dropped("assets.tableImage", "starSprite0");
        open(1, 23);
        // A table with four seated roles is full; another one starts a match.
        int[] seated = (int[]) phone.get("GameContext.seatFilled");
        int table = 0;
        while (seated[table * 4] + seated[table * 4 + 1] + seated[table * 4 + 2] + seated[table * 4 + 3] >= 4) {
            table++;
        }
        // Odd tables lie in the right column; tables 2 and 3 are in the lower row.
        if (table % 2 == 1) {
            phone.press(RIGHT);
        }
        if (table >= 2) {
            phone.press(DOWN);
        }
        assertEquals(table, phone.getInt("pickIndex"));
        int plays = phone.getInt("playCount");
        phone.press(FIRE);
        assertTrue(phone.waitState(28, 15000));
        // Starting a match counts one play.
        assertEquals(plays + 1, phone.getInt("playCount"));
        // Seat 1 starts a hall match with 1000 money.
        assertEquals(1000, number("scores.1"));
        loaded("assets.tileImages", "tableSprite", "tableRole1");
        dropped("assets.tableImage", "seatSprite0");
        leaveMatch();
    }

    @Test
    public void storyMapTellsThePrologueAndStartsTheFirstChapter() throws Exception {
        open(0, 24);
        loaded("assets.mapImage", "GameConstants.stage5OutroTexts");
        dropped("coverSprite");
        backToMenu(RSK);
        dropped("assets.mapImage");
        open(0, 24);
        // The prologue: the first confirm shows it, the next starts it, then it runs page by page.
        phone.press(FIRE);
        phone.press(FIRE);
        assertTrue((Boolean) phone.get("GameConstants.introPlaying"));
        // RIGHT is ignored while the prologue plays.
        key(RIGHT, "stageIndex", 0);
        // Bounded at 20 presses; the assertion below fails if the prologue has not ended.
        for (int i = 0; i < 20 && phone.getInt("GameConstants.storyChapter") == 0; i++) {
            phone.press(FIRE);
        }
        assertFalse((Boolean) phone.get("GameConstants.introPlaying"));
        key(RIGHT, "stageIndex", 1);
        // A locked chapter does not start.
        phone.press(FIRE);
        assertFalse((Boolean) value("GameConstants.chapterFlags.5"));
        for (int i = 0; i < 4; i++) {
            phone.press(RIGHT);
        }
        // Four presses of RIGHT from 1 stop at stage 4.
        assertEquals(4, phone.getInt("stageIndex"));
        for (int i = 0; i < 4; i++) {
            phone.press(LEFT);
        }
        // After four presses of LEFT the stage is held at 0.
        key(LEFT, "stageIndex", 0);
        // Chapter 1's intro, then its match against the chapter's three opponents.
        phone.press(FIRE);
        assertTrue((Boolean) value("GameConstants.chapterFlags.2"));
        for (int i = 0; i < 4 && phone.getInt("GameContext.state") == 24; i++) {
            phone.press(FIRE);
        }
        assertTrue(phone.waitState(28, 15000));
        assertEquals(50, number("scores.1"));
        int[] south = (int[]) phone.get("mahjong.south.outfit.goods");
        int[] first = ((int[][]) phone.get("DealTables.storyOutfits"))[0];
        // South is dressed from the first story outfit; slots 0 and 2 are compared.
        assertEquals(first[0], south[0]);
        assertEquals(first[2], south[2]);
        loaded("assets.tileImages", "tableSprite");
        dropped("assets.mapImage");
        leaveMatch();
    }

    @Test
    public void aceQuizNeedsMoneyAnswersAndBuysTime() throws Exception {
        open(3, 26);
        loaded("starSprite0", "assets.menuBackgroundImage", "GameConstants.aceRulesTexts");
        for (int i = 0; i < 3; i++) {
            phone.press(LEFT);
        }
        assertEquals(0, phone.getInt("payIndex"));
        key(RIGHT, "payIndex", 1);
        ((int[]) phone.get("scores"))[0] = 50;
        phone.press(FIRE);
        // Waits 300 ms, so a state change, had one started, would be seen.
        Thread.sleep(300);
        assertEquals(26, phone.getInt("GameContext.state"));
        // The test's own money: nothing else gives it before the first match.
        ((int[]) phone.get("scores"))[0] = 1000;
        phone.press(FIRE);
        assertTrue(phone.waitState(27, 15000));
        loaded("aceTable", "aceSprite", "aceRoleSprite", "tableSprite", "assets.aceImages.7");
        dropped("assets.menuBackgroundImage");
        // The three answers wrap: LEFT goes from 0 to 2, RIGHT from 2 to 0.
        key(LEFT, "aceTable.answerIndex", 2);
        key(RIGHT, "aceTable.answerIndex", 0);
        // '*' buys 30 more seconds for 100 money while the clock is at 120 or less; the test
        // stands the clock there rather than waiting ten seconds.
        phone.set("aceTable.timeLeft", 90);
        phone.press(STAR);
        assertTrue(phone.getInt("aceTable.timeLeft") > 90);
        // 1000 − 100 = 900.
        assertEquals(900, number("scores.0"));
        int plays = phone.getInt("playCount");
        for (int q = 0; q < 5; q++) {
            // Each answer first waits for the host's animation to play through.
            waitAnimator();
            phone.press(FIRE);
        }
        assertTrue((Boolean) phone.get("aceTable.finished"));
        assertEquals(plays + 1, phone.getInt("playCount"));
        // The round is over: the next confirm starts another, back leaves it for the lobby.
        Object round = phone.get("aceTable");
        waitAnimator();
        phone.press(FIRE);
        // The next round passes through the loading state 3 before its quiz (27).
        assertTrue(phone.waitState(3, 5000));
        assertTrue(phone.waitState(27, 15000));
        assertTrue(round != phone.get("aceTable"));
        phone.press(RSK);
        assertTrue(phone.waitState(26, 15000));
        dropped("aceTable", "aceSprite");
        loaded("starSprite0");
        backToMenu(RSK);
        dropped("assets.menuBackgroundImage");
    }

    /** Waits until the quiz host's animation has played a pass (read without clearing it). */
    static void waitAnimator() throws Exception {
        // Waits up to 100 × 50 ms, 5 seconds, and does not fail on timeout.
        for (int i = 0; i < 100 && !(Boolean) phone.get("aceSprite.sprite.finished"); i++) {
            Thread.sleep(50);
        }
    }
}
