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
     * checks read this field rather than their counts argument, so claimed tiles count there.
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
     * @param hand 数组，AI当前手牌
     * @param offered int，可以吃碰杠的牌
     * @return 数组，对应选择
     */
    public int[] decideAction(int[] hand, int offered)
    {
        int[] result = new int[8]; //吃.吃.吃(0~2) 碰(3) 杠(4) 听(5) 胡(6) 出(7)
        // Discard is the default, and every branch that picks another action clears it.
        result[7] = 1;

        // Works on a copy so slot 13 can be overwritten without touching the caller's array. hand
        // needs at least 14 slots.
        int[] testHand = new int[hand.length];
        BattleState player = this.game.currentSeat.player;
        System.arraycopy(hand, 0, testHand, 0, testHand.length);

        // Slot 13 holds the tile under test: drawnTile when nonzero, otherwise the offered tile
        // offered.
        if (player.drawnTile != 0) {
            testHand[13] = player.drawnTile;
        } else {
            testHand[13] = offered;
        }
        System.out.println("" + player + "AI判断吃胡....");
        if (this.analyzer.isWinning(testHand)) { //胡
            result[6] = 1;
            result[7] = 0;
            return result;
        }
        //由于每一次结构都发生改变， 所以需要调用，进行倾向性统计
        this.applyStrategy(this.analyzer.toCounts(testHand));

        System.out.println("" + player + "AI判断听牌....");
        if (player.drawnTile != 0 && !player.isReady) { //尚未听牌时判定能否听牌
            testHand[13] = player.drawnTile;
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    if (player.suitMeldCounts[i][j] != 0) { //已有吃碰杠的牌时不判定听牌
                        return result;
                    }
                }
            }
            int[] readyDiscards = this.analyzer.getReadyDiscards(testHand);
            int maxCount = 0;
            int priorityTile = 0;
            if (readyDiscards != null && readyDiscards.length != 0) { //组牌后可以听牌时，选择能胡的牌最多的打法
                System.out.println("" + player + " 听牌了。。。");
                // Keeps the candidate with the most winning tiles. On a tie the earlier candidate
                // stays.
                for (int b = 0; b < readyDiscards.length; b++) {
                    int[] waits = this.analyzer.getWaitsAfterDiscard(testHand, readyDiscards[b]);
                    if (waits != null) {
                        if (waits.length > maxCount) {
                            maxCount = waits.length;
                            priorityTile = readyDiscards[b];
                        }
                    }
                }
                result[5] = priorityTile;
                result[7] = 0;
                return result;
            }
        }

        System.out.println("" + player + "AI判断杆....");
        // Kong is checked before peng and peng before chow, so the first positive check decides
        // the action.
        result[4] = this.chooseKong(hand, offered);
        if (result[4] != 0) {
            result[7] = 0;
            return result;
        }
        // With no tile offered (offered is 0, no discard yet) there is nothing to pong or chow.
        if (offered == 0) {
            return result;
        }

        System.out.println("" + player + "AI判断碰....");
        result[3] = this.choosePeng(hand, offered);
        if (result[3] == 1) {
            result[7] = 0;
            return result;
        }

        System.out.println("" + player + "AI判断吃....");
        // At most one entry of chowChoice is 1, and discard stays set when none is.
        int[] chowChoice = this.chooseChow(hand, offered);
        for (int i = 0; i < 3; i++) {
            if (chowChoice[i] == 1) {
                result[7] = 0;
            }
            result[i] = chowChoice[i];
        }
        return result;
    }

    /**
     * AI对吃牌情况分析，做出判定。
     *
     * @param hand 数组，当前牌结构
     * @param offered int，可以吃的牌
     * @return 数组，三种吃法中选中的一种为1
     */
    private int[] chooseChow(int[] hand, int offered)
    {
        int[] result = {0, 0, 0};
        // 3 means no chow option has been chosen yet.
        int chosen = 3;

        int[][] counts = this.analyzer.toCounts(hand); //AI当前手牌细化统计数组

        // For example, offered = 14 gives column 1 and base 5.
        int column = (offered - 1) / 9;

        // Honours (column 3) never form a chow.
        if (column == 3 || this.isSuitAllowed(column) == false) {
            return result;
        }
        int base = offered % 9 == 0 ? 9 : offered % 9;
        int[] currentWaits = this.analyzer.getWaitsForHand(hand);
        int target = currentWaits == null ? 0 : currentWaits.length;

        // asLowest treats offered as the lowest tile of the run, asMiddle as the middle and asHighest
        // as the highest. Each one lists the two ranks the hand must supply.
        int[] asLowest = {base + 1, base + 2, 0, 0, 0, 0};
        int[] asMiddle = {base - 1, base + 1, 0, 0, 0, 0};
        int[] asHighest = {base - 2, base - 1, 0, 0, 0, 0};
        // Options that would need a rank below 1 or above 9 are zeroed, and a zero first rank
        // marks an option as unusable.
        if (base == 1) {
            asLowest = new int[]{base + 1, base + 2, 0, 0, 0, 0};
            asMiddle = new int[]{0, 0, 0, 0, 0, 0};
            asHighest = new int[]{0, 0, 0, 0, 0, 0};
        }
        if (base == 2) {
            asHighest = new int[]{0, 0, 0, 0, 0, 0};
        }
        if (base == 8) {
            asLowest = new int[]{0, 0, 0, 0, 0, 0};
        }
        if (base == 9) {
            asLowest = new int[]{0, 0, 0, 0, 0, 0};
            asMiddle = new int[]{0, 0, 0, 0, 0, 0};
        }
        int[][] options = {asLowest, asMiddle, asHighest};
        for (int i = 0; i < 3; i++) {
            if (options[i][0] != 0) {
                if (counts[column][options[i][0]] != 0 &&
                        counts[column][options[i][1]] != 0) {
                    // The row total drops along with the two ranks so the counts stay consistent.
                    // Every change is undone below before the next option is tried.
                    counts[column][0] = counts[column][0] - 2;
                    counts[column][options[i][0]] = counts[column][options[i][0]] - 1;
                    counts[column][options[i][1]] = counts[column][options[i][1]] - 1;
                    if (this.improvesHand(counts, target)) {
                        chosen = i;
                    }
                    counts[column][options[i][0]] = counts[column][options[i][0]] + 1;
                    counts[column][options[i][1]] = counts[column][options[i][1]] + 1;
                    counts[column][0] = counts[column][0] + 2;
                    // Returns the first option that improvesHand accepts, trying asLowest, then
                    // asMiddle, then asHighest.
                    if (chosen != 3) {
                        result[chosen] = 1;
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
     * @param counts 二维数组，AI当前手牌细化统计数组
     * @param target int，AI当前听牌的张数
     * @return boolean，是否有手牌牌型的提升
     */
    private boolean improvesHand(int[][] counts, int target)
    {
        boolean result = false;

        int suit = 0, rank = 0, newWaitCount = 0;
        // Simulates the discard that would follow the claim and undoes it before returning, so the
        // caller gets counts back unchanged.
        int tile = this.pickDiscard(counts);
        suit = (tile - 1) / 9;
        rank = tile % 9 == 0 ? 9 : tile % 9;
        counts[suit][0] = counts[suit][0] - 1;
        counts[suit][rank] = counts[suit][rank] - 1;

        int[] newWaits = this.analyzer.getWaitsFromCounts(counts);
        newWaitCount = newWaits == null ? 0 : newWaits.length;

        // When target is 0, both remaining branches return true, so any claim counts as an
        // improvement for a hand with no waits. A hand that already has waits must strictly
        // increase their number.
        if (target != 0 && newWaitCount > target) { //已经能听
            result = true;
        } else if (target == 0 && newWaitCount > 0) { //原本就不能听
            result = true;
        } else if (target == 0 && newWaitCount == 0) { //依旧不能听
            result = true;
        }
        counts[suit][rank] = counts[suit][rank] + 1;
        counts[suit][0] = counts[suit][0] + 1;

        return result;
    }

    /**
     * AI对碰进行分析，做出判定。
     *
     * @param hand 数组，当前牌结构
     * @param offered int，可以碰的牌
     * @return int, 1(碰) 0(不碰)
     */
    private int choosePeng(int[] hand, int offered)
    {
        int result = 0;
        int tile = 0;
        try {
            int column = (offered - 1) / 9;
            if (this.isSuitAllowed(column) == false) {
                return 0;
            }
            int base = offered % 9 == 0 ? 9 : offered % 9;
            int rank = 0, suit = 0;
            int[][] counts = this.analyzer.toCounts(hand); //AI当前手牌细化统计数组

            int[] currentWaits = this.analyzer.getWaitsForHand(hand);
            int target = currentWaits == null ? 0 : currentWaits.length;

            int newWaitCount = 0;
            // Only exactly two copies qualify. Three copies are handled by chooseKong, which runs
            // before this.
            if (counts[column][base] == 2) { //判定碰是否有提升
                // Removes the pair and the following discard from counts. The four lines after the
                // check restore them in reverse order.
                counts[column][0] = counts[column][0] - 2;
                counts[column][base] = counts[column][base] - 2;
                tile = this.pickDiscard(counts);
                suit = (tile - 1) / 9;
                rank = tile % 9 == 0 ? 9 : tile % 9;
                counts[suit][0] = counts[suit][0] - 1;
                counts[suit][rank] = counts[suit][rank] - 1;

                int[] newWaits = this.analyzer.getWaitsFromCounts(counts);
                newWaitCount = newWaits == null ? 0 : newWaits.length;

                if (this.improvesHand(counts, target)) {
                    if (target != 0 && newWaitCount > target) { //已经能听
                        result = 1;
                    } else if (target == 0 && newWaitCount > 0) { //原本就不能听
                        result = 1;
                    } else if (target == 0 && newWaitCount == 0) { //依旧不能听
                        result = 1;
                    }
                }
                counts[suit][rank] = counts[suit][rank] + 1;
                counts[suit][0] = counts[suit][0] + 1;
                counts[column][base] = counts[column][base] + 2;
                counts[column][0] = counts[column][0] + 2;
            }
        } catch (Exception e) {
            System.out.println("choosePeng异常" + e.getMessage());
        }
        return result;
    }

    /**
     * AI对于杠的情况分析，做出判定。
     *
     * @param hand 数组，当前牌结构
     * @param offered int，可以杠的牌
     * @return int，要杠的牌，0为不杠
     */
    private int chooseKong(int[] hand, int offered)
    {
        int[][] counts = this.analyzer.toCounts(hand); //AI当前手牌细化统计数组
        int column = (offered - 1) / 9;
        int base = offered % 9 == 0 ? 9 : offered % 9;

        // Runs before the concealed-kong scan, so if the offered tile's suit is blocked this returns 0 even when
        // another suit holds four of a kind.
        if (this.isSuitAllowed(column) == false) {
            return 0;
        }
        //判断是否有暗杠
        for (int i = 0; i < 4; i++) {
            // Returns the first four of a kind found, which need not be the offered tile.
            for (int j = 1; j < 10; j++) {
                if (counts[i][j] == 4) {
                    System.out.println("。。。。自己暗杆：" + (i * 9 + j));
                    return i * 9 + j;
                }
            }
        }
        // Three copies in hand plus the offered tile make an exposed kong.
        if (counts[column][base] == 3) {
            return offered;
        } else {
            BattleState player = this.game.currentSeat.player; //实时状态

            if (player.drawnTile != 0) {
                for (int i = 0; i < 4; i++) { //加杠判定
                    // Claimed melds take three slots each in meldTiles, so meld i starts at
                    // i*3. A type-2 meld whose tile equals the offered one allows an added kong.
                    if (player.meldTypes[i] == 2) {
                        if (player.meldTiles[i * 3] == offered) {
                            System.out.println("。。。。自己杆：" + offered);
                            return offered;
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
     * @param hand 数组，当前牌结构
     * @return int，出牌在手牌中的下标
     */
    public int getDiscardIndex(int[] hand)
    {
        int result = 0;
        int resultTile = 0;
        try {
            BattleState player = this.game.currentSeat.player; //实时状态
            // tileCounts is refreshed with claimed tiles merged in before pickDiscard runs,
            // because the orphan and flush checks read that field.
            this.tileCounts = this.analyzer.toCounts(this.game.mergeTiles(hand, player.meldTiles));
            // The choice itself uses only the concealed hand.
            resultTile = (this.pickDiscard(this.analyzer.toCounts(hand)));

            // Picks the first slot holding that tile. The index stays 0 when nothing matches or an
            // exception occurs.
            for (int i = 0; i < hand.length; i++) {
                if (hand[i] == resultTile) {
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
     * @param counts 二维数组，AI当前手牌细化统计数组
     * @return int，相对不重要的一张牌
     */
    private int pickDiscard(int[][] counts)
    {
        // Marks start fresh on every call. Strategies only add marks, and pickMarkedTile returns
        // one of the marked tiles.
        int[][] marks = new int[4][10];

        runStrategies(counts, marks);

        return pickMarkedTile(marks);
    }

    /**
     * AI分析当前AI手牌，并在分析过后认为是该做出对应的做牌和打牌倾向
     *
     * @param counts 二维数组，AI的当前手牌
     */
    private void applyStrategy(int[][] counts)
    {
        runStrategies(counts, null);
    }

    /**
     * AI执行各项打牌策略
     * <p>t为null时只记录做牌倾向；否则在t中标记可以打出的牌。</p>
     *
     * @param counts 二维数组，AI的当前手牌
     * @param marks  二维数组，可打出的牌的标记，可为null
     */
    private void runStrategies(int[][] counts, int[][] marks)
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
                if (tryThirteenOrphans(counts, marks)) {
                    if (marks != null) {
                        System.out.println("十三幺牌型出牌策略。。");
                    }
                    return;
                }
            case 1:
                if (trySevenPairs(counts, marks)) {
                    this.strategyMode = 3; //七对，特殊进展
                    if (marks != null) {
                        System.out.println("七小对牌型出牌策略。。");
                    }
                    return;
                }
            case 2:
                if (tryHalfFlush(counts, marks)) {
                    this.strategyMode = 1; //混一色，特殊进展
                    if (marks != null) {
                        System.out.println("混一色牌型出牌策略。。");
                    }
                    return;
                }
            case 3:
                if (tryFullFlush(counts, marks)) {
                    this.strategyMode = 2; //清一色，特殊进展
                    if (marks != null) {
                        System.out.println("清一色牌型出牌策略。。");
                    }
                    return;
                }
            case 4:
                // With marks null, nothing is marked here.
                if (marks != null) {
                    this.tryBasicDiscard(counts, marks);
                    if (marks != null) {
                        System.out.println("基础出牌策略。。");
                    }
                    return;
                }
        }
    }

    /**
     * 返回打牌的点数。
     *
     * @param marks 二维数组，可打出的牌的标记
     * @return int，要打出的牌
     */
    private int pickMarkedTile(int[][] marks)
    {
        int result = 0;

        BattleState player = this.game.currentSeat.player; //实时状态
        // Modes 1 and 2 scan the same way, and any other mode returns 0.
        switch (player.aiMode) {
            case 1:
                // Marked honors come first, lowest index first.
                for (int i = 1; i < 8; i++) {
                    if (marks[3][i] != 0) {
                        return 27 + i;
                    }
                }
                // Then numbered ranks are scanned from the edges inward (9, 1, 8, 2, 7, 3, 6, 4,
                // 5), trying suit 2, then 1, then 0 at each step. For example, marks on rank 2 of
                // suit 0 and rank 9 of suit 1 give 18.
                for (int i = 9; i > 4; i -= 1) {
                    for (int j = 2; j >= 0; j--) {
                        if (marks[j][i] != 0) {
                            return (9 * j) + i;
                        }
                        if (marks[j][10 - i] != 0) {
                            return (9 * j) + (10 - i);
                        }
                    }
                }
            case 2:
                for (int i = 1; i < 8; i++) {
                    if (marks[3][i] != 0) {
                        return 27 + i;
                    }
                }
                for (int i = 9; i > 4; i -= 1) {
                    for (int j = 2; j >= 0; j--) {
                        if (marks[j][i] != 0) {
                            return (9 * j) + i;
                        }
                        if (marks[j][10 - i] != 0) {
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
     * @param counts 二维数组，手牌统计
     * @param marks  二维数组，可打出的牌的标记，可为null
     * @return boolean，是否实施
     */
    private boolean tryThirteenOrphans(int[][] counts, int[][] marks)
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
        // With marks null, only the test runs and the plan applies.
        if (marks == null) {
            return true;
        }
        // Marks every held kind that is neither a terminal nor an honor.
        for (int i = 0; i < 4; i++) {
            for (int j = 9; j > 0; j--) {
                if (counts[i][j] != 0 && !this.analyzer.isTerminalOrHonor(i * 9 + j)) {
                    marks[i][j] = marks[i][j] + 1;
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 判定七对牌型出牌策略
     *
     * @param counts 二维数组，手牌统计
     * @param marks  二维数组，可打出的牌的标记，可为null
     * @return boolean，是否实施
     */
    private boolean trySevenPairs(int[][] counts, int[][] marks)
    {
        int pairCount = 0;
        boolean result = false;
        for (int i = 0; i < 4; i++) {
            for (int j = 1; j < 10; j++) {
                // Five or more kinds with at least two copies select this plan.
                if (counts[i][j] >= 2) {
                    pairCount++;
                }
            }
        }
        if (pairCount < 5) {
            return false;
        }
        if (marks == null) {
            return true;
        }
        for (int i = 0; i < 4; i++) {
            for (int j = 9; j > 0; j--) {
                // Odd counts are marked, so a triple offers one copy and keeps its pair.
                if (counts[i][j] % 2 != 0) {
                    marks[i][j] = marks[i][j] + 1;
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 判定混一色牌型出牌策略
     *
     * @param counts 二维数组，手牌统计
     * @param marks  二维数组，可打出的牌的标记，可为null
     * @return boolean，是否实施
     */
    private boolean tryHalfFlush(int[][] counts, int[][] marks)
    {
        int targetSuit = 0, topCount = 0;
        boolean result = false;
        // Picks the numbered suit with the most tiles in tileCounts, and ties keep the lower
        // index. preferredSuit is written even when the check below fails.
        for (int i = 0; i < 3; i++) {
            if (this.tileCounts[i][0] > topCount) {
                targetSuit = i;
                this.preferredSuit = targetSuit;
                topCount = this.tileCounts[i][0];
            }
        }
        System.out.println("混一色 花色数" + "==" + topCount + " 字牌数==" + this.tileCounts[3][0]);
        // For example, suit totals 5, 3 and 2 with 4 honors give 5 + 4 = 9, which is enough.
        if (topCount + this.tileCounts[3][0] < 8) {
            return false;
        }
        if (marks == null) {
            return true;
        }
        // Marks every held tile of the other two numbered suits and leaves honors alone.
        for (int i = 0; i < 3; i++) {
            if (i == targetSuit) {
                continue;
            }
            for (int j = 9; j > 0; j--) {
                if (counts[i][j] != 0) {
                    marks[i][j] = marks[i][j] + 1;
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 判定清一色牌型出牌策略
     *
     * @param counts 二维数组，手牌统计
     * @param marks  二维数组，可打出的牌的标记，可为null
     * @return boolean，是否实施
     */
    private boolean tryFullFlush(int[][] counts, int[][] marks)
    {
        int targetSuit = 0, topCount = 0;
        boolean result = false;
        for (int i = 0; i < 3; i++) {
            if (this.tileCounts[i][0] > topCount) {
                targetSuit = i;
                this.preferredSuit = targetSuit;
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
        if (marks == null) {
            return true;
        }
        // Unlike tryHalfFlush, this also marks honors in row 3.
        for (int i = 0; i < 4; i++) {
            if (i == targetSuit) {
                continue;
            }
            for (int j = 9; j > 0; j--) {
                if (counts[i][j] != 0) {
                    marks[i][j] = marks[i][j] + 1;
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 判定基础牌型出牌策略
     *
     * @param counts 二维数组，手牌统计
     * @param marks  二维数组，可打出的牌的标记
     * @return boolean，是否实施
     */
    private boolean tryBasicDiscard(int[][] counts, int[][] marks)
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
                result = this.tryBestSingle(counts, marks);
                if (result) {
                    return result;
                }
            case 2:
                result = this.tryIsolatedSingles(counts, marks, 2);
                if (result) {
                    return result;
                }
            case 3:
                result = this.tryIsolatedSingles(counts, marks, 1);
                if (result) {
                    return result;
                }
            case 4:
                result = this.tryMeldGroups(counts, marks, 4);
                if (result) {
                    return result;
                }
            case 5:
                result = this.tryMeldGroups(counts, marks, 3);
                if (result) {
                    return result;
                }
            case 6:
                result = this.tryMeldGroups(counts, marks, 2);
                if (result) {
                    return result;
                }
            case 7:
                result = this.tryPairs(counts, marks);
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
     * @param counts  二维数组，手牌统计
     * @param marks   二维数组，可打出的牌的标记
     * @param distance int，检查的相邻距离
     * @return boolean，是否实施
     */
    private boolean tryIsolatedSingles(int[][] counts, int[][] marks, int distance)
    {
        boolean result = false;
        for (int i = 0; i < 3; i++) {
            // j runs from distance+1 to 9-distance so that j-distance and j+distance stay within
            // 1..9. For example, distance 2 checks ranks 3..7.
            for (int j = 9 - distance; j > distance; j--) {
                if (counts[i][j] == 1) {
                    switch (distance) {
                        case 1:
                            if (counts[i][j - 1] == 0 && counts[i][j + 1] == 0) {
                                result = true;
                                marks[i][j] = marks[i][j] + 1;
                            }
                            break;
                        case 2:
                            if (counts[i][j - 1] == 0 && counts[i][j + 1] == 0 && counts[i][j - 2] == 0 && counts[i][j + 2] == 0) {
                                result = true;
                                marks[i][j] = marks[i][j] + 1;
                            }
                            break;
                    }
                }
            }
        }

        // Ranks 1, 2, 8 and 9 get their own tests, which check only the neighbours that exist.
        switch (distance) {
            case 1:
                for (int i = 0; i < 3; i++) {
                    if (counts[i][1] == 1 && counts[i][2] == 0) {
                        marks[i][1] = marks[i][1] + 1;
                        result = true;
                    }
                    if (counts[i][2] == 1 && counts[i][1] == 0 && counts[i][3] == 0) {
                        marks[i][2] = marks[i][2] + 1;
                        result = true;
                    }
                    if (counts[i][9] == 1 && counts[i][8] == 0) {
                        marks[i][9] = marks[i][9] + 1;
                        result = true;
                    }
                    if (counts[i][8] == 1 && counts[i][7] == 0 && counts[i][9] == 0) {
                        marks[i][8] = marks[i][8] + 1;
                        result = true;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < 3; i++) {
                    if (counts[i][1] == 1 && counts[i][2] == 0 && counts[i][3] == 0) {
                        marks[i][1] = marks[i][1] + 1;
                        result = true;
                    }
                    if (counts[i][2] == 1 && counts[i][1] == 0 && counts[i][3] == 0 && counts[i][4] == 0) {
                        marks[i][2] = marks[i][2] + 1;
                        result = true;
                    }
                    if (counts[i][9] == 1 && counts[i][8] == 0 && counts[i][7] == 0) {
                        marks[i][9] = marks[i][9] + 1;
                        result = true;
                    }
                    if (counts[i][8] == 1 && counts[i][7] == 0 && counts[i][9] == 0 && counts[i][6] == 0) {
                        marks[i][8] = marks[i][8] + 1;
                        result = true;
                    }
                }
                break;
        }
        // Every single honor is marked, whatever distance is.
        for (int i = 1; i < 8; i++) {
            if (counts[3][i] == 1) {
                marks[3][i] = marks[3][i] + 1;
                result = true;
            }
        }
        return result;
    }

    /**
     * 在同一花色的连续牌中寻找张数为rel+3n的牌组，交给分析器处理
     *
     * @param counts  二维数组，手牌统计
     * @param marks   二维数组，可打出的牌的标记
     * @param baseSize int，牌组的基础张数
     * @return boolean，是否实施
     */
    private boolean tryMeldGroups(int[][] counts, int[][] marks, int baseSize)
    {
        boolean result = false;

        int groupSize = 0;

        int normalizedSize = 2;
        // Group sizes are baseSize, baseSize+3, baseSize+6 and baseSize+9. For example, baseSize 2
        // gives 2, 5, 8 and 11.
        for (int j = 0; j <= 3; j++) {
            groupSize = baseSize + 3 * j;
            for (int k = 0; k < 3; k++) {
                for (int m = 9; m > 0; m--) {
                    int runCount = 0;
                    int[][] group = new int[4][10];
                    // Walks down from start rank m over consecutive held ranks, and a gap clears
                    // the run.
                    for (int q = m; q >= 1; q--) {
                        if (counts[k][q] == 0) {
                            runCount = 0;
                            group = new int[4][10];
                            continue;
                        } else {
                            runCount += counts[k][q];
                        }
                        group[k][q] = counts[k][q];
                        if (runCount == groupSize) { //到达处理范围
                            group[k][0] = groupSize;
                            // Keeps the size's remainder mod 3: 5, 8 and 11 become 2. For baseSize 4,
                            // the sizes 7, 10 and 13 become 1, which tryAnalyzerStrategy ignores.
                            normalizedSize = this.normalizeGroupSize(groupSize);
                            if (this.tryAnalyzerStrategy(group, normalizedSize, this.hasPair(counts, group), marks, counts)) {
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
     * @param group   二维数组，截取出的牌组
     * @param groupSize int，标准化后的牌组张数
     * @param hasOuterPair boolean，手牌中是否有牌组之外的对子
     * @param marks   二维数组，可打出的牌的标记
     * @param counts  二维数组，手牌统计
     * @return boolean，是否成行
     */
    private boolean tryAnalyzerStrategy(int[][] group, int groupSize, boolean hasOuterPair, int[][] marks, int[][] counts)
    {
        boolean result = false;
        switch (groupSize) {
            case 2:
                result = this.analyzer.collectWaitsFor(group, marks, counts);
                break;
            case 3: //刻分析判定
                // Which triplet analysis runs depends on whether hasPair found a pair outside the
                // group.
                if (hasOuterPair) {
                    result = this.analyzer.collectWaitsWithCheck(group, marks);
                } else {
                    result = this.analyzer.collectDiscardWaits(group, marks);
                }
                break;
            case 4: //顺分析判定
                result = this.analyzer.collectWaits(group, marks);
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
     * @param size int，标准化前置参数
     * @return int，标准化完成
     */
    private int normalizeGroupSize(int size)
    {
        int result = 0;
        if (size == 4) {
            result = 4;
        } else if (size == 3) {
            result = 3;
        } else if (size == 2) {
            result = 2;
        } else {
            result = size % 3 == 0 ? 3 : size % 3;
        }
        return result;
    }

    /**
     * 标记所有对子
     *
     * @param counts 二维数组，手牌统计
     * @param marks  二维数组，可打出的牌的标记
     * @return boolean，是否实施
     */
    private boolean tryPairs(int[][] counts, int[][] marks)
    {
        boolean result = false;
        for (int i = 3; i >= 0; i--) {
            for (int j = 9; j >= 1; j--) {
                // Only exact pairs are marked, not triples or quads.
                if (counts[i][j] == 2) {
                    marks[i][j] = marks[i][j] + 1;
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 选出打出后听牌张数最多的一张牌
     *
     * @param counts 二维数组，手牌统计
     * @param marks  二维数组，可打出的牌的标记
     * @return boolean，是否实施
     */
    private boolean tryBestSingle(int[][] counts, int[][] marks)
    {
        boolean result = false;
        int bestWaitCount = 0, bestSuit = 0, bestRank = 0;
        // Tries removing each held kind, honors and high ranks first. Only a strictly larger wait
        // count replaces the choice, so ties keep the earlier kind.
        for (int i = 3; i >= 0; i--) {
            for (int j = 9; j >= 1; j--) {
                if (counts[i][j] == 0) {
                    continue;
                }
                // counts is restored after each trial.
                counts[i][0] = counts[i][0] - 1;
                counts[i][j] = counts[i][j] - 1;
                int[] waits = this.analyzer.getWaitsFromCounts(counts);
                if (waits != null) {
                    if (waits.length > bestWaitCount) {
                        bestWaitCount = waits.length;
                        bestSuit = i;
                        bestRank = j;
                        result = true;
                    }
                }
                counts[i][j] = counts[i][j] + 1;
                counts[i][0] = counts[i][0] + 1;
            }
        }
        // bestRank stays 0 when no removal leaves any waits, and then nothing is marked.
        if (bestRank != 0) {
            marks[bestSuit][bestRank] = marks[bestSuit][bestRank] + 1;
        }
        return result;
    }

    /**
     * 是否含有牌组之外的对子
     *
     * @param counts 二维数组，手牌统计
     * @param group  二维数组，截取出的牌组，可为null
     * @return boolean，是否含有
     */
    private boolean hasPair(int[][] counts, int[][] group)
    {
        for (int i = 0; i < 4; i++) {
            for (int j = 1; j < 10; j++) {
                if (counts[i][j] >= 2) {
                    if (group == null) {
                        return true;
                    }
                    // When a group is given, a pair counts only at a kind the group does not hold.
                    if (group[i][j] == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
