import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScreenPainter {

    public void drawImageStrip(Graphics g, Image[] tiles, Image backTile,
                               int[] tileValues, int x, int y) {
        // Tiles overlap by one pixel, so the step is width - 1. Values 1..34 draw a face, -1 draws
        // the back tile, and 0 or anything from 35 up leaves the slot empty. Even an empty slot
        // still advances the x position.
        for (int i = 0; i < tileValues.length; i++) {
            if (tileValues[i] < 35 && tileValues[i] > 0)
                g.drawImage(tiles[tileValues[i]], x + (i * (tiles[0].getWidth() - 1)), y, 0);
            else if (tileValues[i] == -1)
                g.drawImage(backTile, x + (i * (backTile.getWidth() - 1)), y, 0);
        }
    }

    /**
     * Draws marker tiles 7 px above the strip, only for these exact (turn, d) pairs. The slots 1,
     * 4, 7 and 10 use the same width - 1 step as drawImageStrip. Any other pair draws nothing.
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

    public void drawTextLines(Graphics g, TextRenderer text, String[] lines, int x, int y) {
        // Lines are 13 px apart.
        for (int i = 0; i < lines.length; i++) text.drawString(lines[i], x, y + i * 13, -1, g);
    }

    public void drawScrollingLines(Graphics g, TextRenderer text, String[] lines, int index, int scroll, int x, int y) {
        int[] lineCount = {7, 6, 2, 3, 9, 6, 5, 9, 7, 3, 8, 13};
        // Clamps the scroll so the text can never move past its last line. Seven rows fit in the
        // view. For example, with 13 lines and scroll = -8 the sum 13 - 8 = 5 is at most 7, so
        // scroll becomes -6 and line 12 ends on row 6. An entry with 7 lines or fewer never
        // scrolls.
        if (lineCount[index] <= 7) scroll = 0;
        else if (lineCount[index] + scroll <= 7) scroll = 7 - lineCount[index];
        // Rows are 15 px apart and each scroll step shifts every row by one row height. The clip
        // keeps the shifted text inside the 108 px band that starts at y = 92.
        g.setClip(0, 92, 240, 108);
        for (int i = 0; i < lines.length; i++)
            text.drawString(lines[i], x, y + (i) * 15 + scroll * 15, -1, g);
    }

    public void drawChoiceButtons(Graphics g, Image[] buttons, Image[] selected, Image check,
                                  Image empty, int active, boolean state1, boolean state2, boolean visible) {
        drawImageAt(g, active == 0 ? selected[14] : buttons[14], active == 0 ? 30 : 40, 90);
        if (state1) drawImageAt(g, check, 135, 90);
        else drawImageAt(g, empty, 135, 90);
        if (visible) {
            drawImageAt(g, active == 1 ? selected[15] : buttons[15], active == 1 ? 30 : 40, 160);
            if (state2) drawImageAt(g, check, 135, 160);
            else drawImageAt(g, empty, 135, 160);
        }
    }

    public void drawStatPanel(Graphics g, TextRenderer text, Image[] images, Image digits,
                              String[] lines, int selected, int scroll, int x, int y) {
        drawImageAt(g, images[0], (GraphicsUtil.screenWidth - images[0].getWidth()) >> 1, 5);
        for (int i = 1; i < 4; i++) drawImageAt(g, images[i], x + (i - 1) * 75, y);
        int[] vals = {88, 64, 48, 32, 24, 16, 12, 8, 6, 4, 2, 1};
        g.setColor(0xffff00);
        // The highlight box steps 19 px per entry, which matches the 19 px spacing of the value
        // digits below it.
        g.drawRect(6 + selected * 19, 37, 19, 15);
        for (int i = 0; i < vals.length; i++) {
            // Digits come from a ten-cell strip. The tens cell is skipped below 10, so
            // single-digit values leave the first cell empty.
            if (vals[i] >= 10)
                GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getTens(vals[i]) * (digits.getWidth() / 10), 0, digits.getWidth() / 10, digits.getHeight(), 0, x - 16 + i * 19, y - 25, 0);
            GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getUnits(vals[i]) * (digits.getWidth() / 10), 0, digits.getWidth() / 10, digits.getHeight(), 0, x - 16 + i * 19 + digits.getWidth() / 10, y - 25, 0);
        }
        int[] lineCount = {7, 6, 2, 3, 9, 6, 5, 9, 7, 3, 8, 13};
        // Uses the same seven-row clamp as drawScrollingLines. The table has 12 entries and
        // selected indexes both lineCount and vals, so selected must be in 0..11.
        if (lineCount[selected] <= 7) scroll = 0;
        else if (lineCount[selected] + scroll <= 7) scroll = 7 - lineCount[selected];
        for (int i = 0; i < lineCount[selected]; i++) {
            // The clip is set again before every region draw, so each digit is clipped to the band
            // from y = 90 to y = 200 whatever the previous draw left behind.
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
        // Index 0 wraps back to 12 and index 12 wraps forward to 0, so both arrays need 13
        // entries.
        int prev = index <= 0 ? 12 : index - 1;
        int next = index >= 12 ? 0 : index + 1;
        GraphicsUtil.drawRegion(g, neighbours[prev], 0, 0, neighbours[prev].getWidth(), neighbours[prev].getHeight(), 0, (GraphicsUtil.screenWidth - 90) >> 1, 212, 0);
        GraphicsUtil.drawRegion(g, neighbours[next], 0, 0, neighbours[next].getWidth(), neighbours[next].getHeight(), 0, (GraphicsUtil.screenWidth - 90) >> 1, 262, 0);
        GraphicsUtil.drawRegion(g, current[index], 0, 0, current[index].getWidth(), current[index].getHeight(), 0, (GraphicsUtil.screenWidth - 129) >> 1, 231, 0);
    }

    // Draws a box from a 3x3 sheet: centre cells, edges, then the four corners.
    public void drawNinePatch(Graphics g, Image frame, int x, int y, int rows, int cols, boolean show) {
        if (!show) return;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                GraphicsUtil.drawRegion(g, frame, frame.getWidth() / 3, frame.getHeight() / 3, frame.getWidth() / 3, frame.getHeight() / 3, 0,
                        x + 1 * (frame.getWidth() / 3) + c * (frame.getWidth() / 3),
                        y + 1 * (frame.getHeight() / 3) + r * (frame.getHeight() / 3), 0);
            }
        }
        for (int c = 0; c < cols; c++) {
            GraphicsUtil.drawRegion(g, frame, 1 * (frame.getWidth() / 3), 0 * (frame.getHeight() / 3), frame.getWidth() / 3, frame.getHeight() / 3, 0,
                    x + 1 * (frame.getWidth() / 3) + c * (frame.getWidth() / 3), y, 0);
            GraphicsUtil.drawRegion(g, frame, 1 * (frame.getWidth() / 3), 2 * (frame.getHeight() / 3), frame.getWidth() / 3, frame.getHeight() / 3, 0,
                    x + 1 * (frame.getWidth() / 3) + c * (frame.getWidth() / 3), y + (rows + 1) * (frame.getHeight() / 3), 0);
        }
        for (int r = 0; r < rows; r++) {
            GraphicsUtil.drawRegion(g, frame, 0 * (frame.getWidth() / 3), 1 * (frame.getHeight() / 3), frame.getWidth() / 3, frame.getHeight() / 3, 0,
                    x, y + 1 * (frame.getHeight() / 3) + r * (frame.getHeight() / 3), 0);
            GraphicsUtil.drawRegion(g, frame, 2 * (frame.getWidth() / 3), 1 * (frame.getHeight() / 3), frame.getWidth() / 3, frame.getHeight() / 3, 0,
                    x + (cols + 1) * (frame.getWidth() / 3), y + 1 * (frame.getHeight() / 3) + r * (frame.getHeight() / 3), 0);
        }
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
        if (hidden) return;
        for (int i = 0; i < lines.length; i++) {
            // The x test includes the right edge. The y test excludes the bottom edge. Rows are 20
            // px apart.
            if (x >= areaX && x <= areaX + areaW && y + i * 20 >= areaY && y + i * 20 < areaY + areaH)
                text.drawString(lines[i], x, y + i * 20, color, g);
        }
    }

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

    public void drawOptionIcon(Graphics g, Image icon, int frame, int state, boolean focused) {
        if (!focused) return;
        int yOff = 0;
        // States 0..2 lift the icon 2 px. An unlisted frame draws nothing.
        switch (state) {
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
        switch (frame) {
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

    public void drawInfoPanel(Graphics g, TextRenderer text, Image panel, String[] lines,
                              int x, int y, int color, int speed, int page, boolean hidden) {
        if (hidden) return;
        for (int i = 1; i < 10; i++)
            GraphicsUtil.drawRegion(g, panel, panel.getWidth() / 3, 0, panel.getWidth() / 3, panel.getHeight() / 3, 0, 0 + i * 20, 240, 0);
        for (int i = 1; i < 10; i++)
            GraphicsUtil.drawRegion(g, panel, panel.getWidth() / 3, (panel.getWidth() / 3) << 1, panel.getWidth() / 3, panel.getHeight() / 3, 0, 0 + i * 20, 280, 0);
        for (int i = 1; i < 10; i++)
            GraphicsUtil.drawRegion(g, panel, panel.getWidth() / 3, panel.getWidth() / 3, panel.getWidth() / 3, panel.getHeight() / 3, 0, 0 + i * 20, 260, 0);
        GraphicsUtil.drawRegion(g, panel, 0, 0, panel.getWidth() >> 1, panel.getHeight(), 0, 0, 240, 0);
        GraphicsUtil.drawRegion(g, panel, panel.getWidth() >> 1, 0, panel.getWidth() >> 1, panel.getHeight(), 0, 210, 240, 0);
        GraphicsUtil.drawRegion(g, panel, panel.getWidth() >> 1, 0, 10, panel.getHeight(), 0, 200, 240, 0);
        // Draws lines speed..page - 1. The first line drawn lands at y + 16 because the offset
        // counts from speed - 1. The panel is built from a middle band repeated nine times at 20
        // px steps, then the left half, the right half and a 10 px join.
        if (lines != null)
            for (int i = speed; i < page; i++)
                text.drawString(lines[i], x, y + (i - (speed - 1)) * 16, color, g);
    }

    public void drawCharacterSlots(Graphics g, TextRenderer text, Image[] chars, Image slot,
                                   int player, int state, int timer, int[][] cards, int mode) {
        // Draws only in mode 21. State 0 waits for timer 17, and state 2 waits for timer 4 and
        // draws the player's slot. State 1 shows only the slot, from timer 36 on. A missing
        // character image falls back to a text label chosen by its card value.
        if (mode != 21) return;
        if (state == 0) {
            if (timer < 17) return;
        } else if (state == 2) {
            if (timer < 4) return;
            g.drawImage(slot, 32 + 61 * player, 95, 0);
        } else if (state == 1) {
            if (timer >= 36) g.drawImage(slot, 32 + 61 * player, 95, 0);
            // Characters are centred in 47 x 52 cells spaced 61 px apart.
            return;
        }
        for (int i = 0; i < 3; i++) {
            if (chars[i] != null)
                g.drawImage(chars[i], 36 + ((47 - chars[i].getWidth()) >> 1) + i * 61, 115 + ((52 - chars[i].getHeight()) >> 1), 0);
            else {
                if (cards[i][0] == 0)
                    text.drawString("谢谢", 47 + i * 61, 135, 0, g);
                else if (cards[i][0] == 5)
                    text.drawString("３０", 47 + i * 61, 135, 0, g);
            }
        }
    }

    public void drawImageAt(Graphics g, Image img, int x, int y) {
        g.drawImage(img, x, y, 0);
    }

    public void drawItemShop(Graphics g, GameContext state, Image panel, Image cursor, Image digits,
                             Image[] items, Image lock, int selected, int[] counts, int x, int y,
                             boolean lastLocked) {
        drawImageAt(g, panel, x, y);
        for (int i = 0; i < 8; i++) {
            // Eight items sit in two rows of four, with cells 42 px wide and rows 34 px apart.
            g.drawImage(items[i], x + 16 + i % 4 * 42, y + 14 + (i >= 4 ? 1 : 0) * 34, 0);
            // && binds tighter than ||. The lock is shown for items 0, 1 and 5, for item 7 when
            // lastLocked is set, and for item 6 when the extra item is neither unlocked nor owned.
            if (i == 0 || i == 1 || i == 5 || i == 7 && lastLocked || !state.paid && i == 6 && !state.bought) {
                drawImageAt(g, lock, x + 15 + i % 4 * 42, y + 14 + (i >= 4 ? 1 : 0) * 34);
                drawImageAt(g, lock, x + 16 + i % 4 * 42 + (lock.getWidth() - 1), y + 14 + (i >= 4 ? 1 : 0) * 34);
                drawImageAt(g, lock, x + 15 + i % 4 * 42, y + 14 + (i >= 4 ? 1 : 0) * 34);
                drawImageAt(g, lock, x + 16 + i % 4 * 42 + (lock.getWidth() - 1), y + 14 + (i >= 4 ? 1 : 0) * 34);
            }
            // Only the first six items show a count. A zero tens digit is left out and the units
            // digit moves from x = 72 to x = 70. For example a count of 7 draws only "7" at x = 70
            // + column * 42.
            if (i <= 5) {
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
        drawImageAt(g, cursor, x + 12 + selected % 4 * 42, y + 9 + (selected >= 4 ? 1 : 0) * 34);
    }

    public void drawSelectionCursors(Graphics g, Image partCursor, Image gridCursor, int gridIndex, int part,
                                     boolean showGrid) {
        if (showGrid) {
            // The grid has 7 columns with 29 px spacing, matching drawSlotGrid.
            g.drawImage(gridCursor, 17 + gridIndex % 7 * 29, 208 + gridIndex / 7 * 29, 0);
        }
        if (part == 0) {
            g.drawImage(partCursor, 17, 46, 0);
        } else if (part == 1) {
            g.drawImage(partCursor, 52, 99, 0);
        } else if (part == 2) {
            g.drawImage(partCursor, 17, 153, 0);
        }
    }

    public void drawChosenParts(Graphics g, Image[] firstParts, Image[] secondParts, Image[] thirdParts, int[] chosen) {
        // 0 means no part chosen. Otherwise the value is a 1-based index into the part array.
        if (chosen[0] != 0) g.drawImage(firstParts[chosen[0] - 1], 24, 56, 0);
        if (chosen[1] != 0) g.drawImage(secondParts[chosen[1] - 1], 59, 109, 0);
        if (chosen[2] != 0) g.drawImage(thirdParts[chosen[2] - 1], 24, 163, 0);
    }

    public void drawTripleInfo(Graphics g, TextRenderer text, String[][] data, int[] selections, int x, int y) {
        text.drawString(data[selections[0]][0] + "：", x, y, -666589, g);
        text.drawString(data[selections[1]][0] + "：", x, y + 13, -666589, g);
        text.drawString(data[selections[2]][0] + "：", x, y + 26, -666589, g);
        // The effect text from column 4 appears only when all three selections match. Each row
        // shows data columns 1, 2 and 3 in turn.
        if (selections[0] == selections[1] && selections[0] == selections[2] && selections[1] == selections[2])
            text.drawString(data[selections[0]][4], x, y + 39, -65536, g);
        else text.drawString("无属性生成效果", x, y + 39, -65536, g);
        text.drawString(data[selections[0]][1], x + 60, y, -5056450, g);
        text.drawString(data[selections[1]][2], x + 60, y + 13, -5056450, g);
        text.drawString(data[selections[2]][3], x + 60, y + 26, -5056450, g);
    }

    public void drawSlotGrid(Graphics g, Image[] slots, int[] items, Image empty) {
        for (int i = 0; i < 21; i++)
            if (slots[i] != null) g.drawImage(slots[i], 20 + (i % 7) * 29, 210 + (i / 7) * 29, 0);
            else g.drawImage(empty, 20 + (i % 7) * 29, 210 + (i / 7) * 29, 0);
    }

    public void drawNumberedRows(Graphics g, Image[] rows, Image marker, Image digits,
                                 int[][] data, int x, int y, int mode, int selected) {
        if (mode != 0) return;
        int gap = 13;
        // A list longer than 7 rows is offset by 17 px per selected step.
        if (rows.length > 7) y += selected * 17;
        g.setClip(0, 119, 240, 137);
        for (int i = 0; i < rows.length; i++) {
            GraphicsUtil.drawRegion(g, rows[i], 0, 0, rows[i].getWidth(), rows[i].getHeight(), 0, x, y + i * (rows[i].getHeight() + 1), 0);
            g.setClip(0, 119, 240, 137);
            // The digit sheets here have 13 cells (gap), not 10. The marker uses cell 9 of an
            // 11-cell sheet.
            GraphicsUtil.drawRegion(g, marker, 9 * (marker.getWidth() / 11), 0, marker.getWidth() / 11, marker.getHeight(), 0, x + 150 + 3 * (digits.getWidth() / gap), y + i * (digits.getHeight() + 1), 0);
            // The clip is restored before each draw, so every piece stays inside the band from y =
            // 119 to y = 256.
            g.setClip(0, 119, 240, 137);
            if (GraphicsUtil.getHundreds(data[0][i]) != 0)
                GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getHundreds(data[0][i]) * (digits.getWidth() / gap), 0, digits.getWidth() / gap, digits.getHeight(), 0, x + 145 + 0 * (digits.getWidth() / gap), y + i * (digits.getHeight() + 1), 0);
            g.setClip(0, 119, 240, 137);
            if (GraphicsUtil.getTens(data[0][i]) != 0)
                GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getTens(data[0][i]) * (digits.getWidth() / gap), 0, digits.getWidth() / gap, digits.getHeight(), 0, x + 145 + 1 * (digits.getWidth() / gap), y + i * (digits.getHeight() + 1), 0);
            g.setClip(0, 119, 240, 137);
            GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getUnits(data[0][i]) * (digits.getWidth() / gap), 0, digits.getWidth() / gap, digits.getHeight(), 0, x + 145 + 2 * (digits.getWidth() / gap), y + i * (digits.getHeight() + 1), 0);
            g.setClip(0, 119, 240, 137);
        }
    }

    public void drawBoardTiles(Graphics g, Image[] tiles, Image icon, Image digits,
                               int score, int[] top, int[] bottom, int[] mid, int state, Image special) {
        if (state != 0) return;
        int cols = 11;
        int decades = 13;
        g.setColor(0xffffff);
        g.fillRect(14, 35, 50, 2);
        g.fillRect(14, 110, 90, 2);
        g.fillRect(114, 260, 100, 2);
        // Tile x starts differ slightly per group so the groups read as separate blocks. The last
        // top tile moves 5 px further right.
        for (int i = 0; i < top.length; i++) {
            if (i == top.length - 1)
                g.drawImage(tiles[top[i]], 20 + i * tiles[0].getWidth(), 45, 0);
            else g.drawImage(tiles[top[i]], 15 + i * tiles[0].getWidth(), 45, 0);
        }
        for (int i = 0; i < bottom.length; i++) {
            if (i < 3) g.drawImage(tiles[bottom[i]], 10 + i * tiles[0].getWidth(), 45, 0);
            else if (i < 6 && i >= 3)
                g.drawImage(tiles[bottom[i]], 11 + i * tiles[0].getWidth(), 45, 0);
            else if (i < 9 && i >= 6)
                g.drawImage(tiles[bottom[i]], 12 + i * tiles[0].getWidth(), 45, 0);
            else if (i < 12 && i >= 9)
                g.drawImage(tiles[bottom[i]], 13 + i * tiles[0].getWidth(), 45, 0);
        }
        // mid[i] == 3 repeats the first tile of group i one slot in and 3 px higher. mid[i] == 4
        // draws the special image there instead. The x adds 1 px per group to follow the spacing
        // of the bottom row.
        for (int i = 0; i < mid.length; i++) {
            if (mid[i] == 3)
                g.drawImage(tiles[bottom[i * 3]], 10 + i * 1 + (i * 3 + 1) * tiles[0].getWidth(), 42, 0);
            else if (mid[i] == 4)
                g.drawImage(special, 10 + i * 1 + (i * 3 + 1) * tiles[0].getWidth(), 42, 0);
        }
        GraphicsUtil.drawRegion(g, icon, 7 * (icon.getWidth() / cols), 0, (icon.getWidth() / cols) << 1, icon.getHeight(), 0, 17, 16, 0);
        GraphicsUtil.drawRegion(g, icon, 0 * (icon.getWidth() / cols), 0, (icon.getWidth() / cols) << 2, icon.getHeight(), 0, 17, 90, 0);
        GraphicsUtil.drawRegion(g, icon, 4 * (icon.getWidth() / cols), 0, (icon.getWidth() / cols) * 3, icon.getHeight(), 0, 100, 268, 0);
        GraphicsUtil.drawRegion(g, icon, 10 * (icon.getWidth() / cols), 0, (icon.getWidth() / cols) * 1, icon.getHeight(), 0, 148, 268, 0);
        GraphicsUtil.drawRegion(g, icon, 9 * (icon.getWidth() / cols), 0, (icon.getWidth() / cols) * 1, icon.getHeight(), 0, 200, 268, 0);
        // This digit sheet has 13 cells. Digits step by width / 10 - 2, which is narrower than one
        // cell, so adjacent digits overlap slightly.
        if (score >= 100)
            GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getHundreds(score) * (digits.getWidth() / decades), 0, digits.getWidth() / decades, digits.getHeight(), 0, 165, 270, 0);
        if (score >= 10)
            GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getTens(score) * (digits.getWidth() / decades), 0, digits.getWidth() / decades, digits.getHeight(), 0, 165 + (digits.getWidth() / 10 - 2), 270, 0);
        GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getUnits(score) * (digits.getWidth() / decades), 0, digits.getWidth() / decades, digits.getHeight(), 0, 165 + (digits.getWidth() / 10 - 2 << 1), 270, 0);
    }

    public void drawResultScreen(Graphics g, TextRenderer text, Image leftIcon, Image iconImg,
                                 Image frame, String[] labels, int[] scores, int state) {
        if (state != 1) return;
        int cols = 11;
        g.setColor(0xffffff);
        g.fillRect(14, 35, 50, 2);
        GraphicsUtil.drawRegion(g, leftIcon, 7 * (leftIcon.getWidth() / cols), 0, (leftIcon.getWidth() / cols) << 1, leftIcon.getHeight(), 0, 17, 16, 0);
        int x1 = 100, x2 = 23, x3 = 180, x4 = 100;
        int y1 = 189, y2 = 122, y3 = 122, y4 = 36;
        int h = 72;
        int textore = 75, txtX = 7, txtY = -15;
        text.drawString(labels[0], x1 + txtX, y1 + txtY, 0xff0000, g);
        text.drawString(labels[1], x2 + txtX, y2 + txtY, 0xff0000, g);
        text.drawString(labels[2], x3 + txtX, y3 + txtY, 0xff0000, g);
        text.drawString(labels[3], x4 + txtX, y4 + txtY, 0xff0000, g);
        GraphicsUtil.drawRegion(g, frame, 0, 0, frame.getWidth(), frame.getHeight(), 0, x1 - txtX, y1 + h, 0);
        GraphicsUtil.drawRegion(g, frame, 0, 0, frame.getWidth(), frame.getHeight(), 0, x2 - txtX, y2 + h, 0);
        GraphicsUtil.drawRegion(g, frame, 0, 0, frame.getWidth(), frame.getHeight(), 0, x3 - txtX, y3 + h, 0);
        GraphicsUtil.drawRegion(g, frame, 0, 0, frame.getWidth(), frame.getHeight(), 0, x4 - txtX, y4 + h, 0);
        drawScore(g, iconImg, x1 + txtX, y1 + textore, scores[0]);
        drawScore(g, iconImg, x2 + txtX, y2 + textore, scores[3]);
        drawScore(g, iconImg, x3 + txtX, y3 + textore, scores[1]);
        drawScore(g, iconImg, x4 + txtX, y4 + textore, scores[2]);
    }

    /**
     * Uses five fixed digit slots, right-aligned. Leading slots stay empty for small values. For
     * example 42 fills only slots 3 and 4.
     */
    public void drawScore(Graphics g, Image digits, int x, int y, int value) {
        int decades = 10;
        int dw = digits.getWidth() / decades;
        if (value >= 10000) GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getTenThousands(value) * (digits.getWidth() / decades), 0, digits.getWidth() / decades, digits.getHeight(), 0, x + 0 * dw, y, 0);
        if (value >= 1000) GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getThousands(value) * (digits.getWidth() / decades), 0, digits.getWidth() / decades, digits.getHeight(), 0, x + 1 * dw, y, 0);
        if (value >= 100) GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getHundreds(value) * (digits.getWidth() / decades), 0, digits.getWidth() / decades, digits.getHeight(), 0, x + 2 * dw, y, 0);
        if (value >= 10) GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getTens(value) * (digits.getWidth() / decades), 0, digits.getWidth() / decades, digits.getHeight(), 0, x + 3 * dw, y, 0);
        GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getUnits(value) * (digits.getWidth() / decades), 0, digits.getWidth() / decades, digits.getHeight(), 0, x + 4 * dw, y, 0);
    }

    /**
     * Picks cells from a six-cell horizontal sheet. When selected has reached the last entry
     * (total - 1), the idx cell is drawn at the first position. When flag is set, the idx cell is
     * drawn there as well, and the rand cell is drawn at the second position.
     */
    public void drawPairedIcons(Graphics g, Image sheet, int idx, int rand, int selected, int total, boolean flag) {
        int[] fx = {75, 125, 60, 130, 60, 130};
        int[] fy = {100, 150, 130, 170, 175, 130};
        if (selected >= total - 1) {
            GraphicsUtil.drawRegion(g, sheet, idx * (sheet.getWidth() / 6), 0, sheet.getWidth() / 6, sheet.getHeight(), 0, fx[0], fy[0], 0);
        }
        if (flag) {
            GraphicsUtil.drawRegion(g, sheet, idx * (sheet.getWidth() / 6), 0, sheet.getWidth() / 6, sheet.getHeight(), 0, fx[0], fy[0], 0);
            GraphicsUtil.drawRegion(g, sheet, rand * (sheet.getWidth() / 6), 0, sheet.getWidth() / 6, sheet.getHeight(), 0, fx[1], fy[1], 0);
        }
    }

    /**
     * Draws only while i is 10 or less and animating is set. The optional head cell comes from a
     * three-cell sheet at column ox. The face then slides i px to the left. The other three
     * variants differ only in direction and in the head offset.
     */
    public void drawBadgeLeft(Graphics g, Image[] heads, Image head, int from, int to, int x, int y, int i, boolean animating, boolean flag, int ox) {
        if (i <= 10 && animating) {
            if (!flag) GraphicsUtil.drawRegion(g, head, ox * (head.getWidth() / 3), 0, head.getWidth() / 3, head.getHeight(), 0, x - 12, y - 8, 0);
            g.drawImage(heads[from], x - i, y, 0);
        }
    }

    public void drawBadgeRight(Graphics g, Image[] heads, Image head, int from, int to, int x, int y, int i, boolean animating, boolean flag, int ox) {
        if (i <= 10 && animating) {
            if (!flag) GraphicsUtil.drawRegion(g, head, ox * (head.getWidth() / 3), 0, head.getWidth() / 3, head.getHeight(), 0, x - 11, y - 11, 0);
            g.drawImage(heads[from], x, y + i, 0);
        }
    }

    public void drawBadgeUp(Graphics g, Image[] heads, Image head, int from, int to, int x, int y, int i, boolean animating, boolean flag, int ox) {
        if (i <= 10 && animating) {
            if (!flag) GraphicsUtil.drawRegion(g, head, ox * (head.getWidth() / 3), 0, head.getWidth() / 3, head.getHeight(), 0, x - 11, y - 11, 0);
            g.drawImage(heads[from], x, y - i, 0);
        }
    }

    public void drawBadgeDown(Graphics g, Image[] heads, Image head, int from, int to, int x, int y, int i, boolean animating, boolean flag, int ox) {
        if (i <= 10 && animating) {
            if (!flag) GraphicsUtil.drawRegion(g, head, ox * (head.getWidth() / 3), 0, head.getWidth() / 3, head.getHeight(), 0, x - 12, y - 8, 0);
            g.drawImage(heads[from], x + i, y, 0);
        }
    }

    public void drawTwoDigitNumber(Graphics g, Image digits, int num, int idx, int x, int y) {
        GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getTens(num) * (digits.getWidth() / 10), 0, digits.getWidth() / 10, digits.getHeight(), 0, x, y, 0);
        GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getUnits(num) * (digits.getWidth() / 10), 0, digits.getWidth() / 10, digits.getHeight(), 0, x + digits.getWidth() / 10, y, 0);
    }

    public void drawIconByIndex(Graphics g, Image img, int type) {
        // Types map onto a four-cell sheet by type mod 4, and each cell has its own fixed
        // position. Type 0 draws nothing.
        switch (type) {
            case 12:
            case 8:
            case 4:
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

    public void drawDirectionArrows(Graphics g, Image arrow, boolean left,
                                    boolean up, boolean right, boolean down) {
        if (left) {
            GraphicsUtil.drawRegion(g, arrow, 0, 0, arrow.getWidth(), arrow.getHeight(), 0, 103, 217, 0);
        }
        if (up) {
            // Transform 1 is passed for up and down, and 0 for left and right.
            GraphicsUtil.drawRegion(g, arrow, 0, 0, arrow.getWidth(), arrow.getHeight(), 1, 159, 139, 0);
        }
        if (right) {
            GraphicsUtil.drawRegion(g, arrow, 0, 0, arrow.getWidth(), arrow.getHeight(), 0, 96, 100, 0);
        }
        if (down) {
            GraphicsUtil.drawRegion(g, arrow, 0, 0, arrow.getWidth(), arrow.getHeight(), 1, 72, 150, 0);
        }
    }

    public void drawStackedTiles(Graphics g, Image img, int[] piles, int x, int y, int state) {
        switch (state) {
            case 1:
                // The last pile is placed 8 to 10 px further out than the others. Zero piles are
                // not drawn.
                if (piles[piles.length - 1] != 0)
                    drawImageAt(g, img, x, y - piles.length * (img.getHeight() - 10) - 8);
                for (int i = piles.length - 2; i >= 0; i--)
                    if (piles[i] != 0) drawImageAt(g, img, x, y - (i + 1) * (img.getHeight() - 10));
                break;
            case 2:
                for (int i = 0; i < piles.length - 1; i++)
                    if (piles[i] != 0)
                        drawImageAt(g, img, x - (i + 1) * (img.getWidth() - 1), y);
                if (piles[piles.length - 1] != 0)
                    drawImageAt(g, img, x - piles.length * (img.getWidth() - 1) - 10, y);
                break;
            case 3:
                for (int i = 0; i < piles.length - 1; i++)
                    if (piles[i] != 0)
                        drawImageAt(g, img, x - img.getWidth(), y + i * (img.getHeight() - 10));
                if (piles[piles.length - 1] != 0)
                    drawImageAt(g, img, x - img.getWidth(), y + (piles.length - 1) * (img.getHeight() - 10) + 8);
                break;
        }
    }

    public void drawPlayerHand(Graphics g, Image[] tiles, Image highlight, int[] tileValues,
                               int idx, int pos, int selectedMode, int phase, boolean show) {
        if (phase != 0 || !show) return;
        int gap = 13;
        int index = selectedMode == 15 ? pos : idx;
        // Slot 13 is drawn apart at x = 211. The highlight appears only on a non-zero tile.
        // selectedMode 15 takes the index from pos instead of idx.
        if (index == 13) g.drawImage(tiles[tileValues[index]], 211, 240, 0);
        else g.drawImage(tiles[tileValues[index]], 20 + index * 14, 240, 0);
        if (tileValues[index] != 0) {
            if (index == 13) g.drawImage(highlight, 205, 235, 0);
            else g.drawImage(highlight, 14 + index * 14, 235, 0);
        }
    }

    public void drawFirstThreeTiles(Graphics g, Image[] tiles, int[] tileValues,
                                    int x, int y, boolean show, int phase, int phaseLen) {
        if (phase != phaseLen - 1) return;
        if (show) {
            // Draws every tile except the last, and only in the final phase.
            for (int i = 0; i < tileValues.length - 1; i++)
                g.drawImage(tiles[tileValues[i]], x + i * tiles[0].getWidth(), y, 0);
        }
    }

    public void drawThreeDigitNumber(Graphics g, Image[] digits, int[] values, int x, int y,
                                     boolean show, int phase, int phaseLen) {
        if (phase != phaseLen - 1) return;
        if (show) {
            for (int i = 0; i < 3; i++)
                g.drawImage(digits[values[i]], x + (i * 54), y, 0);
        }
    }

    public void drawLastPieces(Graphics g, Image img, int x, int y, boolean show, int phase, int phaseLen) {
        if (phase != phaseLen - 1) return;
        if (show) drawImageAt(g, img, x, y);
    }

    public void drawLeftTiles(Graphics g, Image[] tiles, int x, int y,
                              boolean show, int leftSelected, int rightSelected) {
        if (!show) return;
        drawImageAt(g, tiles[leftSelected], x, y);
        if (rightSelected >= 2) {
            drawImageAt(g, tiles[4], x, y + 90);
            GraphicsUtil.drawRegion(g, tiles[5], rightSelected * (tiles[5].getWidth() / 10), 0, tiles[5].getWidth() / 10, tiles[5].getHeight(), 0, x + tiles[4].getWidth() + 10, y + 80, 0);
        }
    }

    public void drawScoreBar(Graphics g, Image[] bar, int p, int x, int y, int left, int right) {
        // Both numbers are capped at 9999 so that each fits its four digit slots.
        if (left >= 9999) left = 9999;
        if (right >= 9999) right = 9999;
        g.drawImage(bar[0], x, y, 0);
        g.setColor(0xff1b09);
        // The bar fill is p px wide and 7 px tall, inset 2 px inside the frame image.
        g.fillRect(x + 2, y + 2, p, 7);
        if (left >= 1000) GraphicsUtil.drawRegion(g, bar[1], GraphicsUtil.getThousands(left) * (bar[1].getWidth() / 11), 0, bar[1].getWidth() / 11, bar[1].getHeight(), 0, x + 12 + bar[1].getWidth() / 11 * 0, y - 14, 0);
        if (left >= 100)
            GraphicsUtil.drawRegion(g, bar[1], GraphicsUtil.getHundreds(left) * (bar[1].getWidth() / 11), 0, bar[1].getWidth() / 11, bar[1].getHeight(), 0, x + 12 + bar[1].getWidth() / 11 * 1, y - 14, 0);
        if (left >= 10)
            GraphicsUtil.drawRegion(g, bar[1], GraphicsUtil.getTens(left) * (bar[1].getWidth() / 11), 0, bar[1].getWidth() / 11, bar[1].getHeight(), 0, x + 12 + bar[1].getWidth() / 11 * 2, y - 14, 0);
        GraphicsUtil.drawRegion(g, bar[1], GraphicsUtil.getUnits(left) * (bar[1].getWidth() / 11), 0, bar[1].getWidth() / 11, bar[1].getHeight(), 0, x + 12 + bar[1].getWidth() / 11 * 3, y - 14, 0);
        // Cell 10 of the 11-cell strip is the separator. It sits in slot 4, between the left
        // number in slots 0..3 and the right number in slots 5..8.
        GraphicsUtil.drawRegion(g, bar[1], 10 * (bar[1].getWidth() / 11), 0, bar[1].getWidth() / 11, bar[1].getHeight(), 0, x + 12 + bar[1].getWidth() / 11 * 4, y - 14, 0);
        if (right >= 1000)
            GraphicsUtil.drawRegion(g, bar[1], GraphicsUtil.getThousands(right) * (bar[1].getWidth() / 11), 0, bar[1].getWidth() / 11, bar[1].getHeight(), 0, x + 12 + bar[1].getWidth() / 11 * 5, y - 14, 0);
        if (right >= 100)
            GraphicsUtil.drawRegion(g, bar[1], GraphicsUtil.getHundreds(right) * (bar[1].getWidth() / 11), 0, bar[1].getWidth() / 11, bar[1].getHeight(), 0, x + 12 + bar[1].getWidth() / 11 * 6, y - 14, 0);
        if (right >= 10)
            GraphicsUtil.drawRegion(g, bar[1], GraphicsUtil.getTens(right) * (bar[1].getWidth() / 11), 0, bar[1].getWidth() / 11, bar[1].getHeight(), 0, x + 12 + bar[1].getWidth() / 11 * 7, y - 14, 0);
        GraphicsUtil.drawRegion(g, bar[1], GraphicsUtil.getUnits(right) * (bar[1].getWidth() / 11), 0, bar[1].getWidth() / 11, bar[1].getHeight(), 0, x + 12 + bar[1].getWidth() / 11 * 8, y - 14, 0);
    }

    public void drawFourDigitNumber(Graphics g, Image[] digits, int x, int y, int value) {
        // Capped at 9999 to fit four slots. Zero leading digits leave their slots empty.
        if (value >= 9999) value = 9999;
        if (value >= 1000)
            GraphicsUtil.drawRegion(g, digits[1], GraphicsUtil.getThousands(value) * (digits[1].getWidth() / 11), 0, digits[1].getWidth() / 11, digits[1].getHeight(), 0, x + digits[1].getWidth() / 11 * 0, y, 0);
        if (value >= 100)
            GraphicsUtil.drawRegion(g, digits[1], GraphicsUtil.getHundreds(value) * (digits[1].getWidth() / 11), 0, digits[1].getWidth() / 11, digits[1].getHeight(), 0, x + digits[1].getWidth() / 11 * 1, y, 0);
        if (value >= 10)
            GraphicsUtil.drawRegion(g, digits[1], GraphicsUtil.getTens(value) * (digits[1].getWidth() / 11), 0, digits[1].getWidth() / 11, digits[1].getHeight(), 0, x + digits[1].getWidth() / 11 * 2, y, 0);
        GraphicsUtil.drawRegion(g, digits[1], GraphicsUtil.getUnits(value) * (digits[1].getWidth() / 11), 0, digits[1].getWidth() / 11, digits[1].getHeight(), 0, x + digits[1].getWidth() / 11 * 3, y, 0);
    }

    public void drawCounter(Graphics g, Image[] digits, int x, int y, int count) {
        // count must be 0..9 because it selects a digit cell directly. The count is followed by
        // separator cell 10 and then digit 5.
        GraphicsUtil.drawRegion(g, digits[1], count * (digits[1].getWidth() / 11), 0, digits[1].getWidth() / 11, digits[1].getHeight(), 0, x + digits[1].getWidth() / 11 * 0, y, 0);
        GraphicsUtil.drawRegion(g, digits[1], 10 * (digits[1].getWidth() / 11), 0, digits[1].getWidth() / 11, digits[1].getHeight(), 0, x + digits[1].getWidth() / 11 * 1, y, 0);
        GraphicsUtil.drawRegion(g, digits[1], 5 * (digits[1].getWidth() / 11), 0, digits[1].getWidth() / 11, digits[1].getHeight(), 0, x + digits[1].getWidth() / 11 * 2, y, 0);
    }

    public void drawImageByIndex(Graphics g, Image[] icons, int x, int y, int index) {
        g.drawImage(icons[index], x, y, 0);
    }

    public void drawProgressBar(Graphics g, int p, int x, int y) {
        g.setColor(0xff1b09);
        g.fillRect(x, y, p, 11);
        // The outline is drawn only on even p up to 60, so it blinks as p advances.
        if (p <= 60 && p % 2 == 0) {
            g.drawRect(12, 12, 216, 40);
        }
    }

    public void drawPagedList12(Graphics g, TextRenderer text, String[] lines, int selected, int color, int x, int y, boolean show) {
        if (!show) return;
        // Pages hold 12 lines, and the last page stops at lines.length. The page label only knows
        // four pages, and any page beyond the fourth is labelled as the first. The left arrow is
        // replaced by blanks on page 0 and the right arrow from page 3 on.
        int start = selected * 12;
        int end = (selected + 1) * 12 >= lines.length ? lines.length : (selected + 1) * 12;
        for (int i = start; i < end; i++) text.drawString(lines[i], x, y + 16 * (i - selected * 12), color, g);
        String l = "   ＜ ", r = " ＞   ";
        String first = "１";
        String page = selected == 0 ? "１" : selected == 1 ? "２" : selected == 2 ? "３" : selected == 3 ? "４" : "１";
        String ls = selected > 0 ? "   ＜ " : "     ";
        String rs = selected < 3 ? " ＞   " : "     ";
        text.drawString(ls + "" + page + "／４" + rs, x + 6, y + 208, color, g);
    }

    public void drawSelectableList(Graphics g, Image[] items, Image digits, int selectX, int selectY, int rank, int x, int y, boolean show) {
        if (!show) return;
        int dw = digits.getWidth() / 11;
        drawImageAt(g, items[0], x + 30, y + 20);
        drawImageAt(g, items[1], x + 30, y + 60);
        drawImageAt(g, items[2], x + 30, y + 100);
        drawImageAt(g, items[4], x + 150, y + 20);
        drawImageAt(g, items[4], x + 150, y + 60);
        drawImageAt(g, items[3], x + 150, y + 100);
        GraphicsUtil.drawRegion(g, digits, selectX * (digits.getWidth() / 11), 0, digits.getWidth() / 11, digits.getHeight(), 0, x + 100 + dw * 1, y + 25, 0);
        GraphicsUtil.drawRegion(g, digits, selectY * (digits.getWidth() / 11), 0, digits.getWidth() / 11, digits.getHeight(), 0, x + 100 + dw * 1, y + 65, 0);
        if (rank >= 100) GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getHundreds(rank) * (digits.getWidth() / 11), 0, digits.getWidth() / 11, digits.getHeight(), 0, x + 100 + dw * 0, y + 105, 0);
        if (rank >= 10) GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getTens(rank) * (digits.getWidth() / 11), 0, digits.getWidth() / 11, digits.getHeight(), 0, x + 100 + dw * 1, y + 105, 0);
        GraphicsUtil.drawRegion(g, digits, GraphicsUtil.getUnits(rank) * (digits.getWidth() / 11), 0, digits.getWidth() / 11, digits.getHeight(), 0, x + 100 + dw * 2, y + 105, 0);
    }

    public void drawPagedList15(Graphics g, TextRenderer text, String[] lines, int selected, int color, int x, int y, boolean show) {
        if (!show) return;
        // Same paging as drawPagedList12, but with 15 lines per page and the label placed 240 px
        // lower.
        int start = selected * 15;
        int end = (selected + 1) * 15 >= lines.length ? lines.length : (selected + 1) * 15;
        for (int i = start; i < end; i++) text.drawString(lines[i], x, y + 16 * (i - selected * 15), color, g);
        String l = "   ＜ ", r = " ＞   ";
        String first = "１";
        String page = selected == 0 ? "１" : selected == 1 ? "２" : selected == 2 ? "３" : selected == 3 ? "４" : "１";
        String ls = selected > 0 ? "   ＜ " : "     ";
        String rs = selected < 3 ? " ＞   " : "     ";
        text.drawString(ls + "" + page + "／４" + rs, x + 6, y + 240, color, g);
    }

    public void drawPagedList18(Graphics g, TextRenderer text, String[] lines, int selected, int color, int x, int y, boolean show) {
        if (!show) return;
        // 18 lines per page, with no page label.
        int start = selected * 18;
        int end = (selected + 1) * 18 >= lines.length ? lines.length : (selected + 1) * 18;
        for (int i = start; i < end; i++) text.drawString(lines[i], x, y + 16 * (i - selected * 18), color, g);
    }

    public void drawScoreBanner(Graphics g, Image img, int x, int y, int score, boolean show) {
        if (!show) return;
        if (score <= 0) drawImageAt(g, img, x, y);
    }

    public void drawPrize(Graphics g, Image[] img, Image grey, int[][] temp, int x, int y, boolean show) {
        if (!show) return;
        for (int i = 1; i < 35; i++) {
            // Maps i = 1..34 onto a row of (i - 1) / 9 and a column of 1..9, where a multiple of 9
            // takes column 9 rather than 0. For example i = 9 gives row 0, column 9, and i = 10
            // gives row 1, column 1. The image index row * 9 + column always equals i, so img
            // needs at least 35 entries and every temp row needs at least 10 entries.
            if (temp[(i - 1) / 9][i % 9 == 0 ? 9 : i % 9] != 0) {
                g.drawImage(img[(i - 1) / 9 * 9 + (i % 9 == 0 ? 9 : i % 9)], x + (i - 1) % 9 * (img[i].getWidth() + 2), y + (i - 1) / 9 * 35, 0);
            } else {
                // When the temp entry is zero the same image is drawn and then covered with the
                // grey overlay. The overlay has to come second so that it lands on top.
                g.drawImage(img[(i - 1) / 9 * 9 + (i % 9 == 0 ? 9 : i % 9)], x + (i - 1) % 9 * (img[i].getWidth() + 2), y + (i - 1) / 9 * 35, 0);
                g.drawImage(grey, x + (i - 1) % 9 * (grey.getWidth() + 2), y + (i - 1) / 9 * 35, 0);
            }
        }
    }

    public void drawSixSlotsRow(Graphics g, Image[] tiles, Image back, int x, int y,
                                int[] values, boolean show) {
        if (!show) return;
        if (values == null) {
            for (int i = 0; i < 13; i++) g.drawImage(back, x + i * (back.getWidth() - 1), y, 0);
            g.drawImage(back, x + 13 * (back.getWidth() - 1) + 10, y, 0);
        } else {
            for (int i = 0; i < values.length - 1; i++) {
                if (values[i] == 0) g.drawImage(back, x + i * (back.getWidth() - 1), y, 0);
                else
                    g.drawImage(tiles[values[i]], x + i * (tiles[values[i]].getWidth() - 1), y, 0);
            }
            // The final value always sits 10 px apart from the rest. A null array draws 14 backs
            // in that layout.
            if (values[values.length - 1] == 0)
                g.drawImage(back, x + (values.length - 1) * (back.getWidth() - 1) + 10, y, 0);
            else
                g.drawImage(tiles[values[values.length - 1]], x + (values.length - 1) * (tiles[values.length - 1].getWidth() - 1) + 10, y, 0);
        }
    }

    /**
     * Entries of 35 or more are skipped except the final one, which is always drawn 8 to 10 px
     * clear of the row. i chooses the direction.
     */
    public void drawDirectionalRows(Graphics g, Image[] tiles, int[] values, int x, int y, int i) {
        switch (i) {
            case 0:
                for (int j = 0; j < values.length - 1; j++)
                    if (values[j] < 35) g.drawImage(tiles[values[j]], x + j * (tiles[0].getWidth() - 1), y, 0);
                g.drawImage(tiles[values[values.length - 1]], x + (values.length - 1) * (tiles[0].getWidth() - 1) + 10, y, 0);
                break;
            case 1:
                for (int j = values.length - 2; j >= 0; j--)
                    if (values[j] < 35) g.drawImage(tiles[values[j]], x, y - (j + 1) * (tiles[0].getHeight() - 5), 0);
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

    public void drawBoardRing(Graphics g, Image[] tiles, int[] values, int x, int y,
                              int d, Image badge, int to, int badgeType, int step, int badgeOx,
                              boolean[] state) {

        boolean up = state[0], right = state[1], down = state[2], left = state[3];
        boolean show = state[4], animating = state[5];
        // d chooses which side of the board is drawn. Each side has two rows: the first ten values
        // and the rest. The tile at index to is skipped while the badge for that side is shown, so
        // the moving badge replaces it. Rows step by height - 4 so tiles overlap vertically.
        switch (d) {
            case 0:
                for (int i = 0; i < values.length >> 1; i++) {
                    if (values[i] < 35) {
                        if (i != to || !show || !up)
                            g.drawImage(tiles[values[i]], x + i * tiles[0].getWidth(), y, 0);
                    }
                }
                for (int i = 10; i < values.length; i++) {
                    if (values[i] < 35) {
                        if (i != to || !show || !up)
                            g.drawImage(tiles[values[i]], x + (i - 10) * tiles[0].getWidth(), y + tiles[0].getHeight() - 4, 0);
                    }
                }
                // The badge for this side is drawn after the tiles so it sits on top. Positions 9
                // and 19 end a row and use step 0, and the other positions slide by step pixels.
                if (up) {
                    if (to == 19) {
                        drawBadgeLeft(g, tiles, badge, badgeType, 8, x + 9 * tiles[badgeType].getWidth(), y + tiles[0].getHeight() - 4, 0, show, animating, badgeOx);
                    } else if (to > 9) {
                        drawBadgeLeft(g, tiles, badge, badgeType, to - 10, x + (to - 9) * tiles[badgeType].getWidth() - 6, y + tiles[0].getHeight() - 4, step, show, animating, badgeOx);
                    } else if (to == 9) {
                        drawBadgeLeft(g, tiles, badge, badgeType, 8, x + 9 * tiles[badgeType].getWidth(), y, 0, show, animating, badgeOx);
                    } else {
                        drawBadgeLeft(g, tiles, badge, badgeType, to, x + (to + 1) * tiles[badgeType].getWidth() - 6, y, step, show, animating, badgeOx);
                    }
                }
                break;
            case 1:
                // On this side the badge is drawn before the tiles and the rows run from the far
                // end backwards, which keeps the overlap order correct for upward stacking.
                if (right) {
                    if (to == 19) {
                        drawBadgeRight(g, tiles, badge, badgeType, 9, x + tiles[0].getWidth(), y - 10 * (tiles[0].getHeight() - 4), 0, show, animating, badgeOx);
                    } else if (to > 9) {
                        drawBadgeRight(g, tiles, badge, badgeType, to - 10, x + tiles[0].getWidth(), y - (to - 9) * (tiles[0].getHeight() - 4) - 9, step, show, animating, badgeOx);
                    } else if (to == 9) {
                        drawBadgeRight(g, tiles, badge, badgeType, 9, x, y - 10 * (tiles[0].getHeight() - 4), 0, show, animating, badgeOx);
                    } else {
                        drawBadgeRight(g, tiles, badge, badgeType, to, x, y - (to + 1) * (tiles[0].getHeight() - 4) - 9, step, show, animating, badgeOx);
                    }
                }
                for (int i = 9; i >= 0; i--) {
                    if (values[i] < 35) {
                        if (i != to || !show || !right)
                            g.drawImage(tiles[values[i]], x, y - (i + 1) * (tiles[0].getHeight() - 4), 0);
                    }
                }
                for (int i = values.length - 1; i >= 10; i--) {
                    if (values[i] < 35) {
                        if (i != to || !show || !right)
                            g.drawImage(tiles[values[i]], x + tiles[0].getWidth(), y - (i - 9) * (tiles[0].getHeight() - 4), 0);
                    }
                }
                break;
            case 2:
                // Also drawn before the tiles. The second row sits height - 4 px above the first.
                if (down) {
                    if (to == 19) {
                        drawBadgeDown(g, tiles, badge, badgeType, 8, x - 10 * tiles[0].getWidth(), y - tiles[0].getHeight() + 4, 0, show, animating, badgeOx);
                    } else if (to > 9) {
                        drawBadgeDown(g, tiles, badge, badgeType, to - 10, x - (to - 8) * tiles[0].getWidth() + 6, y - tiles[0].getHeight() + 4, step, show, animating, badgeOx);
                    } else if (to == 9) {
                        drawBadgeDown(g, tiles, badge, badgeType, 8, x - 10 * tiles[0].getWidth(), y, 0, show, animating, badgeOx);
                    } else {
                        drawBadgeDown(g, tiles, badge, badgeType, to, x - (to + 2) * tiles[0].getWidth() + 6, y, step, show, animating, badgeOx);
                    }
                }
                for (int i = 10; i < values.length; i++) {
                    if (values[i] < 35) {
                        if (i != to || !show || !down)
                            g.drawImage(tiles[values[i]], x - (i - 9) * tiles[0].getWidth(), y - tiles[0].getHeight() + 4, 0);
                    }
                }
                for (int i = 0; i < values.length >> 1; i++) {
                    if (values[i] < 35) {
                        if (i != to || !show || !down)
                            g.drawImage(tiles[values[i]], x - (i + 1) * tiles[0].getWidth(), y, 0);
                    }
                }
                break;
            case 3:
                for (int i = 0; i < values.length >> 1; i++) {
                    if (values[i] < 35) {
                        if (i != to || !show || !left)
                            g.drawImage(tiles[values[i]], x - tiles[0].getWidth(), y + i * (tiles[0].getHeight() - 4), 0);
                    }
                }
                for (int i = values.length >> 1; i < values.length; i++) {
                    if (values[i] < 35) {
                        if (i != to || !show || !left)
                            g.drawImage(tiles[values[i]], x - (tiles[0].getWidth() << 1), y + (i - 10) * (tiles[0].getHeight() - 4), 0);
                    }
                }
                // The badge comes after both columns, so it is drawn over them.
                if (left) {
                    if (to == 19) {
                        drawBadgeUp(g, tiles, badge, badgeType, 9, x - (tiles[0].getWidth() << 1), y + 9 * (tiles[0].getHeight() - 4), 0, show, animating, badgeOx);
                    } else if (to > 9) {
                        drawBadgeUp(g, tiles, badge, badgeType, to - 10, x - (tiles[0].getWidth() << 1), y + (to - 10) * (tiles[0].getHeight() - 4) + 9, step, show, animating, badgeOx);
                    } else if (to == 9) {
                        drawBadgeUp(g, tiles, badge, badgeType, 9, x - tiles[0].getWidth(), y + 9 * (tiles[0].getHeight() - 4), 0, show, animating, badgeOx);
                    } else {
                        drawBadgeUp(g, tiles, badge, badgeType, to, x - tiles[0].getWidth(), y + to * (tiles[0].getHeight() - 4) + 9, step, show, animating, badgeOx);
                    }
                }
                break;
        }
    }

    public void drawHandCards(Graphics g, Image[] cards, Image shadow, Image back,
                              int[] myCards, int myShowType, int moveType, int[] otherCards,
                              int meldCount, int x, int y) {
        // Three melds take slots 0..2, 3..5 and 6..8, separated by 5 px gaps. Backs sit 5 px
        // lower, and a meld's face card is drawn on its middle slot at the raised y, covering the
        // back there.
        g.drawImage(shadow, x - 6, y, 0);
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
            for (int i = 0; i < 3; i++)
                g.drawImage(cards[myShowType], x + cards[myShowType].getWidth() * i + 0, y + 5, 0);
            g.drawImage(cards[myShowType], x + cards[myShowType].getWidth() * 1 + 0, y, 0);
        } else {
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
            // count is the number of non-zero entries in otherCards. Together with meldCount it
            // decides which meld slots the other cards fill. Combinations not listed draw nothing
            // more.
            int count = 0;
            for (int i = 0; i < otherCards.length; i++)
                if (otherCards[i] != 0) count++;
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

    public void drawCardRows(Graphics g, Image[] cards, Image shadow, int showType,
                             boolean top, boolean mid, boolean low, int x, int y) {
        if (top || mid || low) {
            g.drawImage(shadow, x - 6, y, 0);
        }
        int t0 = 0, t1 = 0, t2 = 0;
        int m0 = 0, m1 = 0, m2 = 0;
        int b0 = 0, b1 = 0, b2 = 0;
        int ceshi = 5;
        int topGap = 0, midGap = 0, lowGap = 0;

        // The rows that are present are packed from the left in top, mid, low order, three slots
        // each. The gap value adds 5 px (ceshi) per row before it.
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

        int yy = y + 4;
        // The rows show showType..showType + 2, showType - 1..showType + 1 and showType -
        // 2..showType, so cards needs valid entries from showType - 2 to showType + 2.
        if (top) {
            g.drawImage(cards[showType], x + cards[showType].getWidth() * t0 + ceshi * topGap, yy, 0);
            g.drawImage(cards[showType + 1], x + cards[showType].getWidth() * t1 + ceshi * topGap, yy, 0);
            g.drawImage(cards[showType + 2], x + cards[showType].getWidth() * t2 + ceshi * topGap, yy, 0);
        }
        if (mid) {
            g.drawImage(cards[showType - 1], x + cards[showType].getWidth() * m0 + ceshi * midGap, yy, 0);
            g.drawImage(cards[showType], x + cards[showType].getWidth() * m1 + ceshi * midGap, yy, 0);
            g.drawImage(cards[showType + 1], x + cards[showType].getWidth() * m2 + ceshi * midGap, yy, 0);
        }
        if (low) {
            g.drawImage(cards[showType - 2], x + cards[showType].getWidth() * b0 + ceshi * lowGap, yy, 0);
            g.drawImage(cards[showType - 1], x + cards[showType].getWidth() * b1 + ceshi * lowGap, yy, 0);
            g.drawImage(cards[showType], x + cards[showType].getWidth() * b2 + ceshi * lowGap, yy, 0);
        }
    }

    public void drawTileRow(Graphics g, Image tile, int len, int sel) {
        // Three groups of three tiles each, 50 px apart. Group sel is left out, and len limits how
        // many groups appear.
        for (int i = 0; i < 3; i++) {
            if (sel != 0) GraphicsUtil.drawRegion(g, tile, 0, 0, tile.getWidth(), tile.getHeight(), 0, 42 + i * tile.getWidth(), 251, 0);
            if (sel != 1 && len >= 2) GraphicsUtil.drawRegion(g, tile, 0, 0, tile.getWidth(), tile.getHeight(), 0, 42 + i * tile.getWidth() + 50, 251, 0);
            if (sel != 2 && len >= 3) GraphicsUtil.drawRegion(g, tile, 0, 0, tile.getWidth(), tile.getHeight(), 0, 42 + i * tile.getWidth() + 100, 251, 0);
        }
    }

    public void drawGridCellsFour(Graphics g, Image[] tiles, Image back, int[] idx, int x, int y,
                                  int[] special, int dir) {
        // idx is split into four groups of idx.length / 4. Backs replace a whole group when its
        // special value is 4. Each group is pushed ax = 2 px further along. With 12 entries the
        // groups hold 3 tiles each.
        int ax = 2;
        switch (dir) {
            case 0:
                if (special[0] != 4)
                    for (int i = 0; i < (idx.length >> 2) * 1; i++)
                        g.drawImage(tiles[idx[i]], x + i * (tiles[0].getWidth() - 1) + ax * 0, y, 0);
                else for (int i = 0; i < (idx.length >> 2) * 1; i++)
                    g.drawImage(back, x + i * (back.getWidth() - 1) + ax * 0, y, 0);
                if (special[1] != 4)
                    for (int i = (idx.length >> 2) * 1; i < (idx.length >> 2) * 2; i++)
                        g.drawImage(tiles[idx[i]], x + i * (tiles[0].getWidth() - 1) + ax * 1, y, 0);
                else for (int i = (idx.length >> 2) * 1; i < (idx.length >> 2) * 2; i++)
                    g.drawImage(back, x + i * (back.getWidth() - 1) + ax * 1, y, 0);
                if (special[2] != 4)
                    for (int i = (idx.length >> 2) * 2; i < (idx.length >> 2) * 3; i++)
                        g.drawImage(tiles[idx[i]], x + i * (tiles[0].getWidth() - 1) + ax * 2, y, 0);
                else for (int i = (idx.length >> 2) * 2; i < (idx.length >> 2) * 3; i++)
                    g.drawImage(back, x + i * (back.getWidth() - 1) + ax * 2, y, 0);
                if (special[3] != 4)
                    for (int i = (idx.length >> 2) * 3; i < (idx.length >> 2) * 4; i++)
                        g.drawImage(tiles[idx[i]], x + i * (tiles[0].getWidth() - 1) + ax * 3, y, 0);
                else for (int i = (idx.length >> 2) * 3; i < (idx.length >> 2) * 4; i++)
                    g.drawImage(back, x + i * (back.getWidth() - 1) + ax * 3, y, 0);
                // A special value of 3 or 4 repeats the group's middle tile (index 1 + 3i) 7 px
                // above the row, or the matching step ahead in the vertical directions.
                for (int i = 0; i < special.length; i++) {
                    if (special[i] == 3 || special[i] == 4)
                        g.drawImage(tiles[idx[1 + i * 3]], x + (1 + i * 3) * (tiles[0].getWidth() - 1) + ax * i, y - 7, 0);
                }
                break;
            case 1:
                if (special[3] != 4)
                    for (int i = idx.length - 1; i >= idx.length - 3; i--)
                        g.drawImage(tiles[idx[i]], x, y - (i + 1) * (tiles[0].getHeight() - 4) - ax * 3, 0);
                else for (int i = idx.length - 1; i >= idx.length - 3; i--)
                    g.drawImage(back, x, y - (i + 1) * (back.getHeight() - 4) - ax * 3, 0);
                if (special[2] != 4)
                    for (int i = idx.length - 4; i >= idx.length - 6; i--)
                        g.drawImage(tiles[idx[i]], x, y - (i + 1) * (tiles[0].getHeight() - 4) - ax * 2, 0);
                else for (int i = idx.length - 4; i >= idx.length - 6; i--)
                    g.drawImage(back, x, y - (i + 1) * (back.getHeight() - 4) - ax * 2, 0);
                if (special[1] != 4)
                    for (int i = idx.length - 7; i >= idx.length - 9; i--)
                        g.drawImage(tiles[idx[i]], x, y - (i + 1) * (tiles[0].getHeight() - 4) - ax * 1, 0);
                else for (int i = idx.length - 7; i >= idx.length - 9; i--)
                    g.drawImage(back, x, y - (i + 1) * (back.getHeight() - 4) - ax * 1, 0);
                if (special[0] != 4)
                    for (int i = idx.length - 10; i >= idx.length - 12; i--)
                        g.drawImage(tiles[idx[i]], x, y - (i + 1) * (tiles[0].getHeight() - 4) - ax * 0, 0);
                else for (int i = idx.length - 10; i >= idx.length - 12; i--)
                    g.drawImage(back, x, y - (i + 1) * (back.getHeight() - 4) - ax * 0, 0);
                for (int i = 0; i < special.length; i++) {
                    if (special[i] == 3 || special[i] == 4)
                        g.drawImage(tiles[idx[1 + i * 3]], x, y - (1 + i * 3 + 1) * (tiles[0].getHeight() - 4) - ax * i, 0);
                }
                break;
            case 2:
                if (special[3] != 4) {
                    for (int i = idx.length - 1; i >= idx.length - 3; i--)
                        if (idx[i] < 35)
                            g.drawImage(tiles[idx[i]], x - (i + 1) * (tiles[0].getWidth() - 1) - ax * 3, y, 0);
                } else {
                    for (int i = idx.length - 1; i >= idx.length - 3; i--)
                        if (idx[i] < 35)
                            g.drawImage(back, x - (i + 1) * (back.getWidth() - 1) - ax * 3, y, 0);
                }
                if (special[2] != 4) {
                    for (int i = idx.length - 4; i >= idx.length - 6; i--)
                        if (idx[i] < 35)
                            g.drawImage(tiles[idx[i]], x - (i + 1) * (tiles[0].getWidth() - 1) - ax * 2, y, 0);
                } else {
                    for (int i = idx.length - 4; i >= idx.length - 6; i--)
                        if (idx[i] < 35)
                            g.drawImage(back, x - (i + 1) * (back.getWidth() - 1) - ax * 2, y, 0);
                }
                if (special[1] != 4) {
                    for (int i = idx.length - 7; i >= idx.length - 9; i--)
                        if (idx[i] < 35)
                            g.drawImage(tiles[idx[i]], x - (i + 1) * (tiles[0].getWidth() - 1) - ax * 1, y, 0);
                } else {
                    for (int i = idx.length - 7; i >= idx.length - 9; i--)
                        if (idx[i] < 35)
                            g.drawImage(back, x - (i + 1) * (back.getWidth() - 1) - ax * 1, y, 0);
                }
                if (special[0] != 4) {
                    for (int i = idx.length - 10; i >= idx.length - 12; i--)
                        if (idx[i] < 35)
                            g.drawImage(tiles[idx[i]], x - (i + 1) * (tiles[0].getWidth() - 1) - ax * 0, y, 0);
                } else {
                    for (int i = idx.length - 10; i >= idx.length - 12; i--)
                        if (idx[i] < 35)
                            g.drawImage(back, x - (i + 1) * (back.getWidth() - 1) - ax * 0, y, 0);
                }
                for (int i = 0; i < special.length; i++) {
                    if (special[i] == 3 || special[i] == 4)
                        g.drawImage(tiles[idx[1 + i * 3]], x - (1 + i * 3 + 1) * (tiles[0].getWidth() - 1) - ax * i, y - 7, 0);
                }
                break;
            case 3:
                if (special[0] != 4) {
                    for (int i = 0; i < (idx.length >> 2) * 1; i++)
                        if (idx[i] < 35)
                            g.drawImage(tiles[idx[i]], x - tiles[0].getWidth(), y + i * (tiles[0].getHeight() - 4) + ax * 0, 0);
                } else {
                    for (int i = 0; i < (idx.length >> 2) * 1; i++)
                        if (idx[i] < 35)
                            g.drawImage(back, x - back.getWidth(), y + i * (back.getHeight() - 4) + ax * 0, 0);
                }
                if (special[1] != 4) {
                    for (int i = (idx.length >> 2) * 1; i < (idx.length >> 2) * 2; i++)
                        if (idx[i] < 35)
                            g.drawImage(tiles[idx[i]], x - tiles[0].getWidth(), y + i * (tiles[0].getHeight() - 4) + ax * 1, 0);
                } else {
                    for (int i = (idx.length >> 2) * 1; i < (idx.length >> 2) * 2; i++)
                        if (idx[i] < 35)
                            g.drawImage(back, x - back.getWidth(), y + i * (back.getHeight() - 4) + ax * 1, 0);
                }
                if (special[2] != 4) {
                    for (int i = (idx.length >> 2) * 2; i < (idx.length >> 2) * 3; i++)
                        if (idx[i] < 35)
                            g.drawImage(tiles[idx[i]], x - tiles[0].getWidth(), y + i * (tiles[0].getHeight() - 4) + ax * 2, 0);
                } else {
                    for (int i = (idx.length >> 2) * 2; i < (idx.length >> 2) * 3; i++)
                        if (idx[i] < 35)
                            g.drawImage(back, x - back.getWidth(), y + i * (back.getHeight() - 4) + ax * 2, 0);
                }
                if (special[3] != 4) {
                    for (int i = (idx.length >> 2) * 3; i < (idx.length >> 2) * 4; i++)
                        if (idx[i] < 35)
                            g.drawImage(tiles[idx[i]], x - tiles[0].getWidth(), y + i * (tiles[0].getHeight() - 4) + ax * 3, 0);
                } else {
                    for (int i = (idx.length >> 2) * 3; i < (idx.length >> 2) * 4; i++)
                        if (idx[i] < 35)
                            g.drawImage(back, x - back.getWidth(), y + i * (back.getHeight() - 4) + ax * 3, 0);
                }
                for (int i = 0; i < special.length; i++) {
                    if (special[i] == 3 || special[i] == 4)
                        g.drawImage(tiles[idx[1 + i * 3]], x - tiles[0].getWidth(), y + (1 + i * 3) * (tiles[0].getHeight() - 4) + ax * i, 0);
                }
                break;
        }
    }

    public void drawSingleTile(Graphics g, Image img, int frame, int x, int y, boolean show) {
        if (!show) return;
        GraphicsUtil.drawRegion(g, img, frame * (img.getWidth() / 6), 0, img.getWidth() / 6, img.getHeight(), 0, x, y, 0);
    }

    /**
     * The highlighted slot skips its plain drawing. The highlight is drawn instead, 10 px left and
     * 16 px up, from the same six-cell sheet.
     */
    public void drawSixSlots(Graphics g, Image slot, Image tiles, Image highlight, int count, boolean[] show) {
        for (int i = 0; i < 6; i++) {
            if (i != count) {
                drawSingleTile(g, slot, i, 23 + i * 31, 243, true);
                drawSingleTile(g, tiles, i, 23 + i * 31, 243, show[i]);
            }
        }
        drawSingleTile(g, highlight, count, 13 + count * 31, 227, true);
    }

    public void drawFrameCorners(Graphics g, Image corner) {
        if (corner == null) return;
        GraphicsUtil.drawRegion(g, corner, 2 * (corner.getWidth() / 3), 0, corner.getWidth() / 3, corner.getHeight() / 3, 0, 206, 243, 0);
        GraphicsUtil.drawRegion(g, corner, 2 * (corner.getWidth() / 3), 2 * (corner.getHeight() / 3), corner.getWidth() / 3, corner.getHeight() / 3, 0, 206, 263, 0);
        for (int i = 1; i < 10; i++) {
            GraphicsUtil.drawRegion(g, corner, 1 * (corner.getWidth() / 3), 0, corner.getWidth() / 3, corner.getHeight() / 3, 0, 7 + i * 20, 243, 0);
            GraphicsUtil.drawRegion(g, corner, 1 * (corner.getWidth() / 3), 2 * (corner.getHeight() / 3), corner.getWidth() / 3, corner.getHeight() / 3, 0, 7 + i * 20, 263, 0);
        }
        GraphicsUtil.drawRegion(g, corner, 0, 0, corner.getWidth() / 3, corner.getHeight() / 3, 0, 7, 243, 0);
        GraphicsUtil.drawRegion(g, corner, 0, 2 * (corner.getHeight() / 3), corner.getWidth() / 3, corner.getHeight() / 3, 0, 7, 263, 0);
    }

    public void drawPlayerStrip(Graphics g, Image back, Image[] leftImg, int[] leftTiles,
                                int[] colors, boolean compareResult) {
        if (!compareResult) return;
        for (int i = 0; i < colors.length; i++) {
            if (i < colors.length - 1) {
                if (colors[i] != 0)
                    g.drawImage(back, 24 + (i * (back.getWidth() - 1)), 287, 0);
            } else {
                g.drawImage(back, 24 + (i * (back.getWidth() - 1)) + 10, 287, 0);
            }
        }
        // Tile positions 0..13 are scanned in order. A position listed in leftTiles is drawn over
        // its back. The last position sits 10 px apart, as in the backs loop.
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

    public void drawRowText(Graphics g, TextRenderer text, String[][] rows, int row, int x, int y) {
        for (int i = 0; i < rows[row].length; i++)
            text.drawString(rows[row][i], x, y + i * 15, 0xffffff, g);
    }

    public void drawCornerLabels(Graphics g, TextRenderer text, Image corner, int oc, int oc2,
                                 String stra, String strb, int c) {
        if (corner != null) {
            // A value of -1 skips that corner. Otherwise it picks one of three rows of the corner
            // sheet.
            if (oc != -1) GraphicsUtil.drawRegion(g, corner, 0, oc * (corner.getHeight() / 3), corner.getWidth(), corner.getHeight() / 3, 0, 0, GraphicsUtil.screenHeight - corner.getHeight() / 3, 0);
            if (oc2 != -1) GraphicsUtil.drawRegion(g, corner, 0, oc2 * (corner.getHeight() / 3), corner.getWidth(), corner.getHeight() / 3, 0, GraphicsUtil.screenWidth - corner.getWidth(), GraphicsUtil.screenHeight - corner.getHeight() / 3, 0);
        }
        if (stra != null) text.drawString(stra, 0, GraphicsUtil.screenHeight - 16, c, g);
        if (strb != null) text.drawString(strb, GraphicsUtil.screenWidth - 16, GraphicsUtil.screenHeight - 16, c, g);
    }

    public void drawFooterTiles(Graphics g, Image atlas, int cellW, int dx, int dy) {
        int cols = 13;
        // The atlas has 13 cells. cellW picks cell cellW + 1, and cellW == 0 adds cell 11 on the
        // right instead of cell 12 on the left.
        GraphicsUtil.drawRegion(g, atlas, (cellW + 1) * (atlas.getWidth() / cols), 0, atlas.getWidth() / cols, atlas.getHeight(), 0, dx, dy, 0);
        GraphicsUtil.drawRegion(g, atlas, 10 * (atlas.getWidth() / cols), 0, atlas.getWidth() / cols, atlas.getHeight(), 0, dx + 10, dy, 0);
        GraphicsUtil.drawRegion(g, atlas, 2 * (atlas.getWidth() / cols), 0, atlas.getWidth() / cols, atlas.getHeight(), 0, dx + 20, dy, 0);
        if (cellW == 0)
            GraphicsUtil.drawRegion(g, atlas, 11 * (atlas.getWidth() / cols), 0, atlas.getWidth() / cols, atlas.getHeight(), 0, dx + 40, dy, 0);
        else
            GraphicsUtil.drawRegion(g, atlas, 12 * (atlas.getWidth() / cols), 0, atlas.getWidth() / cols, atlas.getHeight(), 0, dx - 20, dy, 0);
    }

    /**
     * Shows five previews around the current cell, with indexes wrapping over 0..5. For example
     * idx = 0 gives back2 = 4, back1 = 5 and next1 = 1. The 18 px skip after the second preview
     * leaves room for the larger current cell drawn at x + 53.
     */
    public void drawWheel(Graphics g, Image[] cells, Image[] previews, int idx2, int x, int idx, boolean show) {
        if (!show) return;
        int back2 = idx >= 2 ? idx - 2 : idx - 2 + 6;
        int back1 = idx >= 1 ? idx - 1 : idx - 1 + 6;
        int next1 = idx <= 4 ? idx + 1 : idx + 1 - 6;
        int next2 = idx <= 3 ? idx + 2 : idx + 2 - 6;
        int next3 = idx <= 2 ? idx + 3 : idx + 3 - 6;
        int gap = 25;
        g.drawImage(previews[back2], (GraphicsUtil.screenWidth - 90) >> 1, x + 0 * gap, 0);
        g.drawImage(previews[back1], (GraphicsUtil.screenWidth - 90) >> 1, x + 1 * gap, 0);
        g.drawImage(previews[next1], (GraphicsUtil.screenWidth - 90) >> 1, x + (3 * gap + 18), 0);
        g.drawImage(previews[next2], (GraphicsUtil.screenWidth - 90) >> 1, x + (4 * gap + 18), 0);
        g.drawImage(previews[next3], (GraphicsUtil.screenWidth - 90) >> 1, x + (5 * gap + 18), 0);
        g.drawImage(cells[idx], (GraphicsUtil.screenWidth - 129) >> 1, x + 53, 0);
    }

    public void drawSprite(Graphics g, SpriteSet s) {
        if (s != null) s.draw(g);
    }

    public void drawTooltip(Graphics g, TextRenderer t, String[][] s, Image img, int row,
                            SpriteSet pa, int i) {
        if (pa == null) return;
        // Indexes 5, 7, 13 and 15 move the tooltip 18 px further left. Positions come from
        // getFrame and getSpeed.
        if (i == 5 || i == 7 || i == 13 || i == 15) {
            g.drawImage(img, pa.getFrame() - 30, pa.getSpeed() - 28, 0);
            t.drawString(s[row][0], pa.getFrame() - 28, pa.getSpeed() - 26, 16777215, g);
            t.drawString(s[row][1], pa.getFrame() - 28, pa.getSpeed() - 12, 16777215, g);
        } else {
            g.drawImage(img, pa.getFrame() - 12, pa.getSpeed() - 28, 0);
            t.drawString(s[row][0], pa.getFrame() - 10, pa.getSpeed() - 26, 16777215, g);
            t.drawString(s[row][1], pa.getFrame() - 10, pa.getSpeed() - 12, 16777215, g);
        }
    }

    public void drawTextLine(Graphics g, TextRenderer t, String[] s, int status, int i, int j) {
        t.drawString(s[status], i, j, 16777215, g);
    }

    public void drawPlayerSeats(Graphics g, Image idle, Image frame, Image bg, Image t,
                                int chuMo, int moMo,
                                SpriteSet seat0BackA, SpriteSet seat0BackB, SpriteSet seat0FrontA, SpriteSet seat0FrontB,
                                SpriteSet seat1BackA, SpriteSet seat1BackB, SpriteSet seat1FrontA, SpriteSet seat1FrontB,
                                SpriteSet seat2BackA, SpriteSet seat2BackB, SpriteSet seat2FrontA, SpriteSet seat2FrontB,
                                SpriteSet seat3BackA, SpriteSet seat3BackB, SpriteSet seat3FrontA, SpriteSet seat3FrontB) {
        // For every seat, back sprites are drawn first, then the active frame or the idle image,
        // then the background strip again and the front sprites. This layering puts the frame
        // between the two sprite layers. Seats are spaced 124 px across and 130 px down.
        int offsetA = 124, offsetB = 130, off0 = 26, off1 = 77, off2 = 28;
        int offsetC = 152, offsetD = 91, offsetE = 221;
        g.drawImage(bg, off0, 101, 0);
        g.drawImage(bg, off1, 101, 0);
        drawSprite(g, seat0BackA);
        drawSprite(g, seat0BackB);
        if (chuMo == 0) {
            g.drawImage(frame, off2, offsetD, 0);
            // moMo 0..2 raises the marker 2 px above where moMo 3..5 places it. Any other value
            // draws no marker.
            switch (moMo) {
                case 0:
                case 1:
                case 2:
                    g.drawImage(t, off2 + 18, offsetD - 30, 0);
                    break;
                case 3:
                case 4:
                case 5:
                    g.drawImage(t, off2 + 18, offsetD - 28, 0);
                    break;
            }
        } else {
            g.drawImage(idle, off2, offsetD, 0);
        }
        g.drawImage(bg, off1, 122, 0);
        g.drawImage(bg, off0, 122, 0);
        drawSprite(g, seat0FrontA);
        drawSprite(g, seat0FrontB);
        g.drawImage(bg, off0 + offsetA, 101, 0);
        g.drawImage(bg, off1 + offsetA, 101, 0);
        drawSprite(g, seat1BackA);
        drawSprite(g, seat1BackB);
        if (chuMo == 1) {
            g.drawImage(frame, offsetC, offsetD, 0);
            switch (moMo) {
                case 0:
                case 1:
                case 2:
                    g.drawImage(t, offsetC + 18, offsetD - 30, 0);
                    break;
                case 3:
                case 4:
                case 5:
                    g.drawImage(t, offsetC + 18, offsetD - 28, 0);
                    break;
            }
        } else {
            g.drawImage(idle, offsetC, offsetD, 0);
        }
        g.drawImage(bg, off1 + offsetA, 122, 0);
        g.drawImage(bg, off0 + offsetA, 122, 0);
        drawSprite(g, seat1FrontA);
        drawSprite(g, seat1FrontB);
        g.drawImage(bg, off0, 101 + offsetB, 0);
        g.drawImage(bg, off1, 101 + offsetB, 0);
        drawSprite(g, seat2BackA);
        drawSprite(g, seat2BackB);
        if (chuMo == 2) {
            g.drawImage(frame, off2, offsetE, 0);
            switch (moMo) {
                case 0:
                case 1:
                case 2:
                    g.drawImage(t, off2 + 18, offsetE - 30, 0);
                    break;
                case 3:
                case 4:
                case 5:
                    g.drawImage(t, off2 + 18, offsetE - 28, 0);
                    break;
            }
        } else {
            g.drawImage(idle, off2, offsetE, 0);
        }
        g.drawImage(bg, off1, 122 + offsetB, 0);
        g.drawImage(bg, off0, 122 + offsetB, 0);
        drawSprite(g, seat2FrontA);
        drawSprite(g, seat2FrontB);
        g.drawImage(bg, off0 + offsetA, 101 + offsetB, 0);
        g.drawImage(bg, off1 + offsetA, 101 + offsetB, 0);
        drawSprite(g, seat3BackA);
        drawSprite(g, seat3BackB);
        if (chuMo == 3) {
            g.drawImage(frame, offsetC, offsetE, 0);
            switch (moMo) {
                case 0:
                case 1:
                case 2:
                    g.drawImage(t, offsetC + 18, offsetE - 30, 0);
                    break;
                case 3:
                case 4:
                case 5:
                    g.drawImage(t, offsetC + 18, offsetE - 28, 0);
                    break;
            }
        } else {
            g.drawImage(idle, offsetC, offsetE, 0);
        }
        g.drawImage(bg, off1 + offsetA, 122 + offsetB, 0);
        g.drawImage(bg, off0 + offsetA, 122 + offsetB, 0);
        drawSprite(g, seat3FrontA);
        drawSprite(g, seat3FrontB);
    }

    public void drawProgressIcon(Graphics g, Image bg, Image nums, int p) {
        int oX = 8, oY = 155;
        // bg has five cells, so p must be 0..4.
        GraphicsUtil.drawRegion(g, bg, p * (bg.getWidth() / 5), 0, bg.getWidth() / 5, bg.getHeight(), 0, oX, oY, 0);
        GraphicsUtil.drawRegion(g, nums, 0 * (nums.getWidth() >> 2), 0, nums.getWidth() >> 2, nums.getHeight(), 0, oX + 2, oY - 20, 0);
        GraphicsUtil.drawRegion(g, nums, 1 * (nums.getWidth() >> 2), 0, nums.getWidth() >> 2, nums.getHeight(), 0, oX + 2, oY + 45, 0);
    }

    public void drawTitle(Graphics g, String title, Image img, int n) {
        drawScore(g, img, 78, 270, n);
        g.setColor(0xffffff);
        g.setFont(GraphicsUtil.bigFont);
        g.drawString(title, 70, 240, 0);
    }

    public void drawOptionsFrame(Graphics g, Image img, int page) {
        if (page == 0) {
            drawImageAt(g, img, 23, 13);
            drawImageAt(g, img, 33, 135);
        }
    }

    public void drawCaptionAndHint(Graphics g, String[] labels, Image digitsImg, int sel, int v) {
        g.setFont(GraphicsUtil.bigFont);
        g.setColor(0xffffff);
        g.drawString(labels[sel] == null ? "" : labels[sel], 160, 155, 0);
        if (v != 0) drawScore(g, digitsImg, 178, 185, v);
    }

    public void drawTabs(Graphics g, String[] titles, Image frame, int mode, int selected) {
        if (mode == 0) return;
        int n = 69;
        g.setColor(0xffffff);
        g.setFont(GraphicsUtil.bigFont);
        // The selected title is drawn first and then drawn again by the loop, which covers all
        // three tabs.
        g.drawString(titles[selected] == null ? "" : titles[selected], 25 + selected * n, 85, 0);
        for (int i = 0; i < 3; i++)
            g.drawString(titles[i] == null ? "" : titles[i], 25 + i * n, 85, 0);
        g.setColor(0xffff00);
        g.drawRect(21 + selected * n, 12, 59, 111);
        GraphicsUtil.drawRegion(g, frame, 2 * (frame.getWidth() >> 2), 0, frame.getWidth() >> 2, frame.getHeight(), 0, 6 + selected * n, 62, 0);
        GraphicsUtil.drawRegion(g, frame, 3 * (frame.getWidth() >> 2), 0, frame.getWidth() >> 2, frame.getHeight(), 0, 80 + selected * n, 62, 0);
    }

    public void drawConfirmCancel(Graphics g, TextRenderer text) {
        text.drawString("确认", 5, GraphicsUtil.screenHeight - 5 - 12, -1, g);
        text.drawString("取消", GraphicsUtil.screenWidth - 5 - 24, GraphicsUtil.screenHeight - 5 - 12, -1, g);
    }
}
