/*
 * Loads a bitmap font from a resource into a map from character code to glyph bytes and draws
 * strings pixel by pixel with a Graphics. The resource starts with a short glyph count and a byte
 * glyph size, then holds each glyph as a short character code followed by glyph-size bytes.
 * drawString moves right by charWidth per character, and a character without a glyph leaves a
 * blank cell.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public class TextRenderer {
	/** The game's font: 16x16 glyphs of 32 bytes for the characters its texts use. */
	public static final String FONT_FILE = "/font.bin";

	private Hashtable glyphs;
	private int[] cache;
	private int glyphSize;
	private int charWidth;
	private int charHeight;
	private boolean cached;

	public TextRenderer(String filename, boolean enableCache) {
		this.cached = enableCache;
		this.glyphs = new Hashtable();
		this.loadFont(filename);
	}

	private void loadFont(String filename) {
		InputStream inputStream = this.getClass().getResourceAsStream(filename);
		DataInputStream dis = new DataInputStream(inputStream);

		try {
			short count = dis.readShort();
			this.glyphSize = dis.readByte();
			// For 32-byte glyphs this gives 16, matching the 16x16 cells; width and height always
			// share the same value.
			this.charWidth = this.glyphSize / 2;
			this.charHeight = this.glyphSize / 2;
			if (this.cached) {
				this.cache = new int[16 * this.charHeight];
			}

			for (int i = 0; i < count; ++i) {
				// Keys are Shorts so drawChar can find them by casting the char to short.
				Short key = new Short(dis.readShort());
				byte[] glyph = new byte[this.glyphSize];
				dis.readFully(glyph);
				this.glyphs.put(key, glyph);
			}

			dis.close();
			inputStream = null;
			dis = null;
		} catch (IOException e) {
			System.out.println("FontLib.loadFont() error!");
			e.printStackTrace();
			try {
				dis.close();
			} catch (IOException x) {
			}
		}

	}

	public void drawChar(char c, int x, int y, int color, Graphics g) {
		byte[] glyph = (byte[]) this.glyphs.get(new Short((short) c));
		if (glyph != null) {
			g.setColor(color);

			// Each row uses two bytes, left half first, with the high bit as the leftmost pixel:
			// bit k of byte j in row i lights (x + 8j + k, y + i), so row 0 byte 1 holding 128
			// lights (x + 8, y). The drawn width is always 16 pixels whatever glyphSize is.
			for (int i = 0; i < this.charHeight; ++i) {
				for (int j = 0; j < 2; ++j) {
					for (int k = 0; k < 8; ++k) {
						// The shift binds before &, so this tests bit 7 - k.
						if ((glyph[(i << 1) + j] & 128 >> k) != 0) {
							g.drawLine(x + (j << 3) + k, y + i, x + (j << 3)
									+ k, y + i);
						}
					}
				}
			}

		}
	}

	public void drawString(String s, int x, int y, int color, Graphics g) {
		if (s != null) {
			char[] chars = s.toCharArray();

			for (int i = 0; i < chars.length; ++i) {
				this.drawChar(chars[i], x, y, color, g);
				x += this.getCharWidth();
			}

			chars = null;
		}
	}

	public int getCharWidth() {
		return this.charWidth;
	}

	public int getCharHeight() {
		return this.charHeight;
	}
}
