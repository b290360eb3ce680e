import java.util.Vector;

public class StatHolder {

    public Vector items = new Vector();
    public Entity currentSeat;

    /**
     * Copies the first 14 base values, then replaces each with the
     * matching extra value where that one is non-zero.
     */
    public int[] mergeTiles(int[] base, int[] extra) {
        int[] result = new int[14];
        for (int i = 0; i < 14; i++) {
            result[i] = base[i];
        }
        for (int i = 0; i < extra.length; i++) {
            if (extra[i] != 0) {
                result[i] = extra[i];
            }
        }
        return result;
    }
}
