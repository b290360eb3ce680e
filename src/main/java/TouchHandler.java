/**
 * Maps touch positions to the owner's key handling and pressed flags. On screen 4 a press at x
 * 81-159, y 161-239 sets leftPressed and sends key -1, and at y 261-319 sets rightPressed and
 * sends -2. On any screen a press in the bottom-left or bottom-right corner, up to 59 pixels from
 * each edge, sends -6 or -7. Releases on the listed screens clear a direction or fire flag when
 * hitButton finds the point inside that flag's fixed box; other screens clear only screen 4's two
 * flags. All checks use the static GameContext.screenId, never the screenId argument, and every
 * bound is strict.
 */
public class TouchHandler {
	GameContext owner;
	public int buttonWidth = 84;
	public int buttonHeight = 38;

	public TouchHandler(GameContext owner) {
		this.owner = owner;
	}

	public void onPointerPressed(int screenId, int x, int y) {
		if (GameContext.screenId == 4) {
			if (x > 80 && x < 160 && y < 240 && y > 160) {
				this.owner.leftPressed = true;
				this.owner.keyPressed(-1);
			}

			if (x > 80 && x < 160 && y < 320 && y > 260) {
				this.owner.rightPressed = true;
				this.owner.keyPressed(-2);
			}
		}

		if (x > 0 && x < 60 && y < GraphicsUtil.screenHeight
				&& y > GraphicsUtil.screenHeight - 60) {
			this.owner.keyPressed(-6);
		}

		if (x < GraphicsUtil.screenWidth && x > GraphicsUtil.screenWidth - 60
				&& y < GraphicsUtil.screenHeight && y > GraphicsUtil.screenHeight
				- 60) {
			this.owner.keyPressed(-7);
		}

	}

	public void onPointerReleased(int screenId, int x, int y) {
		switch (GameContext.screenId) {
		case 2:
		case 7:
		case 8:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
			if (this.hitButton(2, x, y)) {
				this.owner.leftPressed = false;
			}

			if (this.hitButton(8, x, y)) {
				this.owner.rightPressed = false;
			}

			if (this.hitButton(4, x, y)) {
				this.owner.upPressed = false;
			}

			if (this.hitButton(6, x, y)) {
				this.owner.downPressed = false;
			}

			if (this.hitButton(5, x, y)) {
				this.owner.firePressed = false;
			}
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 9:
		case 10:
		case 11:
		case 12:
		default:
			if (GameContext.screenId == 4) {
				if (x > 80 && x < 160 && y < 240 && y > 160) {
					this.owner.leftPressed = false;
				}

				if (x > 80 && x < 160 && y < 320 && y > 260) {
					this.owner.rightPressed = false;
				}
			}
		}

	}

	private boolean hitButton(int code, int x, int y) {
		switch (code) {
		case 2:
			if (x > 77 && x < 164 && y < 99 && y > 0) {
				return true;
			}
			break;
		case 4:
			if (x > 0 && x < 70 && y < 213 && y > 106) {
				return true;
			}
			break;
		case 5:
			if (x > 83 && x < 157 && y < 197 && y > 120) {
				return true;
			}
			break;
		case 6:
			if (x > 170 && x < 238 && y < 205 && y > 94) {
				return true;
			}
			break;
		case 8:
			if (x > 73 && x < 170 && y < 319 && y > 223) {
				return true;
			}
		}

		return false;
	}
}
