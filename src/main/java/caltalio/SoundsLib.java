/*
 * Keeps a static sound table indexed by the named constants. Each construction allocates TOTAL
 * slots and hands them to SoundsLoader with the given Context.
 */
package caltalio;

import android.content.Context;

import torriria.SoundsLoader;

import aldevan.android.SSound;

public class SoundsLib
{
	public static final int 
	DIAMOND = 0,
	HARP = 1,
	POP = 2,
	DEAD = 3,
	SPEEDUP = 4,
	SPEEDOWN = 5,
	CIPO = 6,
	CHARL = 7,
	KICK = 8,
	EXTRA_LIFE = 9,
	
	TOTAL = 10;
	
	public static SSound[] sounds;
	
	public SoundsLib(Context c)
	{
		sounds = new SSound[TOTAL];
		SoundsLoader.loadSounds(sounds,c,false);
		
	}
	
}
