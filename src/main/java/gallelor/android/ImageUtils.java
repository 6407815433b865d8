/*
 * Wraps Android Bitmap, Canvas and Matrix calls in stateless helpers that take and return
 * BBufferedImage objects: tiled borders, scaled, blank, cleared, grayscale, mirrored and
 * quarter-turned images. SpriteImageLib calls flip and getRotFrameR to build mirrored and rotated
 * frames, and getRotFrameR draws into a fresh image from createImage.
 */
package gallelor.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import aldevan.android.BBufferedImage;
import aldevan.android.GGraphics2D;
import aldevan.android.RRectangle;

public class ImageUtils {

	/**
	 * Tiles the top template along the top and bottom edges of img and the side template down its
	 * left and right edges. Edges are taken as 3 pixels thick, so the bottom row starts at height
	 * - 3 and the right column at width - 3. Whole tiles come from the integer division, and the
	 * remainder is drawn after them at an explicit size. Example: width 50 with a 16-pixel
	 * template gives tiles at x 0, 16 and 32, plus a 2-by-3 piece at x 48.
	 */
	public static void insertBordinhasLoucas(GGraphics2D g,
			RRectangle img, BBufferedImage buttonTemplateCima, BBufferedImage buttonTemplateLado) {

		int tamcima = buttonTemplateCima.getWidth();
		int repeticoesH = img.getWidth() / tamcima;
		int restoh = img.getWidth() % tamcima;

		int tamlado = buttonTemplateLado.getHeight();
		int repeticoesV = img.getHeight() / tamlado;
		int restov = img.getHeight() % tamlado;

		int i = 0;
		for (; i < repeticoesH; i++) {
			g.drawImage(buttonTemplateCima, i * tamcima + img.getX(), 0
					+ img.getY(), null);
			g.drawImage(buttonTemplateCima, i * tamcima + img.getX(), img
					.getHeight()
					- 3 + img.getY(), null);
		}

		// The loop leaves i at repeticoesH, so this piece starts just past the last whole tile.
		g.drawImage(buttonTemplateCima, i * tamcima + img.getX(), 0
				+ img.getY(), restoh, 3, null);
		g.drawImage(buttonTemplateCima, i * tamcima + img.getX(), img
				.getHeight()
				- 3 + img.getY(), restoh, 3, null);

		i = 0;
		for (; i < repeticoesV; i++) {
			g.drawImage(buttonTemplateLado, 0 + img.getX(), i * tamlado
					+ img.getY(), null);
			g.drawImage(buttonTemplateLado, img.getWidth()- 3 + img.getX(), i * tamlado + img.getY(), null);
		}
		g.drawImage(buttonTemplateLado, 0 + img.getX(), i * tamlado
				+ img.getY(), 3, restov, null);
		g.drawImage(buttonTemplateLado, img.getWidth()
				- 3 + img.getX(), i * tamlado + img.getY(), 3, restov, null);

	}

	/**
	 * Each axis is scaled by its own ratio, so the aspect ratio is kept only when w and h match
	 * it. For example, a 32x16 source with w 64 and h 64 gives scaleX 2.0 and scaleY 4.0.
	 */
	public static BBufferedImage getScaledImage(BBufferedImage src, int w, int h, boolean t){
		int finalw = w;
        int finalh = h;
        int originalWidth = src.getWidth();
        int originalHeight = src.getHeight();
        // The float cast comes before the division, because integer division would turn a shrink
        // such as 16 / 32 into 0.
        float scaleX =(float) finalw / originalWidth;
        float scaleY = (float)finalh / originalHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
     // Create a Bitmap from our scaled matrix
        Bitmap resizedBitmap = Bitmap.createBitmap(src.getImage(), 0, 0,
                originalWidth, originalHeight, matrix, true);
        return new BBufferedImage(resizedBitmap);
	}

	/**
	 * With transparency the bitmap is ARGB_4444 and is cleared to transparent. Without it the
	 * bitmap is RGB_565, which has no alpha channel.
	 */
	public static BBufferedImage createImage(int width, int height, boolean shouldTransparencyBeAllowed) {
        Bitmap bitmap;
        if(shouldTransparencyBeAllowed){
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                 Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(android.graphics.Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        }else{
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }
        
        BBufferedImage sprite = new BBufferedImage(bitmap);
        return sprite;
	}
	
	public static BBufferedImage createImage(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		 Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(android.graphics.Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
		BBufferedImage sprite = new BBufferedImage(bitmap);
		return sprite;
	}
	
	/**
	 * Erases every pixel of b in place. Android's Canvas constructor rejects an immutable bitmap,
	 * so b must wrap a mutable one.
	 */
	public static void clearImage(BBufferedImage b){
		Bitmap bitmap = b.getImage();
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(android.graphics.Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
	}
	
	public static void clearGraphics(GGraphics2D b){
		Canvas canvas = b.getCanvas();
		canvas.drawColor(android.graphics.Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
	}
	
/**
 * Saturation 0 maps each pixel to a gray level. The target is RGB_565, so the source's
 * transparency is not carried over.
 */
public static BBufferedImage convertToGrayscale(BBufferedImage source){
		Bitmap colorBitmap = source.getImage();
		Bitmap grayscaleBitmap = Bitmap.createBitmap(colorBitmap.getWidth(), colorBitmap.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(grayscaleBitmap);
		android.graphics.Paint paint = new android.graphics.Paint();
		android.graphics.ColorMatrix colorMatrix = new android.graphics.ColorMatrix();
		colorMatrix.setSaturation(0);
		android.graphics.ColorMatrixColorFilter colorFilter = new android.graphics.ColorMatrixColorFilter( colorMatrix );
		paint.setColorFilter(colorFilter);
		canvas.drawBitmap(colorBitmap, 0, 0 ,paint);
		return new BBufferedImage(grayscaleBitmap);
	}

	/**
	 * Scale(-1, 1) followed by a translation of the width sends a pixel at x to width - x. The raw
	 * ARGB_4444 Bitmap is returned, and mirrorColumn wraps it.
	 */
	public static Bitmap flip(BBufferedImage img) {
		Matrix matrix = new Matrix();
		Bitmap bitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		matrix.setScale(-1,1);
		matrix.postTranslate(bitmap.getWidth(), 0);
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		canvas.drawBitmap(img.getImage(), matrix, null);
		canvas.restore();
		return bitmap;
	}
	
	/**
	 * Turns src by rotation quarter turns and returns a new image, with width and height swapped
	 * for 1 and 3. The pivots keep the result inside the target. With source size W by H, rotation
	 * 1 pivots at (H/2, H/2) and sends pixel (x, y) to (H - y, x). Rotation 3 pivots at (W/2, W/2)
	 * and sends it to (y, W - x).
	 */
	public static BBufferedImage getRotFrameR(BBufferedImage src,
			int rotation) {

		BBufferedImage img = src;
		int pivX = 0;
		int pivY = 0;
		if (rotation == 0){
			pivX = 0;
			pivY = 0;
		}
		if (rotation == 1){
			pivX = src.getHeight() / 2;
			pivY = src.getHeight() / 2;
		}
		if (rotation == 2){
			pivX = src.getWidth() / 2;
			pivY = src.getHeight() / 2;
		}
		if (rotation == 3){
			pivX = src.getWidth() / 2;
			pivY = src.getWidth() / 2;
		}
		BBufferedImage imgDest;
		int w, h;

		if ((rotation == 0) || (rotation == 2)) {
			h = img.getHeight();
			w = img.getWidth();
		} else {
			h = img.getWidth();
			w = img.getHeight();
		}
		imgDest = ImageUtils.createImage(w, h, true);
		Canvas canvas = new Canvas(imgDest.getImage());

		canvas.rotate((float) (rotation * 90), (float) pivX, (float) pivY);
		canvas.drawBitmap(img.getImage(), 0, 0, null);

		return imgDest;
	}

}
