/**
 * Plain data holder with three strings, two bytes and two flags.
 */
public class MenuEntry {

    public String label;

    public String description;

    public String resourcePath;

    /**
     * Java byte is signed, so values range from -128 to 127.
     */
    public byte category;

    public boolean unlocked;

    public boolean visible;

    public byte level;

}
