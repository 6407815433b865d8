/*
 * Wraps an Android Bitmap: constructors either take a bitmap or render a Drawable into a new one,
 * and the accessors read size and pixels from it. createGraphics hands out a drawing object over
 * the same bitmap, so its drawing shows up in getRGB and getImage.
 */
package aldevan.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class BBufferedImage {

	private Bitmap bitmap;
	/**
	 * Built on the first createGraphics call and then reused, so every caller shares one paint
	 * state.
	 */
	private GGraphics2D ggraphics;

	public BBufferedImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getImage() {
		return bitmap;
	}

	/**
	 * Logs the source size and requested region at error level, then copies that region into a new
	 * bitmap; a region reaching outside the bitmap makes createBitmap throw.
	 */
	public BBufferedImage getSubimage(int x, int y, int w, int h) {
		Log.e("tpo", " bw = " + bitmap.getWidth() + " bh " + bitmap.getHeight()
				+ " x " + x + " y " + y + " w " + w + " h " + h);
		return new BBufferedImage(Bitmap.createBitmap(bitmap, x, y, w, h));
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public GGraphics2D createGraphics() {
		if (ggraphics == null) {
			ggraphics = new GGraphics2D(new Canvas(bitmap));
		}
		return ggraphics;
	}

	public BBufferedImage(Drawable draw) {
		// Sizes the bitmap from the drawable's intrinsic size; a drawable without one reports -1,
		// which createBitmap rejects.
		int totalW = draw.getIntrinsicWidth();
		int totalH = draw.getIntrinsicHeight();
		bitmap = Bitmap.createBitmap(totalW, totalH, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		draw.setBounds(0, 0, totalW, totalH);
		draw.draw(canvas);
	}

	public BBufferedImage(Drawable draw, boolean noTransp) {
		int totalW = draw.getIntrinsicWidth();
		int totalH = draw.getIntrinsicHeight();
		// noTransp picks RGB_565, which has no alpha channel; otherwise ARGB_8888 keeps full color
		// and alpha.
		if (noTransp)
			bitmap = Bitmap.createBitmap(totalW, totalH, Bitmap.Config.RGB_565);
		else
			bitmap = Bitmap.createBitmap(totalW, totalH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		draw.setBounds(0, 0, totalW, totalH);
		draw.draw(canvas);
	}

	public BBufferedImage(Drawable draw, int totalW, int totalH,
			boolean transparent) {
		// Stretches the drawable to totalW by totalH; transparent keeps alpha with ARGB_4444,
		// otherwise RGB_565 drops it.
		if (!transparent) {
			bitmap = Bitmap.createBitmap(totalW, totalH, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			draw.setBounds(0, 0, totalW, totalH);
			draw.draw(canvas);
		} else {
			bitmap = Bitmap.createBitmap(totalW, totalH, Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			draw.setBounds(0, 0, totalW, totalH);
			draw.draw(canvas);
		}
	}

	public int getRGB(int x, int y) {
		return bitmap.getPixel(x, y);
	}

	public void setRGB(int x, int y, int b) {
		bitmap.setPixel(x, y, b);
	}
}
