public class GameConstants {

    /**
     * The money of the story opponents in each of the five chapters, rising with the chapter.
     */
    public static int[] chapterRivalMoney = {50, 200, 400, 800, 1200};

    public static int screenWidth = 240;
    public static int cellSize = 15;
    /**
     * The story's seventeen chapter flags, saved with the story; any index used with it must stay
     * in 0 to 16.
     */
    public static boolean[] chapterFlags = new boolean[17];

    public static boolean outroPlaying;
    public static boolean introPlaying;
    public static boolean storyMode;

    public static int storyChapter;
    public static String[] stage5OutroTexts;

    public static int hudHeight = 80;
    public static int lineHeight = 18;

    public static String[] prologueTexts;
    public static int frameCounter;
    public static int scrollOffset;
    /**
     * Thirty-two entries that never decrease, and each value from 2 on appears twice in a row.
     */
    public static int[] prologuePages = {
            0, 2, 2, 4, 4, 6, 6, 7, 7, 9, 9, 10, 10, 12, 12, 14,
            14, 15, 15, 16, 16, 18, 18, 19, 19, 21, 21, 23, 23, 24, 24, 25
    };
    /**
     * Sixteen flags of 0 or 1, one per entry.
     */
    public static int[] directionBits = {0, 1, 0, 0, 1, 1, 1, 0, 0, 1, 0, 0, 1, 0, 1, 0};

    public static String[] stage1IntroTexts;
    public static int selectedIndex;

    public static int cursorX;
    public static int[] segmentLengths = {2, 2, 2, 1};
    /**
     * Each run table below pairs with a length table and holds two entries per length entry, so
     * stage1IntroPages has 8 entries for the 4 in segmentLengths.
     */
    public static int[] stage1IntroPages = {0, 2, 2, 4, 4, 6, 6, 8};

    public static String[] stage1OutroTexts;
    public static int cursorY;
    public static int menuIndex;

    public static int[] pieceWidths = {2, 1, 2};
    public static int[] stage1OutroPages = {0, 2, 2, 4, 4, 6};

    public static String[] stage2IntroTexts;
    public static int tickCount;
    public static int levelIndex;

    public static int[] gapLengths = {1, 2, 1};
    public static int[] stage2IntroPages = {0, 2, 2, 4, 4, 6};

    public static String[] stage2OutroTexts;
    public static int timerValue;
    public static int scoreValue;

    public static int[] runLengths = {1, 2, 2, 1};
    public static int[] stage2OutroPages = {0, 2, 2, 4, 4, 6, 6, 8};

    public static String[] helpTexts;
    public static int comboCount;
    public static int lifeCount;

    public static int[] jumpLengths = {2, 1, 2};
    public static int[] jumpOffsets = {0, 2, 2, 4, 4, 6};

    public static String[] stage5IntroTexts;
    public static int bonusValue;
    public static int ammoCount;

    public static int[] spanLengths = {1, 2};
    public static int[] stage5IntroPages = {0, 2, 2, 4};

    public static String[] stage3IntroTexts;
    public static int damageValue;
    public static int speedValue;

    public static int[] patternLengths = {1, 2, 1, 2, 1};
    public static int[] stage3IntroPages = {0, 2, 2, 4, 4, 6, 6, 8, 8, 10};

    public static String[] stage3OutroTexts;
    public static int rangeValue;
    public static int powerValue;

    public static int[] blockLengths = {1, 2};
    public static int[] stage3OutroPages = {0, 2, 2, 4};

    public static String[] stage4IntroTexts;
    public static int posX;
    public static int posY;

    public static int[] chainLengths = {1, 2, 1, 2, 2, 1};
    public static int[] stage4IntroPages = {0, 2, 2, 4, 4, 6, 6, 8, 8, 10, 10, 12};

    public static String[] stage4OutroTexts;
    public static int spawnCount;
    public static int killCount;

    public static int[] cycleLengths = {2, 2, 1, 2, 1, 2, 2, 2, 1};
    public static int[] stage4OutroPages = {
            0, 2, 2, 4, 4, 6, 6, 8, 8, 10,
            10, 12, 12, 14, 14, 16, 16, 18
    };

    /**
     * The (start, end) pages of chapter 5's outro, like the tables above.
     */
    public static int[] stage5OutroPages = {0, 2, 2, 4};

    /**
     * Where each story text stands: its position in its offset table and the pages turned.
     * prologueOffset becomes 80 at the prologue's first confirm.
     */
    public static int prologuePos;
    public static int prologueFrame;
    public static int prologueOffset;
    public static int stage1IntroPos, stage1IntroFrame, stage1OutroPos, stage1OutroFrame;
    public static int stage2IntroPos, stage2IntroFrame, stage2OutroPos, stage2OutroFrame;
    public static int stage3IntroPos, stage3IntroFrame, stage3OutroPos, stage3OutroFrame;
    public static int stage4IntroPos, stage4IntroFrame, stage4OutroPos, stage4OutroFrame;
    public static int stage5IntroPos, stage5IntroFrame, stage5OutroPos, stage5OutroFrame;

    public static String[] aceRulesTexts;
    public static boolean aceQuizStarted;

    public static String[] scoreLabels;
    public static String[] aboutTexts;
    public static String[] footerTexts;
}
