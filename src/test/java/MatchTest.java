import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorDelegate;

/**
 * The match, played from the booted program with keys: the AI turn loop, the player's own
 * claims, the in-game and props menus, reward cards and results. Each test starts and ends on the
 * main menu (4). A test sets up the deal in state 28, before play starts, as the good-hand prop
 * does: east deals, the hands given, then the wall from index 53. Tile codes: 1-9 characters,
 * 10-18 dots, 19-27 bamboo, 28-34 honours. Past the free plays the game is bought, by SMS through
 * the test's own connection.
 */
public class MatchTest {

    /**
     * Key codes as the phone passes them: negative for the arrows, fire and the two soft keys.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LSK = -6, RSK = -7;
    static final String[] SEATS = {"east", "south", "west", "north"};
    /**
     * One booted phone serves every test in the class, so each test must leave it on the main
     * menu.
     */
    static Phone phone;
    /** An sms connection that sends every message: it opens itself and is its own message. */
    static final Object SMS = Proxy.newProxyInstance(MatchTest.class.getClassLoader(),
            new Class[] {ConnectorDelegate.class, MessageConnection.class, TextMessage.class},
            (proxy, method, args) -> method.getName().equals("open") || method.getName().equals("newMessage") ? proxy : null);
    /** East holds nothing to claim with; south, west and north can claim. */
    static final int[][] LOOP = {
        {1, 4, 7, 11, 14, 17, 20, 23, 26, 28, 29, 30, 31, 34},
        {34, 34, 34, 2, 3, 5, 6, 12, 13, 15, 16, 19, 19},
        {21, 22, 23, 24, 25, 26, 8, 8, 8, 18, 18, 32, 32},
        {10, 10, 2, 3, 5, 6, 28, 29, 30, 31, 32, 33, 27}};
    /** East is dealt a complete hand: a straight of characters, a pong and a pair. */
    static final int[][] WIN = {
        {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 10, 11, 11},
        LOOP[1], LOOP[2],
        {11, 12, 2, 3, 5, 6, 28, 29, 30, 31, 32, 33, 27}};

    @BeforeClass
    public static void boot() throws Exception {
        phone = Phone.boot();
        // Registered before any key is pressed, so the paywall's message goes through this proxy.
        ImplFactory.registerGCF("sms", SMS);
        await(2);
        // The left soft key answers the screen of state 2, and the main menu (4) follows.
        key(LSK);
        await(4);
    }

    @AfterClass
    public static void exit() throws Exception {
        // The same object that was registered at boot is removed here, through the method name as
        // it stands.
        ImplFactory.unregistedGCF("sms", SMS);
        phone.exit();
    }

    static void key(int... codes) throws Exception {
        for (int code : codes) {
            phone.press(code);
        }
    }

    static void await(int state) throws Exception {
        boolean reached = phone.waitState(state, 30000);
        assertTrue("state " + state + ", not " + state(), reached);
    }

    static int state() throws Exception {
        return phone.getInt("GameContext.state");
    }

    /**
     * The game object is looked up on every call, because a new round replaces it; the results
     * test checks this.
     */
    static Object game(String path) throws Exception {
        return phone.get(phone.get("mahjong"), path);
    }

    static boolean eastsTurn() throws Exception {
        // This compares identity, not equality: the current seat is one of the four seat objects.
        return game("currentSeat") == game("east");
    }

    /** Whether the animation has played through, read without clearing it as isFinished does. */
    static boolean finished(String panel) throws Exception {
        return (Boolean) phone.get(phone.get(panel), "sprite.finished");
    }

    /** Whether east may act in this state: its turn, the animations done, its draw evaluated. */
    static boolean ready(int state) throws Exception {
        // && binds tighter than ||, so the actionPanel check runs only in states 7, 13 and 17. In
        // state 7, east's draw must also be past turn phase 6.
        return state() == state && eastsTurn() && (state != 7 && state != 13 && state != 17 || finished("actionPanel"))
                && (state != 13 || finished("eventAppearSprite")) && (state != 7 || ((Number) game("turnPhase")).intValue() > 6);
    }

    /** Waits until east may act in this state, then presses. */
    static void act(int state, int... codes) throws Exception {
        // Polls every 20 ms and fails after 60 seconds rather than hanging the class.
        long end = System.currentTimeMillis() + 60000;
        while (!ready(state)) {
            assertTrue("waiting for state " + state + " in " + state(), System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        key(codes);
    }

    /** From the main menu, the hall (entry 1), a table with a free seat, then the good-hand offer. */
    static void hall() throws Exception {
        // Only DOWN is pressed. The menu wraps from 12 back to 0, so any entry is reached.
        while (phone.getInt("mainMenuIndex") != 1) {
            key(DOWN);
        }
        key(FIRE);
        // After paying, one more FIRE goes on into the hall.
        if (paywall()) {
            key(FIRE);
        }
        await(23);
        int[] seated = (int[]) phone.get("GameContext.seatFilled");
        int t = 0;
        // Each table has four flags; the first table with a free seat is taken.
        while (seated[t * 4] + seated[t * 4 + 1] + seated[t * 4 + 2] + seated[t * 4 + 3] == 4) {
            t++;
        }
        while (phone.getInt("pickIndex") != t) {
            // The cursor steps by one towards the table's index.
            key(phone.getInt("pickIndex") < t ? RIGHT : LEFT);
        }
        key(FIRE);
        await(28);
    }

    /** Buys the game when the free plays are used up: one message, then confirm. */
    static boolean paywall() throws Exception {
        // State 110 is the paywall; in any other state nothing is pressed.
        if (state() != 110) {
            return false;
        }
        // The left soft key sends the purchase through the SMS proxy, then confirms the screen of
        // state 113.
        key(LSK);
        await(113);
        key(LSK);
        assertEquals(true, phone.get("paid"));
        return true;
    }

    /** Deals east 14 tiles and the others 13, then the wall: these draws first, the rest in order. */
    static void deal(int[][] hands, int... draws) throws Exception {
        Object m = phone.get("mahjong");
        // Four of each kind from 1 to 34. Slot 0 stays unused because 0 marks an empty tile.
        int[] left = new int[35];
        Arrays.fill(left, 1, 35, 4);
        for (int s = 0; s < 4; s++) {
            // Padding to 14 gives the other seats a 0 in slot 13. Sorting only slots 0 to 12 keeps
            // east's fourteenth tile last, as its draw.
            int[] hand = Arrays.copyOf(hands[s], 14);
            Arrays.sort(hand, 0, 13);
            // No kind may be used more than four times across the hands and draws: its count would
            // go negative and the wall would come up short of 136.
            for (int t : hands[s]) {
                left[t]--;
            }
            phone.set(m, SEATS[s] + ".player.handTiles", hand);
        }
        int[] wall = new int[136];
        // The hands take 14 + 3 × 13 = 53 tiles, so the wall fills slots 53 to 135 with the other
        // 83. Slots below 53 stay 0.
        int w = 53;
        for (int t : draws) {
            wall[w++] = t;
            left[t]--;
        }
        for (int t = 1; t < 35; t++) {
            // With the post-decrement, the loop writes exactly left[t] copies.
            while (left[t]-- > 0) {
                wall[w++] = t;
            }
        }
        phone.set(m, "tables.wall", wall);
        // East is set to move and to deal, whatever the hall chose.
        phone.set(m, "currentSeat", phone.get(m, "east"));
        phone.set(m, "dealerIndex", 0);
    }

    /** Tiles in the wall, the hands, the discards and the melds (a kong keeps three there). */
    static int tiles() throws Exception {
        // A full table holds 136 tiles; any other count means a tile was lost or doubled.
        int n = 0;
        for (int t : (int[]) game("tables.wall")) {
            n += t != 0 ? 1 : 0;
        }
        for (String s : SEATS) {
            Object seat = game(s + ".player");
            for (String f : new String[] {"handTiles", "discardPile", "meldTiles"}) {
                for (int t : (int[]) phone.get(seat, f)) {
                    n += t != 0 ? 1 : 0;
                }
            }
            for (int t : (int[]) phone.get(seat, "meldTypes")) {
                // Meld types 3 and 4 are the kongs, whose fourth tile the meldTiles array does not
                // hold.
                n += t == 3 || t == 4 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void theComputerSeatsDrawDiscardClaimAndWin() throws Exception {
        hall();
        // South can kong east's first discard, west declares ting on its first draw and
        // self-draws 18 on its fourth; east discards each tile it draws and passes.
        deal(LOOP, 4, 9, 14, 22, 1, 1, 1, 2, 2, 3, 18);
        key(RSK);
        // Each new state is appended after a space, so " 7" cannot match the end of " 17".
        String seen = "";
        long end = System.currentTimeMillis() + 90000;
        // Stops at the win animation (18) or after 90 seconds; the assertions below then report
        // the states seen.
        while (state() != 18 && System.currentTimeMillis() < end) {
            if (!seen.endsWith(" " + state())) {
                seen += " " + state();
                // The tile count is checked on every change of state, not only at the end.
                assertEquals(136, tiles());
            }
            // East discards when it may, passes an offer with LEFT, FIRE, and declines the swap
            // offer of state 29.
            if (ready(7)) {
                key(FIRE);
            } else if (ready(13)) {
                key(LEFT, FIRE);
            } else if (state() == 29) {
                key(RSK);
            }
            Thread.sleep(20);
        }
        assertEquals(136, tiles());
        assertTrue(seen, seen.startsWith(" 5 6 7 29 7 12 13 7") && seen.contains(" 13 17 12"));
        assertEquals(game("west"), game("currentSeat"));
        assertEquals(true, game("west.player.selfDrawn"));
        assertArrayEquals(Arrays.toString((int[]) game("south.player.meldTypes")), new int[] {3, 1, 1, 0}, (int[]) game("south.player.meldTypes"));
        assertArrayEquals(Arrays.toString((int[]) game("north.player.meldTypes")), new int[] {1, 0, 0, 0}, (int[]) game("north.player.meldTypes"));
        // FIRE is pressed until the animation's last frame is confirmed and the results (19) show.
        while (state() == 18) {
            key(FIRE);
        }
        assertEquals(19, state());
        // The player paid and has money left (a new player's 250 at least): confirm plays on.
        key(LSK);
        // A paywall after the results takes one more left soft key to play on.
        if (paywall()) {
            key(LSK);
        }
        await(28);
        // With no draws given, the wall runs in tile order.
        deal(LOOP);
        key(RSK);
        act(29, RSK);
        quit();
    }

    @Test
    public void thePlayerDiscardsPassesClaimsAndWins() throws Exception {
        hall();
        deal(new int[][] {
            {7, 7, 7, 10, 10, 12, 13, 23, 23, 24, 25, 31, 34, 33},
            {1, 1, 2, 9, 10, 11, 17, 18, 22, 27, 31, 34, 34},
            {2, 6, 6, 8, 12, 13, 16, 15, 22, 27, 31, 33, 34},
            {28, 28, 28, 29, 29, 29, 30, 30, 30, 5, 14, 23, 33}},
            32, 31, 32, 7, 1, 1, 2, 2, 26);
        key(RSK);
        act(29, RSK);
        act(7, FIRE);
        // North's 23: chi, pong or pass; east passes.
        act(13, LEFT, FIRE);
        // East draws its fourth 7: a concealed kong, then the replacement tile is discarded.
        act(13, FIRE);
        act(16, FIRE);
        act(7, FIRE);
        // North's 14: chi; then south's 10: pong.
        act(13, FIRE);
        act(14, FIRE);
        act(7, FIRE);
        act(13, FIRE);
        act(7, FIRE);
        assertArrayEquals(new int[] {4, 1, 2, 0}, (int[]) game("east.player.meldTypes"));
        // East draws 26: a self-drawn win.
        act(13, FIRE);
        win();

        // The next round: east declares ting, discards the 33 it no longer needs, and wins on 14.
        key(LSK);
        if (paywall()) {
            key(LSK);
        }
        await(28);
        deal(new int[][] {
            {1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 11, 12, 13, 33},
            {1, 1, 2, 9, 10, 11, 17, 18, 22, 27, 31, 34, 34},
            {2, 6, 6, 8, 12, 13, 16, 15, 22, 27, 31, 33, 34},
            {28, 28, 28, 29, 29, 29, 30, 30, 30, 5, 14, 23, 33}},
            32, 31, 32, 14);
        key(RSK);
        act(29, RSK);
        act(13, FIRE);
        act(17, FIRE);
        assertEquals(33, ((int[]) game("east.player.discardPile"))[0]);
        act(13, FIRE);
        win();
        // Back from the results returns to the hall, and back again returns to the main menu.
        key(RSK);
        await(23);
        key(RSK);
        await(4);
    }

    @Test
    public void theDealerKeepsHisTilesOnTheSwapOfferAndPassesHisKong() throws Exception {
        hall();
        deal(new int[][] {{1, 1, 1, 1, 4, 7, 11, 14, 17, 20, 23, 26, 28, 29}, LOOP[1], LOOP[2], LOOP[3]});
        key(RSK);
        // Confirm before the swap is armed moves no tile.
        act(29, FIRE, RSK);
        assertEquals(14, Arrays.stream((int[]) game("east.player.handTiles")).filter(t -> t != 0).count());
        assertEquals(136, tiles());
        // Nobody has discarded yet: east passes his concealed kong, then discards.
        act(13, LEFT, FIRE);
        act(7, FIRE);
        // Passing the kong does not cost the turn: exactly one discard follows.
        assertEquals(1, ((Number) game("east.player.discardCount")).intValue());
        quit();
    }

    @Test
    public void northDealsTheGoodHandAndPlayGoesOn() throws Exception {
        // One good-hand item is stocked in slot 1, so the left soft key below takes the prop
        // without money.
        phone.set("items", new int[] {0, 1, 0, 0, 0, 0});
        hall();
        // North deals: it may declare ting on its first turn, with no discard to claim.
        phone.set(phone.get("mahjong"), "currentSeat", game("north"));
        phone.set(phone.get("mahjong"), "dealerIndex", 3);
        key(LSK);
        quit();
    }

    @Test
    public void eastPassesAWinAndAPongOnOneDiscardAndPlayGoesOn() throws Exception {
        hall();
        // East waits on 1 and 5; south and west declare ting on their first draws, and west's
        // ting discards its lone 1.
        deal(new int[][] {
            {1, 1, 2, 3, 4, 5, 5, 6, 7, 8, 11, 12, 13, 27},
            {14, 14, 14, 17, 32, 32, 32, 33, 33, 33, 34, 34, 34},
            {1, 19, 19, 19, 28, 28, 28, 29, 29, 29, 30, 30, 30},
            {9, 9, 9, 10, 12, 21, 22, 23, 24, 25, 26, 31, 31}},
            18, 20, 34);
        key(RSK);
        act(29, RSK);
        act(13, LEFT, FIRE);
        act(7, FIRE);
        // No key is pressed: this only waits until east is offered west's discard.
        act(13);
        assertEquals(game("west"), game("lastDiscarder"));
        assertEquals("[false, true, false, false, true, true]", Arrays.toString((boolean[]) game("actionFlags")));
        int drawn = phone.getInt("MahjongGame.tilesDrawn");
        // Passing the whole offer declines both the win and the pong.
        key(LEFT, FIRE);
        // The other seats are asked, then north, next after west, draws.
        long end = System.currentTimeMillis() + 30000;
        while (phone.getInt("MahjongGame.tilesDrawn") == drawn) {
            // Fails if the same discard is offered to east again before the next draw.
            assertTrue("offered again", !ready(13) && System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        assertEquals(game("north"), game("currentSeat"));
        quit();
    }

    /** Passes any offer until east may discard. */
    static void passToEastsTurn() throws Exception {
        long end = System.currentTimeMillis() + 90000;
        while (!ready(7)) {
            assertTrue("east's turn, not " + state(), System.currentTimeMillis() < end);
            if (ready(13)) {
                key(LEFT, FIRE);
            }
            Thread.sleep(20);
        }
    }

    /** From play, passing any offer, quits through the in-game menu to the main menu. */
    static void quit() throws Exception {
        passToEastsTurn();
        // The left soft key opens the in-game menu, UP then FIRE picks quit, and the left soft key
        // accepts its confirmation (44).
        key(LSK, UP, FIRE);
        await(44);
        key(LSK);
        await(4);
    }

    @Test
    public void theInGameMenuOpensEachEntryAndResumes() throws Exception {
        hall();
        deal(LOOP);
        key(RSK);
        act(29, RSK);
        // Wardrobe, help, settings and about each return to the menu; resume returns to play.
        act(7, LSK);
        await(8);
        // The states that wardrobe, help, settings and about open, in the menu's order. Resume
        // follows at cursor 4.
        int[] entries = {20, 33, 34, 35};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(i, ((Number) game("menuCursor")).intValue());
            key(FIRE);
            await(entries[i]);
            key(RSK);
            await(8);
            key(DOWN);
        }
        key(FIRE);
        await(7);
        // The back key resumes too. Quit asks first: back returns to the menu, confirm leaves.
        act(7, LSK);
        await(8);
        // The right soft key resumes play from the menu.
        key(RSK);
        await(7);
        act(7, LSK);
        key(DOWN, FIRE);
        await(44);
        // Back from the quit confirmation returns to the menu with quit still selected, so FIRE
        // asks again.
        key(RSK);
        await(8);
        key(FIRE);
        await(44);
        key(LSK);
        await(4);
    }

    @Test
    public void eachPropCostsMoneyOrAStockItem() throws Exception {
        // Starts with 2000 money; each props() call below checks what the props have cost so far.
        phone.set("scores", new int[] {2000, 0, 0, 0});
        // Stock in slots 1 and 3: the good hand and pick-a-tile use these instead of money.
        phone.set("items", new int[] {0, 1, 0, 1, 0, 0});
        hall();
        deal(LOOP);
        // Good hand: the fixed deal, east waiting on 10 or 28; it takes the stocked item.
        key(LSK);
        await(5);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 28, 28},
                Arrays.copyOf((int[]) game("east.player.handTiles"), 13));
        assertEquals(0, ((int[]) phone.get("items"))[1]);
        // Swap: arm, set the first tile aside, swap it with the wall's next tile, for 100.
        act(29, LSK, FIRE, LSK);
        // East's first tile, 1, now sits in the wall's next slot.
        assertEquals(1, ((int[]) game("tables.wall"))[53]);
        props(2000 - 100);
        // Gather: three tiles set aside become three of one kind, for 500.
        key(RIGHT, RIGHT, FIRE);
        await(31);
        key(LSK);
        // Tiles are chosen only once the effect has played to frame 27.
        while ((Integer) phone.invoke(phone.get("propEffect"), "getFrame") < 27) {
            Thread.sleep(20);
        }
        key(FIRE, RIGHT, FIRE, RIGHT, FIRE, LSK);
        int kind = ((Number) game("gatherTile")).intValue();
        int[] hand = (int[]) game("east.player.handTiles");
        assertTrue(Arrays.toString(hand) + " " + kind, Arrays.stream(hand).filter(t -> t == kind).count() >= 3);
        props(2000 - 600);
        // The menu keeps its cursor. Pick a tile: east's slot 13 becomes the chosen kind (2), for the stocked item.
        key(RIGHT, FIRE);
        await(30);
        key(LSK, RIGHT, FIRE);
        assertEquals(2, ((int[]) game("east.player.handTiles"))[13]);
        assertEquals(0, ((int[]) phone.get("items"))[3]);
        props(2000 - 600);
        // Prop 4 (state 32 and back), for 100; the menu's back key returns to play.
        key(RIGHT, FIRE);
        props(2000 - 700);
        assertEquals(true, game("propLocked"));
        key(RSK);
        await(7);
        // Gather with no kind left three times in the wall: the prop is given up and play goes on.
        int[] wall = (int[]) game("tables.wall");
        int[] seen = new int[35];
        // Keeps at most two of each kind in the wall, so no kind can be gathered. The wall then
        // holds fewer than 136 tiles, so props() is not called after this.
        for (int i = 0; i < wall.length; i++) {
            if (wall[i] != 0 && ++seen[wall[i]] > 2) {
                wall[i] = 0;
            }
        }
        passToEastsTurn();
        key(RSK);
        await(22);
        // The props menu kept its cursor on prop 4; two lefts reach gather at 2.
        key(LEFT, LEFT);
        assertEquals(2, ((Number) game("propCursor")).intValue());
        key(FIRE);
        await(7);
        quit();
    }

    /** With this much money left, back at play (passing any offer) with all tiles, east opens the props menu. */
    static void props(int money) throws Exception {
        // Money is checked before play resumes.
        assertEquals(money, ((int[]) phone.get("scores"))[0]);
        passToEastsTurn();
        assertEquals(136, tiles());
        key(RSK);
        await(22);
    }

    @Test
    public void resultsScrollTurnPagesAndLeadOnOrOut() throws Exception {
        // A finished challenge leaves its flag and count: the hall is still no challenge.
        phone.set("challengeMode", true);
        phone.set("challengeCount", 5);
        hall();
        deal(WIN);
        key(RSK);
        act(29, RSK);
        act(13, RIGHT, FIRE);
        win();
        // The fan list scrolls from 0 down to -7; left and right show pages 0 and 1.
        key(UP);
        assertEquals(0, ((Number) game("fanScroll")).intValue());
        // Eight presses land on -7, so the last press is held at the list's end.
        key(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN);
        assertEquals(-7, ((Number) game("fanScroll")).intValue());
        key(RIGHT);
        assertEquals(1, ((Number) game("resultPage")).intValue());
        key(LEFT);
        assertEquals(0, ((Number) game("resultPage")).intValue());
        // Confirm plays on: a new round at the same table.
        Object round = phone.get("mahjong");
        key(LSK);
        if (paywall()) {
            key(LSK);
        }
        await(28);
        // Each round has its own game object.
        assertTrue(round != phone.get("mahjong"));
        // A drawn game: this deal's wall holds only its last three tiles.
        deal(LOOP);
        phone.set("MahjongGame.tilesDrawn", 133);
        key(RSK);
        act(29, RSK);
        act(7, FIRE);
        await(9);
        // DOWN moves this shorter list only to -1, and RIGHT turns to page 1.
        key(DOWN, RIGHT);
        assertEquals(-1, ((Number) game("fanScroll")).intValue());
        assertEquals(1, ((Number) game("resultPage")).intValue());
        // Back leaves for the hall.
        key(RSK);
        await(23);
        key(RSK);
        await(4);
    }

    @Test
    public void aStoryWinDealsRewardCards() throws Exception {
        // Only UP is pressed; the wrap reaches entry 0 from anywhere.
        while (phone.getInt("mainMenuIndex") != 0) {
            key(UP);
        }
        key(FIRE);
        if (paywall()) {
            key(FIRE);
        }
        await(24);
        // The prologue, then chapter 1's introduction, which starts its match.
        for (int i = 0; i < 40 && state() == 24; i++) {
            key(FIRE);
        }
        await(28);
        deal(WIN);
        key(RSK);
        act(29, RSK);
        act(13, RIGHT, FIRE);
        // The chapter's opponents hold 50 each: the self-drawn win breaks all three.
        await(18);
        while (state() == 18) {
            key(FIRE);
        }
        assertEquals(21, state());
        // The scores of seats 1 to 3 are each broken to 0.
        assertArrayEquals(new int[] {0, 0, 0}, Arrays.copyOfRange((int[]) phone.get("scores"), 1, 4));
        // Deal the three cards, take the second: its reward is added at once.
        String owned = goods();
        key(FIRE, RIGHT, FIRE);
        assertEquals(2, ((Number) game("rewardStep")).intValue());
        assertTrue(owned, !owned.equals(goods()));
        key(FIRE);
        await(19);
        // Back shows the chapter's ending on the story map, and back again leaves.
        key(RSK);
        await(24);
        key(RSK);
        await(4);
    }

    static String goods() throws Exception {
        // The reward text and money first, then each stock array.
        String s = phone.get("rewardText") + " " + ((int[]) phone.get("scores"))[0];
        for (String f : new String[] {"armets", "armours", "accessories", "items"}) {
            s += Arrays.toString((int[]) phone.get(f));
        }
        return s;
    }

    /** The win's animation, confirmed on its last frame: the money moves and the results show. */
    static void win() throws Exception {
        await(18);
        // Copied, since the same array is read again after the money moves.
        int[] before = ((int[]) phone.get("scores")).clone();
        while (state() == 18) {
            key(FIRE);
        }
        assertEquals(19, state());
        assertTrue(((int[]) phone.get("scores"))[0] > before[0]);
    }
}
