/*
 * Drives the booted MIDlet's mahjong model through reflection. Each test builds a fresh
 * MahjongGame and places tiles straight into a seat's arrays. It then calls the scorer, the
 * analyzer, the AI or the dealer and compares the arrays they return. Scoring goes through seat,
 * which places tiles, and win, which sets the win fields and asks listWinInfos. listWinInfos
 * returns two parallel rows: fan values, then fan ids. AI answers come back as eight-slot arrays,
 * with exactly one slot set in every case checked here.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /**
     * The three int arrays go to the constructor as they are; game() passes three arrays of zeros.
     */
    static Object game(int[] a, int[] b, int[] c) throws Exception {
        return phone.make("MahjongGame", phone.canvas, a, b, c);
    }

    static Object game() throws Exception {
        return game(new int[3], new int[3], new int[3]);
    }

    static Object call(Object target, String method, Object... args) throws Exception {
        return phone.invoke(target, method, args);
    }

    /** Gives east these tiles, the last one won on, beside these melds of suit counts grid. */
    static void seat(Object g, int[] hand, int[] melds, int[][] grid) throws Exception {
        Object p = phone.get(g, "east.player");
        // The hand is right-aligned in 14 slots, so the won tile always lands in slot 13 and the
        // leading slots stay 0. For example, {8, 8} fills only slots 12 and 13.
        int[] h = new int[14];
        System.arraycopy(hand, 0, h, 14 - hand.length, hand.length);
        // Melds are padded to 12 slots, room for four melds of three.
        int[] m = new int[12];
        System.arraycopy(melds, 0, m, 0, melds.length);
        phone.set(p, "handTiles", h);
        phone.set(p, "meldTiles", m);
        phone.set(p, "suitMeldCounts", grid);
    }

    /** Scores east's win on the tile in slot 13, as the win screen does: fans, then their ids. */
    static int[][] win(Object g, int waits) throws Exception {
        Object east = phone.get(g, "east");
        Object p = phone.get(east, "player");
        int[] hand = (int[]) phone.get(p, "handTiles");
        // The win tile, the wait count and the merged hand-and-meld tiles must all be set before
        // listWinInfos scores the win.
        phone.set(p, "winTile", hand[13]);
        phone.set(p, "waitCount", waits);
        phone.set(p, "winningTiles", call(g, "mergeTiles", hand, phone.get(p, "meldTiles")));
        // East is made the current seat so that the scorer reads east's win.
        phone.set(g, "currentSeat", east);
        return (int[][]) call(g, "listWinInfos", east);
    }

    /** Whether east, holding these 14 tiles with no melds, wins on the last with fan id. */
    static boolean scores(Object g, int id, int... hand) throws Exception {
        // With no melds the suit grid is all zero, and one wait is passed.
        seat(g, hand, new int[0], new int[4][4]);
        return has(win(g, 1), id);
    }

    static boolean has(int[][] fans, int id) {
        // Only row 1, the fan ids, is searched; row 0 holds their values.
        for (int i = 0; i < fans[1].length; i++) {
            if (fans[1][i] == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void scoresFourExposedPongs() throws Exception {
        Object g = game();
        // The grid rows follow the suits of the melded tiles. Row 0 has 1 for the 1s, row 1 has 1
        // for the 14s, and row 2 has 2 for the 27s and 20s, all in column 1.
        seat(g, new int[] {8, 8}, new int[] {1, 1, 1, 14, 14, 14, 27, 27, 27, 20, 20, 20},
                new int[][] {{0, 1, 0, 0}, {0, 1, 0, 0}, {0, 2, 0, 0}, {0, 0, 0, 0}});
        int[][] fans = win(g, 1);
        // 碰碰和 6, 全求人 6, 幺九刻 1, 无字 1
        assertArrayEquals(new int[][] {{6, 6, 1, 1}, {27, 24, 5, 10}}, fans);
        // The total is the sum of the fan values: 6 + 6 + 1 + 1 = 14.
        assertEquals(14, call(g, "getTotalScore"));
    }

    @Test
    public void scoresAWinOnADiscardAfterAPong() throws Exception {
        Object g = game();
        Object east = phone.get(g, "east");
        phone.set(g, "east.player.handTiles", new int[] {1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 19, 28, 28, 0});
        phone.set(g, "north.player.handTiles", new int[] {2, 2, 3, 3, 4, 4, 11, 12, 13, 21, 21, 30, 31, 28});
        // North discards the 28 from slot 13. East holds two 28s, so claim flag 1 comes up for
        // east.
        call(g, "discardTile", phone.get(g, "north"), 13, 1);
        assertTrue(((boolean[]) call(g, "computeClaimFlags", east))[1]);
        call(g, "claimPong", east, 28);
        call(g, "discardTile", east, 13, 1);
        phone.set(g, "west.player.handTiles", new int[] {2, 2, 3, 3, 4, 4, 11, 12, 13, 21, 21, 30, 31, 1});
        // West discards a 1. East's flag 4 then comes up, and the 1 is put into east's slot 13 so
        // that the win is scored on it with zero waits.
        call(g, "discardTile", phone.get(g, "west"), 13, 1);
        assertTrue(((boolean[]) call(g, "computeClaimFlags", east))[4]);
        ((int[]) phone.get(east, "player.handTiles"))[13] = 1;
        // 清龙 16, 混一色 6, 老少副 1, 幺九刻 1
        assertArrayEquals(new int[][] {{16, 6, 1, 1}, {49, 26, 2, 5}}, win(g, 0));
        // 16 + 6 + 1 + 1 = 24.
        assertEquals(24, call(g, "getTotalScore"));
    }

    @Test
    public void detectsWinsAndWaits() throws Exception {
        Object a = phone.get(game(), "analyzer");
        // 1-9 characters plus 1-3 dots form four sequences, and the 28s are the pair.
        assertEquals(true, call(a, "isWinning", new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 28, 28}));
        // Seven pairs win with no sets at all.
        assertEquals(true, call(a, "isWinning", new int[] {1, 1, 5, 5, 9, 9, 13, 13, 20, 20, 28, 28, 34, 34}));
        // A 13 in place of the 12 breaks the dots run, so the hand does not win.
        assertEquals(false, call(a, "isWinning", new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 28, 28}));
        int[] nineGates = {1, 1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 9, 9, 0};
        // The hand 1112345678999 in characters, with slot 13 empty, waits on every character 1-9.
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9}, (int[]) call(a, "getWaitsForHand", nineGates));
        int[] drawn = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 28, 28, 33};
        // Only giving up the drawn 33 leaves a ready hand, and that hand waits on the 12.
        assertArrayEquals(new int[] {33}, (int[]) call(a, "getReadyDiscards", drawn));
        assertArrayEquals(new int[] {12}, (int[]) call(a, "getWaitsAfterDiscard", drawn, 33));
    }

    @Test
    public void aiAnswersEachAction() throws Exception {
        Object g = game();
        phone.set(g, "currentSeat", phone.get(g, "east"));
        int[] ready = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 28, 28, 0};
        // The offered 12 completes the ready hand, and slot 6 answers it.
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 1, 0}, (int[]) call(g, "decideAiAction", ready, 12));
        int[] three = {1, 2, 3, 5, 6, 7, 10, 11, 12, 19, 28, 28, 28, 0};
        // East holds three 28s, and slot 4 carries the offered tile itself instead of 1.
        assertArrayEquals(new int[] {0, 0, 0, 0, 28, 0, 0, 0}, (int[]) call(g, "decideAiAction", three, 28));
        int[] pair = {1, 2, 3, 5, 6, 7, 10, 11, 12, 28, 28, 33, 34, 0};
        // A pair of 28s sets slot 3 for the offered 28.
        assertArrayEquals(new int[] {0, 0, 0, 1, 0, 0, 0, 0}, (int[]) call(g, "decideAiAction", pair, 28));
        int[] run = {1, 2, 3, 5, 6, 7, 10, 11, 19, 20, 29, 30, 31, 0};
        // The 10 and 11 held around the offered 12 set slot 2.
        assertArrayEquals(new int[] {0, 0, 1, 0, 0, 0, 0, 0}, (int[]) call(g, "decideAiAction", run, 12));
        // A 19 fits nothing in this hand, so only slot 7 is set.
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 0, 1}, (int[]) call(g, "decideAiAction", pair, 19));
        // A drawn 中 leaves a ready hand once discarded: the AI declares ting on it.
        phone.set(g, "east.player.drawnTile", 33);
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 33, 0, 0}, (int[]) call(g, "decideAiAction", ready, 0));
        phone.set(g, "east.player.drawnTile", 0);
        int[] loose = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 19, 33};
        // Index 13 holds the lone 33, which is given up in place of the lone 19.
        assertEquals(13, call(g, "getAiDiscardIndex", loose));
    }

    @Test
    public void dealsKeepFourOfEachTile() throws Exception {
        int[] set = {5, 5, 5};
        // All three constructor arrays are {5, 5, 5}, so the deal below runs with the same value
        // in every slot.
        Object g = game(set, set, set);
        assertFourOfEach(g);
        call(g, "dealTiles");
        assertFourOfEach(g);
        int[] east = (int[]) phone.get(g, "east.player.handTiles");
        // Under these arrays east's first 13 tiles come out as this fixed list.
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 28, 28}, java.util.Arrays.copyOf(east, 13));
    }

    @Test
    public void knittedRunWinsOnlyWithASetAndAPair() throws Exception {
        Object a = phone.get(game(), "analyzer");
        // The knitted 1-4-7, 2-5-8 and 3-6-9 across the three suits, with 28,28,29,30,31 left
        // over, do not win: those five tiles are neither a set plus a pair.
        assertEquals(false, call(a, "isWinning", new int[] {1, 4, 7, 11, 14, 17, 21, 24, 27, 28, 28, 29, 30, 31}));
        // With 28,28,28 as a set and 32,32 as a pair, the same knitted run wins.
        assertEquals(true, call(a, "isWinning", new int[] {1, 4, 7, 11, 14, 17, 21, 24, 27, 28, 28, 28, 32, 32}));
    }

    @Test
    public void scoresFansThatTheHandHolds() throws Exception {
        Object g = game();
        // Each call puts the won tile last, so it lands in slot 13, and checks one fan id among
        // those scored.
        assertTrue("九莲宝灯", scores(g, 74, 1, 1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 9, 9, 5));
        assertTrue("连七对", scores(g, 76, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7));
        assertTrue("一色四节高", scores(g, 64, 11, 11, 11, 12, 12, 12, 13, 13, 13, 14, 14, 14, 27, 27));
        assertTrue("连六", scores(g, 4, 1, 2, 3, 4, 5, 12, 13, 14, 24, 25, 26, 29, 29, 6));
        assertTrue("坎张", scores(g, 11, 1, 3, 13, 14, 15, 16, 17, 18, 19, 19, 19, 32, 32, 2));
        assertTrue("四暗刻", scores(g, 70, 1, 1, 1, 14, 14, 14, 21, 21, 21, 30, 30, 30, 33, 33));
        assertTrue("三暗刻", scores(g, 50, 1, 1, 1, 14, 14, 14, 21, 21, 21, 5, 6, 7, 33, 33));
        int[][] grid = {{0, 1, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 1, 0, 0}};
        // Eight hand tiles and two melds make 14 tiles. The grid's rows 0 and 3 mark the melded 1s
        // and 28s.
        seat(g, new int[] {14, 14, 14, 21, 21, 21, 33, 33}, new int[] {1, 1, 1, 28, 28, 28}, grid);
        assertTrue("碰碰和", has(win(g, 1), 27));
        grid = new int[][] {{0, 0, 0, 0}, {0, 1, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}};
        // The three pongs of 11, 12 and 13 in dots step up by one, with the 11s melded.
        seat(g, new int[] {12, 12, 12, 13, 13, 13, 19, 20, 21, 27, 27}, new int[] {11, 11, 11}, grid);
        assertTrue("一色三节高", has(win(g, 1), 56));
    }

    @Test
    public void scoresFansOnlyOnTheirShape() throws Exception {
        Object g = game();
        assertTrue("全带幺", scores(g, 21, 1, 2, 3, 16, 17, 18, 19, 20, 21, 32, 32, 32, 27, 27));
        assertTrue("幺九刻", scores(g, 5, 2, 3, 4, 5, 6, 7, 12, 13, 14, 29, 29, 29, 20, 20));
        // The 10s pair is a dots 1, so not every set holds a five.
        assertFalse("全带五", scores(g, 46, 3, 4, 5, 4, 5, 6, 13, 14, 15, 23, 24, 25, 10, 10));
        // The 23s are a triplet, which rules this fan out.
        assertFalse("平和", scores(g, 16, 2, 3, 4, 5, 6, 7, 16, 17, 18, 23, 23, 23, 26, 26));
        // 29 and 31 are honours, not even-ranked tiles.
        assertFalse("全双刻", scores(g, 55, 2, 2, 2, 13, 13, 13, 29, 29, 29, 31, 31, 31, 26, 26));
        // 5, 13 and 24 are rank 5, 4 and 6 in characters, dots and bamboo.
        assertTrue("三色三节高", scores(g, 32, 5, 5, 5, 13, 13, 13, 24, 24, 24, 1, 2, 3, 33, 33));
        // 13 and 15 are both dots, so only two suits step.
        assertFalse("三色三节高", scores(g, 32, 5, 5, 5, 13, 13, 13, 15, 15, 15, 1, 2, 3, 33, 33));
        // The runs start at characters 1, dots 7 and bamboo 2, which do not step.
        assertFalse("三色三步高", scores(g, 25, 1, 2, 3, 16, 17, 18, 20, 21, 22, 30, 30, 30, 33, 33));
        // The won tile completes the 30s pair, not an edge run.
        assertFalse("边张", scores(g, 9, 1, 2, 3, 4, 5, 6, 13, 14, 15, 22, 23, 24, 30, 30));
        // 10 is in dots, so the three triplets span two suits.
        assertFalse("一色三同顺", scores(g, 51, 8, 8, 8, 9, 9, 9, 10, 10, 10, 20, 21, 22, 23, 23));
        assertTrue("一色四步高", scores(g, 60, 2, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 7, 18, 18));
        assertTrue("一色三步高", scores(g, 47, 2, 3, 3, 4, 4, 4, 5, 5, 6, 16, 17, 18, 28, 28));
        int[][] kong = {{0, 0, 0, 1}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}};
        // The melded 1s sit under grid column 3 in row 0.
        seat(g, new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 33, 33}, new int[] {1, 1, 1}, kong);
        assertFalse("清龙", has(win(g, 1), 49));
    }

    @Test
    public void outfitBonusNeedsAFullSetAndFillsItsSeat() throws Exception {
        Object g = game();
        // Only the third array has three equal entries, and the bonus comes back as 5 at index 2.
        int[] bonus = (int[]) call(g, "pickCommon", new int[] {1, 2, 3}, new int[] {7, 8, 7}, new int[] {5, 5, 5}, new int[3]);
        assertArrayEquals(new int[] {0, 0, 5, 0}, bonus);
        Object tables = phone.make("DealTables");
        Object random = phone.get("DealTables.random");
        // A Random whose nextInt() is always 0 makes the bonus deal repeatable; the finally block
        // puts the shared generator back for the other tests.
        phone.set("DealTables.random", new java.util.Random() {
            public int nextInt() {
                return 0;
            }
        });
        try {
            call(phone.make("ArrayShuffler"), "applyOutfitBonus", tables, new int[] {0, 5, 0, 0});
        } finally {
            phone.set("DealTables.random", random);
        }
        // The bonus fills wall entries 13 to 15 with three 2s.
        assertArrayEquals(new int[] {2, 2, 2}, java.util.Arrays.copyOfRange((int[]) phone.get(tables, "wall"), 13, 16));
    }

    @Test
    public void aiChowsNoHonours() throws Exception {
        Object g = game();
        phone.set(g, "currentSeat", phone.get(g, "east"));
        int[] hand = {1, 2, 3, 5, 6, 7, 10, 11, 12, 19, 20, 31, 32, 0};
        // 30 follows the held 31 and 32 in code, but only the pass slot is set.
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 0, 1}, (int[]) call(g, "decideAiAction", hand, 30));
    }

    @Test
    public void aiPlansDiscardAHeldTileAndClaimInTheirSuit() throws Exception {
        Object g = game();
        phone.set(g, "currentSeat", phone.get(g, "south"));
        // Twelve kinds of terminals and honours: the thirteen-orphans plan gives up the held 5.
        assertEquals(12, call(g, "getAiDiscardIndex", new int[] {1, 9, 10, 18, 19, 27, 28, 29, 30, 31, 32, 33, 5, 5}));
        // Seven characters and five honours: the half-flush plan chows 4 in characters, not 13 in dots.
        int[] hand = {1, 2, 3, 5, 6, 7, 8, 11, 12, 28, 28, 31, 32, 33};
        // The returned index is not used; the test only checks the two claims that follow this
        // call.
        call(g, "getAiDiscardIndex", hand);
        // Slot 13 is emptied so that the hand takes an offered tile.
        hand[13] = 0;
        assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0, 0, 0}, (int[]) call(g, "decideAiAction", hand, 4));
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 0, 1}, (int[]) call(g, "decideAiAction", hand, 13));
    }

    @Test
    public void aiSequenceWaitsSkipTheSplitsOfEarlierRanks() throws Exception {
        Object a = phone.get(game(), "analyzer");
        // 1,1,2,2,2,2,3,3,3: giving up a 2 leaves 1,1,2,2,2,3,3,3, which a 1 makes three
        // triplets and a 4 three sequences.
        int[][] group = {{9, 2, 4, 3, 0, 0, 0, 0, 0, 0}, new int[10], new int[10], new int[10]};
        int[][] marks = new int[4][10];
        call(a, "collectWaitsWithCheck", group, marks);
        // Only rank 2 is marked.
        assertArrayEquals(new int[] {0, 0, 1, 0, 0, 0, 0, 0, 0, 0}, marks[0]);
    }

    static void assertFourOfEach(Object g) throws Exception {
        int[] count = new int[35];
        String[] seats = {"east", "south", "west", "north"};
        for (int s = 0; s < 4; s++) {
            for (int t : (int[]) phone.get(g, seats[s] + ".player.handTiles")) {
                // count[0] gathers the empty hand slots and is never checked.
                count[t]++;
            }
        }
        int[] wall = (int[]) phone.get(g, "tables.wall");
        // Only wall entries from index 53 on are counted, beside the four hands.
        for (int i = 53; i < wall.length; i++) {
            count[wall[i]]++;
        }
        for (int t = 1; t <= 34; t++) {
            assertEquals("tile " + t, 4, count[t]);
        }
    }
}
