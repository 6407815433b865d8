/*
 * Builds the game's sprite tables: it loads the sheet images into the static images array through
 * SpriteLoader, wraps them in Sprite objects held in the static chars and objects arrays, then
 * gives each sprite the sheet cells that make up each of its animations. The IM_, CH_ and OB_
 * constants are indexes into those three arrays, and each _TOTAL constant is the length of its
 * array. Because the arrays are static, every construction replaces them for all readers. The
 * order inside init matters: images are loaded before the sprites that wrap them are created, and
 * the sprites exist before their frame lists are defined.
 */
package caltalio;

import android.content.res.Resources;
import android.graphics.Point;

import torriria.SpriteLoader;

import gallelor.android.Sprite;
import gallelor.android.SpriteImageLib;

public class SpriteLib {
	/**
	 * Slots of the images array, filled by SpriteLoader.loadImages; IM_TOTAL is the array length,
	 * so a new sheet needs a new index below it and IM_TOTAL raised to match.
	 */
	public static final int IM_DIAMOND = 0;
	public static final int IM_MAIN = 1;
	public static final int IM_OBJECTS = 2;
	public static final int IM_CHARLINHO = 3;
	public static final int IM_PORCO = 4;	
	public static final int IM_ICONS = 5;
	public static final int IM_CIPO = 6;	
	public static final int IM_ROCKS = 7;	
	public static final int IM_FONT = 8;	
	public static final int IM_PAUSE = 9;	
	public static final int IM_TOTAL = 10;
	
	/**
	 * Slots of the chars array; CH_TOTAL is its length.
	 */
	public static final int CH_DIAMOND = 0;
	public static final int CH_MAIN = 1;
	public static final int CH_CHARLINHO = 2;	
	public static final int CH_PORCO = 3;
	public static final int CH_PLANTA = 4;	
	public static final int CH_TOTAL = 5;

	/**
	 * Slots of the objects array; OB_TOTAL is its length.
	 */
	public static final int OB_STONE = 0;
	public static final int OB_HEART = 1;
	public static final int OB_BLUECLOCK = 2;
	public static final int OB_REDCLOCK = 3;
	public static final int OB_SBOX = 4;	
	public static final int OB_ROCKS = 5;	
	public static final int OB_FONTS = 6;
	public static final int OB_PAUSE = 7;		
	public static final int OB_TOTAL = 8;

	/**
	 * Shared sprite tables read through the class, not an instance; they stay null until a
	 * SpriteLib has been built.
	 */
	public static Sprite chars[];
	public static Sprite objects[];
	public static SpriteImageLib[] images;

	
	/**
	 * Construction is what fills the static tables, so a SpriteLib must be created with the app's
	 * Resources before code reads chars, objects or images.
	 */
	public SpriteLib(Resources res){
		init(res);
	}
	
	private void init(Resources res) {	
		images = new SpriteImageLib[IM_TOTAL];
		
		chars = new Sprite[CH_TOTAL];
		objects = new Sprite[OB_TOTAL];
		// Fills the images array in place, so it must run before the Sprite constructors below
		// read its slots.
		SpriteLoader.loadImages(images,res);
		
		// The second argument matches the number of animation slots each sprite is given in
		// defineFramePointers: 1 for the diamond, 10 for CH_MAIN (slots 0 to 9), 14 for
		// CH_CHARLINHO (0 to 13), 6 for CH_PORCO (0 to 5) and 2 for CH_PLANTA (0 and 1).
		chars[CH_DIAMOND] = new Sprite(images[IM_DIAMOND], 1);
		chars[CH_MAIN] = new Sprite(images[IM_MAIN], 10);
		chars[CH_CHARLINHO] = new Sprite(images[IM_CHARLINHO], 14);
		chars[CH_PORCO] = new Sprite(images[IM_PORCO], 6);		
		
		// CH_PLANTA takes its frames from the IM_CIPO sheet rather than a slot of its own name.
		chars[CH_PLANTA] = new Sprite(images[IM_CIPO], 2);	
		
		// The four icon sprites share the IM_ICONS sheet and differ only in the column
		// defineFramePointers gives them: heart column 0, red clock 1, blue clock 2, OB_SBOX 3.
		objects[OB_HEART] = new Sprite(images[IM_ICONS], 1);
		objects[OB_BLUECLOCK] = new Sprite(images[IM_ICONS], 1);			
		objects[OB_REDCLOCK] = new Sprite(images[IM_ICONS], 1);						
		objects[OB_SBOX] = new Sprite(images[IM_ICONS], 1);	
		objects[OB_ROCKS] = new Sprite(images[IM_ROCKS], 1);	
		objects[OB_FONTS] = new Sprite(images[IM_FONT], 1);	
		objects[OB_PAUSE] = new Sprite(images[IM_PAUSE], 1);			

		// Runs last because it calls methods on the sprites created above.
		defineFramePointers();
	}
	
	
	/**
	 * Each call gives a sprite an animation slot number and its list of sheet cells as
	 * Point(column, row); the object sprites use slot 0 only.
	 */
	private void defineFramePointers() {
		objects[OB_PAUSE].defineFramePointers(0, new Point[]{
				new Point(0,0)});	
		
		// Seven cells along row 0, columns 0 to 6.
		objects[OB_ROCKS].defineFramePointers(0, new Point[]{
				new Point(0,0),		
				new Point(1,0),				
				new Point(2,0),			
				new Point(3,0),			
				new Point(4,0),			
				new Point(5,0),				
				new Point(6,0)});		
		
		// Ten cells along row 0, columns 0 to 9.
		objects[OB_FONTS].defineFramePointers(0, new Point[]{
				new Point(0,0),		
				new Point(1,0),				
				new Point(2,0),			
				new Point(3,0),			
				new Point(4,0),			
				new Point(5,0),				
				new Point(6,0),			
				new Point(7,0),			
				new Point(8,0),			
				new Point(9,0),				
		});				
		
		objects[OB_HEART].defineFramePointers(0, new Point[]{
				new Point(0,0)});		
		
		objects[OB_BLUECLOCK].defineFramePointers(0, new Point[]{
				new Point(2,0)});		
		
		objects[OB_REDCLOCK].defineFramePointers(0, new Point[]{
				new Point(1,0)});		
		
		objects[OB_SBOX].defineFramePointers(0, new Point[]{
				new Point(3,0)});				
		
		// Unlike the row strips of the objects, the diamond runs down column 0, rows 0 to 6.
		chars[CH_DIAMOND].defineFramePointers(0, new Point[]{
				new Point(0,0),
				new Point(0,1),
				new Point(0,2),
				new Point(0,3),
				new Point(0,4),
				new Point(0,5),
				new Point(0,6)});
		
		// p is the sprite sheet column holding the frames of each animation
		int p;		
		// CH_MAIN slots pair up: even slot 2k reads column k, odd slot 2k+1 reads column k+5, and
		// both slots of a pair have the same frame count. For example slot 0 uses column 0 and
		// slot 1 column 5, both 15 frames; slot 6 uses column 3 and slot 7 column 8, both 14. The
		// blocks below are not in slot order, so go by the slot argument, not the position, when
		// editing.
		p= 0;
		chars[CH_MAIN].defineFramePointers(0, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),
				new Point(p,3),
				new Point(p,4),
				new Point(p,5),				
				new Point(p,6),
				new Point(p,7),								
				new Point(p,8),
				new Point(p,9),
				new Point(p,10),
				new Point(p,11),		
				new Point(p,12),
				new Point(p,13),				
				new Point(p,14),
		});

		p= 1;
		chars[CH_MAIN].defineFramePointers(2, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),
				new Point(p,3),
				new Point(p,4),
				new Point(p,5),				
				new Point(p,6),
				new Point(p,7),								
				new Point(p,8),
				new Point(p,9),
		});
				
		p= 2;	
		chars[CH_MAIN].defineFramePointers(4, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),
				new Point(p,3),
				new Point(p,4),
				new Point(p,5),				
				new Point(p,6),
				new Point(p,7),				
		});		
		
		p= 3;
		chars[CH_MAIN].defineFramePointers(6, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),
				new Point(p,3),
				new Point(p,4),
				new Point(p,5),				
				new Point(p,6),
				new Point(p,7),				
				new Point(p,8),
				new Point(p,9),
				new Point(p,10),
				new Point(p,11),		
				new Point(p,12),
				new Point(p,13),				
		});


		p= 4;
		chars[CH_MAIN].defineFramePointers(8, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),
				new Point(p,3),
				new Point(p,4),
				new Point(p,5),				
				new Point(p,6),
				new Point(p,7),				
				new Point(p,8),
		});

		// Slot 9 reads column 9 with 9 frames, matching its partner slot 8 in column 4.
		p= 9;
		chars[CH_MAIN].defineFramePointers(9, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),
				new Point(p,3),
				new Point(p,4),
				new Point(p,5),				
				new Point(p,6),
				new Point(p,7),	
				new Point(p,8),
		});


		p= 8;
		chars[CH_MAIN].defineFramePointers(7, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),
				new Point(p,3),
				new Point(p,4),
				new Point(p,5),				
				new Point(p,6),
				new Point(p,7),				
				new Point(p,8),
				new Point(p,9),
				new Point(p,10),
				new Point(p,11),		
				new Point(p,12),
				new Point(p,13),				
		});

		p= 7;
		chars[CH_MAIN].defineFramePointers(5, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),
				new Point(p,3),
				new Point(p,4),
				new Point(p,5),				
				new Point(p,6),
				new Point(p,7),				
		});

		p= 6;
		chars[CH_MAIN].defineFramePointers(3, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),
				new Point(p,3),
				new Point(p,4),
				new Point(p,5),				
				new Point(p,6),
				new Point(p,7),				
				new Point(p,8),
				new Point(p,9),
		});


		p= 5;
		chars[CH_MAIN].defineFramePointers(1, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),
				new Point(p,3),
				new Point(p,4),
				new Point(p,5),				
				new Point(p,6),				
				new Point(p,7),				
				new Point(p,8),				
				new Point(p,9),		
				new Point(p,10),				
				new Point(p,11),				
				new Point(p,12),
				new Point(p,13),
				new Point(p,14),
		});	

		// Slot 11 climbs column 0 from row 0 to 6, lists row 6 six times, walks back down to row 0
		// and lists row 0 twice, 19 entries; a cell may appear more than once in a list.
		p=0;
		chars[CH_CHARLINHO].defineFramePointers(11, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,4),				
				new Point(p,5),			
				new Point(p,6),			
				new Point(p,6),			
				new Point(p,6),			
				new Point(p,6),			
				new Point(p,6),		
				new Point(p,6),		
				new Point(p,5),					
				new Point(p,4),											
				new Point(p,3),											
				new Point(p,2),											
				new Point(p,1),											
				new Point(p,0),		
				new Point(p,0),							
		});			

		
		// Same rise-and-return shape on column 7, with rows 6 and 0 each listed twice, 15 entries.
		p=7;
		chars[CH_CHARLINHO].defineFramePointers(10, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,4),				
				new Point(p,5),			
				new Point(p,6),			
				new Point(p,6),	
				new Point(p,5),						
				new Point(p,4),	
				new Point(p,3),						
				new Point(p,2),											
				new Point(p,1),											
				new Point(p,0),		
				new Point(p,0),							
		});					
		

		// Column 3 rises from row 0 to 7 and falls back to row 1 without listing either end twice,
		// 14 entries, so if the list is played in a loop the step from row 1 to row 0 continues
		// the sweep.
		p=3;
		chars[CH_CHARLINHO].defineFramePointers(9, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,4),				
				new Point(p,5),			
				new Point(p,6),			
				new Point(p,7),		
				new Point(p,6),						
				new Point(p,5),	
				new Point(p,4),						
				new Point(p,3),											
				new Point(p,2),											
				new Point(p,1),					
		});					


		// Slots 0, 1, 2, 3, 7, 8, 12 and 13 are straight runs down one column each, 11 to 13 rows
		// long.
		p=8;
		chars[CH_CHARLINHO].defineFramePointers(0, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,4),				
				new Point(p,5),			
				new Point(p,6),			
				new Point(p,7),		
				new Point(p,8),						
				new Point(p,9),	
				new Point(p,10),						
				new Point(p,11)											
		});					


		p=9;
		chars[CH_CHARLINHO].defineFramePointers(2, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,4),				
				new Point(p,5),			
				new Point(p,6),			
				new Point(p,7),		
				new Point(p,8),						
				new Point(p,9),	
				new Point(p,10),						
				new Point(p,11),											
				new Point(p,12),											
		});		

		p=2;
		chars[CH_CHARLINHO].defineFramePointers(3, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,4),				
				new Point(p,5),			
				new Point(p,6),			
				new Point(p,7),		
				new Point(p,8),						
				new Point(p,9),	
				new Point(p,10),						
				new Point(p,11),											
				new Point(p,12),											
		});					

		p=1;
		chars[CH_CHARLINHO].defineFramePointers(1, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,4),				
				new Point(p,5),			
				new Point(p,6),			
				new Point(p,7),		
				new Point(p,8),						
				new Point(p,9),	
				new Point(p,10),						
				new Point(p,11),							
 		});					

		p=10;
		chars[CH_CHARLINHO].defineFramePointers(7, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,4),				
				new Point(p,5),			
				new Point(p,6),			
				new Point(p,7),		
				new Point(p,8),						
				new Point(p,9),	
				new Point(p,10),						
				new Point(p,11),						
				new Point(p,12),											
		});							
		p=6;
		chars[CH_CHARLINHO].defineFramePointers(12, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,4),				
				new Point(p,5),			
				new Point(p,6),			
				new Point(p,7),		
				new Point(p,8),						
				new Point(p,9),	
				new Point(p,10),				

		});					
		p=11;
		chars[CH_CHARLINHO].defineFramePointers(13, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,4),				
				new Point(p,5),			
				new Point(p,6),			
				new Point(p,7),		
				new Point(p,8),						
				new Point(p,9),	
				new Point(p,10),				

		});							
		p=5;
		chars[CH_CHARLINHO].defineFramePointers(8, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,4),				
				new Point(p,5),			
				new Point(p,6),					
				new Point(p,7),		
				new Point(p,8),						
				new Point(p,9),	
				new Point(p,10),						
				new Point(p,11),						
				new Point(p,12),											
		});						
		
		// p stays 4 for slots 4, 5 and 6, so all three read column 4; any block added after them
		// needs p set first. Slot 4 climbs to row 3, lists it four times, then returns to row 0.
		p=4;
		chars[CH_CHARLINHO].defineFramePointers(4, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,3),				
				new Point(p,3),			
				new Point(p,3),			
				new Point(p,2),		
				new Point(p,1),						
				new Point(p,0),						
		});			
		// Slot 5 climbs further, listing row 3 twice and row 4 twice before descending to row 0,
		// 13 entries.
		chars[CH_CHARLINHO].defineFramePointers(5, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,3),				
				new Point(p,3),			
				new Point(p,4),			
				new Point(p,4),		
				new Point(p,3),						
				new Point(p,3),	
				new Point(p,2),						
				new Point(p,1),		
				new Point(p,0),													
		});			
		
		// Slot 6 is six entries of row 0 with row 5 as the third one.
		chars[CH_CHARLINHO].defineFramePointers(6, new Point[]{
				new Point(p,0),		
				new Point(p,0),				
				new Point(p,5),				
				new Point(p,0),				
				new Point(p,0),				
				new Point(p,0),											
		});						

		// CH_PORCO: slot 4 uses column 2 with 8 rows, slots 0 to 3 use columns 4, 0, 5 and 1 with
		// 10 rows each.
		p=2;
		chars[CH_PORCO].defineFramePointers(4, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,4),			
				new Point(p,5),			
				new Point(p,6),	
				new Point(p,7),	
		});		
		
		
		p=4;
		chars[CH_PORCO].defineFramePointers(0, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,4),			
				new Point(p,5),			
				new Point(p,6),	
				new Point(p,7),		
				new Point(p,8),	
				new Point(p,9),	
		});

		p=0;
		chars[CH_PORCO].defineFramePointers(1, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,4),			
				new Point(p,5),			
				new Point(p,6),	
				new Point(p,7),		
				new Point(p,8),	
				new Point(p,9),	
		});

		p=1;
		chars[CH_PORCO].defineFramePointers(3, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,4),			
				new Point(p,5),			
				new Point(p,6),	
				new Point(p,7),		
				new Point(p,8),	
				new Point(p,9),	
		});
		
		p=5;
		chars[CH_PORCO].defineFramePointers(2, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,4),			
				new Point(p,5),			
				new Point(p,6),	
				new Point(p,7),		
				new Point(p,8),	
				new Point(p,9),	
		});		
		
		// Slot 5 lists one cell, column 3 row 0, so that is its only frame.
		p=3;
		chars[CH_PORCO].defineFramePointers(5, new Point[]{
				new Point(p,0),		
		});			

		// CH_PLANTA: slot 1 reads 12 rows of column 0 and slot 0 reads 11 rows of column 1.
		p=0;
		chars[CH_PLANTA].defineFramePointers(1, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,4),				
				new Point(p,5),			
				new Point(p,6),			
				new Point(p,7),		
				new Point(p,8),						
				new Point(p,9),	
				new Point(p,10),						
				new Point(p,11),											
		});				


		p=1;
		chars[CH_PLANTA].defineFramePointers(0, new Point[]{
				new Point(p,0),		
				new Point(p,1),				
				new Point(p,2),				
				new Point(p,3),				
				new Point(p,4),				
				new Point(p,5),			
				new Point(p,6),			
				new Point(p,7),		
				new Point(p,8),						
				new Point(p,9),	
				new Point(p,10),						
		});					
	}
}
