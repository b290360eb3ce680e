/**
 * Holds per-seat tables with 21 entries each, plus the 3 goods ids of its outfit, for one seat direction.
 */
public class Direction
{

    /**
     * Seat code fixed at construction and read only by toString.
     */
    private int wind;
    public int[] goods;
    public int[] costs;
    public int[] levels;
    public int[] ranks;
    public String[] names;
    public String[] labels;
    public String[] tags;
    public String[] descriptions;
    public String[] hints;
    public String[] notes;

    public Direction(int wind)
    {
        goods = new int[3];
        costs = new int[21];
        levels = new int[21];
        ranks = new int[21];
        names = new String[21];
        labels = new String[21];
        tags = new String[21];
        descriptions = new String[21];
        hints = new String[21];
        notes = new String[21];
        this.wind = wind;
    }
    
    /**
     * Codes 1, 0, 3 and 2 give the characters for east, south, west and north, and any other code
     * gives "Unknown".
     */
    public String toString(){
    	if(wind == 1){
    		return "东";
    	}else if(wind == 0){
    		return "南";
    	}else if(wind == 3){
    		return "西";
    	}else if(wind == 2){
    		return "北";
    	}
    	return "Unknown";
    }
}
