package gallelor.android;

/**
 * A plain map coordinate.
 */
public class Coord {
	public int x;
	public int y;
}
