/*
 * A shared store of MIDP Image references with no methods. Every single-image field starts null,
 * and each array created here has a fixed length whose slots also start null until other code
 * assigns them. Some array fields are declared without an array, so they stay null until code
 * assigns a whole array. All fields are public and mutable, so any holder of the instance can read
 * or replace them.
 */
import javax.microedition.lcdui.Image;

/**
 * Holds the game's image references.
 */
public class ImageResources {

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
     * Three slots, valid indices 0 to 2; an index of 3 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public Image[] digitImages = new Image[3];
    public Image smallIconImage;
    public Image largeIconImage;
    /**
     * This array and the five after it are each 34 long but allocated separately, so filling a
     * slot in one leaves the same slot null in the other five.
     */
    public Image[] tileImages = new Image[34];
    public Image[] bigTileImages = new Image[34];
    public Image[] putDownTileImages = new Image[34];
    public Image[] putDownMirrorTileImages = new Image[34];
    public Image[] putDownRot90TileImages = new Image[34];
    public Image[] putDownRot270TileImages = new Image[34];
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

    /**
     * aceImages has 8 slots; the six arrays that follow share a length of 21, so one index from 0
     * to 20 fits all six.
     */
    public Image[] aceImages = new Image[8];
    public Image[] armetIcons = new Image[21];
    public Image[] armourIcons = new Image[21];
    public Image[] accessoryIcons = new Image[21];
    public Image[] hurtFrames = new Image[21];
    public Image[] deathFrames = new Image[21];
    public Image[] idleFrames = new Image[21];
    public Image firstLogoImage;
    public Image cpLogoImage;
    public Image wallImage;
    public Image floorImage;
    public Image ceilingImage;
    public Image spikeImage;
    public Image ladderImage;
    public Image ropeImage;
    public Image bridgeImage;
    public Image waterImage;
    public Image fireImage;

    /**
     * The selected and unselected arrays have the same length, 16, so one index can pick either
     * variant of the same entry.
     */
    public Image[] mainMenuSelectedImages = new Image[16];
    public Image[] mainMenuImages = new Image[16];

    /**
     * Same pairing as the main-menu arrays, with 6 slots each.
     */
    public Image[] gameMenuSelectedImages = new Image[6];
    public Image[] gameMenuImages = new Image[6];
    /**
     * No array is created here, so the field is null and indexing it throws NullPointerException
     * until code assigns an array.
     */
    public Image[] bossImages;

    public Image[] propImages = new Image[8];
    public Image mapImage;

    public Image[] answerImages = new Image[6];
    public Image[] experienceImages = new Image[2];

    public Image[] levelImages = new Image[14];

    public Image[] sumGameImages = new Image[5];

    public Image minimapImage;

    /**
     * Like bossImages, this field stays null until code assigns a whole array, and that array
     * fixes the usable length.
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

    public Image[] moreGameImages = new Image[3];

    /**
     * Six flags, all false until set.
     */
    public boolean[] discardMarkFlags = new boolean[6];

    /**
     * Starts at 0; no code in this class keeps it below frameCount.
     */
    public int frameIndex;

    /**
     * Starts at 0, like frameIndex; changing one never changes the other.
     */
    public int frameCount;

    /**
     * The images the loading steps (StageController) fill that no field above holds under
     * another name. Like the rest, each starts null.
     */
    public Image roleImage;
    public Image expressionImage;
    public Image appearImage;
    public Image lotteryBox;
    /**
     * This field and the two after it start null with no array, unlike popupImages below, which
     * has six slots from construction.
     */
    public Image[] checkImages;
    public Image[] pointImages;
    public Image[] rewardIcons;
    public Image aceBoxImage;
    public Image timeOverImage;
    public Image box0Image;
    public Image box1Image;
    public Image box2Image;
    public Image box3Image;
    public Image markImage;
    public Image myGoodsImage;
    public Image roomBackgroundImage;
    public Image prizeBoxImage;
    public Image prizeImage;
    public Image menuBackgroundImage;
    public Image menuBgImage;
    public Image chairImage;
    public Image tableImage;
    public Image yellowTableImage;
    public Image tableGuideImage;
    public Image dialogueImage;
    public Image yesNoImage;
    public Image openImage;
    public Image closeImage;
    public Image upImage0;
    public Image upImage1;
    public Image downImage0;
    public Image downImage1;
    public Image starImage0;
    public Image starImage1;
    public Image xiaoYanImage;
    public Image managerImage;
    public Image examinerImage;
    public Image nineGlenImage;
    public Image plotGuideImage;
    public Image eventSmallImage;
    public Image eventNoColourImage;
    public Image eventBigImage;
    public Image chowBackgroundImage;
    public Image dealerImage;
    public Image readyHandImage;
    public Image diceImage;
    public Image numberImage;
    public Image flashImage;
    public Image translucentImage;
    public Image tileBoxImage;
    public Image standLeftImage;
    public Image standRightImage;
    public Image standUpImage;
    public Image coverImage;
    public Image coverLeftImage;
    public Image coverRightImage;
    public Image sumScoreFontImage;
    public Image sumScoreNumberImage;
    public Image sumScoreRentImage;
    public Image netImage;
    public Image netImage0;
    public Image netImage1;
    public Image netImage3;
    /** The goods-unlock grid's pictures (state 46). */
    public Image[] popupImages = new Image[6];
    /**
     * Kept apart from the popupImages array, so assigning one leaves the other as it was.
     */
    public Image popupImage;
}
