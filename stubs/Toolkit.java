import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the community SDK core's toolkit: fonts, the line-height probe and the log.
 */
public class Toolkit {
    /** A blank image as tall as a line of the phone's default font; AppContext makes it. */
    public static Image probeImage;

    /** The phone's system font nearest to the pixel size; the SDK's colours are not drawn. */
    public static Font createFont(int size, int colour, int colour2) {
        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                size < 14 ? Font.SIZE_SMALL : size < 20 ? Font.SIZE_MEDIUM : Font.SIZE_LARGE);
    }

    public static void log(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }
}
