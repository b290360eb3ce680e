public class BattleState {
    /**
     * Fourteen attributes, the same count StatHolder.mergeStats copies.
     */
    public int[] attributes = new int[14];
    public int[][] grid = new int[4][4];
    public int level;
    public int experience;
    public boolean hasShield;
    public boolean isDead;
    public boolean isStunned;
    public boolean isHidden;
    public boolean isLocked;
    public boolean isDirty;
    public boolean isReady;
    public int turnCount;
    public int actionCount;
    public int[] cooldowns = new int[12];
    public int[] slots = new int[4];
    /**
     * Starts at 1.
     */
    public int multiplier = 1;
}
