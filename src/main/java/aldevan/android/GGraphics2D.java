/*
 * Draws onto an Android Canvas with one shared Paint. Each shape call sets the style it needs; the
 * fill calls, drawRoundRect and drawOval put the previous style back, while drawRect, drawLine,
 * fillPolygon and drawPolygon leave theirs set, so drawString and drawPoint use whatever the last
 * such call left. Color, font and shader changes stay on the paint until replaced.
 */
package aldevan.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Typeface;

import gallelor.android.PPolygon;

public class GGraphics2D {

	/**
	 * Static, so one value is shared by every instance.
	 */
	static Typeface face;

	public Paint getPaint() {
		return paint;
	}

	Font font;
	/**
	 * Mirrors the paint color so getColor can report it and setFont can apply it again.
	 */
	int color = Color.WHITE;
	private RectF ovalRect = new RectF();
	private Rect source = new Rect();
	private Rect dest = new Rect();

	Paint paint = new Paint();

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	Canvas canvas;

	public GGraphics2D(Canvas c) {
		this.canvas = c;
		// The paint starts in the color field's white, as getColor reports.
		paint.setColor(color);
	}

	public Typeface getFace() {
		return face;
	}

	public void setFace(Typeface face) {
		GGraphics2D.face = face;
	}

	public void fillOval(int x, int y, int width, int height) {
		Paint.Style s = paint.getStyle();
		paint.setStyle(Paint.Style.FILL);
		canvas
				.drawOval(new RectF(x, y, x + width, y + height),
						paint);
		paint.setStyle(s);
	}

	public void setClip(RRectangle rec) {
		canvas.clipRect(rec.getRect(), Region.Op.REPLACE);
	}

	public void setClip(int x, int y, int w, int h) {
		// Turns width and height into right and bottom edges: (5,5,10,20) clips to left 5, top 5,
		// right 15, bottom 25. REPLACE drops any earlier clip rather than narrowing it.
		canvas.clipRect(x, y, w + x, h + y, Region.Op.REPLACE);
	}

	public void dispose() {
	}

	public void fillPolygon(PPolygon p) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(p.p, paint);
	}

	public void drawPolygon(PPolygon p) {
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawPath(p.p, paint);
	}

	public void setFont(Font f) {
		this.font = f;
		paint.setTextSize(font.getSize());
		paint.setColor(color);
		paint.setTypeface(Typeface.defaultFromStyle(font.type));
		// setFlags replaces all flags with anti-aliasing alone, so a dither flag set by
		// setGradientPaint is cleared.
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	public void drawRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void fillRect(int x, int y, int width, int height) {
		Paint.Style s = paint.getStyle();
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
		paint.setStyle(s);
	}

	public void fillRoundRect(int x, int y, int width, int height) {
		Paint.Style s = paint.getStyle();
		paint.setStyle(Paint.Style.FILL);
		// Corners use a fixed radius of 4 pixels in both directions.
		canvas.drawRoundRect(new RectF(x, y, x + width, y
				+ height), 4, 4, paint);
		paint.setStyle(s);
	}

	public void drawRoundRect(int x, int y, int width, int height) {
		Paint.Style s = paint.getStyle();
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRoundRect(new RectF(x, y, x + width, y
				+ height), 4, 4, paint);
		paint.setStyle(s);
	}

	public void drawLine(int x, int y, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x, y, x2, y2, paint);
	}

	/**
	 * Reuses ovalRect to avoid allocating, and draws the outline whatever style the paint holds.
	 */
	public void drawOval(int x, int y, int width, int height) {
		ovalRect.left = x;
		ovalRect.top = y;
		ovalRect.right = x + width;
		ovalRect.bottom = y + height;
		Paint.Style s = paint.getStyle();
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawOval(ovalRect, paint);
		paint.setStyle(s);
	}

	public void drawString(String t, int x, int y) {
		canvas.drawText(t, x, y, paint);
	}

	public void drawImage(BBufferedImage image, int x, int y, Object o) {
		canvas.drawBitmap(image.getImage(), x, y, paint);
	}

	public void drawImage(BBufferedImage image, int x, int y, int dw, int dh,
			int sx, int sy, int sw, int sh, Object o) {
		// sw and sh are used as the right and bottom edges of the source area, not as sizes: sx 10
		// with sw 30 reads columns 10 to 30 and stretches them across dw pixels at x. Drawn with
		// no paint, so the current color, shader and flags do not apply.
		source.left = sx;
		source.right = sw;
		source.top = sy;
		source.bottom = sh;
		dest.left = x;
		dest.right = x + dw;
		dest.top = y;
		dest.bottom = y + dh;
		canvas.drawBitmap(image.getImage(), source, dest, null);
	}

	public void drawImage(BBufferedImage image, int x, int y, int w, int h,
			Object o) {
		// Copies the region (x,y,w,h) of the image into a new bitmap and draws it at that same x,y
		// on this canvas.
		canvas.drawBitmap(Bitmap.createBitmap(image.getImage(), x, y, w, h), x,
				y, paint);
	}

	public void clearRect(int x, int y, int w, int h) {
		// Makes the area transparent, whatever the current paint holds.
		Paint clear = new Paint();
		clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawRect(x, y, x + w, y + h, clear);
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
		paint.setColor(color);
	}

	public void setPaint(TexturePaint p) {
		// The bitmap shader takes the place of the solid color on later draws until another shader
		// or null is set.
		paint.setShader(p.getShader());
	}

	public void setColor(CColor color) {
		// Only red, green and blue are read from the CColor; alpha is always 255.
		this.color = Color
				.argb(255, color.getR(), color.getG(), color.getB());
		paint.setColor(this.color);
	}

	public void drawPoint(int x, int y) {
		canvas.drawPoint(x, y, paint);
	}

	public void setGradientPaint(int x1, int y1, CColor c1, int x2, int y2,
			CColor c2) {
		paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		// Later draws use this gradient instead of the solid color until unsetGradientPaint clears
		// it; CLAMP extends the end colors past the two points.
		paint.setShader(new LinearGradient(x1, y1, x2, y2, c1.getIntColor(), c2
				.getIntColor(), Shader.TileMode.CLAMP));
	}

	public void unsetGradientPaint() {
		paint.setShader(null);
	}

}
