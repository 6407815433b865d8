/*
 * Keeps an Android Rect together with width and height fields, and every setter keeps right equal
 * to left plus width and bottom equal to top plus height. setX and setY move the rectangle while
 * keeping its size; setWidth and setHeight keep the top-left corner. Intersection, union,
 * containment and text measuring build on that rule.
 */
package aldevan.android;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;

import gallelor.android.Coord;

/**
 * A wrapper of the Rect used in android.
 * 
 */
public class RRectangle {

	/**
	 * Returns the live Rect; changing it directly bypasses the width and height fields, so
	 * getWidth and getHeight stop matching it.
	 */
	public Rect getRect() {
		return rect;
	}

	private Rect rect = new Rect(0, 0, 0, 0);

	public void setSize(int w, int h) {
		setWidth(w);
		setHeight(h);
	}

	public RRectangle intersection(RRectangle r) {
		// (0,0,10,10) intersected with (5,5,10,10) gives (5,5,5,5).
		Rect nr = new Rect(getX(), getY(), getX() + getWidth(), getY()
				+ getHeight());
		// When the rectangles do not overlap, the result is empty.
		if (!nr.intersect(r.getRect()))
			nr.setEmpty();
		return new RRectangle(nr.left, nr.top, nr.right - nr.left, nr.bottom
				- nr.top);
	}

	public int getX() {
		return rect.left;
	}

	public int getY() {
		return rect.top;
	}

	public RRectangle(int newx, int newy, int newwidth, int newheight) {
		rect.left = newx;
		rect.top = newy;
		setWidth(newwidth);
		setHeight(newheight);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	private int width;
	private int height;

	public void setWidth(int newwidth) {
		width = newwidth;
		rect.right = rect.left + newwidth;
	}

	public void setHeight(int newheight) {
		height = newheight;
		rect.bottom = rect.top + newheight;
	}

	public void setX(int newx) {
		rect.left = newx;
		// Recomputed from the stored width so the rectangle moves rather than resizes.
		rect.right = rect.left + width;
	}

	public void setY(int newy) {
		rect.top = newy;
		rect.bottom = rect.top + height;
	}

	public void setLocation(int x, int y) {
		setX(x);
		setY(y);
	}

	public boolean intersects(RRectangle r) {
		return Rect.intersects(rect, r.rect);
	}

	public boolean intersects(int x, int y, int w, int h) {
		return rect.intersects(x, y, x + w, y + h);
	}

	public boolean contains(Point p) {
		return rect.contains(p.x, p.y);
	}

	public boolean contains(int x, int y) {
		return rect.contains(x, y);
	}

	public boolean contains(Coord p) {
		return rect.contains(p.x, p.y);
	}

	public void setBounds(int x, int y, int w, int h) {
		// Position is set first using the old size, then setWidth and setHeight recompute right
		// and bottom from the new origin.
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);
	}

	public PPoint getLocation() {
		return new PPoint(getX(), getY());
	}

	public void incY(int inc) {
		setY(getY() + inc);
	}

	public void decY(int dec) {
		setY(getY() - dec);
	}

	public void incW(int inc) {
		setWidth(getWidth() + inc);
	}

	public void decW(int dec) {
		setWidth(getWidth() - dec);
	}

	public void decH(int dec) {
		setHeight(getHeight() - dec);
	}

	public void incX(int inc) {
		setX(getX() + inc);
	}

	public void decX(int dec) {
		setX(getX() - dec);
	}

	/**
	 * Grows to the union of both: (10,0,5,5).add((0,0,5,5)) yields (0,0,15,5).
	 */
	public void add(RRectangle r) {
		// Far edges are taken before the origin moves, because setX and setY keep the old width
		// and height and would shift those edges.
		int right = Math.max(getX() + getWidth(), r.getX() + r.getWidth());
		int bottom = Math.max(getY() + getHeight(), r.getY() + r.getHeight());
		if (getX() > r.getX())
			setX(r.getX());
		if (getY() > r.getY())
			setY(r.getY());
		setWidth(right - getX());
		setHeight(bottom - getY());
	}

	public RRectangle clone() {
		return new RRectangle(getX(), getY(), getWidth(), getHeight());
	}

	/**
	 * The result sits at 0,0 and holds only the size of the text's ink box; the offset of that box
	 * from the baseline is not kept.
	 */
	public static RRectangle getTextBound(String text, Font f, GGraphics2D g) {
		Rect bounds = new Rect();
		// Measures with a copy of g's paint set to f.
		Paint textPaint = new Paint(g.paint);
		textPaint.setTextSize(f.size);
		textPaint.setTypeface(Typeface.defaultFromStyle(f.type));
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		return new RRectangle(0,0,bounds.right - bounds.left, bounds.bottom - bounds.top);
	}

	public static RRectangle getTextBound(String text, Font f) {
		Rect bounds = new Rect();
		// Uses a default Paint, so unlike the three-argument form it takes nothing from a graphics
		// object's paint.
		Paint textPaint = new Paint();
		textPaint.setTextSize(f.size);
		textPaint.setTypeface(Typeface.defaultFromStyle(f.type));
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		return new RRectangle(0,0,bounds.right - bounds.left, bounds.bottom - bounds.top);
	}
}
