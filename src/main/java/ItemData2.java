/**
 * Field-only record: titles, grid position and size, cost, price, duration, priority, description,
 * icon path.
 */
public class ItemData2 {
    public String title;
    public String subtitle;
    public int col;
    public int row;
    public int width;
    public int height;
    public int cost;
    public int price;
    public int duration;
    public int priority;
    public String description;
    public String iconPath;
}
