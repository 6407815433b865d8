/*
 * Renders a horizontal progress bar for a value between zero and a maximum into one reusable
 * image, which getImage clears, redraws and returns on every call. The bar's colour depends on how
 * full it is. An optional "current/max" label sits in a 56-pixel strip to the right of the bar,
 * and an optional border outlines the bar. With animation on, each getImage call moves a stored
 * displayed value one unit toward the requested value, so calls at a steady frame rate slide the
 * bar instead of jumping.
 */
package aldevan.components;

import aldevan.android.BBufferedImage;
import aldevan.android.CColor;
import aldevan.android.GGraphics2D;

import gallelor.android.ImageUtils;

public class Barra {

	private int width, height, max;
	private BBufferedImage barra;
	private GGraphics2D gr;
	boolean showValue, transparent, gradient, idented, showBorder;
	private CColor c1, c2, c3, borderColor, textColor;
	private boolean animate = false;
	/**
	 * -1 means animation has not started; the first animated getImage call sets both to the
	 * requested value.
	 */
	private int tempCurrent = -1;
	private int lastCurrent = -1;

	/**
	 * One colour fills c1, c2 and c3, so the bar keeps the same colour at every fill level; the
	 * image is 56 pixels wider than the bar when the label is shown.
	 */
	public Barra(int width, int height, int max, boolean showValue, boolean transparent, boolean gradient, CColor color1) {
		super();
		this.c1 = color1;
		this.c2 = color1;
		this.c3 = color1;
		this.borderColor = new CColor(255, 255, 255);
		this.textColor = new CColor(255, 255, 255);
		this.width = width;
		this.height = height;
		this.max = max;
		this.showValue = showValue;
		this.transparent = transparent;
		this.gradient = gradient;
		this.idented = true;
		this.showBorder = true;
		this.barra = ImageUtils.createImage(showValue ? width + 56 : width, height, transparent);
		this.gr = barra.createGraphics();
	}

	/**
	 * color2 serves both the middle and the lowest fill range.
	 */
	public Barra(int width, int height, int max, boolean showValue, boolean transparent, boolean gradient,
			CColor color1, CColor color2) {
		super();
		this.c1 = color1;
		this.c2 = color2;
		this.c3 = color2;
		this.borderColor = new CColor(255, 255, 255);
		this.textColor = new CColor(255, 255, 255);
		this.width = width;
		this.height = height;
		this.max = max;
		this.showValue = showValue;
		this.transparent = transparent;
		this.gradient = gradient;
		this.idented = true;
		this.showBorder = true;
		this.barra = ImageUtils.createImage(showValue ? width + 56 : width, height, transparent);
		this.gr = barra.createGraphics();
	}

	public Barra(int width, int height, int max, boolean showValue, boolean transparent, boolean gradient,
			CColor color1, CColor color2, CColor color3) {
		super();
		this.c1 = color1;
		this.c2 = color2;
		this.c3 = color3;
		this.borderColor = new CColor(255, 255, 255);
		this.textColor = new CColor(255, 255, 255);
		this.width = width;
		this.height = height;
		this.max = max;
		this.showValue = showValue;
		this.transparent = transparent;
		this.gradient = gradient;
		this.idented = true;
		this.showBorder = true;
		this.barra = ImageUtils.createImage(showValue ? width + 56 : width, height, transparent);
		this.gr = barra.createGraphics();
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	// ---------------------------------------gets e sets------------------------------------------------

	public void setMaxValue(int max) {
		this.max = max;
	}

	public void setValueVisible(boolean visibility) {
		showValue = visibility;
	}

	public void setColor1(CColor color) {
		c1 = color;
	}

	public void setColor2(CColor color) {
		c2 = color;
	}

	public void setColor3(CColor color) {
		c3 = color;
	}

	public void setBorderColor(CColor color) {
		borderColor = color;
	}

	public void setTextColor(CColor color) {
		textColor = color;
	}

	public int getMaxValue() {
		return max;
	}

	public boolean isValueVisible() {
		return showValue;
	}

	public CColor getColor1() {
		return c1;
	}

	public CColor getColor2() {
		return c2;
	}

	public CColor getColor3() {
		return c3;
	}

	public CColor getBorderColor() {
		return borderColor;
	}

	public CColor getTextColor() {
		return textColor;
	}

	public void setGradient(boolean gradientEnabled) {
		gradient = gradientEnabled;
	}

	public void setTransparent(boolean transparenceEnabled) {
		transparent = transparenceEnabled;
	}

	public void setIdented(boolean idented) {
		this.idented = idented;
	}

	public void setBorderVisible(boolean borderVisibility) {
		showBorder = borderVisibility;
	}

	// ---------------------------------------metodos de desenho------------------------------------------

	public BBufferedImage getImage(int current) {
		// Clamping keeps the label and the bar between zero and max; max must be nonzero because
		// the fill width below divides by it.
		if (current > max)
			current = max;
		if (current < 0)
			current = 0;

		gr.setColor(CColor.BLACK);
		gr.fillRect(0, 0, showValue ? width + 56 : width, height);

		if (showValue) {
			String h1 = "" + current;
			String h2 = "" + max;
			gr.setColor(textColor);
			if (idented) {
				// Right-aligns the current value at about 7 pixels per digit: with width 200,
				// width/100 is 2, so "5" starts at 223, "42" at 216 and "100" at 209, the slash at
				// 230 and a three-digit max at 237. Values of four or more digits take the
				// one-digit offset.
				gr.drawString(h1, width + 7
						+ (h1.length() == 3 ? width / 100 : h1.length() == 2 ? width / 100 + 7 : width / 100 + 14), 9);
				gr.drawString("/", width + 7 + width / 100 + 21, 9);
				gr.drawString(h2, width + 7 + 28
						+ (h2.length() == 3 ? width / 100 : h2.length() == 2 ? width / 100 + 7 : width / 100 + 14), 9);
			}
			else {
				gr.drawString(current + "/" + max, width + width / 100, 9);
			}
		}

		// Integer halves and quarters pick the colour: with max 100, values 51 and above use c1,
		// 26 to 50 use c2, and 0 to 25 use c3.
		if (current > max / 2)
			gr.setColor(c1);
		else if (current <= max / 2 && current > max / 4)
			gr.setColor(c2);
		else
			gr.setColor(c3);
		
		if(animate){
			if (lastCurrent == -1)
				lastCurrent = current;
			if (tempCurrent == -1)
				tempCurrent = lastCurrent;
			// Width is truncated to a whole percent first: tempCurrent 33, max 200 and width 150
			// give 3300/200 = 16, then 16*150/100 = 24 pixels. The fill is drawn before the step,
			// so each frame shows the value from before this call moved it.
			gr.fillRect(0, 0, ((tempCurrent * 100) / max) * width / 100, height);
			// Steps one unit per call toward current; lastCurrent is updated only once the
			// displayed value has caught up.
			if (tempCurrent < current)
				tempCurrent++;
			else if (tempCurrent > current)
				tempCurrent--;
			else
				lastCurrent = current;
		}else
			gr.fillRect(0, 0, ((current * 100) / max) * width / 100, height);
			

		// The border outlines only the bar area, not the label strip.
		if (showBorder) {
			gr.setColor(borderColor);
			gr.drawRect(0, 0, width - 1, height - 1);
		}

		// The same image object is returned each time, so an earlier result held by a caller is
		// redrawn too.
		return barra;
	}

	public boolean isAnimate() {
		return animate;
	}

	public void setAnimate(boolean animate) {
		this.animate = animate;
	}

}
