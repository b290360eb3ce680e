/*
 * Flat short tables and images that AnimationLoader fills and AnimationPlayer reads.
 */
import javax.microedition.lcdui.Image;

public class AnimationData {
    public short[] animRanges;
    public short[] frameData;
    public short[] partData;
    public short[] regionData;
    public short[] elementData;
    public Image[] images;
}
