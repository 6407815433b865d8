/*
 * Holds global static switches for sound, accelerometer and vibration, and passes vibration
 * requests to a shared Vibrator only when vibration is enabled and the Vibrator has been set.
 */
package torriria;

import android.os.Vibrator;

import aldevan.android.SSound;

public class GameSettings {
	
	private static boolean SoundEnabled = true;

	public static boolean AccelerometerEnabled = true;
	
	public static boolean VibrationEnabled = true;
	
	public static Vibrator vibrator=null;
	
	public static boolean isSoundEnabled() {
		return SoundEnabled;
	}

	public static void setSoundEnabled(boolean soundEnabled) {
		SoundEnabled = soundEnabled;
		// Passes the new value on to SSound as well, so its own sound flag stays in step with this
		// one.
		SSound.setSoundEnabled(soundEnabled);
	}
	
	public static void vibrate(long ms){
		if (!VibrationEnabled) return;
		if (vibrator!=null){
			vibrator.vibrate(ms);
		}
	}
	
	public static void vibrate(long[] patt, int loops){
		if (!VibrationEnabled) return;
		if (vibrator!=null){
			vibrator.vibrate(patt, loops);
		}
	}

}
