/**
 * The dice value shown when the good-hand prop re-deals.
 */
public class DiceDisplay {

    public int points;

    /**
     * Stored as given, with no range check here.
     */
    public void setPoints(int points) {
        this.points = points;
    }
}
