import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The mahjong model (MahjongGame, its seats, HandScorer, MahjongAi, DealTables) in the booted
 * MIDlet, on hands built here. Tile codes: 1-9 characters, 10-18 dots, 19-27 bamboo, 28-34 honours.
 */
public class MahjongModelTest {

    static Phone phone;

    @BeforeClass
    public static void boot() throws Exception {
        phone = Phone.boot();
    }

    @AfterClass
    public static void exit() throws Exception {
        phone.exit();
    }

    static Object game(int[] a, int[] b, int[] c) throws Exception {
        return phone.make("MahjongGame", phone.canvas, a, b, c);
    }

    static Object game() throws Exception {
        return game(new int[3], new int[3], new int[3]);
    }

    static Object call(Object target, String method, Object... args) throws Exception {
        return phone.invoke(target, method, args);
    }

    /** Scores seat's hand with tile as the winning tile, as the win screen does; returns the total. */
    static int score(Object g, String seat, int tile, int[] fans, int[] ids) throws Exception {
        Object s = phone.get(g, seat);
        Object p = phone.get(s, "menu");
        int[] hand = (int[]) phone.get(p, "handTiles");
        hand[13] = tile;
        phone.set(p, "level", tile);
        phone.set(p, "attributes", call(g, "mergeStats", hand, phone.get(p, "cooldowns")));
        phone.set(g, "scene", s);
        int[][] r = (int[][]) call(g, "listWinInfos", s);
        assertArrayEquals(fans, r[0]);
        assertArrayEquals(ids, r[1]);
        return ((Integer) call(g, "getTotalScore")).intValue();
    }

    @Test
    public void scoresFourExposedPongs() throws Exception {
        Object g = game();
        Object p = phone.get(g, "east.menu");
        phone.set(p, "handTiles", new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8, 0});
        phone.set(p, "cooldowns", new int[] {1, 1, 1, 14, 14, 14, 27, 27, 27, 20, 20, 20});
        phone.set(p, "grid", new int[][] {{0, 1, 0, 0}, {0, 1, 0, 0}, {0, 2, 0, 0}, {0, 0, 0, 0}});
        phone.set(p, "experience", 1);
        // 碰碰和 6, 全求人 6, 幺九刻 1, 无字 1
        assertEquals(14, score(g, "east", 8, new int[] {6, 6, 1, 1}, new int[] {27, 24, 5, 10}));
    }

    @Test
    public void scoresAWinOnADiscardAfterAPong() throws Exception {
        Object g = game();
        Object east = phone.get(g, "east");
        phone.set(g, "east.menu.handTiles", new int[] {1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 19, 28, 28, 0});
        phone.set(g, "north.menu.handTiles", new int[] {2, 2, 3, 3, 4, 4, 11, 12, 13, 21, 21, 30, 31, 28});
        call(g, "discardTile", phone.get(g, "north"), 13, 1);
        assertTrue(((boolean[]) call(g, "computeWinFlags", east))[1]);
        call(g, "claimChowLike", east, 28);
        call(g, "discardTile", east, 13, 1);
        phone.set(g, "west.menu.handTiles", new int[] {2, 2, 3, 3, 4, 4, 11, 12, 13, 21, 21, 30, 31, 1});
        call(g, "discardTile", phone.get(g, "west"), 13, 1);
        assertTrue(((boolean[]) call(g, "computeWinFlags", east))[4]);
        // 清龙 16, 混一色 6, 老少副 1, 幺九刻 1
        assertEquals(24, score(g, "east", 1, new int[] {16, 6, 1, 1}, new int[] {49, 26, 2, 5}));
    }

    @Test
    public void detectsWinsAndWaits() throws Exception {
        Object a = phone.get(game(), "analyzer");
        assertEquals(true, call(a, "isWinning", new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 28, 28}));
        assertEquals(true, call(a, "isWinning", new int[] {1, 1, 5, 5, 9, 9, 13, 13, 20, 20, 28, 28, 34, 34}));
        assertEquals(false, call(a, "isWinning", new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 28, 28}));
        int[] nineGates = {1, 1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 9, 9, 0};
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9}, (int[]) call(a, "getWaitsForHand", nineGates));
        int[] drawn = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 28, 28, 33};
        assertArrayEquals(new int[] {33}, (int[]) call(a, "getWaitingTiles", drawn));
        assertArrayEquals(new int[] {12}, (int[]) call(a, "getWaitsAfterDiscard", drawn, 33));
    }

    @Test
    public void aiAnswersEachAction() throws Exception {
        Object g = game();
        phone.set(g, "scene", phone.get(g, "east"));
        int[] ready = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 28, 28, 0};
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 1, 0}, (int[]) call(g, "scoreHandWithTile", ready, 12));
        int[] three = {1, 2, 3, 5, 6, 7, 10, 11, 12, 19, 28, 28, 28, 0};
        assertArrayEquals(new int[] {0, 0, 0, 0, 28, 0, 0, 0}, (int[]) call(g, "scoreHandWithTile", three, 28));
        int[] pair = {1, 2, 3, 5, 6, 7, 10, 11, 12, 28, 28, 33, 34, 0};
        assertArrayEquals(new int[] {0, 0, 0, 1, 0, 0, 0, 0}, (int[]) call(g, "scoreHandWithTile", pair, 28));
        int[] run = {1, 2, 3, 5, 6, 7, 10, 11, 19, 20, 29, 30, 31, 0};
        assertArrayEquals(new int[] {0, 0, 1, 0, 0, 0, 0, 0}, (int[]) call(g, "scoreHandWithTile", run, 12));
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 0, 1}, (int[]) call(g, "scoreHandWithTile", pair, 19));
        // A drawn 中 leaves a ready hand once discarded: the AI declares ting on it.
        phone.set(g, "east.menu.actionCount", 33);
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 33, 0, 0}, (int[]) call(g, "scoreHandWithTile", ready, 0));
        phone.set(g, "east.menu.actionCount", 0);
        int[] loose = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 19, 33};
        assertEquals(13, call(g, "scoreHand", loose));
    }

    @Test
    public void dealsKeepFourOfEachTile() throws Exception {
        int[] set = {5, 5, 5};
        Object g = game(set, set, set);
        assertFourOfEach(g);
        call(g, "dealTiles");
        assertFourOfEach(g);
        int[] east = (int[]) phone.get(g, "east.menu.handTiles");
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 28, 28}, java.util.Arrays.copyOf(east, 13));
    }

    static void assertFourOfEach(Object g) throws Exception {
        int[] count = new int[35];
        String[] seats = {"east", "south", "west", "north"};
        for (int s = 0; s < 4; s++) {
            for (int t : (int[]) phone.get(g, seats[s] + ".menu.handTiles")) {
                count[t]++;
            }
        }
        int[] wall = (int[]) phone.get(g, "tables.wall");
        for (int i = 53; i < wall.length; i++) {
            count[wall[i]]++;
        }
        for (int t = 1; t <= 34; t++) {
            assertEquals("tile " + t, 4, count[t]);
        }
    }
}
