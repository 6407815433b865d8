package torriria;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.velbevan.caltalio.R;

import aldevan.android.SSound;

public class SoundsLoader {

	public static float volume;
	public static void loadSounds (SSound [] sounds, Context c, boolean useMediaPlayer) {
		// load system volume
		AudioManager mgr = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Float division, e.g. 7 of 15 gives about 0.47.
		volume = streamVolumeCurrent / streamVolumeMax;
		
		// Array slots are fixed per sound. The MediaPlayer branch fills 0 to 8, the pool branch
		// fills 0 to 9, so sounds needs a length of at least 10.
		if (useMediaPlayer) {
			sounds[3] = new SSound (MediaPlayer.create(c, R.raw.dead), 1.0f);
			sounds[0] = new SSound (MediaPlayer.create(c, R.raw.get), 1.0f);
			sounds[1] = new SSound (MediaPlayer.create(c, R.raw.harp), 1.0f);
			sounds[2] = new SSound (MediaPlayer.create(c, R.raw.pop), 1.0f);
			sounds[4] = new SSound (MediaPlayer.create(c, R.raw.speedup), 1.0f);
			sounds[5] = new SSound (MediaPlayer.create(c, R.raw.speedown), 1.0f);
			sounds[6] = new SSound (MediaPlayer.create(c, R.raw.cipo), 1.0f);
			sounds[7] = new SSound (MediaPlayer.create(c, R.raw.charluaa), 1.0f);
			sounds[8] = new SSound (MediaPlayer.create(c, R.raw.kick), 1.0f);
		}
		else {
			// The pool is initialised before any pool-based SSound below is created.
			SSound.initializeSoundPool ();
			Log.e("hell","Sound strategy : SoundsPool");
			
			// Only this sound takes the system volume; every other sound plays at 1.0.
			sounds[3] = new SSound (c, R.raw.dead, volume);
			sounds[0] = new SSound (c, R.raw.get, 1.0f);
			sounds[1] = new SSound (c, R.raw.harp, 1.0f);
			sounds[2] = new SSound (c, R.raw.pop, 1.0f);
			sounds[4] = new SSound (c, R.raw.speedup, 1.0f);
			sounds[5] = new SSound (c, R.raw.speedown, 1.0f);
			sounds[6] = new SSound (c, R.raw.cipo, 1.0f);
			sounds[7] = new SSound (c, R.raw.charluaa, 1.0f);
			sounds[8] = new SSound (c, R.raw.kick, 1.0f);
			sounds[9]=new SSound (c, R.raw.coin, 1.0f);
			Log.e("hell","soundsLoaded");
			
		}
	}
};
