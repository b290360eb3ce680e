/**
 * Public fields with no behaviour: tile arrays sized 14, 12 and 4, a 4 by 4 count table, tile and
 * turn numbers, situation flags, and aiMode starting at 1.
 */
public class BattleState {
    /**
     * Fourteen winning tiles, the same count StatHolder.mergeTiles copies.
     */
    public int[] winningTiles = new int[14];
    public int[][] suitMeldCounts = new int[4][4];
    public int winTile;
    public int waitCount;
    public boolean selfDrawn;
    public boolean lastTileDraw;
    public boolean seabed;
    public boolean lastOfKind;
    public boolean afterKong;
    public boolean robbingKong;
    public boolean isReady;
    public int turnCount;
    public int drawnTile;
    public int[] meldTiles = new int[12];
    public int[] meldTypes = new int[4];
    public int aiMode = 1;
}
