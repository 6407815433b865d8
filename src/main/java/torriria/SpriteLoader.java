package torriria;

import android.content.res.Resources;

import com.velbevan.caltalio.R;

import gallelor.android.SpriteImageLib;

public class SpriteLoader {
	
	/**
	 * The slot indexes are fixed. Slot 2 is always null, so callers must skip it, and images needs
	 * a length of at least 10.
	 */
	public static void loadImages (SpriteImageLib [] images, Resources r) {
		//SPRITE Gemas
		images[0] = new SpriteImageLib(r.getDrawable(R.drawable.diamond), 16, 16, 0, 16);
		
		//SPRITE Personagem principal
		images[1] = new SpriteImageLib(r.getDrawable(R.drawable.main), 36, 36, 5, 180);
		// Columns 0 to 4 are paired with columns 5 to 9.
		images[1].mirrorColumn(0, 5);
		images[1].mirrorColumn(1, 6);
		images[1].mirrorColumn(2, 7);
		images[1].mirrorColumn(3, 8);
		images[1].mirrorColumn(4, 9);
		
		//SPRITE Inimigo comum - fica nulo aqui
		images[2] = null;
		
		//SPRITE Inimigo Coca
		images[3] = new SpriteImageLib(r.getDrawable(R.drawable.coca), 30, 30, 5, 210);
		// Columns 3 and 4 get no pair here.
		images[3].mirrorColumn(0, 7);
		images[3].mirrorColumn(1, 8);
		images[3].mirrorColumn(2, 9);
		images[3].mirrorColumn(5, 10);
		images[3].mirrorColumn(6, 11);
		
		//SPRITE Inimigo Small
		images[4] = new SpriteImageLib(r.getDrawable(R.drawable.small), 20, 20, 2, 80);
		images[4].mirrorColumn(0, 4);
		images[4].mirrorColumn(1, 5);
		
		//SPRITE Inimigo cipo
		images[6] = new SpriteImageLib(r.getDrawable(R.drawable.cipo1), 30, 30, 0, 60);
		
		//SPRITE Rochas
		images[7] = new SpriteImageLib(r.getDrawable(R.drawable.rocks), 10, 10, 0, 70);
		
		//SPRITE Fonte
		images[8] = new SpriteImageLib(r.getDrawable(R.drawable.font), 12, 13, 0, 120);
		
		images[9] = new SpriteImageLib (r.getDrawable(R.drawable.pause), 100, 100, 0, 100);
		
		// Assigned last, but each slot is independent, so the order of assignment does not matter.
		images[5] = new SpriteImageLib(r.getDrawable(R.drawable.icons), 16, 16, 0, 195);
	}
};
