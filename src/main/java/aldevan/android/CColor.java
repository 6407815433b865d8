package aldevan.android;

import android.graphics.Color;

/**
 * An opaque RGB colour, AWT-style. The constants are shared objects, so only a colour of one's own
 * should be changed with setRGB.
 */
public class CColor {

	public static final CColor WHITE = new CColor(255, 255, 255);
	public static final CColor BLACK = new CColor(0, 0, 0);
	public static final CColor YELLOW = new CColor(255, 255, 0);
	public static final CColor RED = new CColor(255, 0, 0);
	public static final CColor GREEN = new CColor(0, 255, 0);

	private int r, g, b;

	public CColor(int r, int g, int b) {
		setRGB(r, g, b);
	}

	public void setRGB(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public int getR() {
		return r;
	}

	public int getG() {
		return g;
	}

	public int getB() {
		return b;
	}

	public int getIntColor() {
		return Color.rgb(r, g, b);
	}
}
