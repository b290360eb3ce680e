/**
 * Seat state on top of BattleState. Tile slots use 0 for empty.
 */
public class PlayerSeat extends BattleState
{
    private int wind;

    public int totalScore;

    public int[] handTiles = new int[14];
    public int[] discardPile = new int[20];
    public int[] discardTiles = new int[12];

    public int[] suitCounts = new int[4];

    public int pongCount;
    public int kongCount;
    public int chowCount;

    public boolean ready;

    public int meldTileCount;
    public int meldCount;
    public int discardCount;
    public int lastDiscard;
    /** The held tiles, counted by the gather prop. */
    public int tileCount;
    public boolean passed;

    public String toString()
    {
        // Wind values are not in compass order: 1 is east, 0 south, 3 west and 2 north. Any other
        // value prints Unknown.
        if (this.wind == 1) {
            return "东";
        } else if (this.wind == 0) {
            return "南";
        } else if (this.wind == 3) {
            return "西";
        } else if (this.wind == 2) {
            return "北";
        } else {
            return "Unknown";
        }
    }

    /**
     * 初始化
     *
     * @param wind int,风位
     */
    public PlayerSeat(int wind)
    {
        this.wind = wind;

        this.clearHand();
        this.clearMelds();
        this.clearDiscards();
        this.clearCounters();
    }

    /**
     * 统计手牌数量
     *
     * @param game 未使用
     * @return int,手牌中非空的张数
     */
    public int countHandTiles(GameContext game)
    {
        // Empty slots hold 0, so this counts held tiles. game is never read.
        int result = 0;
        for (int i = 0; i < this.handTiles.length; i++) {
            if (this.handTiles[i] != 0) {
                result++;
            }
        }
        return result;
    }


    /**
     * 方法：获得风位
     *
     * @return int,方位风
     */
    public int getWind()
    {
        return this.wind;
    }

    /**
     * 清除手牌
     */
    public void clearHand()
    {
        // Assumes winningTiles from BattleState has at least 14 slots.
        for (int i = 0; i < 14; i++) {
            this.handTiles[i] = 0;
            this.winningTiles[i] = 0;
        }
    }

    /**
     * 清除吃碰杠牌
     */
    public void clearMelds()
    {
        for (int i = 0; i < this.discardPile.length; i++) {
            this.discardPile[i] = 0;
        }
        // kongCount and chowCount are reset in clearCounters, not here, so a full reset needs both
        // calls.
        this.pongCount = this.turnCount = this.drawnTile = 0;
    }

    /**
     * 清除丢掉的牌
     */
    public void clearDiscards()
    {
        for (int i = 0; i < this.discardTiles.length; i++) {
            this.discardTiles[i] = 0;
        }
    }

    /**
     * 清除计数集合
     */
    public void clearCounters()
    {
        this.kongCount = this.chowCount = 0;
        for (int i = 0; i < this.suitCounts.length; i++) {
            this.suitCounts[i] = 0;
        }
    }

    /**
     * 设置听牌标记
     *
     * @param v boolean,是否已听牌
     */
    public void setReady(boolean v)
    {
        // Sets isReady, which decideAction checks before trying for a ready hand.
        this.isReady = v;
    }
}
