/*
 * Finds the Elevator that sits at the same position as an AIElevator, and builds a screen-sized
 * red background image from three horizontal bands.
 */
package torriria;

import caltalio.AIElevator;
import caltalio.Elevator;

import java.util.Vector;

import aldevan.android.BBufferedImage;
import aldevan.android.CColor;
import aldevan.android.GGraphics2D;

import gallelor.android.ImageUtils;
import gallelor.android.Tela;

public class HellUtils {

	
	public static Elevator getElevatorFromAIelevator(Vector<Elevator> elevators, AIElevator aielev){
		Elevator e=null;
		for (int i=0; i< elevators.size(); i++){
			e = elevators.get(i);
			// Matches only on exact x and y, and the first elevator at that position wins. If none
			// matches, or the vector is empty, the method returns null.
			if (e.getX()==aielev.getX() && e.getY()==aielev.getY()) {
				return e;
			}		
		}
		return null;
	}
	
	public static BBufferedImage  geraBackgroundGradiente(Tela t){
		return geraBackgroundGradiente(t.getWidth(), t.getHeight());
	}
	
	
	/**
	 * Splits the height into thirds with integer division. For example, h = 300 gives a top band
	 * at 0 to 99, a middle band at 100 to 199 and a bottom band at 200 to 299.
	 */
	static BBufferedImage geraBackgroundGradiente(int w,int h){
		BBufferedImage ret=ImageUtils.createImage(w, h, false);
		GGraphics2D g2d = ret.createGraphics();
		g2d.setGradientPaint(w/2,0,new CColor(120,0,0),w/2,h-90,new CColor(255,0,0));
		g2d.fillRect(0, 0, w, h/3);
		g2d.unsetGradientPaint();
		g2d.setGradientPaint(w/2,0,new CColor(255,0,0),w/2,h,new CColor(30,0,0));
		// The bottom band's gradient spans from y 0 to h, so only its lower part, from bright red
		// toward dark red, shows within this band.
		g2d.fillRect(0, h/3*2, w, h/3);
		g2d.setColor(new CColor(105,0,0));
		g2d.fillRect(0, h/3, w, h/3);
		g2d.dispose();
		
		return ret;
	};

}
