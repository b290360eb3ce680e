/*
 * Front for the shared AppContext: the constructor creates it once and sets theme colours, fonts
 * and ids, and most methods pass straight through to AppContext or read DeviceInfo and Settings.
 * core is created only while AppContext.initialized is false, and the constructor sets that flag
 * at its end. A second construction therefore keeps the first context but still resets colours,
 * fonts, channel, platform and base URL.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class UiFacade {
   /**
    * Static, so every UiFacade shares one context; dispatchKey does nothing until it is set.
    */
   protected static AppContext core;

   public UiFacade(MIDlet midlet, Display display, Displayable displayable, int x, int y,
         int width, int height, int channelId, int platformId, String baseUrl) {
      if (!AppContext.initialized) {
         core = new AppContext(midlet, display, displayable, x, y, width, height);
      }

      // Default theme colours
      AppContext.menuBackgroundColor = 8829414;
      AppContext.menuBorderColor = 3702457;
      AppContext.menuTextColor = 16777215;
      AppContext.menuHighlightColor = 12706301;
      AppContext.frameColor = 1397123;
      AppContext.tabBackgroundColor = 1991325;
      AppContext.tabBorderColor = 731458;
      AppContext.tabHighlightColor = 8829158;
      AppContext.tabTextColor = 16777215;
      AppContext.selectionColor = 8829414;
      AppContext.buttonBackgroundColor = 4760831;
      AppContext.buttonHighlightColor = 9295103;
      AppContext.buttonTextColor = 16777215;
      AppContext.linkColor = 1782338;
      AppContext.inputBorderColor = 865624;
      AppContext.alertColor = 16213002;
      AppContext.inputBackgroundColor = 11719149;
      AppContext.inputHighlightColor = 7918079;
      AppContext.separatorColor = 1397123;
      AppContext.labelColor = 1397123;

      this.setRefreshing(false);

      // Font sizes follow the probe image's height plus 2: a 16-pixel image gives lineHeight 18,
      // so fontMedium gets 16, fontBold and fontLabel 18 and fontCaption 22, while an image over
      // 16 pixels caps fontMedium at 16.
      int lineHeight = Toolkit.probeImage.getHeight() + 2;
      AppContext.fontSmall = Toolkit.createFont(12, 3164256, 1650754);
      // Scales with screen width using integer division, for example 60 on a 240-pixel-wide
      // screen.
      AppContext.fontLarge = Toolkit.createFont(AppContext.screenWidth / 4, 2311520, 7709902);
      Toolkit.createFont(30, 666954, 1462661);
      AppContext.fontMedium = Toolkit.createFont(lineHeight > 18 ? 16 : lineHeight - 2, 2915263, 1264507);
      AppContext.fontBold = Toolkit.createFont(lineHeight, 3318527, 1133951);
      AppContext.fontLabel = Toolkit.createFont(lineHeight, 42492, 92087);
      AppContext.fontCaption = Toolkit.createFont(lineHeight + 4, 1208241, 731974);

      // The background starts at y equal to the left margin and is as tall as screenHeight minus
      // both margins, e.g. 320 - 30 - 20 = 270; any failure, including a missing image, is ignored
      // and setup goes on.
      try {
         Image background = Image.createImage("/QQForum/background.png");
         this.drawImage(background, 0, this.getLeftMargin(), AppContext.screenWidth,
               AppContext.screenHeight - this.getRightMargin() - this.getLeftMargin(), 0);
      } catch (Exception e) {
      }

      // Set only after setup, so any later construction skips creating a new context.
      AppContext.initialized = true;
      AppContext.channelId = channelId;
      AppContext.platformId = platformId;
      AppContext.baseUrl = baseUrl;
   }

   public boolean isLoggedIn() {
      // True only when the _uid global exists and its string form is not empty.
      return AppContext.globals.get("_uid") != null
            && AppContext.globals.get("_uid").toString().length() > 0 ? true : false;
   }

   public ItemData2 getSession() {
      return AppContext.getSession();
   }

   public SaveRecord getUserInfo() {
      return AppContext.getUserInfo();
   }

   public ItemData[] getItems() {
      return AppContext.getItems();
   }

   public void pushScreen(ValueListener valueListener) {
      // Differs from replaceScreen only in passing mode 1 instead of 2 to openScreen.
      AppContext.openScreen(1, valueListener);
   }

   public void replaceScreen(ValueListener valueListener) {
      AppContext.openScreen(2, valueListener);
   }

   public void pushScreenAt(int type, int flags, int x, ValueListener valueListener) {
      AppContext.openScreenAt(type, flags, x, valueListener);
   }

   public void dispatchKey(int keyCode) {
      if (core != null) {
         AppContext.dispatchKey(keyCode);
      }

   }

   public boolean isMusicEnabled() {
      return DeviceInfo.musicEnabled;
   }

   public void sendRequest(String name, String value, int mode, ValueListener valueListener) {
      AppContext.sendRequest(name, value, mode, valueListener);
   }

   public String[] getCategories() {
      return AppContext.getCategories();
   }

   public boolean submitRequest(int requestType, String target, int amount, int provinceMask, String content,
         String extra, String note, ValueListener valueListener) {
      return AppContext.submitRequest(requestType, target, amount, provinceMask, content, extra, note,
            valueListener);
   }

   public void drawImage(Image image, int x, int y, int width, int height, int mode) {
      AppContext.drawImage(image, x, y, width, height, mode);
   }

   public void setRefreshing(boolean bRefresh) {
      // Writes the shared static Settings flag, so it applies beyond this object.
      Settings.refreshing = bRefresh;
   }

   public int getLeftMargin() {
      return DeviceInfo.leftMargin;
   }

   public int getRightMargin() {
      return DeviceInfo.rightMargin;
   }

   /**
    * Opens an SDK page: 10 challenge, 12 community, 17 sign-in.
    */
   public void showPage(int page) {
      // Flags and x are 0 and no listener is passed.
      AppContext.openScreenAt(page, 0, 0, null);
   }

   public void request(int type, int arg) {
      AppContext.request(type, arg);
   }

   /**
    * -1 when the last request or upload succeeded, -2 when it failed.
    */
   public int getStatus() {
      return AppContext.getStatus();
   }

   public void fetch(ItemData item) {
      AppContext.fetch(item);
   }

   public byte[] getData(ItemData item) {
      return AppContext.getData(item);
   }

   public void prepareRecord(SaveRecord record) {
      AppContext.prepareRecord(record);
   }

   public byte[] readRecordBytes(SaveRecord record) {
      return AppContext.readRecordBytes(record);
   }

   public void upload(int money, String key, byte[] data, String note, ValueListener valueListener) {
      AppContext.upload(money, key, data, note, valueListener);
   }

   public boolean isBusy() {
      return AppContext.isBusy();
   }

   public boolean hasError() {
      return AppContext.hasError();
   }
}
