/*
 * Estimates text bounds as length times font size wide and one size tall: "abc" at 12 gives 36 by
 * 12.
 */
package aldevan.android;

public class TextLayout {

	RRectangle rr;

	public TextLayout(String txt, Font font, Object o) {
		rr = new RRectangle(0, 0, txt.length() * font.size,
				font.size);
	}

	public RRectangle getBounds() {
		return rr;
	}
}
