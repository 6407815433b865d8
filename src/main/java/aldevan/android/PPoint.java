/*
 * Holds an integer x and y pair, set once at construction and read back.
 */
package aldevan.android;

/**
 * An integer point.
 */
public class PPoint {

	private int x, y;

	public PPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
