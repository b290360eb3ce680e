/*
 * Paints the screens of a tile game onto a MIDP Graphics context: tile strips, discard rows,
 * melds, hands, number sheets, paged text, menus and a seat layout. The class has no fields, so
 * every method works only from its arguments and the caller decides what is drawn in each frame
 * and in what order. Numbers are drawn by cutting one cell out of a horizontal digit sheet through
 * GraphicsUtil.drawRegion, with the cell count (10, 11 or 13) fixed per method. Several methods
 * call setClip, setColor or setFont and leave them set on return, so later drawing in the same
 * frame inherits them until the caller resets them.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds no state, so one instance can be shared by every screen and its methods can be called in
 * any order. Most coordinates are fixed pixel positions, with only a few derived from
 * GraphicsUtil.screenWidth or screenHeight.
 */
public class ScreenPainter {

    /**
     * Lays tileValues out left to right, each step one pixel narrower than tiles[0] so
     * neighbouring tiles share an edge column. Values 1..34 draw their own tile image and -1 draws
     * backTile. Any other value leaves its slot empty but still advances x. For example, with 20
     * px tiles slot 3 lands at x + 57.
     */
    public void drawImageStrip(Graphics g, Image[] tiles, Image backTile,
                               int[] tileValues, int x, int y) {
        for (int i = 0; i < tileValues.length; i++) {
            if (tileValues[i] < 35 && tileValues[i] > 0)
                g.drawImage(tiles[tileValues[i]], x + (i * (tiles[0].getWidth() - 1)), y, 0);
            else if (tileValues[i] == -1)
                g.drawImage(backTile, x + (i * (backTile.getWidth() - 1)), y, 0);
        }
    }

    /**
     * Draws fixed tile images 7 px above the row, but only for eight (turn, d) pairs. Any other
     * pair draws nothing. Slot positions 1, 4, 7 and 10 use the same step as drawImageStrip
     * (tiles[0] width minus 1), so the badges sit over the matching slots of a strip drawn at the
     * same x and y. The tiles array needs at least 29 entries.
     */
    public void drawBadges(Graphics g, Image[] tiles, int turn, int d, int x, int y) {
        if (turn == 0 && d == 4) {
            g.drawImage(tiles[19], x + (1 * (tiles[0].getWidth() - 1)), y - 7, 0);
            g.drawImage(tiles[17], x + (4 * (tiles[0].getWidth() - 1)), y - 7, 0);
            g.drawImage(tiles[5], x + (7 * (tiles[0].getWidth() - 1)), y - 7, 0);
            g.drawImage(tiles[28], x + (10 * (tiles[0].getWidth() - 1)), y - 7, 0);
        } else if (turn == 1 && d == 4) {
            g.drawImage(tiles[28], x + (10 * (tiles[0].getWidth() - 1)), y - 7, 0);
        } else if (turn == 3 && d == 1) {
            g.drawImage(tiles[19], x + (1 * (tiles[0].getWidth() - 1)), y - 7, 0);
            g.drawImage(tiles[17], x + (4 * (tiles[0].getWidth() - 1)), y - 7, 0);
            g.drawImage(tiles[28], x + (10 * (tiles[0].getWidth() - 1)), y - 7, 0);
        } else if (turn == 8 && d == 5) {
            g.drawImage(tiles[17], x + (4 * (tiles[0].getWidth() - 1)), y - 7, 0);
            g.drawImage(tiles[28], x + (10 * (tiles[0].getWidth() - 1)), y - 7, 0);
        } else if (turn == 9 && d == 2) {
            g.drawImage(tiles[17], x + (4 * (tiles[0].getWidth() - 1)), y - 7, 0);
            g.drawImage(tiles[28], x + (10 * (tiles[0].getWidth() - 1)), y - 7, 0);
        } else if (turn == 10 && d == 6) {
            g.drawImage(tiles[28], x + (10 * (tiles[0].getWidth() - 1)), y - 7, 0);
        } else if (turn == 11 && d == 5) {
            g.drawImage(tiles[28], x + (10 * (tiles[0].getWidth() - 1)), y - 7, 0);
        } else if (turn == 7 && d == 7) {
            g.drawImage(tiles[15], x + (10 * (tiles[0].getWidth() - 1)), y - 7, 0);
        }
    }

    /**
     * Draws each string 13 px below the one before it, in colour -1. An empty array draws nothing.
     */
    public void drawTextLines(Graphics g, TextRenderer text, String[] lines, int x, int y) {
        for (int i = 0; i < lines.length; i++) text.drawString(lines[i], x, y + i * 13, -1, g);
    }

    /**
     * Draws every entry of lines, 15 px apart, moved by scroll rows. The scroll limit comes from a
     * fixed line count per index rather than from lines.length.
     */
    public void drawScrollingLines(Graphics g, TextRenderer text, String[] lines, int index, int scroll, int x, int y) {
        // Holds one fixed line count for each index 0..11. Any index outside that range throws
        // ArrayIndexOutOfBoundsException before anything is drawn.
        int[] lineCount = {7, 6, 2, 3, 9, 6, 5, 9, 7, 3, 8, 13};
        if (lineCount[index] <= 7) scroll = 0;
        else if (lineCount[index] + scroll <= 7) scroll = 7 - lineCount[index];
        // The clip limits text to the band y 92..199 and is still set when the method returns.
        g.setClip(0, 92, 240, 108);
        for (int i = 0; i < lines.length; i++)
            text.drawString(lines[i], x, y + (i) * 15 + scroll * 15, -1, g);
    }

    /**
     * Draws two option rows at y 90 and y 160. The buttons and selected arrays need at least 16
     * entries, because indexes 14 and 15 are read.
     */
    public void drawChoiceButtons(Graphics g, Image[] buttons, Image[] selected, Image check,
                                  Image empty, int active, boolean musicOn, boolean sfxOn, boolean visible) {
        // The active row takes its image from selected and moves 10 px left, from x 40 to x 30, so
        // the highlight shows by both image and position.
        drawImageAt(g, active == 0 ? selected[14] : buttons[14], active == 0 ? 30 : 40, 90);
        if (musicOn) drawImageAt(g, check, 135, 90);
        else drawImageAt(g, empty, 135, 90);
        // When visible is false the second row is left out completely, including its check box at
        // x 135.
        if (visible) {
            drawImageAt(g, active == 1 ? selected[15] : buttons[15], active == 1 ? 30 : 40, 160);
            if (sfxOn) drawImageAt(g, check, 135, 160);
            else drawImageAt(g, empty, 135, 160);
        }
    }

    /**
     * Draws a header image, three tab images, a row of twelve fixed values and a scrolling list
     * for the selected column. It calls setColor and setClip and leaves both set.
     */
    public void drawStatPanel(Graphics g, TextRenderer text, Image[] images, Image digits,
                              String[] lines, int selected, int scroll, int x, int y) {
        // Centres images[0] horizontally against GraphicsUtil.screenWidth by halving the spare
        // width with a shift.
        drawImageAt(g, images[0], (GraphicsUtil.screenWidth - images[0].getWidth()) >> 1, 5);
        for (int i = 1; i < 4; i++) drawImageAt(g, images[i], x + (i - 1) * 75, y);
        // Twelve fixed values shown as column headers 19 px apart. The same array later gives the
        // per-row value of the selected column, so selected must stay within 0..11.
        int[] vals = {88, 64, 48, 32, 24, 16, 12, 8, 6, 4, 2, 1};
        g.setColor(0xffff00);
        // The yellow box frames header column selected. Column i starts at 6 + 19i, which matches
        // the 19 px step of the values, so moving selected by one moves the box by exactly one
        // column.
        g.drawRect(6 + selected * 19, 37, 19, 15);
        for (int i = 0; i < vals.length; i++) {
            if (vals[i] >= 10)
                GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getTens(vals[i]) * (digits.getWidth() / 10), 0, digits.getWidth() / 10, digits.getHeight(), 0, x - 16 + i * 19, y - 25, 0);
            // The digit sheet is cut into ten equal cells of width / 10. The units cell always
            // sits one cell to the right of the tens slot, so values under 10 leave the tens slot
            // blank and stay right-aligned. For example, value 8 draws only its units cell at x -
            // 16 + 152 + width / 10.
            GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getUnits(vals[i]) * (digits.getWidth() / 10), 0, digits.getWidth() / 10, digits.getHeight(), 0, x - 16 + i * 19 + digits.getWidth() / 10, y - 25, 0);
        }
        // Uses the same clamp as drawScrollingLines, so both lists stop at the same last row for
        // the same index.
        int[] lineCount = {7, 6, 2, 3, 9, 6, 5, 9, 7, 3, 8, 13};
        if (lineCount[selected] <= 7) scroll = 0;
        else if (lineCount[selected] + scroll <= 7) scroll = 7 - lineCount[selected];
        // Draws one row per counted line. Row i shows its own number i on the left, starting from
        // 0, and vals[selected] at x + 160. Each row is 15 px lower and moved by the clamped
        // scroll.
        for (int i = 0; i < lineCount[selected]; i++) {
            // The clip is reapplied before each cell with the same rectangle, the band y 90..199,
            // and remains set after the loop ends.
            g.setClip(0, 90, 240, 110);
            if (i >= 10)
                GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getTens(i) * (digits.getWidth() / 10), 0, digits.getWidth() / 10, digits.getHeight(), 0, x + 10, y + 30 + i * 15 + scroll * 15, 0);
            g.setClip(0, 90, 240, 110);
            GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getUnits(i) * (digits.getWidth() / 10), 0, digits.getWidth() / 10, digits.getHeight(), 0, x + 10 + digits.getWidth() / 10, y + 30 + i * 15 + scroll * 15, 0);
            g.setClip(0, 90, 240, 110);
            if (vals[selected] >= 10)
                GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getTens(vals[selected]) * (digits.getWidth() / 10), 0, digits.getWidth() / 10, digits.getHeight(), 0, x + 160, y + 30 + i * 15 + scroll * 15, 0);
            g.setClip(0, 90, 240, 110);
            GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getUnits(vals[selected]) * (digits.getWidth() / 10), 0, digits.getWidth() / 10, digits.getHeight(), 0, x + 160 + digits.getWidth() / 10, y + 30 + i * 15 + scroll * 15, 0);
        }
    }

    // Shows the selected entry with its neighbours above and below; the index wraps over 0..12.
    public void drawCycleSelector(Graphics g, Image[] current, Image[] neighbours, int index) {
        // Wraps both ways over 13 entries: index 0 gives prev 12, and index 12 gives next 0. Both
        // arrays therefore need 13 entries.
        int prev = index <= 0 ? 12 : index - 1;
        int next = index >= 12 ? 0 : index + 1;
        // The neighbours are centred as if they were 90 px wide and the current entry as if it
        // were 129 px wide, using screenWidth and not the images' real widths.
        GraphicsUtil.drawRegion(g, neighbours[prev], 0, 0, neighbours[prev].getWidth(), neighbours[prev].getHeight(), 0, (GraphicsUtil.screenWidth - 90) >> 1, 212, 0);
        GraphicsUtil.drawRegion(g, neighbours[next], 0, 0, neighbours[next].getWidth(), neighbours[next].getHeight(), 0, (GraphicsUtil.screenWidth - 90) >> 1, 262, 0);
        GraphicsUtil.drawRegion(g, current[index], 0, 0, current[index].getWidth(), current[index].getHeight(), 0, (GraphicsUtil.screenWidth - 129) >> 1, 231, 0);
    }

    // Draws a box from a 3x3 sheet: centre cells, edges, then the four corners.
    public void drawNinePatch(Graphics g, Image frame, int x, int y, int rows, int cols, boolean show) {
        if (!show) return;
        // The sheet is cut into thirds with integer division, so any remainder pixels are never
        // drawn. rows and cols count inner cells only, so the box is (cols + 2) by (rows + 2)
        // cells. A 30 x 30 sheet with rows 2 and cols 3 gives a 50 x 40 px box, with the right
        // edge starting at x + 40.
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                GraphicsUtil.drawRegion(g, frame, frame.getWidth() / 3, frame.getHeight() / 3, frame.getWidth() / 3, frame.getHeight() / 3, 0,
                        x + 1 * (frame.getWidth() / 3) + c * (frame.getWidth() / 3),
                        y + 1 * (frame.getHeight() / 3) + r * (frame.getHeight() / 3), 0);
            }
        }
        // The top and bottom edges take the middle column of the sheet's first and last rows. The
        // bottom edge sits at y + (rows + 1) cells, directly below the last centre row.
        for (int c = 0; c < cols; c++) {
            GraphicsUtil.drawRegion(g, frame, 1 * (frame.getWidth() / 3), 0 * (frame.getHeight() / 3), frame.getWidth() / 3, frame.getHeight() / 3, 0,
                    x + 1 * (frame.getWidth() / 3) + c * (frame.getWidth() / 3), y, 0);
            GraphicsUtil.drawRegion(g, frame, 1 * (frame.getWidth() / 3), 2 * (frame.getHeight() / 3), frame.getWidth() / 3, frame.getHeight() / 3, 0,
                    x + 1 * (frame.getWidth() / 3) + c * (frame.getWidth() / 3), y + (rows + 1) * (frame.getHeight() / 3), 0);
        }
        // The left and right edges take the middle row of the sheet's first and last columns. The
        // right edge sits at x + (cols + 1) cells.
        for (int r = 0; r < rows; r++) {
            GraphicsUtil.drawRegion(g, frame, 0 * (frame.getWidth() / 3), 1 * (frame.getHeight() / 3), frame.getWidth() / 3, frame.getHeight() / 3, 0,
                    x, y + 1 * (frame.getHeight() / 3) + r * (frame.getHeight() / 3), 0);
            GraphicsUtil.drawRegion(g, frame, 2 * (frame.getWidth() / 3), 1 * (frame.getHeight() / 3), frame.getWidth() / 3, frame.getHeight() / 3, 0,
                    x + (cols + 1) * (frame.getWidth() / 3), y + 1 * (frame.getHeight() / 3) + r * (frame.getHeight() / 3), 0);
        }
        // Each corner fills a cell that no loop above touches, so the order of these four calls
        // does not change the result.
        GraphicsUtil.drawRegion(g, frame, 0 * (frame.getWidth() / 3), 0 * (frame.getHeight() / 3), frame.getWidth() / 3, frame.getHeight() / 3, 0, x, y, 0);
        GraphicsUtil.drawRegion(g, frame, 2 * (frame.getWidth() / 3), 0 * (frame.getHeight() / 3), frame.getWidth() / 3, frame.getHeight() / 3, 0,
                x + (cols + 1) * (frame.getWidth() / 3), y, 0);
        GraphicsUtil.drawRegion(g, frame, 0 * (frame.getWidth() / 3), 2 * (frame.getHeight() / 3), frame.getWidth() / 3, frame.getHeight() / 3, 0,
                x, y + (rows + 1) * (frame.getHeight() / 3), 0);
        GraphicsUtil.drawRegion(g, frame, 2 * (frame.getWidth() / 3), 2 * (frame.getHeight() / 3), frame.getWidth() / 3, frame.getHeight() / 3, 0,
                x + (cols + 1) * (frame.getWidth() / 3), y + (rows + 1) * (frame.getHeight() / 3), 0);
    }

    // Only lines that fall inside the given area are drawn.
    public void drawClippedLines(Graphics g, TextRenderer text, String[] lines, int x, int y, int color,
                                 int areaX, int areaY, int areaW, int areaH, boolean hidden) {
        // When hidden is true the method returns before testing any line.
        if (hidden) return;
        for (int i = 0; i < lines.length; i++) {
            if (x >= areaX && x <= areaX + areaW && y + i * 20 >= areaY && y + i * 20 < areaY + areaH)
                text.drawString(lines[i], x, y + i * 20, color, g);
        }
    }

    /**
     * Draws one image at y 100, chosen by state. States 0, 1 and 3 put it at the left edge. State
     * 2 lines right's right edge up with screenWidth. Any other state, or hidden, draws nothing.
     */
    public void drawSideArrows(Graphics g, Image left, Image rightAlt, Image right, Image leftAlt,
                               int state, boolean hidden) {
        if (hidden) return;
        switch (state) {
            case 0:
                drawImageAt(g, left, 0, 100);
                break;
            case 1:
                drawImageAt(g, rightAlt, 0, 100);
                break;
            case 2:
                drawImageAt(g, right, GraphicsUtil.screenWidth - right.getWidth(), 100);
                break;
            case 3:
                drawImageAt(g, leftAlt, 0, 100);
                break;
        }
    }

    /**
     * Draws icon at one of five fixed spots with a small bob driven by tick. Nothing is drawn when
     * focused is false.
     */
    public void drawOptionIcon(Graphics g, Image icon, int stage, int tick, boolean focused) {
        if (!focused) return;
        // yOff starts at 0, and any tick outside 0..2 leaves it there, so such ticks still draw
        // the icon at its base height.
        int yOff = 0;
        // Ticks 0..2 lift the icon 2 px. An unlisted tick draws nothing.
        switch (tick) {
            case 0:
            case 1:
            case 2:
                yOff = -2;
                break;
            case 3:
            case 4:
            case 5:
                yOff = 0;
                break;
        }
        // stage picks one of five fixed positions. Any other stage draws nothing even when focused
        // is set.
        switch (stage) {
            case 0:
                g.drawImage(icon, 55, 200 + yOff, 0);
                break;
            case 1:
                g.drawImage(icon, 35, 50 + yOff, 0);
                break;
            case 2:
                g.drawImage(icon, 180, 225 + yOff, 0);
                break;
            case 3:
                g.drawImage(icon, 185, 30 + yOff, 0);
                break;
            case 4:
                g.drawImage(icon, 115, 95 + yOff, 0);
                break;
        }
    }

    /**
     * Draws a framed panel along the bottom of the screen and optionally a range of text lines
     * over it.
     */
    public void drawInfoPanel(Graphics g, TextRenderer text, Image panel, String[] lines,
                              int x, int y, int color, int start, int end, boolean hidden) {
        if (hidden) return;
        // The three band rows sit at y 240, 260 and 280, and each has cells at x 20..180. The x
        // step is a fixed 20 px, not the cell width, so the bands meet without gaps or overlap
        // only when a cell is 20 px wide.
        for (int i = 1; i < 10; i++)
            GraphicsUtil.drawRegion(g, panel, panel.getWidth() / 3, 0, panel.getWidth() / 3, panel.getHeight() / 3, 0, 0 + i * 20, 240, 0);
        for (int i = 1; i < 10; i++)
            GraphicsUtil.drawRegion(g, panel, panel.getWidth() / 3, (panel.getWidth() / 3) << 1, panel.getWidth() / 3, panel.getHeight() / 3, 0, 0 + i * 20, 280, 0);
        for (int i = 1; i < 10; i++)
            GraphicsUtil.drawRegion(g, panel, panel.getWidth() / 3, panel.getWidth() / 3, panel.getWidth() / 3, panel.getHeight() / 3, 0, 0 + i * 20, 260, 0);
        // The two halves go at x 0 and x 210. The 10 px strip from the right half at x 200 then
        // covers the space between the last band cell and the right half.
        GraphicsUtil.drawRegion(g, panel, 0, 0, panel.getWidth() >> 1, panel.getHeight(), 0, 0, 240, 0);
        GraphicsUtil.drawRegion(g, panel, panel.getWidth() >> 1, 0, panel.getWidth() >> 1, panel.getHeight(), 0, 210, 240, 0);
        GraphicsUtil.drawRegion(g, panel, panel.getWidth() >> 1, 0, 10, panel.getHeight(), 0, 200, 240, 0);
        // Draws lines start..end - 1. The first line drawn lands at y + 16 because the offset
        // counts from start - 1. The panel is built from a middle band repeated nine times at 20
        // px steps, then the left half, the right half and a 10 px join.
        if (lines != null)
            for (int i = start; i < end; i++)
                text.drawString(lines[i], x, y + (i - (start - 1)) * 16, color, g);
    }

    /**
     * Draws three prize picks and the slot highlight under the cursor. Slot positions step 61 px
     * per cursor position from x 32.
     */
    public void drawLotteryPicks(Graphics g, TextRenderer text, Image[] icons, Image slot,
                                   int cursor, int state, int timer, int[][] picks, int mode) {
        // Draws only in mode 21. State 0 waits for timer 17, and state 2 waits for timer 4 and
        // draws the cursor's slot. State 1 shows only the slot, from timer 36 on. A missing
        // icon falls back to a text label chosen by its pick value.
        if (mode != 21) return;
        // State 0 reaches the icon loop once timer is 17 or more. State 2 draws the slot first, so
        // the icons land on top of it. Any state other than 0, 1 or 2 passes no timer gate and
        // draws the icons at once.
        if (state == 0) {
            if (timer < 17) return;
        } else if (state == 2) {
            if (timer < 4) return;
            g.drawImage(slot, 32 + 61 * cursor, 95, 0);
        } else if (state == 1) {
            if (timer >= 36) g.drawImage(slot, 32 + 61 * cursor, 95, 0);
            return;
        }
        // Centres each icon in a 47 x 52 box whose top-left is (36 + 61i, 115), by adding half the
        // spare space with a shift. For a 31 px wide icon at i = 1, x = 36 + 8 + 61 = 105.
        for (int i = 0; i < 3; i++) {
            if (icons[i] != null)
                g.drawImage(icons[i], 36 + ((47 - icons[i].getWidth()) >> 1) + i * 61, 115 + ((52 - icons[i].getHeight()) >> 1), 0);
            else {
                // With no icon, a pick value of 0 or 5 shows a fixed text label and any other
                // value leaves the box empty. picks needs three rows.
                if (picks[i][0] == 0)
                    text.drawString("谢谢", 47 + i * 61, 135, 0, g);
                else if (picks[i][0] == 5)
                    text.drawString("３０", 47 + i * 61, 135, 0, g);
            }
        }
    }

    /**
     * Anchor 0 is treated by MIDP as top-left, so x and y give the image's top-left corner. Other
     * methods here pass 0 to drawImage directly for the same effect.
     */
    public void drawImageAt(Graphics g, Image img, int x, int y) {
        g.drawImage(img, x, y, 0);
    }

    /**
     * Draws an 8-item shop on a 4 x 2 grid with lock overlays, counts for the first six items and
     * the selection cursor. It reads state.paid and state.bought.
     */
    public void drawItemShop(Graphics g, GameContext state, Image panel, Image cursor, Image digits,
                             Image[] items, Image lock, int selected, int[] counts, int x, int y,
                             boolean lastLocked) {
        drawImageAt(g, panel, x, y);
        // Item i sits in column i % 4, 42 px apart, and in row 0 or row 1 (34 px lower) depending
        // on whether i is 4 or more. Item 6 therefore lands at column 2, row 1.
        for (int i = 0; i < 8; i++) {
            g.drawImage(items[i], x + 16 + i % 4 * 42, y + 14 + (i >= 4 ? 1 : 0) * 34, 0);
            // && binds tighter than ||, so each clause stands alone. Items 0, 1 and 5 are always
            // locked, item 7 only when lastLocked is set, and item 6 only when paid and bought are
            // both false.
            if (i == 0 || i == 1 || i == 5 || i == 7 && lastLocked || !state.paid && i == 6 && !state.bought) {
                // The second lock starts at x + 15 + lock width, exactly where the first one ends,
                // so the pair covers the item side by side.
                drawImageAt(g, lock, x + 15 + i % 4 * 42, y + 14 + (i >= 4 ? 1 : 0) * 34);
                drawImageAt(g, lock, x + 16 + i % 4 * 42 + (lock.getWidth() - 1), y + 14 + (i >= 4 ? 1 : 0) * 34);
                drawImageAt(g, lock, x + 15 + i % 4 * 42, y + 14 + (i >= 4 ? 1 : 0) * 34);
                drawImageAt(g, lock, x + 16 + i % 4 * 42 + (lock.getWidth() - 1), y + 14 + (i >= 4 ? 1 : 0) * 34);
            }
            // Only items 0..5 show a count, so counts needs at least six entries.
            if (i <= 5) {
                // For 37 the tens cell 3 goes at 65 + col * 42 and the units cell 7 at 72 + col *
                // 42. For 7 the units cell alone goes at 70, 2 px further left. These x positions
                // do not add x, though the y positions do add y.
                int tens = counts[i] / 10;
                int units = counts[i] % 10;
                int unitsX;
                if (tens != 0) {
                    unitsX = 72;
                    GraphicsUtil.drawRegion(g, digits, tens * (digits.getWidth() / 10), 0, digits.getWidth() / 10, digits.getHeight(), 0, 65 + i % 4 * 42, 30 + y + (i >= 4 ? 1 : 0) * 34, 0);
                } else {
                    unitsX = 70;
                }
                GraphicsUtil.drawRegion(g, digits, units * (digits.getWidth() / 10), 0, digits.getWidth() / 10, digits.getHeight(), 0, unitsX + i % 4 * 42, 30 + y + (i >= 4 ? 1 : 0) * 34, 0);
            }
        }
        // The cursor uses the same grid as the items, offset to (12, 9) so that it frames the
        // selected cell.
        drawImageAt(g, cursor, x + 12 + selected % 4 * 42, y + 9 + (selected >= 4 ? 1 : 0) * 34);
    }

    /**
     * Draws a 7-column grid cursor and a cursor next to one of three part slots.
     */
    public void drawSelectionCursors(Graphics g, Image partCursor, Image gridCursor, int gridIndex, int part,
                                     boolean showGrid) {
        if (showGrid) {
            // The grid starts at (17, 208) with a 29 px step. gridIndex 9 gives column 2, row 1,
            // so the cursor goes at (75, 237).
            g.drawImage(gridCursor, 17 + gridIndex % 7 * 29, 208 + gridIndex / 7 * 29, 0);
        }
        // part 0..2 picks a fixed spot. Any other value leaves the part cursor off.
        if (part == 0) {
            g.drawImage(partCursor, 17, 46, 0);
        } else if (part == 1) {
            g.drawImage(partCursor, 52, 99, 0);
        } else if (part == 2) {
            g.drawImage(partCursor, 17, 153, 0);
        }
    }

    /**
     * chosen values count from 1: 0 means empty, and value n draws image n - 1 of its array.
     * chosen needs three entries, and the three spots line up with the part cursors of
     * drawSelectionCursors, offset by (7, 10).
     */
    public void drawChosenParts(Graphics g, Image[] firstParts, Image[] secondParts, Image[] thirdParts, int[] chosen) {
        if (chosen[0] != 0) g.drawImage(firstParts[chosen[0] - 1], 24, 56, 0);
        if (chosen[1] != 0) g.drawImage(secondParts[chosen[1] - 1], 59, 109, 0);
        if (chosen[2] != 0) g.drawImage(thirdParts[chosen[2] - 1], 24, 163, 0);
    }

    /**
     * Each selection indexes a row of data. Every row needs at least five fields, because fields 0
     * to 4 are read.
     */
    public void drawTripleInfo(Graphics g, TextRenderer text, String[][] data, int[] selections, int x, int y) {
        text.drawString(data[selections[0]][0] + "：", x, y, -666589, g);
        text.drawString(data[selections[1]][0] + "：", x, y + 13, -666589, g);
        text.drawString(data[selections[2]][0] + "：", x, y + 26, -666589, g);
        // The fourth line shows field 4 of the shared row only when all three selections are
        // equal. Otherwise it shows a fixed label.
        if (selections[0] == selections[1] && selections[0] == selections[2] && selections[1] == selections[2])
            text.drawString(data[selections[0]][4], x, y + 39, -65536, g);
        else text.drawString("无属性生成效果", x, y + 39, -65536, g);
        // The right column, 60 px in, uses a different field per line: field 1 of the first
        // selection, field 2 of the second and field 3 of the third.
        text.drawString(data[selections[0]][1], x + 60, y, -5056450, g);
        text.drawString(data[selections[1]][2], x + 60, y + 13, -5056450, g);
        text.drawString(data[selections[2]][3], x + 60, y + 26, -5056450, g);
    }

    /**
     * Always draws 21 cells, seven per row, 29 px apart from (20, 210), so slots needs 21 entries.
     * A null slot shows empty instead. This grid sits 3 px right of and 2 px below the cursor grid
     * of drawSelectionCursors, with the same step.
     */
    public void drawSlotGrid(Graphics g, Image[] slots, int[] items, Image empty) {
        for (int i = 0; i < 21; i++)
            if (slots[i] != null) g.drawImage(slots[i], 20 + (i % 7) * 29, 210 + (i / 7) * 29, 0);
            else g.drawImage(empty, 20 + (i % 7) * 29, 210 + (i / 7) * 29, 0);
    }

    /**
     * Draws a clipped list of row images, each with a marker cell and a number taken from
     * fans[0][i]. fans[0] needs at least rows.length entries.
     */
    public void drawNumberedRows(Graphics g, Image[] rows, Image marker, Image digits,
                                 int[][] fans, int x, int y, int mode, int selected) {
        if (mode != 0) return;
        int digitCells = 13;
        // selected shifts the list only when there are more than seven rows, by 17 px per step.
        // For example, selected 2 moves the whole list 34 px down.
        if (rows.length > 7) y += selected * 17;
        // The clip is the band y 119..255. It is reapplied before each draw with the same
        // rectangle and stays set after return.
        g.setClip(0, 119, 240, 137);
        for (int i = 0; i < rows.length; i++) {
            // Row i is placed at i times (that row's height + 1). Its marker and number use the
            // digit sheet's height + 1 instead, so they stay level with the row only when both
            // heights match.
            GraphicsUtil.drawRegion(g, rows[i], 0, 0, rows[i].getWidth(), rows[i].getHeight(), 0, x, y + i * (rows[i].getHeight() + 1), 0);
            g.setClip(0, 119, 240, 137);
            // The digit sheets here have 13 cells (digitCells), not 10. The marker uses cell 9 of an
            // 11-cell sheet.
            GraphicsUtil.drawRegion(g, marker, 9 * (marker.getWidth() / 11), 0, marker.getWidth() / 11, marker.getHeight(), 0, x + 150 + 3 * (digits.getWidth() / digitCells), y + i * (digits.getHeight() + 1), 0);
            g.setClip(0, 119, 240, 137);
            // The hundreds and tens cells are drawn only when the digit found for them is
            // non-zero. The units cell is always drawn. Cells come from a 13-cell sheet, and slots
            // step by one such cell from x + 145.
            if (GraphicsUtil.getHundreds(fans[0][i]) != 0)
                GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getHundreds(fans[0][i]) * (digits.getWidth() / digitCells), 0, digits.getWidth() / digitCells, digits.getHeight(), 0, x + 145 + 0 * (digits.getWidth() / digitCells), y + i * (digits.getHeight() + 1), 0);
            g.setClip(0, 119, 240, 137);
            if (GraphicsUtil.getTens(fans[0][i]) != 0)
                GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getTens(fans[0][i]) * (digits.getWidth() / digitCells), 0, digits.getWidth() / digitCells, digits.getHeight(), 0, x + 145 + 1 * (digits.getWidth() / digitCells), y + i * (digits.getHeight() + 1), 0);
            g.setClip(0, 119, 240, 137);
            GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getUnits(fans[0][i]) * (digits.getWidth() / digitCells), 0, digits.getWidth() / digitCells, digits.getHeight(), 0, x + 145 + 2 * (digits.getWidth() / digitCells), y + i * (digits.getHeight() + 1), 0);
            g.setClip(0, 119, 240, 137);
        }
    }

    /**
     * Draws the state-0 board: three white rules, the hand, the meld row with raised extras, five
     * label spans from the icon sheet and a score up to three digits.
     */
    public void drawBoardTiles(Graphics g, Image[] tiles, Image icon, Image digits,
                               int score, int[] handTiles, int[] melds, int[] meldTypes, int state, Image back) {
        if (state != 0) return;
        int cols = 11;
        int digitCells = 13;
        g.setColor(0xffffff);
        g.fillRect(14, 35, 50, 2);
        g.fillRect(14, 110, 90, 2);
        g.fillRect(114, 260, 100, 2);
        // Hand tiles step by the full tile width from x 15 with no overlap. The last tile is
        // shifted 5 px further, to 20 + i * width, to set it apart.
        for (int i = 0; i < handTiles.length; i++) {
            if (i == handTiles.length - 1)
                g.drawImage(tiles[handTiles[i]], 20 + i * tiles[0].getWidth(), 45, 0);
            else g.drawImage(tiles[handTiles[i]], 15 + i * tiles[0].getWidth(), 45, 0);
        }
        // Each group of three meld tiles gains 1 px more: indexes 0..2 start at 10, 3..5 at 11,
        // 6..8 at 12 and 9..11 at 13. Entries past index 11 are not drawn. Hand and melds share
        // the row at y 45.
        for (int i = 0; i < melds.length; i++) {
            if (i < 3) g.drawImage(tiles[melds[i]], 10 + i * tiles[0].getWidth(), 45, 0);
            else if (i < 6 && i >= 3)
                g.drawImage(tiles[melds[i]], 11 + i * tiles[0].getWidth(), 45, 0);
            else if (i < 9 && i >= 6)
                g.drawImage(tiles[melds[i]], 12 + i * tiles[0].getWidth(), 45, 0);
            else if (i < 12 && i >= 9)
                g.drawImage(tiles[melds[i]], 13 + i * tiles[0].getWidth(), 45, 0);
        }
        // meldTypes[i] == 3 repeats the first tile of group i one slot in and 3 px higher.
        // meldTypes[i] == 4 draws the back image there instead. The x adds 1 px per group to follow the spacing
        // of the bottom row.
        for (int i = 0; i < meldTypes.length; i++) {
            if (meldTypes[i] == 3)
                g.drawImage(tiles[melds[i * 3]], 10 + i * 1 + (i * 3 + 1) * tiles[0].getWidth(), 42, 0);
            else if (meldTypes[i] == 4)
                g.drawImage(back, 10 + i * 1 + (i * 3 + 1) * tiles[0].getWidth(), 42, 0);
        }
        // The icon sheet has 11 cells. These draws take spans of cells: 7..8 at (17, 16), 0..3 at
        // (17, 90), 4..6 at (100, 268), cell 10 at (148, 268) and cell 9 at (200, 268).
        GraphicsUtil.drawRegion(g, icon, 7 * (icon.getWidth() / cols), 0, (icon.getWidth() / cols) << 1, icon.getHeight(), 0, 17, 16, 0);
        GraphicsUtil.drawRegion(g, icon, 0 * (icon.getWidth() / cols), 0, (icon.getWidth() / cols) << 2, icon.getHeight(), 0, 17, 90, 0);
        GraphicsUtil.drawRegion(g, icon, 4 * (icon.getWidth() / cols), 0, (icon.getWidth() / cols) * 3, icon.getHeight(), 0, 100, 268, 0);
        GraphicsUtil.drawRegion(g, icon, 10 * (icon.getWidth() / cols), 0, (icon.getWidth() / cols) * 1, icon.getHeight(), 0, 148, 268, 0);
        GraphicsUtil.drawRegion(g, icon, 9 * (icon.getWidth() / cols), 0, (icon.getWidth() / cols) * 1, icon.getHeight(), 0, 200, 268, 0);
        // Digit cells come from a 13-cell sheet, but slots step by width / 10 - 2. With a 130 px
        // sheet each cell is 10 px wide and each slot is 11 px apart.
        if (score >= 100)
            GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getHundreds(score) * (digits.getWidth() / digitCells), 0, digits.getWidth() / digitCells, digits.getHeight(), 0, 165, 270, 0);
        if (score >= 10)
            GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getTens(score) * (digits.getWidth() / digitCells), 0, digits.getWidth() / digitCells, digits.getHeight(), 0, 165 + (digits.getWidth() / 10 - 2), 270, 0);
        // << binds looser than -, so the units offset is (width / 10 - 2) * 2, which is two slots
        // to the right of x 165.
        GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getUnits(score) * (digits.getWidth() / digitCells), 0, digits.getWidth() / digitCells, digits.getHeight(), 0, 165 + (digits.getWidth() / 10 - 2 << 1), 270, 0);
    }

    /**
     * Draws the state-1 results: a header icon span, then four labelled frames with scores.
     */
    public void drawResultScreen(Graphics g, TextRenderer text, Image leftIcon, Image digits,
                                 Image frame, String[] labels, int[] scores, int state) {
        if (state != 1) return;
        int cols = 11;
        g.setColor(0xffffff);
        g.fillRect(14, 35, 50, 2);
        GraphicsUtil.drawRegion(g, leftIcon, 7 * (leftIcon.getWidth() / cols), 0, (leftIcon.getWidth() / cols) << 1, leftIcon.getHeight(), 0, 17, 16, 0);
        // The four anchor points: (100, 189) near the bottom, (23, 122) on the left, (180, 122) on
        // the right and (100, 36) at the top.
        int x1 = 100, x2 = 23, x3 = 180, x4 = 100;
        int y1 = 189, y2 = 122, y3 = 122, y4 = 36;
        int h = 72;
        int scoreOffsetY = 75, txtX = 7, txtY = -15;
        // Labels sit 7 px right of each anchor and 15 px above it, in red.
        text.drawString(labels[0], x1 + txtX, y1 + txtY, 0xff0000, g);
        text.drawString(labels[1], x2 + txtX, y2 + txtY, 0xff0000, g);
        text.drawString(labels[2], x3 + txtX, y3 + txtY, 0xff0000, g);
        text.drawString(labels[3], x4 + txtX, y4 + txtY, 0xff0000, g);
        // Each frame is drawn 7 px left of the anchor and 72 px below it, so the label sits above
        // the frame.
        GraphicsUtil.drawRegion(g, frame, 0, 0, frame.getWidth(), frame.getHeight(), 0, x1 - txtX, y1 + h, 0);
        GraphicsUtil.drawRegion(g, frame, 0, 0, frame.getWidth(), frame.getHeight(), 0, x2 - txtX, y2 + h, 0);
        GraphicsUtil.drawRegion(g, frame, 0, 0, frame.getWidth(), frame.getHeight(), 0, x3 - txtX, y3 + h, 0);
        GraphicsUtil.drawRegion(g, frame, 0, 0, frame.getWidth(), frame.getHeight(), 0, x4 - txtX, y4 + h, 0);
        // Scores are read in the order 0, 3, 1, 2 for the four anchors, so scores[3] shows at the
        // left anchor (23, 122) and scores[1] at the right one.
        drawScore(g, digits, x1 + txtX, y1 + scoreOffsetY, scores[0]);
        drawScore(g, digits, x2 + txtX, y2 + scoreOffsetY, scores[3]);
        drawScore(g, digits, x3 + txtX, y3 + scoreOffsetY, scores[1]);
        drawScore(g, digits, x4 + txtX, y4 + scoreOffsetY, scores[2]);
    }

    /**
     * Right-aligns up to five digits in slots 0..4 of a 10-cell sheet, each slot one cell wide.
     */
    public void drawScore(Graphics g, Image digits, int x, int y, int value) {
        int digitCells = 10;
        int dw = digits.getWidth() / digitCells;
        if (value >= 10000) GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getTenThousands(value) * (digits.getWidth() / digitCells), 0, digits.getWidth() / digitCells, digits.getHeight(), 0, x + 0 * dw, y, 0);
        if (value >= 1000) GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getThousands(value) * (digits.getWidth() / digitCells), 0, digits.getWidth() / digitCells, digits.getHeight(), 0, x + 1 * dw, y, 0);
        // Each test is on the whole value, not on the digit, so once a number is large enough
        // every lower slot is drawn. For 305, slots 2, 3 and 4 get 3, 0 and 5, and slots 0 and 1
        // stay empty.
        if (value >= 100) GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getHundreds(value) * (digits.getWidth() / digitCells), 0, digits.getWidth() / digitCells, digits.getHeight(), 0, x + 2 * dw, y, 0);
        if (value >= 10) GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getTens(value) * (digits.getWidth() / digitCells), 0, digits.getWidth() / digitCells, digits.getHeight(), 0, x + 3 * dw, y, 0);
        GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getUnits(value) * (digits.getWidth() / digitCells), 0, digits.getWidth() / digitCells, digits.getHeight(), 0, x + 4 * dw, y, 0);
    }

    /**
     * Picks cells from a six-cell horizontal sheet. When selected has reached the last entry
     * (total - 1), the firstDie cell is drawn at the first position. When rollFinished is set, the
     * firstDie cell is drawn there as well, and the secondDie cell at the second position.
     */
    public void drawPairedIcons(Graphics g, Image sheet, int firstDie, int secondDie, int selected, int total, boolean rollFinished) {
        int[] fx = {75, 125, 60, 130, 60, 130};
        int[] fy = {100, 150, 130, 170, 175, 130};
        // The two conditions are independent. When both hold, the firstDie cell is drawn twice at
        // the same place, which leaves the picture unchanged.
        if (selected >= total - 1) {
            // Cell n starts at n * (width / 6), so firstDie and secondDie must be 0..5 to stay
            // inside the sheet.
            GraphicsUtil.drawRegion(g, sheet, firstDie * (sheet.getWidth() / 6), 0, sheet.getWidth() / 6, sheet.getHeight(), 0, fx[0], fy[0], 0);
        }
        if (rollFinished) {
            GraphicsUtil.drawRegion(g, sheet, firstDie * (sheet.getWidth() / 6), 0, sheet.getWidth() / 6, sheet.getHeight(), 0, fx[0], fy[0], 0);
            GraphicsUtil.drawRegion(g, sheet, secondDie * (sheet.getWidth() / 6), 0, sheet.getWidth() / 6, sheet.getHeight(), 0, fx[1], fy[1], 0);
        }
    }

    /**
     * Draws only while offset is 10 or less and show is set. The optional badge cell comes from a
     * three-cell sheet at column badgeCell. The face then slides offset px to the left. The other
     * three variants differ only in direction and in the badge offset.
     */
    public void drawBadgeLeft(Graphics g, Image[] tiles, Image badge, int tile, int to, int x, int y, int offset, boolean show, boolean flag, int badgeCell) {
        // At offset 10 the tile is drawn 10 px from its resting point, and at offset 0 exactly on
        // it. Any offset above 10, or show being false, hides both badge and tile.
        if (offset <= 10 && show) {
            // flag set hides only the badge. The tile is still drawn.
            if (!flag) GraphicsUtil.drawRegion(g, badge, badgeCell * (badge.getWidth() / 3), 0, badge.getWidth() / 3, badge.getHeight(), 0, x - 12, y - 8, 0);
            g.drawImage(tiles[tile], x - offset, y, 0);
        }
    }

    /**
     * Same gate as drawBadgeLeft, but the tile moves offset px down and the badge cell sits 11 px
     * left of and 11 px above x, y.
     */
    public void drawBadgeRight(Graphics g, Image[] tiles, Image badge, int tile, int to, int x, int y, int offset, boolean show, boolean flag, int badgeCell) {
        if (offset <= 10 && show) {
            if (!flag) GraphicsUtil.drawRegion(g, badge, badgeCell * (badge.getWidth() / 3), 0, badge.getWidth() / 3, badge.getHeight(), 0, x - 11, y - 11, 0);
            g.drawImage(tiles[tile], x, y + offset, 0);
        }
    }

    /**
     * Same gate again. The tile moves offset px up, and the badge is placed as in drawBadgeRight.
     */
    public void drawBadgeUp(Graphics g, Image[] tiles, Image badge, int tile, int to, int x, int y, int offset, boolean show, boolean flag, int badgeCell) {
        if (offset <= 10 && show) {
            if (!flag) GraphicsUtil.drawRegion(g, badge, badgeCell * (badge.getWidth() / 3), 0, badge.getWidth() / 3, badge.getHeight(), 0, x - 11, y - 11, 0);
            g.drawImage(tiles[tile], x, y - offset, 0);
        }
    }

    /**
     * Same gate again. The tile moves offset px right, and the badge sits at (x - 12, y - 8) as in
     * drawBadgeLeft.
     */
    public void drawBadgeDown(Graphics g, Image[] tiles, Image badge, int tile, int to, int x, int y, int offset, boolean show, boolean flag, int badgeCell) {
        if (offset <= 10 && show) {
            if (!flag) GraphicsUtil.drawRegion(g, badge, badgeCell * (badge.getWidth() / 3), 0, badge.getWidth() / 3, badge.getHeight(), 0, x - 12, y - 8, 0);
            g.drawImage(tiles[tile], x + offset, y, 0);
        }
    }

    /**
     * Always draws both cells, the tens cell at x and the units cell one cell width to the right,
     * with no blank-leading test as drawScore has.
     */
    public void drawTwoDigitNumber(Graphics g, Image digits, int num, int idx, int x, int y) {
        GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getTens(num) * (digits.getWidth() / 10), 0, digits.getWidth() / 10, digits.getHeight(), 0, x, y, 0);
        GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getUnits(num) * (digits.getWidth() / 10), 0, digits.getWidth() / 10, digits.getHeight(), 0, x + digits.getWidth() / 10, y, 0);
    }

    /**
     * Draws one cell of a four-cell sheet at a fixed spot picked by the dice total.
     */
    public void drawIconByIndex(Graphics g, Image img, int diceTotal) {
        // Totals map onto a four-cell sheet by total mod 4, and each cell has its own fixed
        // position. Total 0 draws nothing.
        switch (diceTotal) {
            case 12:
            case 8:
            case 4:
                // Total 7 falls into the 3, 7, 11 group and draws cell 2 at (134, 98). Totals
                // outside 1..12 match no case and draw nothing.
                GraphicsUtil.drawRegion(g, img, 3 * (img.getWidth() >> 2), 0, img.getWidth() >> 2, img.getHeight(), 0, 69, 134, 0);
                break;
            case 11:
            case 7:
            case 3:
                GraphicsUtil.drawRegion(g, img, 2 * (img.getWidth() >> 2), 0, img.getWidth() >> 2, img.getHeight(), 0, 134, 98, 0);
                break;
            case 10:
            case 6:
            case 2:
                GraphicsUtil.drawRegion(g, img, 1 * (img.getWidth() >> 2), 0, img.getWidth() >> 2, img.getHeight(), 0, 152, 180, 0);
                break;
            case 9:
            case 5:
            case 1:
                GraphicsUtil.drawRegion(g, img, 0 * (img.getWidth() >> 2), 0, img.getWidth() >> 2, img.getHeight(), 0, 88, 212, 0);
                break;
        }
    }

    /**
     * Each flag draws the whole arrow at its own fixed spot. up and down pass transform 1 while
     * left and right pass 0, so one image serves all four spots. The flags are independent, so
     * several arrows can show at once.
     */
    public void drawDirectionArrows(Graphics g, Image arrow, boolean left,
                                    boolean up, boolean right, boolean down) {
        if (left) {
            GraphicsUtil.drawRegion(g, arrow, 0, 0, arrow.getWidth(), arrow.getHeight(), 0, 103, 217, 0);
        }
        if (up) {
            GraphicsUtil.drawRegion(g, arrow, 0, 0, arrow.getWidth(), arrow.getHeight(), 1, 159, 139, 0);
        }
        if (right) {
            GraphicsUtil.drawRegion(g, arrow, 0, 0, arrow.getWidth(), arrow.getHeight(), 0, 96, 100, 0);
        }
        if (down) {
            GraphicsUtil.drawRegion(g, arrow, 0, 0, arrow.getWidth(), arrow.getHeight(), 1, 72, 150, 0);
        }
    }

    /**
     * Draws the same image once per non-zero handTiles entry, stacked toward side 1, 2 or 3. The
     * last entry is set apart by an extra 8 or 10 px. Any other side, including 0, draws nothing.
     */
    public void drawStackedTiles(Graphics g, Image img, int[] handTiles, int x, int y, int side) {
        switch (side) {
            // Side 1 stacks upward with 10 px of height overlap. For a 30 px image and 14 entries,
            // entry 0 goes at y - 20, entry 12 at y - 260 and the last at y - 288. The last entry
            // is drawn first and lower indexes after it, so nearer tiles cover farther ones.
            case 1:
                if (handTiles[handTiles.length - 1] != 0)
                    drawImageAt(g, img, x, y - handTiles.length * (img.getHeight() - 10) - 8);
                for (int i = handTiles.length - 2; i >= 0; i--)
                    if (handTiles[i] != 0) drawImageAt(g, img, x, y - (i + 1) * (img.getHeight() - 10));
                break;
            case 2:
                for (int i = 0; i < handTiles.length - 1; i++)
                    if (handTiles[i] != 0)
                        drawImageAt(g, img, x - (i + 1) * (img.getWidth() - 1), y);
                if (handTiles[handTiles.length - 1] != 0)
                    drawImageAt(g, img, x - handTiles.length * (img.getWidth() - 1) - 10, y);
                break;
            case 3:
                // Side 3 stacks downward from y, one image width left of x, so later entries cover
                // the lower edge of earlier ones. Side 2, above, runs leftward with 1 px of width
                // overlap.
                for (int i = 0; i < handTiles.length - 1; i++)
                    if (handTiles[i] != 0)
                        drawImageAt(g, img, x - img.getWidth(), y + i * (img.getHeight() - 10));
                if (handTiles[handTiles.length - 1] != 0)
                    drawImageAt(g, img, x - img.getWidth(), y + (handTiles.length - 1) * (img.getHeight() - 10) + 8);
                break;
        }
    }

    /**
     * Draws one tile of the player's hand and a highlight over it. Only phase 0 with show set
     * draws anything.
     */
    public void drawPlayerHand(Graphics g, Image[] tiles, Image highlight, int[] tileValues,
                               int cursor, int pos, int selectedMode, int phase, boolean show) {
        if (phase != 0 || !show) return;
        // For index 5 the tile goes at x 20 + 70 = 90, and the highlight at 84, 235, which is 6 px
        // left and 5 px above the tile.
        int index = selectedMode == 15 ? pos : cursor;
        // Slot 13 is drawn apart at x = 211. The highlight appears only on a non-zero tile.
        // selectedMode 15 takes the index from pos instead of cursor.
        if (index == 13) g.drawImage(tiles[tileValues[index]], 211, 240, 0);
        else g.drawImage(tiles[tileValues[index]], 20 + index * 14, 240, 0);
        if (tileValues[index] != 0) {
            if (index == 13) g.drawImage(highlight, 205, 235, 0);
            else g.drawImage(highlight, 14 + index * 14, 235, 0);
        }
    }

    /**
     * Despite the fixed count in its name, it draws every entry except the last, stepping the full
     * tile width. It draws only on the final phase, phaseLen - 1, and only when show is set.
     */
    public void drawFirstThreeTiles(Graphics g, Image[] tiles, int[] tileValues,
                                    int x, int y, boolean show, int phase, int phaseLen) {
        if (phase != phaseLen - 1) return;
        if (show) {
            for (int i = 0; i < tileValues.length - 1; i++)
                g.drawImage(tiles[tileValues[i]], x + i * tiles[0].getWidth(), y, 0);
        }
    }

    /**
     * digits here is an array of whole images indexed by value, not a sheet. Three of them are
     * drawn 54 px apart on the final phase only.
     */
    public void drawThreeDigitNumber(Graphics g, Image[] digits, int[] values, int x, int y,
                                     boolean show, int phase, int phaseLen) {
        if (phase != phaseLen - 1) return;
        if (show) {
            for (int i = 0; i < 3; i++)
                g.drawImage(digits[values[i]], x + (i * 54), y, 0);
        }
    }

    /**
     * Draws the single image on the final phase only, when show is set.
     */
    public void drawLastPieces(Graphics g, Image img, int x, int y, boolean show, int phase, int phaseLen) {
        if (phase != phaseLen - 1) return;
        if (show) drawImageAt(g, img, x, y);
    }

    /**
     * answers[result] is the main image. From a streak of 2 upward, answers[4] is added 90 px
     * lower and a cell of the 10-cell sheet answers[5] is added to its right. The streak value
     * itself picks that cell, so a streak of 3 shows cell 3.
     */
    public void drawAnswerResult(Graphics g, Image[] answers, int x, int y,
                              boolean show, int result, int streak) {
        if (!show) return;
        drawImageAt(g, answers[result], x, y);
        if (streak >= 2) {
            drawImageAt(g, answers[4], x, y + 90);
            GraphicsUtil.drawRegion(g, answers[5], streak * (answers[5].getWidth() / 10), 0, answers[5].getWidth() / 10, answers[5].getHeight(), 0, x + answers[4].getWidth() + 10, y + 80, 0);
        }
    }

    /**
     * Both values are capped at 9999, so at most four digits are drawn on each side.
     */
    public void drawScoreBar(Graphics g, Image[] bar, int fillWidth, int x, int y, int left, int right) {
        if (left >= 9999) left = 9999;
        if (right >= 9999) right = 9999;
        g.drawImage(bar[0], x, y, 0);
        g.setColor(0xff1b09);
        // The bar fill is fillWidth px wide and 7 px tall, inset 2 px inside the frame image.
        g.fillRect(x + 2, y + 2, fillWidth, 7);
        // Digits come from an 11-cell sheet, placed 12 px right of the bar and 14 px above it. The
        // left number fills slots 0..3, right-aligned with blank leading slots, cell 10 goes in
        // slot 4 and the right number fills slots 5..8. For left 56 only slots 2 and 3 are drawn.
        if (left >= 1000) GraphicsUtil.drawRegion(g, bar[1], GraphicsUtil.getThousands(left) * (bar[1].getWidth() / 11), 0, bar[1].getWidth() / 11, bar[1].getHeight(), 0, x + 12 + bar[1].getWidth() / 11 * 0, y - 14, 0);
        if (left >= 100)
            GraphicsUtil.drawRegion(g, bar[1], GraphicsUtil.getHundreds(left) * (bar[1].getWidth() / 11), 0, bar[1].getWidth() / 11, bar[1].getHeight(), 0, x + 12 + bar[1].getWidth() / 11 * 1, y - 14, 0);
        if (left >= 10)
            GraphicsUtil.drawRegion(g, bar[1], GraphicsUtil.getTens(left) * (bar[1].getWidth() / 11), 0, bar[1].getWidth() / 11, bar[1].getHeight(), 0, x + 12 + bar[1].getWidth() / 11 * 2, y - 14, 0);
        GraphicsUtil.drawRegion(g, bar[1], GraphicsUtil.getUnits(left) * (bar[1].getWidth() / 11), 0, bar[1].getWidth() / 11, bar[1].getHeight(), 0, x + 12 + bar[1].getWidth() / 11 * 3, y - 14, 0);
        GraphicsUtil.drawRegion(g, bar[1], 10 * (bar[1].getWidth() / 11), 0, bar[1].getWidth() / 11, bar[1].getHeight(), 0, x + 12 + bar[1].getWidth() / 11 * 4, y - 14, 0);
        if (right >= 1000)
            GraphicsUtil.drawRegion(g, bar[1], GraphicsUtil.getThousands(right) * (bar[1].getWidth() / 11), 0, bar[1].getWidth() / 11, bar[1].getHeight(), 0, x + 12 + bar[1].getWidth() / 11 * 5, y - 14, 0);
        if (right >= 100)
            GraphicsUtil.drawRegion(g, bar[1], GraphicsUtil.getHundreds(right) * (bar[1].getWidth() / 11), 0, bar[1].getWidth() / 11, bar[1].getHeight(), 0, x + 12 + bar[1].getWidth() / 11 * 6, y - 14, 0);
        if (right >= 10)
            GraphicsUtil.drawRegion(g, bar[1], GraphicsUtil.getTens(right) * (bar[1].getWidth() / 11), 0, bar[1].getWidth() / 11, bar[1].getHeight(), 0, x + 12 + bar[1].getWidth() / 11 * 7, y - 14, 0);
        GraphicsUtil.drawRegion(g, bar[1], GraphicsUtil.getUnits(right) * (bar[1].getWidth() / 11), 0, bar[1].getWidth() / 11, bar[1].getHeight(), 0, x + 12 + bar[1].getWidth() / 11 * 8, y - 14, 0);
    }

    /**
     * Uses only digits[1], with the same 11-cell layout and right-aligned slots as the left number
     * of drawScoreBar. For 42, slots 2 and 3 hold 4 and 2.
     */
    public void drawFourDigitNumber(Graphics g, Image[] digits, int x, int y, int value) {
        if (value >= 9999) value = 9999;
        if (value >= 1000)
            GraphicsUtil.drawRegion(g, digits[1], GraphicsUtil.getThousands(value) * (digits[1].getWidth() / 11), 0, digits[1].getWidth() / 11, digits[1].getHeight(), 0, x + digits[1].getWidth() / 11 * 0, y, 0);
        if (value >= 100)
            GraphicsUtil.drawRegion(g, digits[1], GraphicsUtil.getHundreds(value) * (digits[1].getWidth() / 11), 0, digits[1].getWidth() / 11, digits[1].getHeight(), 0, x + digits[1].getWidth() / 11 * 1, y, 0);
        if (value >= 10)
            GraphicsUtil.drawRegion(g, digits[1], GraphicsUtil.getTens(value) * (digits[1].getWidth() / 11), 0, digits[1].getWidth() / 11, digits[1].getHeight(), 0, x + digits[1].getWidth() / 11 * 2, y, 0);
        GraphicsUtil.drawRegion(g, digits[1], GraphicsUtil.getUnits(value) * (digits[1].getWidth() / 11), 0, digits[1].getWidth() / 11, digits[1].getHeight(), 0, x + digits[1].getWidth() / 11 * 3, y, 0);
    }

    /**
     * Draws three fixed slots: the count cell, then cell 10, then cell 5. count picks its cell
     * directly, so only 0..10 map inside the 11-cell sheet.
     */
    public void drawCounter(Graphics g, Image[] digits, int x, int y, int count) {
        GraphicsUtil.drawRegion(g, digits[1], count * (digits[1].getWidth() / 11), 0, digits[1].getWidth() / 11, digits[1].getHeight(), 0, x + digits[1].getWidth() / 11 * 0, y, 0);
        GraphicsUtil.drawRegion(g, digits[1], 10 * (digits[1].getWidth() / 11), 0, digits[1].getWidth() / 11, digits[1].getHeight(), 0, x + digits[1].getWidth() / 11 * 1, y, 0);
        GraphicsUtil.drawRegion(g, digits[1], 5 * (digits[1].getWidth() / 11), 0, digits[1].getWidth() / 11, digits[1].getHeight(), 0, x + digits[1].getWidth() / 11 * 2, y, 0);
    }

    public void drawImageByIndex(Graphics g, Image[] icons, int x, int y, int index) {
        g.drawImage(icons[index], x, y, 0);
    }

    /**
     * Fills an 11 px high bar in a fixed red at x, y. The outline is drawn at a fixed place, (12,
     * 12) at 216 x 40, whatever x and y are.
     */
    public void drawProgressBar(Graphics g, int fillWidth, int x, int y) {
        g.setColor(0xff1b09);
        // fillWidth 40 draws the outline, 41 does not, and 62 does not, because from 61 upward the
        // outline is always left off.
        g.fillRect(x, y, fillWidth, 11);
        // The outline is drawn only on even fillWidth up to 60, so it blinks as fillWidth advances.
        if (fillWidth <= 60 && fillWidth % 2 == 0) {
            g.drawRect(12, 12, 216, 40);
        }
    }

    /**
     * Shows 12 lines per page and a footer naming the page out of four.
     */
    public void drawPagedList12(Graphics g, TextRenderer text, String[] lines, int pageIndex, int color, int x, int y, boolean show) {
        if (!show) return;
        int start = pageIndex * 12;
        int end = (pageIndex + 1) * 12 >= lines.length ? lines.length : (pageIndex + 1) * 12;
        for (int i = start; i < end; i++) text.drawString(lines[i], x, y + 16 * (i - pageIndex * 12), color, g);
        // Page indexes 0..3 get their own label, and any other index shows the first label. The
        // footer always shows a total of four pages.
        String page = pageIndex == 0 ? "１" : pageIndex == 1 ? "２" : pageIndex == 2 ? "３" : pageIndex == 3 ? "４" : "１";
        String ls = pageIndex > 0 ? "   ＜ " : "     ";
        String rs = pageIndex < 3 ? " ＞   " : "     ";
        // The left mark appears from page 1 on and the right mark up to page 2. Blank padding of
        // the same length stands in for each missing mark. The footer sits at y + 208, thirteen 16
        // px rows down.
        text.drawString(ls + "" + page + "／４" + rs, x + 6, y + 208, color, g);
    }

    /**
     * Lays out three rows: items 0..2 on the left, then items[4] twice and items[3] on the right.
     * The three values sit at x + 100 on an 11-cell digit sheet.
     */
    public void drawAceSummary(Graphics g, Image[] items, Image digits, int attempts, int bestStreak, int score, int x, int y, boolean show) {
        if (!show) return;
        int dw = digits.getWidth() / 11;
        drawImageAt(g, items[0], x + 30, y + 20);
        drawImageAt(g, items[1], x + 30, y + 60);
        drawImageAt(g, items[2], x + 30, y + 100);
        drawImageAt(g, items[4], x + 150, y + 20);
        drawImageAt(g, items[4], x + 150, y + 60);
        drawImageAt(g, items[3], x + 150, y + 100);
        // attempts and bestStreak each pick a cell directly in slot 1, so only values 0..10 fall
        // inside the sheet.
        GraphicsUtil.drawRegion(g, digits, attempts * (digits.getWidth() / 11), 0, digits.getWidth() / 11, digits.getHeight(), 0, x + 100 + dw * 1, y + 25, 0);
        GraphicsUtil.drawRegion(g, digits, bestStreak * (digits.getWidth() / 11), 0, digits.getWidth() / 11, digits.getHeight(), 0, x + 100 + dw * 1, y + 65, 0);
        // The score is right-aligned in slots 0..2. A score of 7 leaves slots 0 and 1 empty, and
        // 250 fills all three.
        if (score >= 100) GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getHundreds(score) * (digits.getWidth() / 11), 0, digits.getWidth() / 11, digits.getHeight(), 0, x + 100 + dw * 0, y + 105, 0);
        if (score >= 10) GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getTens(score) * (digits.getWidth() / 11), 0, digits.getWidth() / 11, digits.getHeight(), 0, x + 100 + dw * 1, y + 105, 0);
        GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getUnits(score) * (digits.getWidth() / 11), 0, digits.getWidth() / 11, digits.getHeight(), 0, x + 100 + dw * 2, y + 105, 0);
    }

    /**
     * Same paging as drawPagedList12, with 15 lines per page.
     */
    public void drawPagedList15(Graphics g, TextRenderer text, String[] lines, int pageIndex, int color, int x, int y, boolean show) {
        if (!show) return;
        int start = pageIndex * 15;
        int end = (pageIndex + 1) * 15 >= lines.length ? lines.length : (pageIndex + 1) * 15;
        for (int i = start; i < end; i++) text.drawString(lines[i], x, y + 16 * (i - pageIndex * 15), color, g);
        String page = pageIndex == 0 ? "１" : pageIndex == 1 ? "２" : pageIndex == 2 ? "３" : pageIndex == 3 ? "４" : "１";
        String ls = pageIndex > 0 ? "   ＜ " : "     ";
        String rs = pageIndex < 3 ? " ＞   " : "     ";
        // The footer sits at y + 240, which is fifteen 16 px rows down.
        text.drawString(ls + "" + page + "／４" + rs, x + 6, y + 240, color, g);
    }

    /**
     * Same paging with 18 lines per page and no footer.
     */
    public void drawPagedList18(Graphics g, TextRenderer text, String[] lines, int pageIndex, int color, int x, int y, boolean show) {
        if (!show) return;
        int start = pageIndex * 18;
        int end = (pageIndex + 1) * 18 >= lines.length ? lines.length : (pageIndex + 1) * 18;
        for (int i = start; i < end; i++) text.drawString(lines[i], x, y + 16 * (i - pageIndex * 18), color, g);
    }

    /**
     * Draws the image only when score is zero or negative and show is set.
     */
    public void drawScoreBanner(Graphics g, Image img, int x, int y, int score, boolean show) {
        if (!show) return;
        if (score <= 0) drawImageAt(g, img, x, y);
    }

    /**
     * Draws the 34 prize tiles in rows of nine, 35 px apart, greying out those with a zero count.
     */
    public void drawPrize(Graphics g, Image[] tiles, Image grey, int[][] counts, int x, int y, boolean show) {
        if (!show) return;
        for (int i = 1; i < 35; i++) {
            // Maps i = 1..34 onto a row of (i - 1) / 9 and a column of 1..9, where a multiple of 9
            // takes column 9 rather than 0. For example i = 9 gives row 0, column 9, and i = 10
            // gives row 1, column 1. The image index row * 9 + column always equals i, so tiles
            // needs at least 35 entries and every counts row needs at least 10 entries.
            if (counts[(i - 1) / 9][i % 9 == 0 ? 9 : i % 9] != 0) {
                // The column step is tiles[i] width + 2, so tiles of different widths would change
                // the spacing from one cell to the next.
                g.drawImage(tiles[(i - 1) / 9 * 9 + (i % 9 == 0 ? 9 : i % 9)], x + (i - 1) % 9 * (tiles[i].getWidth() + 2), y + (i - 1) / 9 * 35, 0);
            } else {
                // When the counts entry is zero the same image is drawn and then covered with the
                // grey overlay. The overlay has to come second so that it lands on top.
                g.drawImage(tiles[(i - 1) / 9 * 9 + (i % 9 == 0 ? 9 : i % 9)], x + (i - 1) % 9 * (tiles[i].getWidth() + 2), y + (i - 1) / 9 * 35, 0);
                // The grey overlay steps by its own width + 2, so it lines up with the tiles only
                // when both widths match.
                g.drawImage(grey, x + (i - 1) % 9 * (grey.getWidth() + 2), y + (i - 1) / 9 * 35, 0);
            }
        }
    }

    /**
     * Draws a hand row of tiles or backs, with the last slot set 10 px further right.
     */
    public void drawHandRow(Graphics g, Image[] tiles, Image back, int x, int y,
                                int[] values, boolean show) {
        if (!show) return;
        // A null values array draws 13 backs and then a 14th back with the 10 px gap, the same
        // layout as a 14-entry array of zeros.
        if (values == null) {
            for (int i = 0; i < 13; i++) g.drawImage(back, x + i * (back.getWidth() - 1), y, 0);
            g.drawImage(back, x + 13 * (back.getWidth() - 1) + 10, y, 0);
        } else {
            // A 0 entry draws a back. Any other value draws its tile and steps by that tile's
            // width minus 1.
            for (int i = 0; i < values.length - 1; i++) {
                if (values[i] == 0) g.drawImage(back, x + i * (back.getWidth() - 1), y, 0);
                else
                    g.drawImage(tiles[values[i]], x + i * (tiles[values[i]].getWidth() - 1), y, 0);
            }
            if (values[values.length - 1] == 0)
                g.drawImage(back, x + (values.length - 1) * (back.getWidth() - 1) + 10, y, 0);
            else
                g.drawImage(tiles[values[values.length - 1]], x + (values.length - 1) * (tiles[values.length - 1].getWidth() - 1) + 10, y, 0);
        }
    }

    /**
     * i picks the direction: 0 runs right from x, 1 up from y, 2 left from x, and 3 down from y,
     * one tile width left of x. Horizontal steps overlap 1 px and vertical steps overlap 5 px. Any
     * other i draws nothing.
     */
    public void drawDirectionalRows(Graphics g, Image[] tiles, int[] values, int x, int y, int i) {
        switch (i) {
            case 0:
                for (int j = 0; j < values.length - 1; j++)
                    if (values[j] < 35) g.drawImage(tiles[values[j]], x + j * (tiles[0].getWidth() - 1), y, 0);
                // Entries of 35 or more are skipped in the loops, but the last entry has no such
                // test, so it must index a real tile. It is set apart by 10 px horizontally or 8
                // px vertically.
                g.drawImage(tiles[values[values.length - 1]], x + (values.length - 1) * (tiles[0].getWidth() - 1) + 10, y, 0);
                break;
            case 1:
                for (int j = values.length - 2; j >= 0; j--)
                    if (values[j] < 35) g.drawImage(tiles[values[j]], x, y - (j + 1) * (tiles[0].getHeight() - 5), 0);
                // With 30 px tall tiles and 14 values, entry 0 lands at y - 25 and the last at y -
                // 14 * 25 - 8 = y - 358.
                g.drawImage(tiles[values[values.length - 1]], x, y - values.length * (tiles[0].getHeight() - 5) - 8, 0);
                break;
            case 2:
                for (int j = values.length - 2; j >= 0; j--)
                    if (values[j] < 35) g.drawImage(tiles[values[j]], x - (j + 1) * (tiles[0].getWidth() - 1), y, 0);
                g.drawImage(tiles[values[values.length - 1]], x - values.length * (tiles[0].getWidth() - 1) - 10, y, 0);
                break;
            case 3:
                for (int j = 0; j < values.length - 1; j++)
                    if (values[j] < 35) g.drawImage(tiles[values[j]], x - tiles[0].getWidth(), y + j * (tiles[0].getHeight() - 5), 0);
                g.drawImage(tiles[values[values.length - 1]], x - tiles[0].getWidth(), y + (values.length - 1) * (tiles[0].getHeight() - 5) + 8, 0);
                break;
        }
    }

    /**
     * Draws one side's discard area as two rows of up to ten tiles, and the sliding badge tile for
     * the newest discard.
     */
    public void drawDiscards(Graphics g, Image[] tiles, int[] discards, int x, int y,
                              int side, Image badge, int lastIndex, int badgeTile, int step, int badgeCell,
                              boolean[] markFlags) {

        // markFlags needs six entries, in the order up, right, down, left, show, animating. One
        // direction flag per side decides whether that side's badge is shown.
        boolean up = markFlags[0], right = markFlags[1], down = markFlags[2], left = markFlags[3];
        boolean show = markFlags[4], animating = markFlags[5];
        // side chooses which side of the board is drawn. Each side has two rows: the first ten
        // discards and the rest. The tile at index lastIndex is skipped while the badge for that side is shown, so
        // the moving badge replaces it. Rows step by height - 4 so tiles overlap vertically.
        switch (side) {
            case 0:
                // discards.length >> 1 is 10 for a 20-entry array. The second row starts at a
                // fixed index 10, so the two rows split evenly only for 20 entries. Entries of 35
                // or more are treated as empty.
                for (int i = 0; i < discards.length >> 1; i++) {
                    if (discards[i] < 35) {
                        if (i != lastIndex || !show || !up)
                            g.drawImage(tiles[discards[i]], x + i * tiles[0].getWidth(), y, 0);
                    }
                }
                for (int i = 10; i < discards.length; i++) {
                    if (discards[i] < 35) {
                        if (i != lastIndex || !show || !up)
                            g.drawImage(tiles[discards[i]], x + (i - 10) * tiles[0].getWidth(), y + tiles[0].getHeight() - 4, 0);
                    }
                }
                if (up) {
                    // Indexes 9 and 19, the ends of the rows, put the badge at slot 9 with no
                    // slide. Other indexes place it one slot past lastIndex, minus 6 px, sliding
                    // by step. With 20 px tiles and lastIndex 3, the badge tile is drawn at x + 74
                    // - step.
                    if (lastIndex == 19) {
                        drawBadgeLeft(g, tiles, badge, badgeTile, 8, x + 9 * tiles[badgeTile].getWidth(), y + tiles[0].getHeight() - 4, 0, show, animating, badgeCell);
                    } else if (lastIndex > 9) {
                        drawBadgeLeft(g, tiles, badge, badgeTile, lastIndex - 10, x + (lastIndex - 9) * tiles[badgeTile].getWidth() - 6, y + tiles[0].getHeight() - 4, step, show, animating, badgeCell);
                    } else if (lastIndex == 9) {
                        drawBadgeLeft(g, tiles, badge, badgeTile, 8, x + 9 * tiles[badgeTile].getWidth(), y, 0, show, animating, badgeCell);
                    } else {
                        drawBadgeLeft(g, tiles, badge, badgeTile, lastIndex, x + (lastIndex + 1) * tiles[badgeTile].getWidth() - 6, y, step, show, animating, badgeCell);
                    }
                }
                break;
            case 1:
                // Sides 1 and 2 draw the badge before the tiles, so tiles drawn later cover it
                // where they overlap. Sides 0 and 3 draw it last, on top.
                if (right) {
                    if (lastIndex == 19) {
                        drawBadgeRight(g, tiles, badge, badgeTile, 9, x + tiles[0].getWidth(), y - 10 * (tiles[0].getHeight() - 4), 0, show, animating, badgeCell);
                    } else if (lastIndex > 9) {
                        drawBadgeRight(g, tiles, badge, badgeTile, lastIndex - 10, x + tiles[0].getWidth(), y - (lastIndex - 9) * (tiles[0].getHeight() - 4) - 9, step, show, animating, badgeCell);
                    } else if (lastIndex == 9) {
                        drawBadgeRight(g, tiles, badge, badgeTile, 9, x, y - 10 * (tiles[0].getHeight() - 4), 0, show, animating, badgeCell);
                    } else {
                        drawBadgeRight(g, tiles, badge, badgeTile, lastIndex, x, y - (lastIndex + 1) * (tiles[0].getHeight() - 4) - 9, step, show, animating, badgeCell);
                    }
                }
                // Side 1 runs upward from y in two columns: the first ten at x and the rest one
                // tile width to the right. The loops run downward in index, so lower tiles are
                // drawn over the ones above them.
                for (int i = 9; i >= 0; i--) {
                    if (discards[i] < 35) {
                        if (i != lastIndex || !show || !right)
                            g.drawImage(tiles[discards[i]], x, y - (i + 1) * (tiles[0].getHeight() - 4), 0);
                    }
                }
                for (int i = discards.length - 1; i >= 10; i--) {
                    if (discards[i] < 35) {
                        if (i != lastIndex || !show || !right)
                            g.drawImage(tiles[discards[i]], x + tiles[0].getWidth(), y - (i - 9) * (tiles[0].getHeight() - 4), 0);
                    }
                }
                break;
            case 2:
                // Side 2 runs leftward from x. The first row is at y and the second row is above
                // it, one tile height minus 4 px higher.
                if (down) {
                    if (lastIndex == 19) {
                        drawBadgeDown(g, tiles, badge, badgeTile, 8, x - 10 * tiles[0].getWidth(), y - tiles[0].getHeight() + 4, 0, show, animating, badgeCell);
                    } else if (lastIndex > 9) {
                        drawBadgeDown(g, tiles, badge, badgeTile, lastIndex - 10, x - (lastIndex - 8) * tiles[0].getWidth() + 6, y - tiles[0].getHeight() + 4, step, show, animating, badgeCell);
                    } else if (lastIndex == 9) {
                        drawBadgeDown(g, tiles, badge, badgeTile, 8, x - 10 * tiles[0].getWidth(), y, 0, show, animating, badgeCell);
                    } else {
                        drawBadgeDown(g, tiles, badge, badgeTile, lastIndex, x - (lastIndex + 2) * tiles[0].getWidth() + 6, y, step, show, animating, badgeCell);
                    }
                }
                for (int i = 10; i < discards.length; i++) {
                    if (discards[i] < 35) {
                        if (i != lastIndex || !show || !down)
                            g.drawImage(tiles[discards[i]], x - (i - 9) * tiles[0].getWidth(), y - tiles[0].getHeight() + 4, 0);
                    }
                }
                for (int i = 0; i < discards.length >> 1; i++) {
                    if (discards[i] < 35) {
                        if (i != lastIndex || !show || !down)
                            g.drawImage(tiles[discards[i]], x - (i + 1) * tiles[0].getWidth(), y, 0);
                    }
                }
                break;
            case 3:
                // Side 3 runs downward from y, with the first column one tile width left of x and
                // the second two tile widths left.
                for (int i = 0; i < discards.length >> 1; i++) {
                    if (discards[i] < 35) {
                        if (i != lastIndex || !show || !left)
                            g.drawImage(tiles[discards[i]], x - tiles[0].getWidth(), y + i * (tiles[0].getHeight() - 4), 0);
                    }
                }
                for (int i = discards.length >> 1; i < discards.length; i++) {
                    if (discards[i] < 35) {
                        if (i != lastIndex || !show || !left)
                            g.drawImage(tiles[discards[i]], x - (tiles[0].getWidth() << 1), y + (i - 10) * (tiles[0].getHeight() - 4), 0);
                    }
                }
                if (left) {
                    if (lastIndex == 19) {
                        drawBadgeUp(g, tiles, badge, badgeTile, 9, x - (tiles[0].getWidth() << 1), y + 9 * (tiles[0].getHeight() - 4), 0, show, animating, badgeCell);
                    } else if (lastIndex > 9) {
                        drawBadgeUp(g, tiles, badge, badgeTile, lastIndex - 10, x - (tiles[0].getWidth() << 1), y + (lastIndex - 10) * (tiles[0].getHeight() - 4) + 9, step, show, animating, badgeCell);
                    } else if (lastIndex == 9) {
                        drawBadgeUp(g, tiles, badge, badgeTile, 9, x - tiles[0].getWidth(), y + 9 * (tiles[0].getHeight() - 4), 0, show, animating, badgeCell);
                    } else {
                        drawBadgeUp(g, tiles, badge, badgeTile, lastIndex, x - tiles[0].getWidth(), y + lastIndex * (tiles[0].getHeight() - 4) + 9, step, show, animating, badgeCell);
                    }
                }
                break;
        }
    }

    /**
     * Draws three groups of three card slots over a shadow, with a raised face card in the middle
     * slot of each group. Group k takes slots 3k..3k + 2 plus 5k px of gap.
     */
    public void drawHandCards(Graphics g, Image[] cards, Image shadow, Image back,
                              int[] myCards, int claimedTile, int moveType, int[] otherCards,
                              int meldCount, int x, int y) {
        g.drawImage(shadow, x - 6, y, 0);
        // moveType 0 and the final else branch lay backs at y + 5 in each group whose myCards
        // value is non-zero. Faces are then drawn at y in slots 1, 4 and 7 for all three groups,
        // on top of the backs. With 16 px cards, the group 2 face lands at x + 122.
        if (moveType == 0) {
            for (int i = 0; i < 3; i++) {
                if (myCards[0] != 0)
                    g.drawImage(back, x + back.getWidth() * i + 0, y + 5, 0);
                if (myCards[1] != 0)
                    g.drawImage(back, x + back.getWidth() * (i + 3) + 5, y + 5, 0);
                if (myCards[2] != 0)
                    g.drawImage(back, x + back.getWidth() * (i + 6) + 10, y + 5, 0);
            }
            g.drawImage(cards[myCards[0]], x + cards[myCards[0]].getWidth() * 1 + 0, y, 0);
            g.drawImage(cards[myCards[1]], x + cards[myCards[1]].getWidth() * 4 + 5, y, 0);
            g.drawImage(cards[myCards[2]], x + cards[myCards[2]].getWidth() * 7 + 10, y, 0);
        } else if (moveType == 1) {
            // moveType 1 lays three copies of claimedTile in group 0 and raises a fourth over its
            // middle slot.
            for (int i = 0; i < 3; i++)
                g.drawImage(cards[claimedTile], x + cards[claimedTile].getWidth() * i + 0, y + 5, 0);
            g.drawImage(cards[claimedTile], x + cards[claimedTile].getWidth() * 1 + 0, y, 0);
        } else {
            // The else branch repeats the moveType 0 layout and then draws otherCards over it,
            // choosing groups by meldCount and by how many otherCards are non-zero.
            for (int i = 0; i < 3; i++) {
                if (myCards[0] != 0)
                    g.drawImage(back, x + back.getWidth() * i + 0, y + 5, 0);
                if (myCards[1] != 0)
                    g.drawImage(back, x + back.getWidth() * (i + 3) + 5, y + 5, 0);
                if (myCards[2] != 0)
                    g.drawImage(back, x + back.getWidth() * (i + 6) + 10, y + 5, 0);
            }
            g.drawImage(cards[myCards[0]], x + cards[myCards[0]].getWidth() * 1 + 0, y, 0);
            g.drawImage(cards[myCards[1]], x + cards[myCards[1]].getWidth() * 4 + 5, y, 0);
            g.drawImage(cards[myCards[2]], x + cards[myCards[2]].getWidth() * 7 + 10, y, 0);
            // Counts the non-zero otherCards. Zero entries in between still shift which entries
            // are read, since entries are read by position 0..2.
            int count = 0;
            for (int i = 0; i < otherCards.length; i++)
                if (otherCards[i] != 0) count++;
            // The combinations fill these groups: 1/1 fills group 0, 2/1 group 1, 2/2 groups 0 and
            // 1, 3/1 group 2, 3/2 groups 1 and 2, and 3/3 all three. Any other pair adds nothing.
            for (int i = 0; i < 3; i++) {
                if (meldCount == 1 && count == 1) {
                    g.drawImage(cards[otherCards[0]], x + cards[otherCards[0]].getWidth() * i + 0, y + 5, 0);
                } else if (meldCount == 2 && count == 1) {
                    g.drawImage(cards[otherCards[0]], x + cards[otherCards[0]].getWidth() * (i + 3) + 5, y + 5, 0);
                } else if (meldCount == 2 && count == 2) {
                    g.drawImage(cards[otherCards[1]], x + cards[otherCards[1]].getWidth() * (i + 3) + 5, y + 5, 0);
                    g.drawImage(cards[otherCards[0]], x + cards[otherCards[0]].getWidth() * i + 0, y + 5, 0);
                } else if (meldCount == 3 && count == 1) {
                    g.drawImage(cards[otherCards[0]], x + cards[otherCards[0]].getWidth() * (i + 6) + 10, y + 5, 0);
                } else if (meldCount == 3 && count == 2) {
                    g.drawImage(cards[otherCards[0]], x + cards[otherCards[0]].getWidth() * (i + 3) + 5, y + 5, 0);
                    g.drawImage(cards[otherCards[1]], x + cards[otherCards[1]].getWidth() * (i + 6) + 10, y + 5, 0);
                } else if (meldCount == 3 && count == 3) {
                    g.drawImage(cards[otherCards[0]], x + cards[otherCards[0]].getWidth() * i + 0, y + 5, 0);
                    g.drawImage(cards[otherCards[1]], x + cards[otherCards[1]].getWidth() * (i + 3) + 5, y + 5, 0);
                    g.drawImage(cards[otherCards[2]], x + cards[otherCards[2]].getWidth() * (i + 6) + 10, y + 5, 0);
                }
            }
            // Raises the middle card of each group filled above, using the same meldCount and
            // count pairs, so the faces match the rows under them.
            if (meldCount == 1 && count == 1) {
                g.drawImage(cards[otherCards[0]], x + cards[otherCards[0]].getWidth() * 1 + 0, y, 0);
            } else if (meldCount == 2 && count == 1) {
                g.drawImage(cards[otherCards[0]], x + cards[otherCards[0]].getWidth() * 4 + 5, y, 0);
            } else if (meldCount == 3 && count == 1) {
                g.drawImage(cards[otherCards[0]], x + cards[otherCards[0]].getWidth() * 7 + 10, y, 0);
            } else if (meldCount == 2 && count == 2) {
                g.drawImage(cards[otherCards[0]], x + cards[otherCards[0]].getWidth() * 1 + 0, y, 0);
                g.drawImage(cards[otherCards[1]], x + cards[otherCards[1]].getWidth() * 4 + 5, y, 0);
            } else if (meldCount == 3 && count == 2) {
                g.drawImage(cards[otherCards[0]], x + cards[otherCards[0]].getWidth() * 4 + 5, y, 0);
                g.drawImage(cards[otherCards[1]], x + cards[otherCards[1]].getWidth() * 7 + 10, y, 0);
            } else if (meldCount == 3 && count == 3) {
                g.drawImage(cards[otherCards[0]], x + cards[otherCards[0]].getWidth() * 1 + 0, y, 0);
                g.drawImage(cards[otherCards[1]], x + cards[otherCards[1]].getWidth() * 4 + 5, y, 0);
                g.drawImage(cards[otherCards[2]], x + cards[otherCards[2]].getWidth() * 7 + 10, y, 0);
            }
        }
    }

    /**
     * Draws up to three three-card runs around claimedTile side by side on one line, with a shadow
     * when any run is shown.
     */
    public void drawCardRows(Graphics g, Image[] cards, Image shadow, int claimedTile,
                             boolean top, boolean mid, boolean low, int x, int y) {
        // The shadow sits 6 px left of x and is drawn first, so the cards cover it.
        if (top || mid || low) {
            g.drawImage(shadow, x - 6, y, 0);
        }
        // Every slot and gap starts at 0. A run that is off keeps those zeros but is never drawn.
        int t0 = 0, t1 = 0, t2 = 0;
        int m0 = 0, m1 = 0, m2 = 0;
        int b0 = 0, b1 = 0, b2 = 0;
        int gapWidth = 5;
        int topGap = 0, midGap = 0, lowGap = 0;

        // The rows that are present are packed from the left in top, mid, low order, three slots
        // each. The gap value adds 5 px (gapWidth) per row before it.
        if (top) {
            t0 = 0;
            t1 = 1;
            t2 = 2;
            m0 = 3;
            m1 = 4;
            m2 = 5;
            b0 = 6;
            b1 = 7;
            b2 = 8;
            topGap = 0;
            midGap = 1;
            lowGap = 2;
        } else if (!top && mid) {
            // With mid and low on and top off, mid takes slots 0..2 and low takes slots 3..5 plus
            // one 5 px gap. With 16 px cards, low starts at x + 53.
            m0 = 0;
            m1 = 1;
            m2 = 2;
            b0 = 3;
            b1 = 4;
            b2 = 5;
            topGap = 0;
            midGap = 0;
            lowGap = 1;
        } else if (!top && !mid && low) {
            b0 = 0;
            b1 = 1;
            b2 = 2;
            topGap = 0;
            midGap = 0;
            lowGap = 0;
        } else if (top && !mid && low) {
            t0 = 0;
            t1 = 1;
            t2 = 2;
            b0 = 3;
            b1 = 4;
            b2 = 5;
            topGap = 0;
            midGap = 0;
            lowGap = 1;
        }

        // All runs share the same y, 4 px below y. They are spread across, not stacked.
        int yy = y + 4;
        // The rows show claimedTile..claimedTile + 2, claimedTile - 1..claimedTile + 1 and
        // claimedTile - 2..claimedTile, so cards needs valid entries from claimedTile - 2 to
        // claimedTile + 2.
        if (top) {
            // Slot widths all come from cards[claimedTile], so cards of other widths would not
            // change the spacing.
            g.drawImage(cards[claimedTile], x + cards[claimedTile].getWidth() * t0 + gapWidth * topGap, yy, 0);
            g.drawImage(cards[claimedTile + 1], x + cards[claimedTile].getWidth() * t1 + gapWidth * topGap, yy, 0);
            g.drawImage(cards[claimedTile + 2], x + cards[claimedTile].getWidth() * t2 + gapWidth * topGap, yy, 0);
        }
        if (mid) {
            g.drawImage(cards[claimedTile - 1], x + cards[claimedTile].getWidth() * m0 + gapWidth * midGap, yy, 0);
            g.drawImage(cards[claimedTile], x + cards[claimedTile].getWidth() * m1 + gapWidth * midGap, yy, 0);
            g.drawImage(cards[claimedTile + 1], x + cards[claimedTile].getWidth() * m2 + gapWidth * midGap, yy, 0);
        }
        if (low) {
            g.drawImage(cards[claimedTile - 2], x + cards[claimedTile].getWidth() * b0 + gapWidth * lowGap, yy, 0);
            g.drawImage(cards[claimedTile - 1], x + cards[claimedTile].getWidth() * b1 + gapWidth * lowGap, yy, 0);
            g.drawImage(cards[claimedTile], x + cards[claimedTile].getWidth() * b2 + gapWidth * lowGap, yy, 0);
        }
    }

    /**
     * Draws up to three groups of three tiles, 50 px apart at y 251 from x 42. Group sel is left
     * out. Groups 1 and 2 also need len to be at least 2 and 3. For len 3 and sel 1, groups 0 and
     * 2 start at x 42 and x 142.
     */
    public void drawTileRow(Graphics g, Image tile, int len, int sel) {
        for (int i = 0; i < 3; i++) {
            if (sel != 0) GraphicsUtil.drawRegion(g, tile, 0, 0, tile.getWidth(), tile.getHeight(), 0, 42 + i * tile.getWidth(), 251, 0);
            if (sel != 1 && len >= 2) GraphicsUtil.drawRegion(g, tile, 0, 0, tile.getWidth(), tile.getHeight(), 0, 42 + i * tile.getWidth() + 50, 251, 0);
            if (sel != 2 && len >= 3) GraphicsUtil.drawRegion(g, tile, 0, 0, tile.getWidth(), tile.getHeight(), 0, 42 + i * tile.getWidth() + 100, 251, 0);
        }
    }

    public void drawMelds(Graphics g, Image[] tiles, Image back, int[] melds, int x, int y,
                                  int[] meldTypes, int side) {
        // melds is split into four groups of melds.length / 4. Backs replace a whole group when its
        // meld type is 4. Each group is pushed groupGap = 2 px further along. With 12 entries the
        // groups hold 3 tiles each.
        int groupGap = 2;
        // side picks the direction: 0 runs right from x, 1 up from y, 2 left from x, and 3 down
        // from y, one tile width left of x. Horizontal steps overlap 1 px and vertical steps
        // overlap 4 px.
        switch (side) {
            // Cases 0 and 1 have no skip for values of 35 or more, so every entry they read must
            // index a real tile.
            case 0:
                if (meldTypes[0] != 4)
                    for (int i = 0; i < (melds.length >> 2) * 1; i++)
                        g.drawImage(tiles[melds[i]], x + i * (tiles[0].getWidth() - 1) + groupGap * 0, y, 0);
                else for (int i = 0; i < (melds.length >> 2) * 1; i++)
                    g.drawImage(back, x + i * (back.getWidth() - 1) + groupGap * 0, y, 0);
                if (meldTypes[1] != 4)
                    for (int i = (melds.length >> 2) * 1; i < (melds.length >> 2) * 2; i++)
                        g.drawImage(tiles[melds[i]], x + i * (tiles[0].getWidth() - 1) + groupGap * 1, y, 0);
                else for (int i = (melds.length >> 2) * 1; i < (melds.length >> 2) * 2; i++)
                    g.drawImage(back, x + i * (back.getWidth() - 1) + groupGap * 1, y, 0);
                if (meldTypes[2] != 4)
                    for (int i = (melds.length >> 2) * 2; i < (melds.length >> 2) * 3; i++)
                        g.drawImage(tiles[melds[i]], x + i * (tiles[0].getWidth() - 1) + groupGap * 2, y, 0);
                else for (int i = (melds.length >> 2) * 2; i < (melds.length >> 2) * 3; i++)
                    g.drawImage(back, x + i * (back.getWidth() - 1) + groupGap * 2, y, 0);
                if (meldTypes[3] != 4)
                    for (int i = (melds.length >> 2) * 3; i < (melds.length >> 2) * 4; i++)
                        g.drawImage(tiles[melds[i]], x + i * (tiles[0].getWidth() - 1) + groupGap * 3, y, 0);
                else for (int i = (melds.length >> 2) * 3; i < (melds.length >> 2) * 4; i++)
                    g.drawImage(back, x + i * (back.getWidth() - 1) + groupGap * 3, y, 0);
                // A meld type of 3 or 4 repeats the group's middle tile (index 1 + 3i) 7 px
                // above the row, or the matching step ahead in the vertical directions.
                for (int i = 0; i < meldTypes.length; i++) {
                    // With 20 px tiles, group 2 raises melds[7] to x + 7 * 19 + 4 = x + 137, y -
                    // 7. For type 4 the group shows backs but the raised tile is a face.
                    if (meldTypes[i] == 3 || meldTypes[i] == 4)
                        g.drawImage(tiles[melds[1 + i * 3]], x + (1 + i * 3) * (tiles[0].getWidth() - 1) + groupGap * i, y - 7, 0);
                }
                break;
            case 1:
                // The fixed index ranges here, from melds.length - 1 down to melds.length - 12,
                // assume exactly 12 entries. Group 3 is drawn first and group 0 last.
                if (meldTypes[3] != 4)
                    for (int i = melds.length - 1; i >= melds.length - 3; i--)
                        g.drawImage(tiles[melds[i]], x, y - (i + 1) * (tiles[0].getHeight() - 4) - groupGap * 3, 0);
                else for (int i = melds.length - 1; i >= melds.length - 3; i--)
                    g.drawImage(back, x, y - (i + 1) * (back.getHeight() - 4) - groupGap * 3, 0);
                if (meldTypes[2] != 4)
                    for (int i = melds.length - 4; i >= melds.length - 6; i--)
                        g.drawImage(tiles[melds[i]], x, y - (i + 1) * (tiles[0].getHeight() - 4) - groupGap * 2, 0);
                else for (int i = melds.length - 4; i >= melds.length - 6; i--)
                    g.drawImage(back, x, y - (i + 1) * (back.getHeight() - 4) - groupGap * 2, 0);
                if (meldTypes[1] != 4)
                    for (int i = melds.length - 7; i >= melds.length - 9; i--)
                        g.drawImage(tiles[melds[i]], x, y - (i + 1) * (tiles[0].getHeight() - 4) - groupGap * 1, 0);
                else for (int i = melds.length - 7; i >= melds.length - 9; i--)
                    g.drawImage(back, x, y - (i + 1) * (back.getHeight() - 4) - groupGap * 1, 0);
                if (meldTypes[0] != 4)
                    for (int i = melds.length - 10; i >= melds.length - 12; i--)
                        g.drawImage(tiles[melds[i]], x, y - (i + 1) * (tiles[0].getHeight() - 4) - groupGap * 0, 0);
                else for (int i = melds.length - 10; i >= melds.length - 12; i--)
                    g.drawImage(back, x, y - (i + 1) * (back.getHeight() - 4) - groupGap * 0, 0);
                // On side 1 the extra tile goes one step further up the column, at slot 3i + 2,
                // rather than above its group.
                for (int i = 0; i < meldTypes.length; i++) {
                    if (meldTypes[i] == 3 || meldTypes[i] == 4)
                        g.drawImage(tiles[melds[1 + i * 3]], x, y - (1 + i * 3 + 1) * (tiles[0].getHeight() - 4) - groupGap * i, 0);
                }
                break;
            case 2:
                if (meldTypes[3] != 4) {
                    for (int i = melds.length - 1; i >= melds.length - 3; i--)
                        if (melds[i] < 35)
                            g.drawImage(tiles[melds[i]], x - (i + 1) * (tiles[0].getWidth() - 1) - groupGap * 3, y, 0);
                } else {
                    for (int i = melds.length - 1; i >= melds.length - 3; i--)
                        if (melds[i] < 35)
                            g.drawImage(back, x - (i + 1) * (back.getWidth() - 1) - groupGap * 3, y, 0);
                }
                if (meldTypes[2] != 4) {
                    for (int i = melds.length - 4; i >= melds.length - 6; i--)
                        if (melds[i] < 35)
                            g.drawImage(tiles[melds[i]], x - (i + 1) * (tiles[0].getWidth() - 1) - groupGap * 2, y, 0);
                } else {
                    for (int i = melds.length - 4; i >= melds.length - 6; i--)
                        if (melds[i] < 35)
                            g.drawImage(back, x - (i + 1) * (back.getWidth() - 1) - groupGap * 2, y, 0);
                }
                if (meldTypes[1] != 4) {
                    for (int i = melds.length - 7; i >= melds.length - 9; i--)
                        if (melds[i] < 35)
                            g.drawImage(tiles[melds[i]], x - (i + 1) * (tiles[0].getWidth() - 1) - groupGap * 1, y, 0);
                } else {
                    for (int i = melds.length - 7; i >= melds.length - 9; i--)
                        if (melds[i] < 35)
                            g.drawImage(back, x - (i + 1) * (back.getWidth() - 1) - groupGap * 1, y, 0);
                }
                if (meldTypes[0] != 4) {
                    for (int i = melds.length - 10; i >= melds.length - 12; i--)
                        if (melds[i] < 35)
                            g.drawImage(tiles[melds[i]], x - (i + 1) * (tiles[0].getWidth() - 1) - groupGap * 0, y, 0);
                } else {
                    for (int i = melds.length - 10; i >= melds.length - 12; i--)
                        if (melds[i] < 35)
                            g.drawImage(back, x - (i + 1) * (back.getWidth() - 1) - groupGap * 0, y, 0);
                }
                // On side 2 the extra tile sits at slot 3i + 2 leftward and 7 px up.
                for (int i = 0; i < meldTypes.length; i++) {
                    if (meldTypes[i] == 3 || meldTypes[i] == 4)
                        g.drawImage(tiles[melds[1 + i * 3]], x - (1 + i * 3 + 1) * (tiles[0].getWidth() - 1) - groupGap * i, y - 7, 0);
                }
                break;
            // Side 3 runs down the column with groupGap added per group, the way side 0 does
            // across.
            case 3:
                if (meldTypes[0] != 4) {
                    for (int i = 0; i < (melds.length >> 2) * 1; i++)
                        if (melds[i] < 35)
                            g.drawImage(tiles[melds[i]], x - tiles[0].getWidth(), y + i * (tiles[0].getHeight() - 4) + groupGap * 0, 0);
                } else {
                    for (int i = 0; i < (melds.length >> 2) * 1; i++)
                        if (melds[i] < 35)
                            g.drawImage(back, x - back.getWidth(), y + i * (back.getHeight() - 4) + groupGap * 0, 0);
                }
                if (meldTypes[1] != 4) {
                    for (int i = (melds.length >> 2) * 1; i < (melds.length >> 2) * 2; i++)
                        if (melds[i] < 35)
                            g.drawImage(tiles[melds[i]], x - tiles[0].getWidth(), y + i * (tiles[0].getHeight() - 4) + groupGap * 1, 0);
                } else {
                    for (int i = (melds.length >> 2) * 1; i < (melds.length >> 2) * 2; i++)
                        if (melds[i] < 35)
                            g.drawImage(back, x - back.getWidth(), y + i * (back.getHeight() - 4) + groupGap * 1, 0);
                }
                if (meldTypes[2] != 4) {
                    for (int i = (melds.length >> 2) * 2; i < (melds.length >> 2) * 3; i++)
                        if (melds[i] < 35)
                            g.drawImage(tiles[melds[i]], x - tiles[0].getWidth(), y + i * (tiles[0].getHeight() - 4) + groupGap * 2, 0);
                } else {
                    for (int i = (melds.length >> 2) * 2; i < (melds.length >> 2) * 3; i++)
                        if (melds[i] < 35)
                            g.drawImage(back, x - back.getWidth(), y + i * (back.getHeight() - 4) + groupGap * 2, 0);
                }
                if (meldTypes[3] != 4) {
                    for (int i = (melds.length >> 2) * 3; i < (melds.length >> 2) * 4; i++)
                        if (melds[i] < 35)
                            g.drawImage(tiles[melds[i]], x - tiles[0].getWidth(), y + i * (tiles[0].getHeight() - 4) + groupGap * 3, 0);
                } else {
                    for (int i = (melds.length >> 2) * 3; i < (melds.length >> 2) * 4; i++)
                        if (melds[i] < 35)
                            g.drawImage(back, x - back.getWidth(), y + i * (back.getHeight() - 4) + groupGap * 3, 0);
                }
                // The extra tile lands exactly on its group's middle slot, so for type 4 it
                // replaces that group's middle back with a face.
                for (int i = 0; i < meldTypes.length; i++) {
                    if (meldTypes[i] == 3 || meldTypes[i] == 4)
                        g.drawImage(tiles[melds[1 + i * 3]], x - tiles[0].getWidth(), y + (1 + i * 3) * (tiles[0].getHeight() - 4) + groupGap * i, 0);
                }
                break;
        }
    }

    /**
     * Draws cell frame of a six-cell horizontal sheet, so frame must be 0..5. When show is false
     * nothing is drawn.
     */
    public void drawSingleTile(Graphics g, Image img, int frame, int x, int y, boolean show) {
        if (!show) return;
        GraphicsUtil.drawRegion(g, img, frame * (img.getWidth() / 6), 0, img.getWidth() / 6, img.getHeight(), 0, x, y, 0);
    }

    /**
     * Draws six slots 31 px apart from (23, 243). Each unselected slot draws its slot cell, then
     * its icon cell if show[i] is set. show needs six entries.
     */
    public void drawSixSlots(Graphics g, Image slot, Image icons, Image highlight, int selected, boolean[] show) {
        for (int i = 0; i < 6; i++) {
            // The selected slot skips its plain cell and icon. It gets only the highlight cell, 10
            // px left and 16 px up.
            if (i != selected) {
                drawSingleTile(g, slot, i, 23 + i * 31, 243, true);
                drawSingleTile(g, icons, i, 23 + i * 31, 243, show[i]);
            }
        }
        drawSingleTile(g, highlight, selected, 13 + selected * 31, 227, true);
    }

    /**
     * Uses only the top and bottom rows of a 3 x 3 sheet to build a two-row strip at y 243 and
     * 263. A null image draws nothing.
     */
    public void drawFrameCorners(Graphics g, Image corner) {
        if (corner == null) return;
        // The right-column corners go at x 206, past the last middle cell, which starts at x 187.
        GraphicsUtil.drawRegion(g, corner, 2 * (corner.getWidth() / 3), 0, corner.getWidth() / 3, corner.getHeight() / 3, 0, 206, 243, 0);
        GraphicsUtil.drawRegion(g, corner, 2 * (corner.getWidth() / 3), 2 * (corner.getHeight() / 3), corner.getWidth() / 3, corner.getHeight() / 3, 0, 206, 263, 0);
        // Nine middle cells step 20 px from x 27, whatever the cell width is.
        for (int i = 1; i < 10; i++) {
            GraphicsUtil.drawRegion(g, corner, 1 * (corner.getWidth() / 3), 0, corner.getWidth() / 3, corner.getHeight() / 3, 0, 7 + i * 20, 243, 0);
            GraphicsUtil.drawRegion(g, corner, 1 * (corner.getWidth() / 3), 2 * (corner.getHeight() / 3), corner.getWidth() / 3, corner.getHeight() / 3, 0, 7 + i * 20, 263, 0);
        }
        GraphicsUtil.drawRegion(g, corner, 0, 0, corner.getWidth() / 3, corner.getHeight() / 3, 0, 7, 243, 0);
        GraphicsUtil.drawRegion(g, corner, 0, 2 * (corner.getHeight() / 3), corner.getWidth() / 3, corner.getHeight() / 3, 0, 7, 263, 0);
    }

    /**
     * Draws a row of backs, then face images for the positions listed in leftTiles. compareResult
     * false draws nothing.
     */
    public void drawPlayerStrip(Graphics g, Image back, Image[] leftImg, int[] leftTiles,
                                int[] colors, boolean compareResult) {
        if (!compareResult) return;
        // Backs are drawn only for non-zero colors, except the last slot, which always gets a back
        // set 10 px apart.
        for (int i = 0; i < colors.length; i++) {
            if (i < colors.length - 1) {
                if (colors[i] != 0)
                    g.drawImage(back, 24 + (i * (back.getWidth() - 1)), 287, 0);
            } else {
                g.drawImage(back, 24 + (i * (back.getWidth() - 1)) + 10, 287, 0);
            }
        }
        // For each position 0..13 found in leftTiles, draws leftImg[colors[position]] over the
        // back. Values outside 0..13 are ignored, and a duplicated position draws the same face
        // twice.
        for (int count = 0; count < 14; count++) {
            for (int j = 0; j < leftTiles.length; j++) {
                if (count == leftTiles[j]) {
                    if (count < colors.length - 1) {
                        g.drawImage(leftImg[colors[count]], 24 + (count * (back.getWidth() - 1)), 287, 0);
                    } else {
                        g.drawImage(leftImg[colors[count]], 24 + (count * (back.getWidth() - 1)) + 10, 287, 0);
                    }
                }
            }
        }
    }

    /**
     * Draws each string of rows[row] in white, 15 px apart.
     */
    public void drawRowText(Graphics g, TextRenderer text, String[][] rows, int row, int x, int y) {
        for (int i = 0; i < rows[row].length; i++)
            text.drawString(rows[row][i], x, y + i * 15, 0xffffff, g);
    }

    /**
     * Draws optional corner cells and labels along the bottom edge of the screen.
     */
    public void drawCornerLabels(Graphics g, TextRenderer text, Image corner, int leftRow, int rightRow,
                                 String leftText, String rightText, int color) {
        if (corner != null) {
            // The corner image is cut into three rows. leftRow and rightRow pick one row each, and
            // -1 skips it. Both cells sit flush with the screen bottom, on the left and right
            // edges.
            if (leftRow != -1) GraphicsUtil.drawRegion(g, corner, 0, leftRow * (corner.getHeight() / 3), corner.getWidth(), corner.getHeight() / 3, 0, 0, GraphicsUtil.screenHeight - corner.getHeight() / 3, 0);
            if (rightRow != -1) GraphicsUtil.drawRegion(g, corner, 0, rightRow * (corner.getHeight() / 3), corner.getWidth(), corner.getHeight() / 3, 0, GraphicsUtil.screenWidth - corner.getWidth(), GraphicsUtil.screenHeight - corner.getHeight() / 3, 0);
        }
        // Either text can be null to skip it. The right text always starts 16 px from the right
        // edge, whatever its length.
        if (leftText != null) text.drawString(leftText, 0, GraphicsUtil.screenHeight - 16, color, g);
        if (rightText != null) text.drawString(rightText, GraphicsUtil.screenWidth - 16, GraphicsUtil.screenHeight - 16, color, g);
    }

    public void drawFooterTiles(Graphics g, Image atlas, int cellW, int dx, int dy) {
        int cols = 13;
        // Uses a 13-cell atlas. The first cell is cellW + 1, followed by cells 10 and 2, each 10
        // px further right. For cellW 0 the cells drawn are 1, 10, 2 and then 11.
        GraphicsUtil.drawRegion(g, atlas, (cellW + 1) * (atlas.getWidth() / cols), 0, atlas.getWidth() / cols, atlas.getHeight(), 0, dx, dy, 0);
        GraphicsUtil.drawRegion(g, atlas, 10 * (atlas.getWidth() / cols), 0, atlas.getWidth() / cols, atlas.getHeight(), 0, dx + 10, dy, 0);
        GraphicsUtil.drawRegion(g, atlas, 2 * (atlas.getWidth() / cols), 0, atlas.getWidth() / cols, atlas.getHeight(), 0, dx + 20, dy, 0);
        // cellW 0 puts cell 11 at dx + 40. Any other value puts cell 12 at dx - 20, to the left of
        // the row.
        if (cellW == 0)
            GraphicsUtil.drawRegion(g, atlas, 11 * (atlas.getWidth() / cols), 0, atlas.getWidth() / cols, atlas.getHeight(), 0, dx + 40, dy, 0);
        else
            GraphicsUtil.drawRegion(g, atlas, 12 * (atlas.getWidth() / cols), 0, atlas.getWidth() / cols, atlas.getHeight(), 0, dx - 20, dy, 0);
    }

    /**
     * Shows five previews around the current cell, with indexes wrapping over 0..5. For example
     * idx = 0 gives back2 = 4, back1 = 5 and next1 = 1. The 18 px skip after the second preview
     * leaves room for the larger current cell drawn at y + 53.
     */
    public void drawWheel(Graphics g, Image[] cells, Image[] previews, int idx2, int y, int idx, boolean show) {
        if (!show) return;
        // For idx 5, next1, next2 and next3 wrap to 0, 1 and 2. cells and previews need six
        // entries.
        int back2 = idx >= 2 ? idx - 2 : idx - 2 + 6;
        int back1 = idx >= 1 ? idx - 1 : idx - 1 + 6;
        int next1 = idx <= 4 ? idx + 1 : idx + 1 - 6;
        int next2 = idx <= 3 ? idx + 2 : idx + 2 - 6;
        int next3 = idx <= 2 ? idx + 3 : idx + 3 - 6;
        int gap = 25;
        // The previews land at y, y + 25, y + 93, y + 118 and y + 143. The current cell at y + 53
        // fills the space between the second and third.
        g.drawImage(previews[back2], (GraphicsUtil.screenWidth - 90) >> 1, y + 0 * gap, 0);
        g.drawImage(previews[back1], (GraphicsUtil.screenWidth - 90) >> 1, y + 1 * gap, 0);
        g.drawImage(previews[next1], (GraphicsUtil.screenWidth - 90) >> 1, y + (3 * gap + 18), 0);
        g.drawImage(previews[next2], (GraphicsUtil.screenWidth - 90) >> 1, y + (4 * gap + 18), 0);
        g.drawImage(previews[next3], (GraphicsUtil.screenWidth - 90) >> 1, y + (5 * gap + 18), 0);
        // The current cell is drawn last, so it covers any preview it overlaps.
        g.drawImage(cells[idx], (GraphicsUtil.screenWidth - 129) >> 1, y + 53, 0);
    }

    /**
     * A null sprite is skipped, which lets callers pass empty seat slots.
     */
    public void drawSprite(Graphics g, SpriteSet s) {
        if (s != null) s.draw(g);
    }

    public void drawTooltip(Graphics g, TextRenderer t, String[][] s, Image img, int row,
                            SpriteSet pa, int i) {
        if (pa == null) return;
        // Indexes 5, 7, 13 and 15 move the tooltip 18 px further left. Positions come from
        // getX and getY.
        if (i == 5 || i == 7 || i == 13 || i == 15) {
            // The text sits 2 px inside the image's left edge. The second line is 14 px below the
            // first.
            g.drawImage(img, pa.getX() - 30, pa.getY() - 28, 0);
            t.drawString(s[row][0], pa.getX() - 28, pa.getY() - 26, 16777215, g);
            t.drawString(s[row][1], pa.getX() - 28, pa.getY() - 12, 16777215, g);
        } else {
            g.drawImage(img, pa.getX() - 12, pa.getY() - 28, 0);
            t.drawString(s[row][0], pa.getX() - 10, pa.getY() - 26, 16777215, g);
            t.drawString(s[row][1], pa.getX() - 10, pa.getY() - 12, 16777215, g);
        }
    }

    /**
     * Draws string status of s in white at (i, j).
     */
    public void drawTextLine(Graphics g, TextRenderer t, String[] s, int status, int i, int j) {
        t.drawString(s[status], i, j, 16777215, g);
    }

    public void drawPlayerSeats(Graphics g, Image table, Image selectedTable, Image chair, Image guide,
                                int selected, int tick,
                                SpriteSet seat0BackA, SpriteSet seat0BackB, SpriteSet seat0FrontA, SpriteSet seat0FrontB,
                                SpriteSet seat1BackA, SpriteSet seat1BackB, SpriteSet seat1FrontA, SpriteSet seat1FrontB,
                                SpriteSet seat2BackA, SpriteSet seat2BackB, SpriteSet seat2FrontA, SpriteSet seat2FrontB,
                                SpriteSet seat3BackA, SpriteSet seat3BackB, SpriteSet seat3FrontA, SpriteSet seat3FrontB) {
        // For every seat, back sprites are drawn first, then the selected table or the plain table,
        // then the background strip again and the front sprites. This layering puts the table
        // between the two sprite layers. Seats are spaced 124 px across and 130 px down.
        int columnStep = 124, rowStep = 130, leftChairX = 26, rightChairX = 77, leftTableX = 28;
        // Seat 0 is the top-left table at (28, 91), seat 1 top-right at (152, 91), seat 2
        // bottom-left at (28, 221) and seat 3 bottom-right at (152, 221). The right and bottom
        // values equal the left and top ones plus columnStep and rowStep.
        int rightTableX = 152, topTableY = 91, bottomTableY = 221;
        // Chairs at y 101 are drawn before the table and chairs at y 122 after it, together with
        // the front sprites.
        g.drawImage(chair, leftChairX, 101, 0);
        g.drawImage(chair, rightChairX, 101, 0);
        drawSprite(g, seat0BackA);
        drawSprite(g, seat0BackB);
        // Only the seat that equals selected gets selectedTable and the guide marker. A value
        // outside 0..3 leaves every table plain.
        if (selected == 0) {
            g.drawImage(selectedTable, leftTableX, topTableY, 0);
            // tick 0..2 raises the marker 2 px above where tick 3..5 places it. Any other value
            // draws no marker.
            switch (tick) {
                case 0:
                case 1:
                case 2:
                    // The guide sits 18 px right of the table and 30 px above it for ticks 0..2,
                    // or 28 px above for ticks 3..5.
                    g.drawImage(guide, leftTableX + 18, topTableY - 30, 0);
                    break;
                case 3:
                case 4:
                case 5:
                    g.drawImage(guide, leftTableX + 18, topTableY - 28, 0);
                    break;
            }
        } else {
            g.drawImage(table, leftTableX, topTableY, 0);
        }
        g.drawImage(chair, rightChairX, 122, 0);
        g.drawImage(chair, leftChairX, 122, 0);
        drawSprite(g, seat0FrontA);
        drawSprite(g, seat0FrontB);
        g.drawImage(chair, leftChairX + columnStep, 101, 0);
        g.drawImage(chair, rightChairX + columnStep, 101, 0);
        drawSprite(g, seat1BackA);
        drawSprite(g, seat1BackB);
        if (selected == 1) {
            g.drawImage(selectedTable, rightTableX, topTableY, 0);
            switch (tick) {
                case 0:
                case 1:
                case 2:
                    g.drawImage(guide, rightTableX + 18, topTableY - 30, 0);
                    break;
                case 3:
                case 4:
                case 5:
                    g.drawImage(guide, rightTableX + 18, topTableY - 28, 0);
                    break;
            }
        } else {
            g.drawImage(table, rightTableX, topTableY, 0);
        }
        g.drawImage(chair, rightChairX + columnStep, 122, 0);
        g.drawImage(chair, leftChairX + columnStep, 122, 0);
        drawSprite(g, seat1FrontA);
        drawSprite(g, seat1FrontB);
        g.drawImage(chair, leftChairX, 101 + rowStep, 0);
        g.drawImage(chair, rightChairX, 101 + rowStep, 0);
        drawSprite(g, seat2BackA);
        drawSprite(g, seat2BackB);
        if (selected == 2) {
            g.drawImage(selectedTable, leftTableX, bottomTableY, 0);
            switch (tick) {
                case 0:
                case 1:
                case 2:
                    g.drawImage(guide, leftTableX + 18, bottomTableY - 30, 0);
                    break;
                case 3:
                case 4:
                case 5:
                    g.drawImage(guide, leftTableX + 18, bottomTableY - 28, 0);
                    break;
            }
        } else {
            g.drawImage(table, leftTableX, bottomTableY, 0);
        }
        g.drawImage(chair, rightChairX, 122 + rowStep, 0);
        g.drawImage(chair, leftChairX, 122 + rowStep, 0);
        drawSprite(g, seat2FrontA);
        drawSprite(g, seat2FrontB);
        g.drawImage(chair, leftChairX + columnStep, 101 + rowStep, 0);
        g.drawImage(chair, rightChairX + columnStep, 101 + rowStep, 0);
        drawSprite(g, seat3BackA);
        drawSprite(g, seat3BackB);
        if (selected == 3) {
            g.drawImage(selectedTable, rightTableX, bottomTableY, 0);
            switch (tick) {
                case 0:
                case 1:
                case 2:
                    g.drawImage(guide, rightTableX + 18, bottomTableY - 30, 0);
                    break;
                case 3:
                case 4:
                case 5:
                    g.drawImage(guide, rightTableX + 18, bottomTableY - 28, 0);
                    break;
            }
        } else {
            g.drawImage(table, rightTableX, bottomTableY, 0);
        }
        g.drawImage(chair, rightChairX + columnStep, 122 + rowStep, 0);
        g.drawImage(chair, leftChairX + columnStep, 122 + rowStep, 0);
        drawSprite(g, seat3FrontA);
        drawSprite(g, seat3FrontB);
    }

    public void drawProgressIcon(Graphics g, Image bg, Image nums, int step) {
        int oX = 8, oY = 155;
        // bg has five cells, so step must be 0..4.
        GraphicsUtil.drawRegion(g, bg, step * (bg.getWidth() / 5), 0, bg.getWidth() / 5, bg.getHeight(), 0, oX, oY, 0);
        // nums is cut into four cells. Cell 0 goes 20 px above the icon and cell 1 goes 45 px
        // below its top.
        GraphicsUtil.drawRegion(g, nums, 0 * (nums.getWidth() >> 2), 0, nums.getWidth() >> 2, nums.getHeight(), 0, oX + 2, oY - 20, 0);
        GraphicsUtil.drawRegion(g, nums, 1 * (nums.getWidth() >> 2), 0, nums.getWidth() >> 2, nums.getHeight(), 0, oX + 2, oY + 45, 0);
    }

    /**
     * Draws n with drawScore's 10-cell layout at (78, 270), then title in GraphicsUtil.smallFont
     * at (70, 240). The font and white colour stay set on g afterwards.
     */
    public void drawTitle(Graphics g, String title, Image img, int n) {
        drawScore(g, img, 78, 270, n);
        g.setColor(0xffffff);
        g.setFont(GraphicsUtil.smallFont);
        g.drawString(title, 70, 240, 0);
    }

    /**
     * Only page 0 draws anything, and it draws two copies of the same image.
     */
    public void drawOptionsFrame(Graphics g, Image img, int page) {
        if (page == 0) {
            drawImageAt(g, img, 23, 13);
            drawImageAt(g, img, 33, 135);
        }
    }

    /**
     * A null label is shown as an empty string. A price of 0 hides the number, and any other price
     * goes through drawScore at (178, 185).
     */
    public void drawCaptionAndHint(Graphics g, String[] labels, Image digitsImg, int sel, int price) {
        g.setFont(GraphicsUtil.smallFont);
        g.setColor(0xffffff);
        g.drawString(labels[sel] == null ? "" : labels[sel], 160, 155, 0);
        if (price != 0) drawScore(g, digitsImg, 178, 185, price);
    }

    /**
     * Draws three tab titles 69 px apart and frames the selected tab. mode 0 draws nothing.
     */
    public void drawTabs(Graphics g, String[] titles, Image frame, int mode, int selected) {
        if (mode == 0) return;
        int tabStep = 69;
        g.setColor(0xffffff);
        g.setFont(GraphicsUtil.smallFont);
        // The selected title is drawn first and then drawn again by the loop at the same spot.
        // titles needs three entries.
        g.drawString(titles[selected] == null ? "" : titles[selected], 25 + selected * tabStep, 85, 0);
        for (int i = 0; i < 3; i++)
            g.drawString(titles[i] == null ? "" : titles[i], 25 + i * tabStep, 85, 0);
        g.setColor(0xffff00);
        // The yellow box, 59 x 111, starts 4 px left of the selected title's x.
        g.drawRect(21 + selected * tabStep, 12, 59, 111);
        // Cells 2 and 3 of a four-cell sheet frame the selected tab at x offsets 6 and 80.
        GraphicsUtil.drawRegion(g, frame, 2 * (frame.getWidth() >> 2), 0, frame.getWidth() >> 2, frame.getHeight(), 0, 6 + selected * tabStep, 62, 0);
        GraphicsUtil.drawRegion(g, frame, 3 * (frame.getWidth() >> 2), 0, frame.getWidth() >> 2, frame.getHeight(), 0, 80 + selected * tabStep, 62, 0);
    }

    public void drawConfirmCancel(Graphics g, TextRenderer text) {
        // Both labels sit 17 px above the screen bottom. The right one starts 29 px in from the
        // right edge, so two 12 px characters end 5 px short of it.
        text.drawString("确认", 5, GraphicsUtil.screenHeight - 5 - 12, -1, g);
        text.drawString("取消", GraphicsUtil.screenWidth - 5 - 24, GraphicsUtil.screenHeight - 5 - 12, -1, g);
    }
}
