import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the community SDK core's screen, which GameView runs: a page of AppContext's
 * local stand-in, a heading over lines with a cursor. Up and down move the cursor; the left
 * soft key or fire confirms, the right soft key goes back, and either closes the page.
 */
public class GameScreen {
    public String heading = "";
    public Vector lines = new Vector();
    public int cursor;

    public void onKey(int keyCode) {
        if (keyCode == AppContext.leftSoftKey || keyCode == AppContext.rightSoftKey) {
            AppContext.closePage(keyCode == AppContext.leftSoftKey);
            return;
        }
        int action = AppContext.view.getGameAction(keyCode);
        if (action == Canvas.FIRE) {
            AppContext.closePage(true);
        } else if (action == Canvas.UP && cursor > 0) {
            cursor--;
        } else if (action == Canvas.DOWN && cursor < lines.size() - 1) {
            cursor++;
        }
    }

    /** GameView never repaints by itself, so the page shown asks for it on every tick. */
    public void update() {
        if (AppContext.isBusy() && AppContext.view != null) {
            AppContext.view.repaint();
        }
    }

    public void tick() {
    }

    public void draw(Graphics g) {
        int w = AppContext.screenWidth;
        int h = AppContext.screenHeight;
        Font font = AppContext.fontMedium;
        int line = font.getHeight() + 2;
        g.setFont(font);
        g.setColor(AppContext.menuBackgroundColor);
        g.fillRect(0, 0, w, h);
        if (AppContext.background != null) {
            g.drawImage(AppContext.background, AppContext.backgroundX, AppContext.backgroundY, 0);
        }
        g.setColor(AppContext.menuTextColor);
        g.drawString(heading, 4, 2, 0);
        // The rows that fit between the heading and the soft keys, scrolled to keep the cursor.
        int rows = (h - 3 * line) / line;
        int first = cursor < rows ? 0 : cursor - rows + 1;
        for (int i = first; i < lines.size() && i < first + rows; i++) {
            int y = (i - first + 1) * line + 4;
            if (i == cursor) {
                g.setColor(AppContext.menuHighlightColor);
                g.fillRect(0, y - 1, w, line);
            }
            g.setColor(AppContext.menuTextColor);
            g.drawString((String) lines.elementAt(i), 4, y, 0);
        }
        g.setColor(AppContext.buttonTextColor);
        g.drawString("OK", 2, h - line, 0);
        g.drawString("Back", w - 2 - font.stringWidth("Back"), h - line, 0);
    }
}
