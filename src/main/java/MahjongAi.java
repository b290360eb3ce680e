/**
 * 麻将AI的决策核心：负责吃碰杆、听牌以及出牌策略的选择。
 */
public class MahjongAi
{
    private MahjongGame game;
    private HandScorer analyzer; //手牌分析器

    /**
     * When true, tryBasicDiscard returns without marking anything.
     */
    private boolean passedOnce;

    private int[][] scratch; //预留的AI牌型缓存

    /**
     * Rebuilt in getDiscardIndex from the hand plus claimed tiles. The thirteen-orphans and flush
     * checks read this field rather than their cd argument, so claimed tiles count there.
     */
    private int[][] tileCounts; //AI当前手牌（含吃碰杠牌）的统计

    private int strategyMode; //0:普通, 1:混一色, 2:清一色, 3:七对
    /**
     * 4 matches no column 0..3, so it means no preferred suit. runStrategies resets it to 4 on
     * every call.
     */
    private int preferredSuit; //AI 倾向的花色编号（万筒索为0~2）
    
    /**
     * Leaves game null. Every decision path reads this.game.currentSeat, so only the other constructor
     * gives a usable instance.
     */
    public MahjongAi()
    {
        this.reset();
    }

    public MahjongAi(MahjongGame g)
    {
        this.reset();
        this.game = g;
    }

    private void reset()
    {
        this.analyzer = new HandScorer();

        this.passedOnce = false;

        this.scratch = new int[4][10];
        this.tileCounts = new int[4][10];

        this.strategyMode = 0;
        this.preferredSuit = 4;
    }

    /**
     * AI对当前牌面做出吃、碰、杠、听、胡的选择。
     *
     * @param t 数组，AI当前手牌
     * @param c int，可以吃碰杠的牌
     * @return 数组，对应选择
     */
    public int[] decideAction(int[] t, int c)
    {
        int[] result = new int[8]; //吃.吃.吃(0~2) 碰(3) 杠(4) 听(5) 胡(6) 出(7)
        // Discard is the default, and every branch that picks another action clears it.
        result[7] = 1;

        // Works on a copy so slot 13 can be overwritten without touching the caller's array. t
        // needs at least 14 slots.
        int[] nt = new int[t.length];
        BattleState s = this.game.currentSeat.player;
        System.arraycopy(t, 0, nt, 0, nt.length);

        // Slot 13 holds the tile under test: drawnTile when nonzero, otherwise the offered tile
        // c.
        if (s.drawnTile != 0) {
            nt[13] = s.drawnTile;
        } else {
            nt[13] = c;
        }
        System.out.println("" + s + "AI判断吃胡....");
        if (this.analyzer.isWinning(nt)) { //胡
            result[6] = 1;
            result[7] = 0;
            return result;
        }
        //由于每一次结构都发生改变， 所以需要调用，进行倾向性统计
        this.applyStrategy(this.analyzer.toCounts(nt));

        System.out.println("" + s + "AI判断听牌....");
        if (s.drawnTile != 0 && !s.isReady) { //尚未听牌时判定能否听牌
            nt[13] = s.drawnTile;
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    if (s.suitMeldCounts[i][j] != 0) { //已有吃碰杠的牌时不判定听牌
                        return result;
                    }
                }
            }
            int[] backup = this.analyzer.getReadyDiscards(nt);
            int maxCount = 0;
            int priorityTile = 0;
            if (backup != null && backup.length != 0) { //组牌后可以听牌时，选择能胡的牌最多的打法
                System.out.println("" + s + " 听牌了。。。");
                // Keeps the candidate with the most winning tiles. On a tie the earlier candidate
                // stays.
                for (int b = 0; b < backup.length; b++) {
                    int[] r = this.analyzer.getWaitsAfterDiscard(nt, backup[b]);
                    if (r != null) {
                        if (r.length > maxCount) {
                            maxCount = r.length;
                            priorityTile = backup[b];
                        }
                    }
                }
                result[5] = priorityTile;
                result[7] = 0;
                return result;
            }
        }

        System.out.println("" + s + "AI判断杆....");
        // Kong is checked before peng and peng before chow, so the first positive check decides
        // the action.
        result[4] = this.chooseKong(t, c);
        if (result[4] != 0) {
            result[7] = 0;
            return result;
        }
        // With no tile offered (c is 0, no discard yet) there is nothing to pong or chow.
        if (c == 0) {
            return result;
        }

        System.out.println("" + s + "AI判断碰....");
        result[3] = this.choosePeng(t, c);
        if (result[3] == 1) {
            result[7] = 0;
            return result;
        }

        System.out.println("" + s + "AI判断吃....");
        // At most one entry of co is 1, and discard stays set when none is.
        int[] co = this.chooseChow(t, c);
        for (int i = 0; i < 3; i++) {
            if (co[i] == 1) {
                result[7] = 0;
            }
            result[i] = co[i];
        }
        return result;
    }

    /**
     * AI对吃牌情况分析，做出判定。
     *
     * @param t 数组，当前牌结构
     * @param c int，可以吃的牌
     * @return 数组，三种吃法中选中的一种为1
     */
    private int[] chooseChow(int[] t, int c)
    {
        int[] result = {0, 0, 0};
        // 3 means no chow option has been chosen yet.
        int index = 3;

        int[][] cd = this.analyzer.toCounts(t); //AI当前手牌细化统计数组

        // For example, c = 14 gives column 1 and base 5.
        int column = (c - 1) / 9;

        // Honours (column 3) never form a chow.
        if (column == 3 || this.isSuitAllowed(column) == false) {
            return result;
        }
        int base = c % 9 == 0 ? 9 : c % 9;
        int[] reserved = this.analyzer.getWaitsForHand(t);
        int target = reserved == null ? 0 : reserved.length;

        // t1 treats c as the lowest tile of the run, t2 as the middle and t3 as the highest. Each
        // one lists the two ranks the hand must supply.
        int[] t1 = {base + 1, base + 2, 0, 0, 0, 0};
        int[] t2 = {base - 1, base + 1, 0, 0, 0, 0};
        int[] t3 = {base - 2, base - 1, 0, 0, 0, 0};
        // Options that would need a rank below 1 or above 9 are zeroed, and a zero first rank
        // marks an option as unusable.
        if (base == 1) {
            t1 = new int[]{base + 1, base + 2, 0, 0, 0, 0};
            t2 = new int[]{0, 0, 0, 0, 0, 0};
            t3 = new int[]{0, 0, 0, 0, 0, 0};
        }
        if (base == 2) {
            t3 = new int[]{0, 0, 0, 0, 0, 0};
        }
        if (base == 8) {
            t1 = new int[]{0, 0, 0, 0, 0, 0};
        }
        if (base == 9) {
            t1 = new int[]{0, 0, 0, 0, 0, 0};
            t2 = new int[]{0, 0, 0, 0, 0, 0};
        }
        int[][] prepare = {t1, t2, t3};
        for (int i = 0; i < 3; i++) {
            if (prepare[i][0] != 0) {
                if (cd[column][prepare[i][0]] != 0 &&
                        cd[column][prepare[i][1]] != 0) {
                    // The row total drops along with the two ranks so the counts stay consistent.
                    // Every change is undone below before the next option is tried.
                    cd[column][0] = cd[column][0] - 2;
                    cd[column][prepare[i][0]] = cd[column][prepare[i][0]] - 1;
                    cd[column][prepare[i][1]] = cd[column][prepare[i][1]] - 1;
                    if (this.improvesHand(cd, target)) {
                        index = i;
                    }
                    cd[column][prepare[i][0]] = cd[column][prepare[i][0]] + 1;
                    cd[column][prepare[i][1]] = cd[column][prepare[i][1]] + 1;
                    cd[column][0] = cd[column][0] + 2;
                    // Returns the first option that improvesHand accepts, trying t1, then t2, then
                    // t3.
                    if (index != 3) {
                        result[index] = 1;
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * AI对于手牌进行分析，判定吃或碰之后手牌是否有提升
     *
     * @param cd 二维数组，AI当前手牌细化统计数组
     * @param target int，AI当前听牌的张数
     * @return boolean，是否有手牌牌型的提升
     */
    private boolean improvesHand(int[][] cd, int target)
    {
        boolean result = false;

        int a = 0, b = 0, c = 0;
        // Simulates the discard that would follow the claim and undoes it before returning, so the
        // caller gets cd back unchanged.
        int tile = this.pickDiscard(cd);
        a = (tile - 1) / 9;
        b = tile % 9 == 0 ? 9 : tile % 9;
        cd[a][0] = cd[a][0] - 1;
        cd[a][b] = cd[a][b] - 1;

        int[] gen = this.analyzer.getWaitsFromCounts(cd);
        c = gen == null ? 0 : gen.length;

        // When target is 0, both remaining branches return true, so any claim counts as an
        // improvement for a hand with no waits. A hand that already has waits must strictly
        // increase their number.
        if (target != 0 && c > target) { //已经能听
            result = true;
        } else if (target == 0 && c > 0) { //原本就不能听
            result = true;
        } else if (target == 0 && c == 0) { //依旧不能听
            result = true;
        }
        cd[a][b] = cd[a][b] + 1;
        cd[a][0] = cd[a][0] + 1;

        return result;
    }

    /**
     * AI对碰进行分析，做出判定。
     *
     * @param t 数组，当前牌结构
     * @param c int，可以碰的牌
     * @return int, 1(碰) 0(不碰)
     */
    private int choosePeng(int[] t, int c)
    {
        int result = 0;
        int tile = 0;
        try {
            int column = (c - 1) / 9;
            if (this.isSuitAllowed(column) == false) {
                return 0;
            }
            int base = c % 9 == 0 ? 9 : c % 9;
            int remain = 0, a = 0;
            int[][] cd = this.analyzer.toCounts(t); //AI当前手牌细化统计数组

            int[] reserved = this.analyzer.getWaitsForHand(t);
            int target = reserved == null ? 0 : reserved.length;

            int f = 0;
            // Only exactly two copies qualify. Three copies are handled by chooseKong, which runs
            // before this.
            if (cd[column][base] == 2) { //判定碰是否有提升
                // Removes the pair and the following discard from cd. The four lines after the
                // check restore them in reverse order.
                cd[column][0] = cd[column][0] - 2;
                cd[column][base] = cd[column][base] - 2;
                tile = this.pickDiscard(cd);
                a = (tile - 1) / 9;
                remain = tile % 9 == 0 ? 9 : tile % 9;
                cd[a][0] = cd[a][0] - 1;
                cd[a][remain] = cd[a][remain] - 1;

                int[] generated = this.analyzer.getWaitsFromCounts(cd);
                f = generated == null ? 0 : generated.length;

                if (this.improvesHand(cd, target)) {
                    if (target != 0 && f > target) { //已经能听
                        result = 1;
                    } else if (target == 0 && f > 0) { //原本就不能听
                        result = 1;
                    } else if (target == 0 && f == 0) { //依旧不能听
                        result = 1;
                    }
                }
                cd[a][remain] = cd[a][remain] + 1;
                cd[a][0] = cd[a][0] + 1;
                cd[column][base] = cd[column][base] + 2;
                cd[column][0] = cd[column][0] + 2;
            }
        } catch (Exception e) {
            System.out.println("choosePeng异常" + e.getMessage());
        }
        return result;
    }

    /**
     * AI对于杠的情况分析，做出判定。
     *
     * @param t 数组，当前牌结构
     * @param c int，可以杠的牌
     * @return int，要杠的牌，0为不杠
     */
    private int chooseKong(int[] t, int c)
    {
        int[][] cd = this.analyzer.toCounts(t); //AI当前手牌细化统计数组
        int column = (c - 1) / 9;
        int base = c % 9 == 0 ? 9 : c % 9;

        // Runs before the concealed-kong scan, so if c's suit is blocked this returns 0 even when
        // another suit holds four of a kind.
        if (this.isSuitAllowed(column) == false) {
            return 0;
        }
        //判断是否有暗杠
        for (int i = 0; i < 4; i++) {
            // Returns the first four of a kind found, which need not be c.
            for (int j = 1; j < 10; j++) {
                if (cd[i][j] == 4) {
                    System.out.println("。。。。自己暗杆：" + (i * 9 + j));
                    return i * 9 + j;
                }
            }
        }
        // Three copies in hand plus the offered c make an exposed kong.
        if (cd[column][base] == 3) {
            return c;
        } else {
            BattleState player = this.game.currentSeat.player; //实时状态

            if (player.drawnTile != 0) {
                for (int i = 0; i < 4; i++) { //加杠判定
                    // Claimed melds take three slots each in meldTiles, so meld i starts at
                    // i*3. A type-2 meld whose tile equals c allows an added kong.
                    if (player.meldTypes[i] == 2) {
                        if (player.meldTiles[i * 3] == c) {
                            System.out.println("。。。。自己杆：" + c);
                            return c;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 是否允许在该花色上组牌与打牌策略。
     *
     * @param column 花色编号
     * @return 是否允许
     */
    private boolean isSuitAllowed(int column)
    {
        if (this.strategyMode == 1) { //混一色模式只允许目标色与字
            if (column == this.preferredSuit) {
                return true;
            }
            if (column == 3) {
                return true;
            }
            return false;
        } else if (this.strategyMode == 2) { //清一色模式只允许目标色
            if (column == this.preferredSuit) {
                return true;
            }
            return false;
        }
        // Every other mode, including 3 for seven pairs, allows all columns.
        return true;
    }

    /**
     * AI决定出牌的位置
     *
     * @param t 数组，当前牌结构
     * @return int，出牌在手牌中的下标
     */
    public int getDiscardIndex(int[] t)
    {
        int result = 0;
        int resultTile = 0;
        try {
            BattleState s = this.game.currentSeat.player; //实时状态
            // tileCounts is refreshed with claimed tiles merged in before pickDiscard runs,
            // because the orphan and flush checks read that field.
            this.tileCounts = this.analyzer.toCounts(this.game.mergeTiles(t, s.meldTiles));
            // The choice itself uses only the concealed hand t.
            resultTile = (this.pickDiscard(this.analyzer.toCounts(t)));

            // Picks the first slot holding that tile. The index stays 0 when nothing matches or an
            // exception occurs.
            for (int i = 0; i < t.length; i++) {
                if (t[i] == resultTile) {
                    result = i;
                    break;
                }
            }
            System.out.println("出牌：" + resultTile + "  下标：" + result);
            return result;
        } catch (Exception e) {
            System.out.println("==========" + e.getMessage());
        }
        return result;
    }

    /**
     * AI选择当前手牌中哪一张牌作用相对较小
     *
     * @param cd 二维数组，AI当前手牌细化统计数组
     * @return int，相对不重要的一张牌
     */
    private int pickDiscard(int[][] cd)
    {
        // Marks start fresh on every call. Strategies only add marks, and pickBasicTile returns
        // one of the marked tiles.
        int[][] t = new int[4][10];

        runStrategies(cd, t);

        return pickBasicTile(t);
    }

    /**
     * AI分析当前AI手牌，并在分析过后认为是该做出对应的做牌和打牌倾向
     *
     * @param cd 二维数组，AI的当前手牌
     */
    private void applyStrategy(int[][] cd)
    {
        runStrategies(cd, null);
    }

    /**
     * AI执行各项打牌策略
     * <p>t为null时只记录做牌倾向；否则在t中标记可以打出的牌。</p>
     *
     * @param cd 二维数组，AI的当前手牌
     * @param t  二维数组，可打出的牌的标记，可为null
     */
    private void runStrategies(int[][] cd, int[][] t)
    {
        // Reset on every call, so mode and suit reflect only the latest hand.
        this.strategyMode = 0;
        this.preferredSuit = 4;

        int step = 0;
        BattleState player = this.game.currentSeat.player;
        // Mode 1 jumps straight to the basic strategy and skips all special hands.
        if (player.aiMode == 1) {
            step = 4;
        }
        // The cases fall through on purpose. Each special hand is tried in order, and the first
        // one that applies returns.
        switch (step) {
            case 0:
                if (tryThirteenOrphans(cd, t)) {
                    if (t != null) {
                        System.out.println("十三幺牌型出牌策略。。");
                    }
                    return;
                }
            case 1:
                if (trySevenPairs(cd, t)) {
                    this.strategyMode = 3; //七对，特殊进展
                    if (t != null) {
                        System.out.println("七小对牌型出牌策略。。");
                    }
                    return;
                }
            case 2:
                if (tryHalfFlush(cd, t)) {
                    this.strategyMode = 1; //混一色，特殊进展
                    if (t != null) {
                        System.out.println("混一色牌型出牌策略。。");
                    }
                    return;
                }
            case 3:
                if (tryFullFlush(cd, t)) {
                    this.strategyMode = 2; //清一色，特殊进展
                    if (t != null) {
                        System.out.println("清一色牌型出牌策略。。");
                    }
                    return;
                }
            case 4:
                // With t null, nothing is marked here.
                if (t != null) {
                    this.tryBasicDiscard(cd, t);
                    if (t != null) {
                        System.out.println("基础出牌策略。。");
                    }
                    return;
                }
        }
    }

    /**
     * 返回打牌的点数。
     *
     * @param cd 二维数组，可打出的牌的标记
     * @return int，要打出的牌
     */
    private int pickBasicTile(int[][] cd)
    {
        int result = 0;
        int timesNum = 0;

        BattleState player = this.game.currentSeat.player; //实时状态
        // Modes 1 and 2 scan the same way, and any other mode returns 0.
        switch (player.aiMode) {
            case 1:
                // Marked honors come first, lowest index first.
                for (int i = 1; i < 8; i++) {
                    if (cd[3][i] != 0) {
                        return 27 + i;
                    }
                }
                // Then numbered ranks are scanned from the edges inward (9, 1, 8, 2, 7, 3, 6, 4,
                // 5), trying suit 2, then 1, then 0 at each step. For example, marks on rank 2 of
                // suit 0 and rank 9 of suit 1 give 18.
                for (int i = 9; i > 4; i -= 1) {
                    for (int j = 2; j >= 0; j--) {
                        if (cd[j][i] != 0) {
                            return (9 * j) + i;
                        }
                        if (cd[j][10 - i] != 0) {
                            return (9 * j) + (10 - i);
                        }
                    }
                }
            case 2:
                for (int i = 1; i < 8; i++) {
                    if (cd[3][i] != 0) {
                        return 27 + i;
                    }
                }
                for (int i = 9; i > 4; i -= 1) {
                    for (int j = 2; j >= 0; j--) {
                        if (cd[j][i] != 0) {
                            return (9 * j) + i;
                        }
                        if (cd[j][10 - i] != 0) {
                            return (9 * j) + (10 - i);
                        }
                    }
                }
            default:
        }
        // 0 means no mark was found.
        return result;
    }

    /**
     * 判定十三幺牌型出牌策略
     *
     * @param cd 二维数组，手牌统计
     * @param t  二维数组，可打出的牌的标记，可为null
     * @return boolean，是否实施
     */
    private boolean tryThirteenOrphans(int[][] cd, int[][] t)
    {
        int orphanCount = 0;
        boolean result = false;
        BattleState player = this.game.currentSeat.player; //实时状态
        // Any exposed meld rules this hand out.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                if (player.suitMeldCounts[i][j] != 0) {
                    return false;
                }
            }
        }
        // Counts distinct terminal or honor kinds in tileCounts, so claimed tiles are included. At
        // least 10 kinds are needed.
        for (int i = 0; i < 4; i++) {
            for (int j = 1; j < 10; j++) {
                if (this.tileCounts[i][j] != 0) {
                    if (this.analyzer.isTerminalOrHonor(i * 9 + j)) {
                        orphanCount++;
                    }
                }
            }
        }
        if (orphanCount < 10) {
            return false;
        }
        // With t null, only the test runs and the plan applies.
        if (t == null) {
            return true;
        }
        // Marks every held kind that is neither a terminal nor an honor.
        for (int i = 0; i < 4; i++) {
            for (int j = 9; j > 0; j--) {
                if (cd[i][j] != 0 && !this.analyzer.isTerminalOrHonor(i * 9 + j)) {
                    t[i][j] = t[i][j] + 1;
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 判定七对牌型出牌策略
     *
     * @param cd 二维数组，手牌统计
     * @param t  二维数组，可打出的牌的标记，可为null
     * @return boolean，是否实施
     */
    private boolean trySevenPairs(int[][] cd, int[][] t)
    {
        int pairCount = 0;
        boolean result = false;
        for (int i = 0; i < 4; i++) {
            for (int j = 1; j < 10; j++) {
                // Five or more kinds with at least two copies select this plan.
                if (cd[i][j] >= 2) {
                    pairCount++;
                }
            }
        }
        if (pairCount < 5) {
            return false;
        }
        if (t == null) {
            return true;
        }
        for (int i = 0; i < 4; i++) {
            for (int j = 9; j > 0; j--) {
                // Odd counts are marked, so a triple offers one copy and keeps its pair.
                if (cd[i][j] % 2 != 0) {
                    t[i][j] = t[i][j] + 1;
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 判定混一色牌型出牌策略
     *
     * @param cd 二维数组，手牌统计
     * @param t  二维数组，可打出的牌的标记，可为null
     * @return boolean，是否实施
     */
    private boolean tryHalfFlush(int[][] cd, int[][] t)
    {
        int targetPoint = 0, topCount = 0;
        boolean result = false;
        // Picks the numbered suit with the most tiles in tileCounts, and ties keep the lower
        // index. preferredSuit is written even when the check below fails.
        for (int i = 0; i < 3; i++) {
            if (this.tileCounts[i][0] > topCount) {
                targetPoint = i;
                this.preferredSuit = targetPoint;
                topCount = this.tileCounts[i][0];
            }
        }
        System.out.println("混一色 花色数" + "==" + topCount + " 字牌数==" + this.tileCounts[3][0]);
        // For example, suit totals 5, 3 and 2 with 4 honors give 5 + 4 = 9, which is enough.
        if (topCount + this.tileCounts[3][0] < 8) {
            return false;
        }
        if (t == null) {
            return true;
        }
        // Marks every held tile of the other two numbered suits and leaves honors alone.
        for (int i = 0; i < 3; i++) {
            if (i == targetPoint) {
                continue;
            }
            for (int j = 9; j > 0; j--) {
                if (cd[i][j] != 0) {
                    t[i][j] = t[i][j] + 1;
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 判定清一色牌型出牌策略
     *
     * @param cd 二维数组，手牌统计
     * @param t  二维数组，可打出的牌的标记，可为null
     * @return boolean，是否实施
     */
    private boolean tryFullFlush(int[][] cd, int[][] t)
    {
        int targetPoint = 0, topCount = 0;
        boolean result = false;
        for (int i = 0; i < 3; i++) {
            if (this.tileCounts[i][0] > topCount) {
                targetPoint = i;
                this.preferredSuit = targetPoint;
                topCount = this.tileCounts[i][0];
            }
        }
        System.out.println("清一色 花色牌数" + "==" + topCount);
        // Eight tiles in one numbered suit are needed.
        if (topCount < 8) {
            return false;
        }
        BattleState player = this.game.currentSeat.player; //实时状态
        // A type-2 claimed meld whose first tile is above 27 (an honor) rules this plan out.
        for (int i = 0; i < 4; i++) {
            if (player.meldTypes[i] == 2) {
                if (player.meldTiles[i * 3] > 27) {
                    return false;
                }
            }
        }
        if (t == null) {
            return true;
        }
        // Unlike tryHalfFlush, this also marks honors in row 3.
        for (int i = 0; i < 4; i++) {
            if (i == targetPoint) {
                continue;
            }
            for (int j = 9; j > 0; j--) {
                if (cd[i][j] != 0) {
                    t[i][j] = t[i][j] + 1;
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 判定基础牌型出牌策略
     *
     * @param cd 二维数组，手牌统计
     * @param t  二维数组，可打出的牌的标记
     * @return boolean，是否实施
     */
    private boolean tryBasicDiscard(int[][] cd, int[][] t)
    {
        int step = 0;
        boolean result = false;
        // Fall-through order: best single, then singles isolated within 2, then within 1, then
        // groups of 4, 3 and 2 tiles plus multiples of 3, then pairs. The first step that marks
        // anything returns.
        switch (step) {
            case 0:
                if (this.passedOnce) {
                    return false;
                }
            case 1:
                result = this.tryBestSingle(cd, t);
                if (result) {
                    return result;
                }
            case 2:
                result = this.tryPairSingles(cd, t, 2);
                if (result) {
                    return result;
                }
            case 3:
                result = this.tryPairSingles(cd, t, 1);
                if (result) {
                    return result;
                }
            case 4:
                result = this.tryMeldGroups(cd, t, 4);
                if (result) {
                    return result;
                }
            case 5:
                result = this.tryMeldGroups(cd, t, 3);
                if (result) {
                    return result;
                }
            case 6:
                result = this.tryMeldGroups(cd, t, 2);
                if (result) {
                    return result;
                }
            case 7:
                result = this.tryFullFlushPairs(cd, t);
                if (result) {
                    return result;
                }
        }
        return result;
    }

    /**
     * 判定并处理孤立的单牌
     * <p>标记在指定距离内没有相邻牌的数牌，以及所有单张字牌。</p>
     *
     * @param cd  二维数组，手牌统计
     * @param t   二维数组，可打出的牌的标记
     * @param rel int，检查的相邻距离
     * @return boolean，是否实施
     */
    private boolean tryPairSingles(int[][] cd, int[][] t, int rel)
    {
        boolean result = false;
        for (int i = 0; i < 3; i++) {
            // j runs from rel+1 to 9-rel so that j-rel and j+rel stay within 1..9. For example,
            // rel 2 checks ranks 3..7.
            for (int j = 9 - rel; j > rel; j--) {
                if (cd[i][j] == 1) {
                    switch (rel) {
                        case 1:
                            if (cd[i][j - 1] == 0 && cd[i][j + 1] == 0) {
                                result = true;
                                t[i][j] = t[i][j] + 1;
                            }
                            break;
                        case 2:
                            if (cd[i][j - 1] == 0 && cd[i][j + 1] == 0 && cd[i][j - 2] == 0 && cd[i][j + 2] == 0) {
                                result = true;
                                t[i][j] = t[i][j] + 1;
                            }
                            break;
                    }
                }
            }
        }

        // Ranks 1, 2, 8 and 9 get their own tests, which check only the neighbours that exist.
        switch (rel) {
            case 1:
                for (int i = 0; i < 3; i++) {
                    if (cd[i][1] == 1 && cd[i][2] == 0) {
                        t[i][1] = t[i][1] + 1;
                        result = true;
                    }
                    if (cd[i][2] == 1 && cd[i][1] == 0 && cd[i][3] == 0) {
                        t[i][2] = t[i][2] + 1;
                        result = true;
                    }
                    if (cd[i][9] == 1 && cd[i][8] == 0) {
                        t[i][9] = t[i][9] + 1;
                        result = true;
                    }
                    if (cd[i][8] == 1 && cd[i][7] == 0 && cd[i][9] == 0) {
                        t[i][8] = t[i][8] + 1;
                        result = true;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < 3; i++) {
                    if (cd[i][1] == 1 && cd[i][2] == 0 && cd[i][3] == 0) {
                        t[i][1] = t[i][1] + 1;
                        result = true;
                    }
                    if (cd[i][2] == 1 && cd[i][1] == 0 && cd[i][3] == 0 && cd[i][4] == 0) {
                        t[i][2] = t[i][2] + 1;
                        result = true;
                    }
                    if (cd[i][9] == 1 && cd[i][8] == 0 && cd[i][7] == 0) {
                        t[i][9] = t[i][9] + 1;
                        result = true;
                    }
                    if (cd[i][8] == 1 && cd[i][7] == 0 && cd[i][9] == 0 && cd[i][6] == 0) {
                        t[i][8] = t[i][8] + 1;
                        result = true;
                    }
                }
                break;
        }
        // Every single honor is marked, whatever rel is.
        for (int i = 1; i < 8; i++) {
            if (cd[3][i] == 1) {
                t[3][i] = t[3][i] + 1;
                result = true;
            }
        }
        return result;
    }

    /**
     * 在同一花色的连续牌中寻找张数为rel+3n的牌组，交给分析器处理
     *
     * @param cd  二维数组，手牌统计
     * @param t   二维数组，可打出的牌的标记
     * @param rel int，牌组的基础张数
     * @return boolean，是否实施
     */
    private boolean tryMeldGroups(int[][] cd, int[][] t, int rel)
    {
        boolean result = false;

        int step = 0;

        int i = 2;
        // Group sizes are rel, rel+3, rel+6 and rel+9. For example, rel 2 gives 2, 5, 8 and 11.
        for (int j = 0; j <= 3; j++) {
            step = rel + 3 * j;
            for (int k = 0; k < 3; k++) {
                for (int m = 9; m > 0; m--) {
                    int tempCount = 0;
                    int[][] r = new int[4][10];
                    // Walks down from start rank m over consecutive held ranks, and a gap clears
                    // the run.
                    for (int q = m; q >= 1; q--) {
                        if (cd[k][q] == 0) {
                            tempCount = 0;
                            r = new int[4][10];
                            continue;
                        } else {
                            tempCount += cd[k][q];
                        }
                        r[k][q] = cd[k][q];
                        if (tempCount == step) { //到达处理范围
                            r[k][0] = step;
                            // Keeps the size's remainder mod 3: 5, 8 and 11 become 2. For rel 4,
                            // the sizes 7, 10 and 13 become 1, which tryAnalyzerStrategy ignores.
                            i = this.normalizeTile(step);
                            if (this.tryAnalyzerStrategy(r, i, this.hasPair(cd, r), t, cd)) {
                                result = true;
                                // Leaves only the q loop, so other start ranks and sizes are still
                                // tried.
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * AI的打牌分析过程处理
     *
     * @param r   二维数组，截取出的牌组
     * @param rel int，标准化后的牌组张数
     * @param rec boolean，手牌中是否有牌组之外的对子
     * @param t   二维数组，可打出的牌的标记
     * @param cd  二维数组，手牌统计
     * @return boolean，是否成行
     */
    private boolean tryAnalyzerStrategy(int[][] r, int rel, boolean rec, int[][] t, int[][] cd)
    {
        boolean result = false;
        switch (rel) {
            case 2:
                result = this.analyzer.collectWaitsFor(r, t, cd);
                break;
            case 3: //刻分析判定
                // Which triplet analysis runs depends on whether hasPair found a pair outside the
                // group.
                if (rec) {
                    result = this.analyzer.collectWaitsWithCheck(r, t);
                } else {
                    result = this.analyzer.collectDiscardWaits(r, t);
                }
                break;
            case 4: //顺分析判定
                result = this.analyzer.collectWaits(r, t);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * AI策略处理的标准化
     * <p>2、3、4保持不变，其余按除以3的余数归为1~3</p>
     *
     * @param i int，标准化前置参数
     * @return int，标准化完成
     */
    private int normalizeTile(int i)
    {
        int result = 0;
        if (i == 4) {
            result = 4;
        } else if (i == 3) {
            result = 3;
        } else if (i == 2) {
            result = 2;
        } else {
            result = i % 3 == 0 ? 3 : i % 3;
        }
        return result;
    }

    /**
     * 标记所有对子
     *
     * @param cd 二维数组，手牌统计
     * @param t  二维数组，可打出的牌的标记
     * @return boolean，是否实施
     */
    private boolean tryFullFlushPairs(int[][] cd, int[][] t)
    {
        boolean result = false;
        for (int i = 3; i >= 0; i--) {
            for (int j = 9; j >= 1; j--) {
                // Only exact pairs are marked, not triples or quads.
                if (cd[i][j] == 2) {
                    t[i][j] = t[i][j] + 1;
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 选出打出后听牌张数最多的一张牌
     *
     * @param cd 二维数组，手牌统计
     * @param t  二维数组，可打出的牌的标记
     * @return boolean，是否实施
     */
    private boolean tryBestSingle(int[][] cd, int[][] t)
    {
        boolean result = false;
        int sign = 0, t1 = 0, t2 = 0;
        // Tries removing each held kind, honors and high ranks first. Only a strictly larger wait
        // count replaces the choice, so ties keep the earlier kind.
        for (int i = 3; i >= 0; i--) {
            for (int j = 9; j >= 1; j--) {
                if (cd[i][j] == 0) {
                    continue;
                }
                // cd is restored after each trial.
                cd[i][0] = cd[i][0] - 1;
                cd[i][j] = cd[i][j] - 1;
                int[] generated = this.analyzer.getWaitsFromCounts(cd);
                if (generated != null) {
                    if (generated.length > sign) {
                        sign = generated.length;
                        t1 = i;
                        t2 = j;
                        result = true;
                    }
                }
                cd[i][j] = cd[i][j] + 1;
                cd[i][0] = cd[i][0] + 1;
            }
        }
        // t2 stays 0 when no removal leaves any waits, and then nothing is marked.
        if (t2 != 0) {
            t[t1][t2] = t[t1][t2] + 1;
        }
        return result;
    }

    /**
     * 是否含有牌组之外的对子
     *
     * @param cd 二维数组，手牌统计
     * @param t  二维数组，截取出的牌组，可为null
     * @return boolean，是否含有
     */
    private boolean hasPair(int[][] cd, int[][] t)
    {
        for (int i = 0; i < 4; i++) {
            for (int j = 1; j < 10; j++) {
                if (cd[i][j] >= 2) {
                    if (t == null) {
                        return true;
                    }
                    // When a group is given, a pair counts only at a kind the group does not hold.
                    if (t[i][j] == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
