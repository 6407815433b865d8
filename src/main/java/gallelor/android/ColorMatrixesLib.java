package gallelor.android;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Ten filters that scale alpha, indexed by (int)(opacity * 9): index 0 is fully transparent and
 * index 9 leaves the image as it is.
 */
public class ColorMatrixesLib {

	public static ColorMatrixColorFilter[] colorMatrixes;

	public static void init() {
		colorMatrixes = new ColorMatrixColorFilter[10];
		for (int i = 0; i < colorMatrixes.length; i++) {
			ColorMatrix m = new ColorMatrix();
			m.setScale(1, 1, 1, i / 9f);
			colorMatrixes[i] = new ColorMatrixColorFilter(m);
		}
	}
}
