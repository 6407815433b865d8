/*
 * Plays a sound through either a shared static SoundPool, loaded from a resource id, or its own
 * MediaPlayer, prepared in the constructor. initializeSoundPool must run before the Context
 * constructor or play on a pool sound, since both use the static pool. The volume and enable
 * switch are static, and each constructor overwrites the volume for every sound.
 */
package aldevan.android;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

public class SSound {

	public static float volume = 0.7f;
	private static boolean soundEnabled = true;
	boolean mediaPlayerStrategy = false;
	static SoundPool soundPool;
	int id;
	private MediaPlayer mp;

	public SSound(Context c, int id, float v) {
		mediaPlayerStrategy = false;
		this.id = soundPool.load(c, id, 1);
		volume = v;
	}

	public SSound(MediaPlayer m, float v) {
		mediaPlayerStrategy = true;
		if (m == null)
			System.out.println("NULL Sound !!");
		else {
			mp = m;
			mediaPlayerStrategy = true;
			try {
				mp.prepare();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		volume = v;
	}

	public static void setSoundEnabled(boolean s) {
		soundEnabled = s;
	}

	public static void initializeSoundPool() {
		// Up to 4 streams at once, on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
	}

	public static void releaseSoundPool() {
		soundPool.release();
		soundPool = null;
	}

	public void play() {
		if (mediaPlayerStrategy) {
			// Skips the call while already playing, so a repeat does not restart the sound.
			if (mp != null && soundEnabled && !mp.isPlaying()) {
				mp.start();
			}
		} else {
			if (soundEnabled) {
				// Priority 1, no loop, normal rate.
				soundPool.play(id, volume, volume, 1, 0, 1f);
			}
		}
	}
}
