package aldevan.android;

/**
 * A font by name, style and size. Only the style (0 plain, 1 bold, as Typeface styles) and the
 * size are used; the name picks no font file.
 */
public class Font {

	int type;
	int size;

	public Font(String name, int style, int size) {
		this.type = style;
		this.size = size;
	}

	public int getSize() {
		return size;
	}
}
