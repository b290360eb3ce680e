/**
 * Game screen that carries a title string and a DetailInfo.
 */
public final class ExtraInfo extends GameScreen {
   public String title;
   public DetailInfo detail;
}
