package aldevan.android;

import android.graphics.BitmapShader;
import android.graphics.Shader;

public class TexturePaint {

	private final Shader mShader1;

	public Shader getMShader1() {
		return mShader1;
	}

	/**
	 * The image tiles from the canvas origin, repeating both ways; r has no effect.
	 */
	public TexturePaint(BBufferedImage img, RRectangle r) {
		mShader1 = new BitmapShader(img.getImage(), Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT);
	}

}
