/*
 * Renders drawable resources into fixed-size BBufferedImage objects. The two static button
 * templates stay null until init runs.
 */
package torriria;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.velbevan.caltalio.R;

import aldevan.android.BBufferedImage;

public class ImagesLib {
	static BBufferedImage buttonTemplateCima;
	static BBufferedImage buttonTemplateLado;

	
	
	public static void init(Resources r) {
	
	
	
	buttonTemplateCima = load(r.getDrawable(R.drawable.main), 10, 10);
	buttonTemplateLado = load(r.getDrawable(R.drawable.main), 10, 10);

}
	
	

	public static BBufferedImage load(Drawable draw, int totalW, int totalH){
		// Draws the drawable into a new bitmap of the given size:
	    Bitmap bitmap = Bitmap.createBitmap(totalW,totalH,Bitmap.Config.ARGB_4444);
	    
	    Canvas canvas = new Canvas(bitmap);
	    // Setting the bounds to the bitmap size makes the drawable stretch to fill it. For
	    // example, main is drawn into 10 by 10 pixels here.
	    draw.setBounds(0,0,totalW,totalH);
	    draw.draw(canvas);
	    return new BBufferedImage(bitmap);
	}
	

};
