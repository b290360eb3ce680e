import java.util.Random;

/**
 * The deal data: the 136-tile wall, the good-hand deal and the outfit and reward tables. Tile
 * codes are 1-9 characters, 10-18 dots, 19-27 bamboo, 28-31 winds and 32-34 dragons.
 */
public class DealTables {

    /**
     * One generator for the whole game, seeded from the clock so each run deals differently; the
     * lucky-deal pick also draws from it.
     */
    public static Random random = new Random(System.currentTimeMillis());

    /** Four of each tile code, filled by the constructor; MahjongGame shuffles it. */
    public int[] wall = new int[136];

    /**
     * The good-hand deal, four hands of 13 tiles from east on. East waits on 10 or 28. The stage
     * data may replace it, with extraTiles, from the lucky-deal files.
     */
    public int[] baseTiles = {
        1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 28, 28,
        11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
        24, 25, 26, 27, 29, 30, 31, 32, 33, 34, 1, 2, 3,
        4, 5, 6, 7, 8, 9, 11, 12, 13, 14, 15, 16, 17};

    /** The 84 tiles of the wall that baseTiles leaves, built by the constructor. */
    public int[] extraTiles = new int[84];

    /** Outfits [armet, armour, accessory] of the story opponents: south, west, north per chapter. */
    public static int[][] storyOutfits = {
        {1, 1, 1}, {2, 2, 2}, {3, 3, 3}, {4, 4, 4}, {5, 5, 5}, {6, 6, 6}, {7, 7, 7}, {8, 8, 8},
        {9, 9, 9}, {10, 10, 10}, {11, 11, 11}, {12, 12, 12}, {13, 13, 13}, {14, 14, 14},
        {15, 15, 15}};

    /** Outfits of the hall opponents that can be picked. */
    public static int[][] hallOutfits = {
        {1, 2, 3}, {2, 2, 2}, {3, 4, 5}, {4, 4, 4}, {5, 6, 7}, {6, 6, 6}, {7, 8, 9}, {8, 8, 8},
        {9, 10, 11}, {10, 10, 10}, {11, 12, 13}, {12, 12, 12}, {13, 14, 15}, {14, 14, 14},
        {15, 16, 17}, {16, 16, 16}, {17, 17, 17}, {18, 18, 18}, {19, 19, 19}, {20, 20, 20}};

    /**
     * Reward cards (tier, code): tier 0 nothing, 1 armet, 2 armour and 3 accessory with id code,
     * 4 item code, 5 money 50, 75 or 100 for code 0, 1 or 2. A to C follow five wins, D to F a
     * story chapter.
     */
    public static int[][] tierA = {
        {0, 0}, {1, 1}, {1, 2}, {1, 3}, {1, 4}, {1, 5}, {1, 6}, {1, 7}, {5, 0}, {5, 1},
        {0, 0}, {1, 8}, {1, 9}, {1, 10}, {4, 0}, {4, 1}, {5, 0}, {1, 11}, {1, 12}, {5, 2}};
    /**
     * Same layout as tierA, with armour ids in place of armet ids and items 2 and 3.
     */
    public static int[][] tierB = {
        {0, 0}, {2, 1}, {2, 2}, {2, 3}, {2, 4}, {2, 5}, {2, 6}, {2, 7}, {5, 0}, {5, 1},
        {0, 0}, {2, 8}, {2, 9}, {2, 10}, {4, 2}, {4, 3}, {5, 0}, {2, 11}, {2, 12}, {5, 2}};
    /**
     * Same layout again, with accessory ids and items 4 and 5.
     */
    public static int[][] tierC = {
        {0, 0}, {3, 1}, {3, 2}, {3, 3}, {3, 4}, {3, 5}, {3, 6}, {3, 7}, {5, 0}, {5, 1},
        {0, 0}, {3, 8}, {3, 9}, {3, 10}, {4, 4}, {4, 5}, {5, 0}, {3, 11}, {3, 12}, {5, 2}};
    /**
     * The chapter tables repeat some odd-numbered ids, so those cards come up twice as often.
     */
    public static int[][] tierD = {
        {1, 13}, {1, 14}, {1, 15}, {1, 16}, {1, 17}, {1, 18}, {1, 19}, {1, 20}, {1, 21}, {4, 0},
        {4, 1}, {4, 2}, {5, 1}, {5, 2}, {5, 2}, {1, 13}, {1, 15}, {1, 17}, {1, 19}, {1, 21}};
    public static int[][] tierE = {
        {2, 13}, {2, 14}, {2, 15}, {2, 16}, {2, 17}, {2, 18}, {2, 19}, {2, 20}, {2, 21}, {4, 3},
        {4, 4}, {4, 5}, {5, 1}, {5, 2}, {5, 2}, {2, 14}, {2, 16}, {2, 18}, {2, 20}, {2, 21}};
    public static int[][] tierF = {
        {3, 13}, {3, 14}, {3, 15}, {3, 16}, {3, 17}, {3, 18}, {3, 19}, {3, 20}, {3, 21}, {4, 0},
        {4, 3}, {4, 5}, {5, 1}, {5, 2}, {5, 2}, {3, 13}, {3, 16}, {3, 19}, {3, 20}, {3, 21}};

    /** The three reward cards on offer, drawn from the tier tables. */
    public static int[][] picks = new int[3][2];

    /**
     * The wall gets codes 1 to 34, four of each: i / 4 + 1 maps indices 0 to 3 to code 1 and 132
     * to 135 to code 34. left[0] is never used.
     */
    public DealTables() {
        int[] left = new int[35];
        for (int i = 0; i < wall.length; i++) {
            wall[i] = i / 4 + 1;
            left[wall[i]]++;
        }
        // baseTiles must hold at most four of any code. A fifth makes left negative, and
        // extraTiles then ends in zeros instead of tiles.
        for (int i = 0; i < baseTiles.length; i++) {
            left[baseTiles[i]]--;
        }
        int n = 0;
        // The remaining tiles go into extraTiles in code order; 136 - 52 fills exactly 84 slots.
        for (int t = 1; t < left.length; t++) {
            for (int k = 0; k < left[t]; k++) {
                extraTiles[n++] = t;
            }
        }
    }
}
