/**
 * Mutable holder of an id, text and count, set through the constructor or directly.
 */
public class Tuple
{
    public int id;
    public String text;
    public int count;

    public Tuple(int id, String text, int count)
    {
        this.id = id;
        this.text = text;
        this.count = count;
    }

    public Tuple()
    {
    }
}
