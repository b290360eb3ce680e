/*
 * MIDlet entry point. The constructor publishes the running instance through the static field, and
 * startApp creates the GameContext canvas once and shows it. pauseApp tells the canvas it is
 * hidden only when it is on screen. exit destroys the app and notifies the platform before
 * clearing the static instance.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MJ extends MIDlet {


    public static MJ instance;
    public  Display display;
    GameContext gameCanvas;

    public static void exit() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    protected void destroyApp(boolean unconditional) {
    }

    protected void pauseApp() {
        if (Display.getDisplay(this).getCurrent() == this.gameCanvas) {
            this.gameCanvas.hideNotify();
        }
    }

    protected void startApp() {
        this.display = Display.getDisplay(this);
        if (this.gameCanvas == null) {
            this.gameCanvas = new GameContext(this);
        }
        this.display.setCurrent(this.gameCanvas);
    }

    public MJ() {
    	instance = this;
    }
}
