/*
 * Draws one line of text at a fixed point in a given font and colour, sized by its measured text
 * width and the font size.
 */
package aldevan.components;

import aldevan.android.CColor;
import aldevan.android.Font;
import aldevan.android.GGraphics2D;
import aldevan.android.RRectangle;

import gallelor.android.SubTela;

/**
 * A line of text in one font and colour. y is the text's baseline.
 */
public class TPOLabel extends SubTela {

	private String text;
	private Font font;
	private CColor color;

	public TPOLabel(int x, int y, String text, Font font, CColor color) {
		// The height is the font size itself, not a measured ascent plus descent.
		super(x, y, RRectangle.getTextBound(text, font).getWidth(), font.getSize());
		this.text = text;
		this.font = font;
		this.color = color;
	}

	@Override
	public void desenha(GGraphics2D g2d) {
		g2d.setFont(font);
		g2d.setColor(color);
		g2d.drawString(text, getX(), getY());
	}

	@Override
	public void telaScrolled() {

	}
}
