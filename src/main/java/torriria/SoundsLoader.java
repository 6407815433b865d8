/*
 * Fills a caller-supplied SSound array, indexed by SoundsLib constants, with the game's sound
 * resources. It uses either one MediaPlayer per sound or a shared sound pool, as the flag chooses.
 * It also records the current music-stream volume as a fraction in the static volume field.
 */
package torriria;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.velbevan.caltalio.R;

import caltalio.SoundsLib;

import aldevan.android.SSound;

public class SoundsLoader {

	public static float volume;
	public static void loadSounds (SSound [] sounds, Context c, boolean useMediaPlayer) {
		// load system volume
		AudioManager mgr = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Ratio of the current to the maximum music volume. For example, 6 of 15 gives 0.4. Both
		// values are floats, so this is not integer division.
		volume = streamVolumeCurrent / streamVolumeMax;
		
		// The MediaPlayer branch loads nine sounds and does not assign EXTRA_LIFE, so that slot
		// keeps whatever the array already held.
		if (useMediaPlayer) {
			sounds[SoundsLib.DEAD] = new SSound (MediaPlayer.create(c, R.raw.dead), 1.0f);
			sounds[SoundsLib.DIAMOND] = new SSound (MediaPlayer.create(c, R.raw.get), 1.0f);
			sounds[SoundsLib.HARP] = new SSound (MediaPlayer.create(c, R.raw.harp), 1.0f);
			sounds[SoundsLib.POP] = new SSound (MediaPlayer.create(c, R.raw.pop), 1.0f);
			sounds[SoundsLib.SPEEDUP] = new SSound (MediaPlayer.create(c, R.raw.speedup), 1.0f);
			sounds[SoundsLib.SPEEDOWN] = new SSound (MediaPlayer.create(c, R.raw.speedown), 1.0f);
			sounds[SoundsLib.CIPO] = new SSound (MediaPlayer.create(c, R.raw.cipo), 1.0f);
			sounds[SoundsLib.CHARL] = new SSound (MediaPlayer.create(c, R.raw.charluaa), 1.0f);
			sounds[SoundsLib.KICK] = new SSound (MediaPlayer.create(c, R.raw.kick), 1.0f);
		}
		else {
			// The pool is initialized first, ahead of the constructors below that take a Context
			// and a resource id.
			SSound.initializeSoundPool ();
			Log.e("hell","Sound strategy : SoundsPool");
			
			// Only DEAD is given the measured system volume here. Each other pool sound uses a
			// fixed 1.0.
			sounds[SoundsLib.DEAD] = new SSound (c, R.raw.dead, volume);
			sounds[SoundsLib.DIAMOND] = new SSound (c, R.raw.get, 1.0f);
			sounds[SoundsLib.HARP] = new SSound (c, R.raw.harp, 1.0f);
			sounds[SoundsLib.POP] = new SSound (c, R.raw.pop, 1.0f);
			sounds[SoundsLib.SPEEDUP] = new SSound (c, R.raw.speedup, 1.0f);
			sounds[SoundsLib.SPEEDOWN] = new SSound (c, R.raw.speedown, 1.0f);
			sounds[SoundsLib.CIPO] = new SSound (c, R.raw.cipo, 1.0f);
			sounds[SoundsLib.CHARL] = new SSound (c, R.raw.charluaa, 1.0f);
			sounds[SoundsLib.KICK] = new SSound (c, R.raw.kick, 1.0f);
			sounds[SoundsLib.EXTRA_LIFE]=new SSound (c, R.raw.coin, 1.0f);
			Log.e("hell","soundsLoaded");
			
		}
	}
};
