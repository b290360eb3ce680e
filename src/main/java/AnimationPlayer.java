/*
 * Steps one animation of an AnimationData per update call and draws its current frame. play
 * selects an animation and derives its frame count from the range table; setFrame turns a frame
 * number into an absolute frame row and a slice of the part table; update counts ticks against the
 * frame's duration and jumps to the loop target at the end; draw walks that slice and blits each
 * part's image region. When stopped and finished are both set, update and draw do nothing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite animation player.
 *
 * Plays animations from pre-loaded {@link AnimationData} by tracking frame
 * sequencing, per-frame duration and an optional loop target frame, and draws
 * each frame's parts with one of nine region transforms.
 */
public class AnimationPlayer {


    private AnimationData data;

    private int animIndex;
    private int frameIndex;
    private int frameCount;
    /**
     * Frame to jump back to when the end is reached; 0 unless setLoopFrame changes it.
     */
    private int targetFrame;
    /**
     * Ticks spent on the current frame; a duration of 3 holds a frame for 4 update calls, three
     * increments and then the call that advances.
     */
    private int frameTimer;
    private int frameDuration;
    /**
     * Absolute row in frameData: the animation's first row plus frameIndex.
     */
    private int frameRow;
    private int firstPart;
    /**
     * partStart and partEnd are partData indexes already multiplied by the stride of 5, and draw
     * visits the half-open range between them.
     */
    private int partStart;
    private int partEnd;
    private int posX;
    private int posY;
    private boolean finished;
    private boolean stopped;
    private boolean visible = true;
    private int[] scratch = new int[4];

    /**
     * Starts with no animation chosen and frameCount 0; play sets both.
     */
    public AnimationPlayer(AnimationData data, int posX, int posY) {
        this.data = data;
        this.posX = posX;
        this.posY = posY;
    }

    public void play(int animIndex) {
        stopped = false;
        finished = false;
        this.animIndex = animIndex;

        // With a range of (10, 13) stored at this index, frameCount is 13 - 10 + 1 = 4, and
        // setFrame(0) then points at row 10 with a fresh timer.
        int index = this.animIndex << 1;
        frameCount = data.animRanges[index + 1]
                - data.animRanges[index] + 1;

        setFrame(0);
    }

    public int getLastFrame() {
        return frameCount - 1;
    }

    public int getFrame() {
        return frameIndex;
    }

    public void setFrame(int frame) {
        frameIndex = frame;

        // Any frame at or past frameCount - 1 wraps to 0, so with 4 frames setFrame(3) shows frame
        // 0.
        if (frame >= frameCount - 1) {
            frameIndex = 0;
        }

        frameRow = data.animRanges[animIndex << 1] + frameIndex;
        firstPart = data.frameData[frameRow * 3];
        frameTimer = 0;
        frameDuration = data.frameData[frameRow * 3 + 1];
        // A frame with firstPart 12 and 3 parts gives partStart 60 and partEnd 75, three records
        // of five shorts.
        partStart = firstPart * 5;
        partEnd = partStart + data.frameData[frameRow * 3 + 2] * 5;
    }

    public void setLoopFrame(int frame) {
        // A negative frame marks the player stopped: at the next end of the animation update and
        // draw then freeze.
        if (frame < 0) {
            stopped = true;
        } else {
            targetFrame = frame;
            // A target beyond the last frame becomes the last frame minus one, so with 4 frames a
            // request for 9 becomes 2.
            if (targetFrame > getLastFrame()) {
                targetFrame = getLastFrame() - 1;
            }
        }
    }

    public boolean isFinished() {
        boolean result = finished;
        // Reading clears the flag unless stopped, so a looping animation reports each wrap to one
        // poll only, while a stopped one keeps returning true.
        if (!stopped) {
            finished = false;
        }
        return result;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }

    public int getX() {
        return posX;
    }

    public int getY() {
        return posY;
    }

    public void update() {
        // stopped alone does not halt anything; only after the next end sets finished do update
        // and draw both return early, which hides the animation.
        if (stopped && finished) {
            return;
        }

        // The end test compares against frameCount - 2 and runs before the timer, so with 4 frames
        // the update that finds frame 2 jumps to targetFrame at once instead of waiting out frame
        // 2's duration.
        if (frameIndex >= getLastFrame() - 1) {
            finished = true;
            frameIndex = targetFrame;
            setFrame(frameIndex);
            return;
        }

        if (frameTimer < frameDuration) {
            frameTimer++;
        } else {
            setFrame(frameIndex + 1);
        }
    }

    public void setImage(int index, String path) {
        Image image = null;
        try {
            // If loading fails the image stays null and null is stored, so draw stops at the first
            // part that uses this slot.
            image = Image.createImage(path);
        } catch (Exception e) {

        }
        // The index is clamped into the array, so with 4 images -3 becomes 0 and 9 becomes 3; the
        // array belongs to the shared AnimationData, so every player on the same data sees the new
        // image.
        if (index < 0) {
            index = 0;
        }
        if (index > data.images.length - 1) {
            index = data.images.length - 1;
        }
        data.images[index] = image;
    }

    public void draw(Graphics g) {
        if (stopped && finished) {
            return;
        }
        if (!visible) {
            return;
        }

        int index = partStart;
        g.getClipX();
        g.getClipY();
        g.getClipWidth();
        g.getClipHeight();

        while (index < partEnd) {
            // The region index is scaled by the region stride of 5; the offsets are added to posX
            // and posY when drawing.
            int regionBase = data.partData[index++] * 5;
            short offsetX = data.partData[index++];
            short offsetY = data.partData[index++];
            short transform = data.partData[index++];
            short extra = data.partData[index++];

            short imageIndex = data.regionData[regionBase];
            short regionX = data.regionData[regionBase + 1];
            short regionY = data.regionData[regionBase + 2];
            short regionW = data.regionData[regionBase + 3];
            short regionH = data.regionData[regionBase + 4];

            // A missing image ends the whole draw call, so later parts of this frame are skipped
            // too.
            if (data.images[imageIndex] == null) {
                return;
            }

            // Each code selects a Sprite transform and anchors the region's top-left at the offset
            // position; a code outside 0 to 8 matches no case and that part is not drawn.
            switch (transform) {
                case 0:
                    g.drawRegion(
                            data.images[imageIndex],
                            regionX, regionY, regionW, regionH,
                            Sprite.TRANS_NONE,
                            posX + offsetX, posY + offsetY,
                            Graphics.TOP | Graphics.LEFT);
                    break;
                case 1:
                    g.drawRegion(
                            data.images[imageIndex],
                            regionX, regionY, regionW, regionH,
                            Sprite.TRANS_MIRROR,
                            posX + offsetX, posY + offsetY,
                            Graphics.TOP | Graphics.LEFT);
                    break;
                case 2:
                    g.drawRegion(
                            data.images[imageIndex],
                            regionX, regionY, regionW, regionH,
                            Sprite.TRANS_MIRROR_ROT180,
                            posX + offsetX, posY + offsetY,
                            Graphics.TOP | Graphics.LEFT);
                    break;
                case 3:
                    g.drawRegion(
                            data.images[imageIndex],
                            regionX, regionY, regionW, regionH,
                            Sprite.TRANS_ROT90,
                            posX + offsetX, posY + offsetY,
                            Graphics.TOP | Graphics.LEFT);
                    break;
                case 4:
                    g.drawRegion(
                            data.images[imageIndex],
                            regionX, regionY, regionW, regionH,
                            Sprite.TRANS_ROT180,
                            posX + offsetX, posY + offsetY,
                            Graphics.TOP | Graphics.LEFT);
                    break;
                case 5:
                    g.drawRegion(
                            data.images[imageIndex],
                            regionX, regionY, regionW, regionH,
                            Sprite.TRANS_ROT270,
                            posX + offsetX, posY + offsetY,
                            Graphics.TOP | Graphics.LEFT);
                    break;
                case 6:
                    g.drawRegion(
                            data.images[imageIndex],
                            regionX, regionY, regionW, regionH,
                            Sprite.TRANS_MIRROR_ROT90,
                            posX + offsetX, posY + offsetY,
                            Graphics.TOP | Graphics.LEFT);
                    break;
                case 7:
                    g.drawRegion(
                            data.images[imageIndex],
                            regionX, regionY, regionW, regionH,
                            Sprite.TRANS_MIRROR_ROT180,
                            posX + offsetX, posY + offsetY,
                            Graphics.TOP | Graphics.LEFT);
                    break;
                case 8:
                    g.drawRegion(
                            data.images[imageIndex],
                            regionX, regionY, regionW, regionH,
                            Sprite.TRANS_MIRROR_ROT270,
                            posX + offsetX, posY + offsetY,
                            Graphics.TOP | Graphics.LEFT);
                    break;
            }
        }
    }
}
