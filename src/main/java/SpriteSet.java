/*
 * Wraps one animated sprite: an array of frame images, an AnimationData built from an animation
 * file over those images, and the AnimationPlayer that draws it. Every public setup method first
 * fills images, either from fixed role images plus three goods files, from given images, or from
 * paths, and then calls configure, which rebuilds the sheet and the player. Drawing and query
 * methods all delegate to that player, so a path-taking configure must have run first. The
 * position is a base point set by configure or setPosition, plus an offset that move accumulates.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteSet
{

    GameContext owner;
    /**
     * Starts with seven slots because setFrameFiles writes indices 0 to 6 into the existing array;
     * the other fillers replace it with an array of frameCount slots.
     */
    public Image images[] = new Image[7];
    public AnimationData sheet = null;
    public AnimationPlayer sprite = null;
    int baseX;
    int baseY;
    /**
     * Running totals added by move; nothing resets them.
     */
    int offsetX;
    int offsetY;

    public SpriteSet(GameContext owner)
    {
        this.owner = owner;
    }

    /**
     * Loads only when loadFlag is 1; any other value only logs and leaves the sprite unchanged.
     */
    public void loadAndPlace(String filePrefix1, String filePrefix2, String filePrefix3, int goodsIds[], String animationPath, int animationIndex, int loopFrame, boolean spriteVisible, int x, int y, int loadFlag)
    {
        if (loadFlag != 1)
        {
            System.out.println("\u4E0D\u52A0\u8F7D");
            return;
        } else
        {
            setFrameFiles(filePrefix1, filePrefix2, filePrefix3, goodsIds);
            configure(animationPath, animationIndex, loopFrame, spriteVisible, x, y);
            return;
        }
    }

    /**
     * Same loadFlag gate as the overload above, but frames 0 and 4 to 6 come from the arguments
     * instead of the owner's assets.
     */
    public void loadAndPlace(Image roleImage, Image expressionImage, Image appearImage, Image fireImage, String filePrefix1, String filePrefix2, String filePrefix3, int goodsIds[], String animationPath, int animationIndex, int loopFrame, boolean spriteVisible, int x, int y, 
            int loadFlag)
    {
        if (loadFlag != 1)
        {
            System.out.println("\u4E0D\u52A0\u8F7D");
            return;
        } else
        {
            setFrameFiles(roleImage, expressionImage, appearImage, fireImage, filePrefix1, filePrefix2, filePrefix3, goodsIds);
            configure(animationPath, animationIndex, loopFrame, spriteVisible, x, y);
            return;
        }
    }

    /**
     * Like loadAndPlace without the loadFlag check.
     */
    public void setUp(String filePrefix1, String filePrefix2, String filePrefix3, int goodsIds[], String animationPath, int animationIndex, int loopFrame, boolean spriteVisible, int x, int y)
    {
        setFrameFiles(filePrefix1, filePrefix2, filePrefix3, goodsIds);
        configure(animationPath, animationIndex, loopFrame, spriteVisible, x, y);
    }

    public void setUp(Image roleImage, Image expressionImage, Image appearImage, Image fireImage, String filePrefix1, String filePrefix2, String filePrefix3, int goodsIds[], String animationPath, int animationIndex, int loopFrame, boolean spriteVisible, int x, int y)
    {
        setFrameFiles(roleImage, expressionImage, appearImage, fireImage, filePrefix1, filePrefix2, filePrefix3, goodsIds);
        configure(animationPath, animationIndex, loopFrame, spriteVisible, x, y);
    }

    public void setFrames(int frameCount, Image frameImages[], String animationPath, int animationIndex, int loopFrame, boolean spriteVisible, int x, int y)
    {
        // Only references are copied into a new array, so frameImages must hold at least
        // frameCount entries, and later slot changes in it do not reach images.
        copyFrames(frameCount, frameImages);
        configure(animationPath, animationIndex, loopFrame, spriteVisible, x, y);
    }

    public void loadFrames(int frameCount, String path0, String path1, String path2, String path3, String path4, String path5, String path6, String path7, String path8, String path9, String animationPath, 
            int animationIndex, int loopFrame, boolean spriteVisible, int x, int y)
    {
        // At most ten frames are loaded, and with frameCount above ten the extra slots stay null.
        // Each failed path yields GraphicsUtil's 5x5 placeholder rather than null.
        loadFrameFiles(frameCount, path0, path1, path2, path3, path4, path5, path6, path7, path8, path9);
        configure(animationPath, animationIndex, loopFrame, spriteVisible, x, y);
    }

    // Frame 6 is an already loaded image, the rest are loaded from paths
    public void loadFrames(int frameCount, String path0, String path1, String path2, String path3, String path4, String path5, Image image6, String path7, String path8, String path9, String animationPath, 
            int animationIndex, int loopFrame, boolean spriteVisible, int x, int y)
    {
        // Same sequence as loadFrameFiles, apart from slot 6.
        images = new Image[frameCount];
        if (frameCount > 0)
            images[0] = GraphicsUtil.loadImage(path0);
        if (frameCount > 1)
            images[1] = GraphicsUtil.loadImage(path1);
        if (frameCount > 2)
            images[2] = GraphicsUtil.loadImage(path2);
        if (frameCount > 3)
            images[3] = GraphicsUtil.loadImage(path3);
        if (frameCount > 4)
            images[4] = GraphicsUtil.loadImage(path4);
        if (frameCount > 5)
            images[5] = GraphicsUtil.loadImage(path5);
        if (frameCount > 6)
            images[6] = image6;
        if (frameCount > 7)
            images[7] = GraphicsUtil.loadImage(path7);
        if (frameCount > 8)
            images[8] = GraphicsUtil.loadImage(path8);
        if (frameCount > 9)
            images[9] = GraphicsUtil.loadImage(path9);
        configure(animationPath, animationIndex, loopFrame, spriteVisible, x, y);
    }

    public void setFrameImagesAndConfigure(int frameCount, Image p1, Image p2, Image p3, Image p4, Image p5, Image p6, String animationPath, int animationIndex, int loopFrame, boolean spriteVisible, 
            int x, int y)
    {
        // Up to six images; slots past the sixth stay null.
        setFrameImages(frameCount, p1, p2, p3, p4, p5, p6);
        configure(animationPath, animationIndex, loopFrame, spriteVisible, x, y);
    }

    private void loadFrameFiles(int frameCount, String path0, String path1, String path2, String path3, String path4, String path5, String path6, String path7, String path8, String path9)
    {
        // Only the first frameCount paths are loaded: frameCount 3 loads path0 to path2 and
        // ignores the rest.
        images = new Image[frameCount];
        if (frameCount > 0)
            images[0] = GraphicsUtil.loadImage(path0);
        if (frameCount > 1)
            images[1] = GraphicsUtil.loadImage(path1);
        if (frameCount > 2)
            images[2] = GraphicsUtil.loadImage(path2);
        if (frameCount > 3)
            images[3] = GraphicsUtil.loadImage(path3);
        if (frameCount > 4)
            images[4] = GraphicsUtil.loadImage(path4);
        if (frameCount > 5)
            images[5] = GraphicsUtil.loadImage(path5);
        if (frameCount > 6)
            images[6] = GraphicsUtil.loadImage(path6);
        if (frameCount > 7)
            images[7] = GraphicsUtil.loadImage(path7);
        if (frameCount > 8)
            images[8] = GraphicsUtil.loadImage(path8);
        if (frameCount > 9)
            images[9] = GraphicsUtil.loadImage(path9);
    }

    private void copyFrames(int frameCount, Image frameImages[])
    {
        images = new Image[frameCount];
        for (int i = 0; i < frameCount; i++)
            images[i] = frameImages[i];

    }

    private void setFrameImages(int frameCount, Image p1, Image p2, Image p3, Image p4, Image p5, Image p6)
    {
        images = new Image[frameCount];
        if (frameCount > 0)
            images[0] = p1;
        if (frameCount > 1)
            images[1] = p2;
        if (frameCount > 2)
            images[2] = p3;
        if (frameCount > 3)
            images[3] = p4;
        if (frameCount > 4)
            images[4] = p5;
        if (frameCount > 5)
            images[5] = p6;
    }

    /**
     * Frames 1 to 3 are files named prefix + digit + ".png", for example prefix "a" and digit 4
     * give "a4.png". The other four frames are the owner's role images, loaded beforehand.
     */
    private void setFrameFiles(String filePrefix1, String filePrefix2, String filePrefix3, int goodsIds[])
    {
        // These writes go into the current images array without resizing it, so it must still have
        // at least seven slots, and goodsIds must have at least three entries.
        images[0] = owner.assets.roleImage;
        images[1] = GraphicsUtil.loadImage((new StringBuffer()).append(filePrefix1).append("").append(goodsIds[0]).append(".png").toString());
        images[2] = GraphicsUtil.loadImage((new StringBuffer()).append(filePrefix2).append("").append(goodsIds[1]).append(".png").toString());
        images[3] = GraphicsUtil.loadImage((new StringBuffer()).append(filePrefix3).append("").append(goodsIds[2]).append(".png").toString());
        images[4] = owner.assets.expressionImage;
        images[5] = owner.assets.appearImage;
        images[6] = owner.assets.fireImage;
    }

    private void setFrameFiles(Image roleImage, Image expressionImage, Image appearImage, Image fireImage, String filePrefix1, String filePrefix2, String filePrefix3, int goodsIds[])
    {
        images[0] = roleImage;
        images[1] = GraphicsUtil.loadImage((new StringBuffer()).append(filePrefix1).append("").append(goodsIds[0]).append(".png").toString());
        images[2] = GraphicsUtil.loadImage((new StringBuffer()).append(filePrefix2).append("").append(goodsIds[1]).append(".png").toString());
        images[3] = GraphicsUtil.loadImage((new StringBuffer()).append(filePrefix3).append("").append(goodsIds[2]).append(".png").toString());
        images[4] = expressionImage;
        images[5] = appearImage;
        images[6] = fireImage;
    }

    public void configure(String animationPath, int animationIndex, int loopFrame, boolean spriteVisible, int x, int y)
    {
        baseX = x;
        baseY = y;
        // The sheet is built from whatever images holds now, so frames must be filled before this
        // call. Each call creates a new player, and the previous player's state is not carried
        // over.
        sheet = AnimationLoader.load(animationPath, images);
        sprite = new AnimationPlayer(sheet, baseX, baseY);
        sprite.play(animationIndex);
        sprite.setLoopFrame(loopFrame);
        sprite.setVisible(spriteVisible);
    }

    public void draw(Graphics g)
    {
        sprite.draw(g);
    }

    public void update(long now)
    {
        // The time argument is not used; each call advances the player once.
        sprite.update();
    }

    public void move(long now, int dx, int dy)
    {
        // Offsets add up: with base (10, 20), two moves by (2, 0) place the sprite at (14, 20).
        // The player is advanced before it is repositioned.
        offsetX += dx;
        offsetY += dy;

        sprite.update();
        sprite.setPosition(baseX + offsetX, baseY + offsetY);
    }

    /**
     * Changes animation, loop frame and visibility on the existing player without rebuilding the sheet.
     * Call configure with a path first, or sprite is null.
     */
    public void configure(int animationIndex, int loopFrame, boolean isVisible)
    {
        sprite.play(animationIndex);
        sprite.setLoopFrame(loopFrame);
        sprite.setVisible(isVisible);
    }

    public boolean isFinished()
    {
        return sprite.isFinished();
    }

    public void setPosition(int x, int y)
    {
        // Replaces the base but keeps the accumulated offsets, so a later move places the sprite
        // at the new base plus all earlier offsets, not just the new step.
        baseX = x;
        baseY = y;
        sprite.setPosition(baseX, baseY);
    }

    public int getFrame()
    {
        return sprite.getFrame();
    }

    public int getLastFrame()
    {
        return sprite.getLastFrame();
    }

    public void setImage(int i, String path)
    {
        sprite.setImage(i, path);
    }

    public int getX()
    {
        // Read from the player, so after move it includes the offsets.
        return sprite.getX();
    }

    public int getY()
    {
        return sprite.getY();
    }
}
