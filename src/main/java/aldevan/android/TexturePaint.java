/*
 * Builds a bitmap shader that tiles the image in both directions, for GGraphics2D.setPaint to
 * apply.
 */
package aldevan.android;

import android.graphics.BitmapShader;
import android.graphics.Shader;

public class TexturePaint {

	private final Shader shader;

	public Shader getShader() {
		return shader;
	}

	public TexturePaint(BBufferedImage img, RRectangle r) {
		shader = new BitmapShader(img.getImage(), Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT);
	}

}
