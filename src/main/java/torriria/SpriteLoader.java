/*
 * Fills a caller-supplied SpriteImageLib array, indexed by SpriteLib constants, with sprite sheets
 * built from drawable resources. Each sheet gets a width, a height and two further numbers. For
 * the player sheet and two enemy sheets it then calls mirrorColumn on pairs of columns, while
 * IM_OBJECTS is set to null.
 */
package torriria;

import android.content.res.Resources;

import com.velbevan.caltalio.R;

import caltalio.SpriteLib;

import gallelor.android.SpriteImageLib;

public class SpriteLoader {
	
	public static void loadImages (SpriteImageLib [] images, Resources r) {
		//SPRITE Gemas
		images[SpriteLib.IM_DIAMOND] = new SpriteImageLib(r.getDrawable(R.drawable.diamond), 16, 16, 0, 16);
		
		//SPRITE Personagem principal
		images[SpriteLib.IM_MAIN] = new SpriteImageLib(r.getDrawable(R.drawable.main), 36, 36, 5, 180);
		// Pairs columns 0 to 4 with 5 to 9 in order, so each second index is the first plus five.
		images[SpriteLib.IM_MAIN].mirrorColumn(0, 5);
		images[SpriteLib.IM_MAIN].mirrorColumn(1, 6);
		images[SpriteLib.IM_MAIN].mirrorColumn(2, 7);
		images[SpriteLib.IM_MAIN].mirrorColumn(3, 8);
		images[SpriteLib.IM_MAIN].mirrorColumn(4, 9);
		
		//SPRITE Inimigo comum - fica nulo aqui
		images[SpriteLib.IM_OBJECTS] = null;
		
		//SPRITE Inimigo Coca
		images[SpriteLib.IM_CHARLINHO] = new SpriteImageLib(r.getDrawable(R.drawable.coca), 30, 30, 5, 210);
		// These pairs are not contiguous. Columns 0, 1, 2, 5 and 6 map to 7, 8, 9, 10 and 11, so
		// columns 3 and 4 get no call.
		images[SpriteLib.IM_CHARLINHO].mirrorColumn(0, 7);
		images[SpriteLib.IM_CHARLINHO].mirrorColumn(1, 8);
		images[SpriteLib.IM_CHARLINHO].mirrorColumn(2, 9);
		images[SpriteLib.IM_CHARLINHO].mirrorColumn(5, 10);
		images[SpriteLib.IM_CHARLINHO].mirrorColumn(6, 11);
		
		//SPRITE Inimigo Small
		images[SpriteLib.IM_PORCO] = new SpriteImageLib(r.getDrawable(R.drawable.small), 20, 20, 2, 80);
		// The small enemy pairs columns 0 and 1 with 4 and 5, an offset of four.
		images[SpriteLib.IM_PORCO].mirrorColumn(0, 4);
		images[SpriteLib.IM_PORCO].mirrorColumn(1, 5);
		
		//SPRITE Inimigo cipo
		images[SpriteLib.IM_CIPO] = new SpriteImageLib(r.getDrawable(R.drawable.cipo1), 30, 30, 0, 60);
		
		//SPRITE Rochas
		images[SpriteLib.IM_ROCKS] = new SpriteImageLib(r.getDrawable(R.drawable.rocks), 10, 10, 0, 70);
		
		//SPRITE Fonte
		images[SpriteLib.IM_FONT] = new SpriteImageLib(r.getDrawable(R.drawable.font), 12, 13, 0, 120);
		
		images[SpriteLib.IM_PAUSE] = new SpriteImageLib (r.getDrawable(R.drawable.pause), 100, 100, 0, 100);
		
		images[SpriteLib.IM_ICONS] = new SpriteImageLib(r.getDrawable(R.drawable.icons), 16, 16, 0, 195);
	}
};
