import javax.microedition.lcdui.Image;

/**
 * Holds the game's image references.
 */
public class ImageResources {

    /**
     * All fields are public and start null; nothing in this class loads or assigns images, so
     * readers must handle null until another class fills them.
     */
    public Image backgroundImage;
    public Image titleImage;
    public Image logoImage;
    public Image iconImage;
    public Image cursorImage;
    public Image buttonImage;
    public Image borderImage;
    public Image panelImage;
    public Image shadowImage;
    public Image overlayImage;

    /**
     * Array lengths fixed here bound every index: digits 0 to 2, each tile set 0 to 33, animation
     * frames 0 to 20.
     */
    public Image[] digitImages = new Image[3];
    public Image smallIconImage;
    public Image largeIconImage;
    /**
     * The six tile arrays share one length, so a tile index valid for one set is valid for all
     * six.
     */
    public Image[] tileImagesA = new Image[34];
    public Image[] tileImagesB = new Image[34];
    public Image[] tileImagesC = new Image[34];
    public Image[] tileImagesD = new Image[34];
    public Image[] tileImagesE = new Image[34];
    public Image[] tileImagesF = new Image[34];
    public Image bannerImage;

    public Image scoreImage;
    public Image timerImage;
    public Image heartImage;
    public Image coinImage;
    public Image keyImage;
    public Image arrowImage;
    public Image menuImage;
    public Image soundOnImage;
    public Image soundOffImage;
    public Image pauseImage;
    public Image resumeImage;
    public Image quitImage;

    public Image helpImage;
    public Image optionsImage;
    public Image saveImage;
    public Image loadImage;
    public Image exitImage;
    public Image yesImage;
    public Image noImage;
    public Image okImage;
    public Image cancelImage;
    public Image upImage;
    public Image downImage;
    public Image leftImage;
    public Image rightImage;
    public Image selectImage;
    public Image lockImage;
    public Image unlockImage;
    public Image starImage;
    public Image gemImage;
    public Image ringImage;
    public Image swordImage;
    public Image potionImage;

    public Image[] effectImages = new Image[8];
    public Image[] walkFrames = new Image[21];
    public Image[] attackFrames = new Image[21];
    public Image[] jumpFrames = new Image[21];
    public Image[] hurtFrames = new Image[21];
    public Image[] deathFrames = new Image[21];
    public Image[] idleFrames = new Image[21];
    public Image chestImage;
    public Image doorImage;
    public Image wallImage;
    public Image floorImage;
    public Image ceilingImage;
    public Image spikeImage;
    public Image ladderImage;
    public Image ropeImage;
    public Image bridgeImage;
    public Image waterImage;
    public Image fireImage;

    public Image[] hudIconImages = new Image[16];
    public Image[] hudLabelImages = new Image[16];

    public Image[] npcImages = new Image[6];
    public Image[] enemyImages = new Image[6];
    /**
     * Unlike the other arrays, this one is null until assigned elsewhere; check before reading its
     * length.
     */
    public Image[] bossImages;

    public Image[] itemImages = new Image[8];
    public Image mapImage;

    public Image[] portraitImages = new Image[6];
    public Image[] emblemImages = new Image[2];

    public Image[] fontImages = new Image[14];

    public Image[] particleImages = new Image[5];

    public Image minimapImage;

    /**
     * Also null until assigned, with no fixed length.
     */
    public Image[] animationImages;

    public Image progressBarImage;
    public Image healthBarImage;
    public Image manaBarImage;
    public Image xpBarImage;
    public Image selectorImage;
    public Image highlightImage;
    public Image cornerImage;
    public Image edgeImage;

    public Image[] weatherImages = new Image[3];

    /**
     * Six flags, indexed 0 to 5, all false at start.
     */
    public boolean[] enabledFlags = new boolean[6];

    /**
     * Starts at 0; nothing here keeps it below frameCount.
     */
    public int frameIndex;

    public int frameCount;

}
