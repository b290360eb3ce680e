/*
 * Static MIDP drawing helpers plus small number and string utilities. The screen size lives in two
 * mutable static fields, which clearScreen and drawRegion use as the clip. Four fonts are created
 * once in the static initializer. splitImage cuts a sprite sheet into frames and turns opaque
 * white into transparency. The digit helpers and split work on their own.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GraphicsUtil {

    public static int screenWidth = 240;
    public static int screenHeight = 320;
    public static final Font smallFont;
    public static final Font mediumFont;
    public static final Font largeFont;
    public static final Font boldFont;

    /**
     * A failed load never returns null: the exception is logged and a blank 5x5 mutable image is
     * returned, so callers can still draw it.
     */
    public static Image loadImage(String path) {
        Image img = null;
        try {
            img = Image.createImage(path);
            return img;
        } catch (Exception e) {
            System.out.println((new StringBuffer()).append("Error loading Image is").append(path).toString());
            img = Image.createImage(5, 5);
        }
        return img;
    }

    public static void clearScreen(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

    public static Image[] splitImage(Image sourceImage, int frameW, int frameH) {
        if (sourceImage == null) {
            return null;
        }

        int imageWidth = sourceImage.getWidth();
        // Only whole cells are counted. Example: a 100x64 sheet with 32x32 frames gives 3 columns
        // times 2 rows, so 6 frames, and the leftover edge pixels are ignored.
        int totalCount = imageWidth / frameW * (sourceImage.getHeight() / frameH);
        Image resultImages[] = new Image[totalCount];
        int totalPixels = frameW * frameH;
        int rgbBuffer[] = new int[totalPixels];

        Image workspaceImage = Image.createImage(frameW, frameH);
        Graphics g = workspaceImage.getGraphics();

        // White clears the work image before each frame, so any area the sheet leaves uncovered
        // becomes white and then transparent.
        g.setColor(0xffffff);

        int sourceX = 0;
        int sourceY = 0;
        // Negative running offset: drawing the sheet shifted by it brings each frame to the origin
        int offset = 0;
        // Pixel count rounded down to a multiple of ten for the unrolled loop. For 32x32 frames
        // this is 1020, and the second loop handles pixels 1020 to 1023.
        int pixelLimit = (totalPixels / 10) * 10;
        for (int idx = 0; idx < totalCount; idx++) {
            // Java remainder and division of a negative offset both round toward zero, so frames
            // are walked row by row. With a 96-wide sheet and 32-wide frames, offset -96 gives
            // sourceX 0 and sourceY -frameH, which is column 0 of row 1.
            sourceX = offset % imageWidth;
            sourceY = (offset / imageWidth) * frameH;

            g.fillRect(0, 0, frameW, frameH);
            g.drawImage(sourceImage, sourceX, sourceY, Graphics.TOP | Graphics.LEFT);
            workspaceImage.getRGB(rgbBuffer, 0, frameW, 0, 0, frameW, frameH);
            // Each pass covers ten pixels: the for step plus nine explicit decrements. Opaque
            // white becomes 0, which is transparent because createRGBImage is called with alpha
            // processing on.
            for (int pixelIdx = pixelLimit - 1; pixelIdx >= 0; pixelIdx--) {
                if (rgbBuffer[pixelIdx] == 0xffffffff) {
                    rgbBuffer[pixelIdx] = 0;
                }
                pixelIdx--;
                if (rgbBuffer[pixelIdx] == 0xffffffff) {
                    rgbBuffer[pixelIdx] = 0;
                }
                pixelIdx--;
                if (rgbBuffer[pixelIdx] == 0xffffffff) {
                    rgbBuffer[pixelIdx] = 0;
                }
                pixelIdx--;
                if (rgbBuffer[pixelIdx] == 0xffffffff) {
                    rgbBuffer[pixelIdx] = 0;
                }
                pixelIdx--;
                if (rgbBuffer[pixelIdx] == 0xffffffff) {
                    rgbBuffer[pixelIdx] = 0;
                }
                pixelIdx--;
                if (rgbBuffer[pixelIdx] == 0xffffffff) {
                    rgbBuffer[pixelIdx] = 0;
                }
                pixelIdx--;
                if (rgbBuffer[pixelIdx] == 0xffffffff) {
                    rgbBuffer[pixelIdx] = 0;
                }
                pixelIdx--;
                if (rgbBuffer[pixelIdx] == 0xffffffff) {
                    rgbBuffer[pixelIdx] = 0;
                }
                pixelIdx--;
                if (rgbBuffer[pixelIdx] == 0xffffffff) {
                    rgbBuffer[pixelIdx] = 0;
                }
                pixelIdx--;
                if (rgbBuffer[pixelIdx] == 0xffffffff) {
                    rgbBuffer[pixelIdx] = 0;
                }
            }
            for (int pixelIdx = totalPixels - 1; pixelIdx >= pixelLimit; pixelIdx--) {
                if (rgbBuffer[pixelIdx] == 0xffffffff) {
                    rgbBuffer[pixelIdx] = 0;
                }
            }
            resultImages[idx] = Image.createRGBImage(rgbBuffer, frameW, frameH, true);
            offset -= frameW;
        }
        return resultImages;
    }

    /**
     * Transform 1 is mapped to MIDP's TRANS_ROT90 and anything else to none. The clip is always
     * reset to the full screen afterwards.
     */
    public static void drawRegion(Graphics g, Image img, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor) {
        if (transform == 1) {
            g.drawRegion(img, x_src, y_src, width, height, Sprite.TRANS_ROT90, x_dest, y_dest, anchor);

        } else {
            g.drawRegion(img, x_src, y_src, width, height, Sprite.TRANS_NONE, x_dest, y_dest, anchor);
        }
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Selection sort in place, ascending when type is 1 and descending otherwise. The same array
     * is returned, and null or empty input is returned untouched.
     */
    public static int[] sortArray(int arr[], int type) {
        int i = 0;
        int j = 0;
        int index = 0;
        if (arr == null || arr.length <= 0) {
            return arr;
        }
        for (i = 0; i < arr.length; i++) {
            index = i;
            for (j = i + 1; j < arr.length; j++) {
                if (type == 1) {
                    if (arr[index] > arr[j]) {
                        index = j;
                    }
                } else {
                    if (arr[index] < arr[j]) {
                        index = j;
                    }
                }
            }
            // The XOR swap needs two distinct slots; with index equal to i it would zero the
            // element, and this check prevents that.
            if (index != i) {
                arr[i] = arr[index] ^ arr[i];
                arr[index] = arr[i] ^ arr[index];
                arr[i] = arr[index] ^ arr[i];
            }
        }
        return arr;
    }

    // 百位数
    public static int getHundreds(int value) {
        int result = 0;
        if (value < 100) {
            return 0;
        }
        result = value % 10000 % 1000 / 100;
        return result;
    }

    // 十位数
    public static int getTens(int value) {
        int result = 0;
        if (value < 10) {
            return 0;
        }
        result = value % 10000 % 1000 % 100 / 10;
        return result;
    }

    // 个位数
    public static int getUnits(int value) {
        int result = 0;
        if (value < 0) {
            return 0;
        }
        result = value % 10000 % 1000 % 100 % 10;
        return result;
    }

    // 千位数
    public static int getThousands(int value) {
        int result = 0;
        if (value < 1000) {
            return 0;
        }
        result = value % 10000 / 1000;
        return result;
    }

    // 万位数
    public static int getTenThousands(int value) {
        int result = 0;
        if (value < 10000) {
            return 0;
        }
        result = value / 10000;
        return result;
    }

    // 按单个字符拆分字符串
    public static String[] split(String str, char tag) {
        if (str != null) {
            char[] chars = str.toCharArray();
            int partCount = 1;
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == tag) {
                    partCount++;
                }
            }
            String[] parts = new String[partCount];
            int partIndex = 0;
            int partStart = 0;
            for (int i = 0; i < str.length(); i++) {

                if (str.charAt(i) == tag) {
                    parts[partIndex] = str.substring(partStart, i);
                    partIndex++;
                    partStart = i + 1;
                } else {
                    if (partIndex == partCount - 1) {
                        parts[partIndex] = str.substring(partStart, str.length());
                        break;
                    }
                }
            }
            return parts;

        } else {
            return new String[]{"-1"};
        }

    }

    static {
        // The fonts are final, so they must be set here. Only smallFont is proportional; the other
        // three are monospace.
        screenWidth = 240;
        screenHeight = 320;
        smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        mediumFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        largeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
    }
}
