/*
 * Parses a binary animation resource into an AnimationData in one sequential pass: a skipped
 * header byte, animation ranges, frame records, parts grouped by frame, regions grouped by image,
 * then element records. Each table is stored flat with a fixed stride (2, 3, 5, 5 and 6 shorts),
 * so record i starts at i times the stride. The image array comes from the caller and only its
 * reference is stored. A read failure is logged rather than thrown.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public class AnimationLoader {

    /**
     * Exists only to supply a Class object for the getResourceAsStream call below.
     */
    private static final byte[] loaderAnchor = new byte[1];

    public static AnimationData load(String path, Image[] images) {
        AnimationData data = new AnimationData();
        // A missing resource gives a null stream, so the first read throws and the catch returns a
        // data object whose tables are all null.
        DataInputStream in = new DataInputStream(loaderAnchor.getClass().getResourceAsStream(path));
        try {
            // Skips the leading header byte; its value is not kept.
            in.readByte();

            byte animCount = in.readByte();
            // animCount is a signed byte, so at most 127 animations; animation i stores its first
            // and last frame row at 2i and 2i+1, and AnimationPlayer.play turns a range such as
            // (4, 7) into 4 frames.
            data.animRanges = new short[animCount << 1];
            for (int i = 0; i < animCount; i++) {
                data.animRanges[(i << 1) + 0] = in.readShort();
                data.animRanges[(i << 1) + 1] = in.readShort();
            }

            short frameCount = in.readShort();
            System.out.println(frameCount);
            // Three shorts per frame: first part index, duration (a single byte widened to short,
            // so sign extended), and number of parts, as AnimationPlayer.setFrame reads them.
            data.frameData = new short[frameCount * 3];
            for (int i = 0; i < frameCount; i++) {
                data.frameData[i * 3 + 0] = in.readShort();
                data.frameData[i * 3 + 1] = (short) in.readByte();
                data.frameData[i * 3 + 2] = in.readShort();
            }

            short partCount = in.readShort();
            // partCount is the total over all frames; each frame's parts are appended in frame
            // order, five shorts each, so a frame's firstPart indexes this shared table.
            data.partData = new short[partCount * 5];
            // Being a short, writeIdx can address at most 32767 entries, about 6553 parts.
            short writeIdx = 0;
            for (int i = 0; i < frameCount; i++) {
                short partsInFrame = in.readShort();
                for (int j = 0; j < partsInFrame; j++) {
                    data.partData[writeIdx++] = in.readShort();
                    data.partData[writeIdx++] = in.readShort();
                    data.partData[writeIdx++] = in.readShort();
                    data.partData[writeIdx++] = in.readShort();
                    data.partData[writeIdx++] = in.readShort();
                }
            }

            short regionTotal = in.readShort();
            byte imageCount = in.readByte();

            short regionWIdx = 0;
            // Regions are read grouped by image, but the grouping is not stored: region indexes
            // are global and each record's first value is the image index that draw looks up.
            data.regionData = new short[regionTotal * 5];
            for (int i = 0; i < imageCount; i++) {
                short regionsInImg = in.readShort();
                for (int j = 0; j < regionsInImg; j++) {
                    data.regionData[regionWIdx++] = (short) in.readByte();
                    data.regionData[regionWIdx++] = in.readShort();
                    data.regionData[regionWIdx++] = in.readShort();
                    data.regionData[regionWIdx++] = in.readShort();
                    data.regionData[regionWIdx++] = in.readShort();
                }
            }

            // AnimationPlayer.setImage writes into this same array, so its changes show through
            // the caller's array too.
            data.images = images;

            short elemCount = in.readShort();
            // Six values per element: one byte widened to short, then five shorts.
            data.elementData = new short[elemCount * 6];
            for (int i = 0; i < elemCount; i++) {
                data.elementData[i * 6 + 0] = (short) in.readByte();
                data.elementData[i * 6 + 1] = in.readShort();
                data.elementData[i * 6 + 2] = in.readShort();
                data.elementData[i * 6 + 3] = in.readShort();
                data.elementData[i * 6 + 4] = in.readShort();
                data.elementData[i * 6 + 5] = in.readShort();
            }

            // On any exception the stream is closed in the catch, and a partly filled data object
            // is returned.
            if (in != null) {
                in.close();
            }
        } catch (Exception e) {
            System.out.println("AnimationLoader.load() error!");
            e.printStackTrace();
            try {
                // Closing can throw as well, for example on a stream that wrapped a missing
                // resource, so that failure is ignored.
                in.close();
            } catch (Exception x) {
            }
        }
        return data;
    }

}
