/**
 * Stand-in for the community SDK core's device facts, set by AppContext and GameView.
 */
public class DeviceInfo {
    public static boolean musicEnabled;
    /** The top and bottom margins of SDK screens. */
    public static int leftMargin;
    public static int rightMargin;
    public static boolean touchSupported;
    public static boolean fourByThree;
    public static int tickCounter;
    public static int screenWidth;
    public static int screenHeight;
    public static int softKeyHeight;
}
