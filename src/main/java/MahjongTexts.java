/**
 * The game's texts. Each member is split on '#' into the GameConstants array of the same name, one
 * part per line; no member ends with '#', so the last part is never null.
 *
 * Story texts: each chapter text pairs with the offset table declared after its array in
 * GameConstants, whose (start, end) pairs page through it two entries per press, so a text has as
 * many lines as the last end of its table: prologueTexts (prologuePages, 25), then each chapter's
 * intro and outro, stage1IntroTexts and stage1OutroTexts (stage1IntroPages 8, stage1OutroPages 6),
 * chapter 2 (6, 8), chapter 3 (10, 4), chapter 4 (12, 18) and chapter 5 (4, 4).
 *
 * helpTexts holds the help's 12 pages one after another, the fan names of 88, 64, 48, 32, 24, 16,
 * 12, 8, 6, 4, 2 and 1 fan with 7, 6, 2, 3, 9, 6, 5, 9, 7, 3, 8 and 13 lines, the page line
 * counts that the help scrolls by. aceRulesTexts is the ace quiz's rules, paged and of any length;
 * aboutTexts is the about text, four pages of 12 lines.
 */
public class MahjongTexts {

    /**
     * Twenty-five lines, the last end in prologuePages. Every continuation opens with '#', so a
     * joint without one would merge two lines and shift every later page.
     */
    public static String prologueTexts = "小城里有五家麻将馆，#每家都有一位高手。"
            + "#你刚来到这座小城，#身上只有一点路费。"
            + "#小燕：你也是来打牌的？#我叫小燕，在这里带路。"
            + "#想出名，就一家家赢过去。"
            + "#经理：新来的？先坐下，#让我看看你的手气。"
            + "#你点点头，坐上了牌桌。"
            + "#小燕：赢了牌能拿金钱，#还能抽奖得到新装备。"
            + "#头件、身体、配件集齐，#开局就容易来好牌。"
            + "#金钱输光可就麻烦了。"
            + "#经理：规矩很简单。"
            + "#四人一桌，和牌者赢钱，#番数越大，赢得越多。"
            + "#五家馆子，一家一关。"
            + "#考官在最后一关等你，#赢了他，你就是牌王。"
            + "#小燕：别紧张，先从#第一家馆子开始吧。"
            + "#你握紧了拳头。"
            + "#故事就这样开始了。";

    /**
     * Eight lines for stage1IntroPages. The chapter texts below keep their tables' counts too (6;
     * 6 and 8; 10 and 4; 12 and 18; 4 and 4), so adding, splitting or joining a line means moving
     * that table's offsets.
     */
    public static String stage1IntroTexts = "小燕：这里是东街馆，#来打牌的都是街坊。"
            + "#馆主是位老大爷，#牌打得稳，不爱冒险。"
            + "#经理：先赢下这一家，#让大家认识认识你。"
            + "#你：好，那就开始吧！#（第一关开始）";

    public static String stage1OutroTexts = "老大爷：年轻人，手气不错！#东街馆算你过关了。"
            + "#小燕：第一关赢啦！#下一站是南桥馆。"
            + "#你收拾好筹码，#走出了东街馆。";

    public static String stage2IntroTexts = "小燕：南桥馆的馆主#是一对双胞胎兄弟。"
            + "#他们配合默契，#出牌从不犹豫。"
            + "#你：来吧，我不怕。#（第二关开始）";

    public static String stage2OutroTexts = "兄弟俩：没想到会输给你。#小燕：你越打越顺了！"
            + "#经理：别得意得太早，#后面的馆子更难。"
            + "#你：我会小心的。#小燕：下一站是西湖馆，"
            + "#那里的馆主很会算牌。#你点点头，继续上路。";

    public static String stage3IntroTexts = "小燕：这里是西湖馆。#馆主是位老师傅，"
            + "#他能记住每一张牌。#你：记牌？那我得"
            + "#小心出牌了。#老师傅：坐吧，"
            + "#今天让你见识见识。#小燕：别被他吓住，"
            + "#慢慢打就好。#（第三关开始）";

    public static String stage3OutroTexts = "老师傅：后生可畏啊！#西湖馆让你过了。"
            + "#小燕：只剩两家了，#下一站是北山馆。";

    public static String stage4IntroTexts = "小燕：北山馆在山脚下，#来这里的都是老手。"
            + "#馆主是个急性子，#最爱抢着碰牌杠牌。"
            + "#你：那我就慢慢来，#看他能急到几时。"
            + "#馆主：少说废话，#打一局就知道了！"
            + "#经理：这一关赢了，#就能见到考官。"
            + "#你深吸一口气。#（第四关开始）";

    public static String stage4OutroTexts = "馆主：好小子，#我服了！"
            + "#小燕：太好了，#四家馆子都赢下了！"
            + "#经理：考官已经在#中心馆等你了。"
            + "#小燕：考官可厉害了，#从来没人赢过他。"
            + "#你：总会有第一个人。#经理：有志气。"
            + "#先回去歇一歇，#把装备配齐再来。"
            + "#小燕：我也会去给你#加油的！"
            + "#你望着中心馆的灯光，#心里有点紧张。"
            + "#明天，就是最后一关。#（第四关结束）";

    public static String stage5IntroTexts = "考官：你就是那个新人？#让我看看你的本事。"
            + "#小燕：加油，你能行！#（最后一关开始）";

    public static String stage5OutroTexts = "考官：你赢了，#从今天起你就是牌王。"
            + "#小燕：恭喜你！#（全部关卡完成）";

    public static String helpTexts = "大三元#大四喜#绿一色#九莲宝灯#十八罗汉#连七对#十三幺"
            + "#小三元#清幺九#字一色#小四喜#一色双龙会#四暗刻"
            + "#一色四同顺#一色四节高"
            + "#一色四步高#混幺九#三杠"
            + "#一色三同顺#清一色#七星不靠#七小对#全双刻#一色三节高#全中#全大#全小"
            + "#三同刻#全带五#一色三步高#三色双龙会#清龙#三暗刻"
            + "#全不靠#组合龙#小于五#三风刻#大于五"
            + "#三色三同顺#三色三节高#推不倒#花龙#妙手回春#海底捞月#无番和#杠上开花#抢杠和"
            + "#全求人#三色三步高#混一色#碰碰和#双暗杠#五门齐#双箭刻"
            + "#全带幺#不求人#双明杠"
            + "#箭刻#门前清#四归一#平和#双暗刻#双同刻#断幺#暗杠"
            + "#一般高#老少副#喜相逢#连六#幺九刻#缺一门#明杠#单钓将#边张#无字#坎张#自摸#花牌";

    /**
     * Paged by length alone, so lines can be added or dropped without touching any table.
     */
    public static String aceRulesTexts = "王牌考试规则#每轮五道题，每题给出#一手牌和三张候选牌，"
            + "#选出能和牌的那一张。#左右键选择，确定键作答。"
            + "#答对得10分，连续答对#每题得30分。"
            + "#进入需要至少100金钱，#从第四轮起每轮收100。"
            + "#按*键加时，每次用一个#道具或100金钱。";

    /**
     * Two lines per source line: 24 source lines give the 48 lines of four 12-line pages. One line
     * more or less moves every later page boundary.
     */
    public static String aboutTexts = "关于本游戏#一款国标麻将游戏。"
            + "#大厅：与三位电脑对手#打牌赢金钱。"
            + "#故事：闯过五家麻将馆。#王牌考试：看牌答题。"
            + "#衣柜：搭配头件、身体、#配件，集齐一套有加成。"
            + "#方向键移动，确定键选择，#右软键返回。"
            + "#新玩家有250金钱，#输光后补回250金钱。"
            + "#牌桌上：#左右键选牌，确定键出牌。"
            + "#左软键打开游戏菜单，#右软键打开道具栏。"
            + "#能吃、碰、杠、听、和时#弹出选项，左右键选择，"
            + "#确定键执行，或选择过。#和牌者按番数赢钱，"
            + "#自摸时三家都要付钱。#一局结束后，左软键继续，"
            + "#右软键离开牌桌。#番种请看帮助。"
            + "#道具：用库存道具，#没有时扣括号里的金钱。"
            + "#好牌（300）：开局好牌。#换牌（100）：开局时换掉"
            + "#选中的几张牌。#聚牌（500）：三张牌变成"
            + "#同一种牌。#选牌（500）：听牌后指定"
            + "#下一张摸到的牌。#道具栏里可发短信购买"
            + "#10000金钱和道具，#或集齐全部装备。"
            + "#联网对战：登录社区后，#上传你的形象，再从四类"
            + "#玩家中挑选三位对手。#联网赢五局或故事过关，"
            + "#可以翻牌抽奖。#挑战：在挑战页选一条"
            + "#记录，打满五局，金钱#多于对方即挑战成功。"
            + "#社区：看看其他玩家。#购买：可免费玩三局，"
            + "#之后发短信解锁完整游戏。#祝你玩得开心！";
}
