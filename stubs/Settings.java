/**
 * Stand-in for the community SDK core's settings.
 */
public class Settings {
    public static boolean refreshing;
}
