/**
 * Plain record of an item's public fields, with an empty constructor and no behavior.
 */
public class ItemData
{
    public String name;
    public String description;
    public int level;
    public int price;
    public String icon;
    public int count;
    public int value;
    public int quality;
    public String type;
    public String path;

    public ItemData()
    {
    }
}
