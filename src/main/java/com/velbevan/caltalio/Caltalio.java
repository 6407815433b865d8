/*
 * Runs the game as a full-screen activity that hosts a HellView. onCreate sizes the view to the
 * display and looks for a vibrator and an accelerometer, switching the matching GameSettings flag
 * off when either is absent, then loads SoundsLib. The options menu toggles the sound, vibration
 * and accelerometer settings. onPause and onResume pause and resume the view and unregister and
 * re-register the sensor listener. Accelerometer readings and selected keys are passed to the
 * view, which calls back ReadSettings, WriteSettings and gotoPage to keep a small text file and
 * open a URI.
 */
package com.velbevan.caltalio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nullwire.trace.ExceptionHandler;

import caltalio.SoundsLib;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

import torriria.GameSettings;

public class Caltalio extends Activity implements SensorEventListener {

	/**
	 * Set in onCreate and used by every lifecycle, sensor and key callback below, so none of them
	 * may run before onCreate.
	 */
	private HellView mHellView;
	/**
	 * An empty, focusable layout added on top of the main layout; onResume makes it focusable
	 * again.
	 */
	LinearLayout dummy;
	/**
	 * The last accelerometer found in the sensor list, or null when the device has none.
	 */
	Sensor oSensor = null;

	// Menu options

	static final int MENU_SOUND = 0;

	static final int MENU_VIBRATION = 1;

	static final int MENU_ACELEROMETER = 2;

	/**
	 * Kept so onOptionsItemSelected can retitle items by position; positions 0, 1 and 2 match the
	 * order of the add calls below.
	 */
	Menu hMenu;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		hMenu = menu;

		menu.add(0, MENU_SOUND, 0, R.string.menu_soundoff);

		menu.add(0, MENU_VIBRATION, 0, "disable vibration");

		menu.add(0, MENU_ACELEROMETER, 0, "disable accelerometer");

		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Each case flips one setting and retitles its item with the action the next tap will
		// perform.
		switch (item.getItemId()) {

		case MENU_SOUND:

			if (GameSettings.isSoundEnabled()) {

				hMenu.getItem(0).setTitle("Sound on");

				GameSettings.setSoundEnabled(false);

			} else {

				hMenu.getItem(0).setTitle("Sound off");

				GameSettings.setSoundEnabled(true);

			}

			break;

		case MENU_VIBRATION:

			if (!GameSettings.VibrationEnabled) {

				hMenu.getItem(1).setTitle("Disable Vibration");

				GameSettings.VibrationEnabled = true;

			} else {

				hMenu.getItem(1).setTitle("Enable Vibration");

				GameSettings.VibrationEnabled = false;

			}

			break;

		case MENU_ACELEROMETER:

			if (!GameSettings.AccelerometerEnabled) {

				hMenu.getItem(2).setTitle("Disable Accelerometer");

				GameSettings.AccelerometerEnabled = true;

			} else {

				hMenu.getItem(2).setTitle("Enable Accelerometer");

				GameSettings.AccelerometerEnabled = false;

			}

			break;

		}

		return false;

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Crash reporting is registered before the rest of the setup runs.
		ExceptionHandler.register(this, "http://crash-reports.example/caltalio/server.php");

		// A window feature has to be requested before setContentView, so this must stay ahead of
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.lunar_layout);

		final RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.rlayout);
		mHellView = (HellView) findViewById(R.id.hell);
		// The parent must be set before initialize, which finds the name input and ad views
		// through it.
		mHellView.setParent(this);

		Display d = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		// The display size in pixels becomes the size of the Tela built in initialize.
		int w = d.getWidth();
		int h = d.getHeight();

		mHellView.initialize(w, h);
		dummy = new LinearLayout(mHellView.getContext());
		dummy.setFocusable(true);
		dummy.setFocusableInTouchMode(true);
		mainlayout.addView(dummy);

		SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// The vibrator is stored even when it is null; in that case the flag below turns vibration
		// off.
		GameSettings.vibrator = vib;

		if (vib == null) {
			GameSettings.VibrationEnabled = false;
		}

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		List<Sensor> sensorList = sm.getSensorList(Sensor.TYPE_ALL);
		// If the device has several accelerometers, the last one in the list is kept.
		for (Sensor s : sensorList) {
			if (s.getType() == Sensor.TYPE_ACCELEROMETER) {
				oSensor = s;
			}
		}

		if (oSensor == null) {
			// nao tem o sensor, desabilitar o uso
			GameSettings.AccelerometerEnabled = false;

		}

		// On a fresh start the sounds are always loaded; on re-creation they are loaded only if
		// the static SoundsLib.sounds is still null, so sounds from an earlier instance are
		// reused.
		if (savedInstanceState == null) {
			new SoundsLib(mHellView.getContext());
		} else {
			if (SoundsLib.sounds == null) {
				new SoundsLib(mHellView.getContext());
			}
		}

	}

	@Override
	protected void onPause() {

		super.onPause();
		mHellView.onPause();
		SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Unregistering here stops readings from reaching the view while the activity is paused.
		sm.unregisterListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		dummy.setFocusable(true);
		dummy.setFocusableInTouchMode(true);
		mHellView.onResume();
		SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Registers again at SENSOR_DELAY_GAME, the rate the game reads tilt at.
		sm.registerListener(this, oSensor, SensorManager.SENSOR_DELAY_GAME);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the whole process, so static state such as GameSettings and SoundsLib.sounds does
		// not outlive the activity.
		System.exit(0);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public void onSensorChanged(SensorEvent event) {
		if (GameSettings.AccelerometerEnabled
				&& event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// values[0] is the x axis, which HellView turns into left and right presses; y and z
			// are only stored.
			mHellView.setOrientValues(event.values[0], event.values[1],
					event.values[2]);
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Up, center, left and right pass both the down and the up action to the view. Menu and
		// back pass only the down action. Menu still goes to super so the options menu opens. Back
		// is consumed and never reaches super, so it does not close the activity by default.
		boolean handled = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				mHellView.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, event);
			} else {
				mHellView.onKeyUp(KeyEvent.KEYCODE_DPAD_UP, event);
			}
			handled = true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				mHellView.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, event);
			} else {
				mHellView.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, event);
			}
			handled = true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				mHellView.onKeyDown(KeyEvent.KEYCODE_MENU, event);
			}
			handled = super.dispatchKeyEvent(event);
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				mHellView.onKeyDown(KeyEvent.KEYCODE_BACK, event);
			}
			handled = true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				mHellView.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, event);
			} else {
				mHellView.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, event);
			}
			handled = true;
		}else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				mHellView.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, event);
			} else {
				mHellView.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, event);
			}
			handled = true;
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	/**
	 * Returns "0 0 0" when hlv.dat cannot be opened or read. An empty file makes read return -1,
	 * and the String constructor then throws, which leads to the same default.
	 */
	public String ReadSettings() {
		FileInputStream fIn = null;
		InputStreamReader isr = null;

		char[] inputBuffer = new char[255];
		String data = "0 0 0";

		try {
			fIn = openFileInput("hlv.dat");
			isr = new InputStreamReader(fIn);
			// Keeps only the characters returned by one read call, at most 255.
			data = new String(inputBuffer, 0, isr.read(inputBuffer));
			Log.e("hell", "highscore  read");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("hell", "highscore not read");
		} finally {
			try {
				if (isr != null) {
					isr.close();
				}

				if (fIn != null) {
					fIn.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return data;
	}

	/**
	 * MODE_PRIVATE replaces the earlier contents of hlv.dat. Failures are logged and swallowed, so
	 * the caller cannot tell whether the write succeeded.
	 */
	public void WriteSettings(String data) {

		FileOutputStream fOut = null;
		OutputStreamWriter osw = null;

		try {
			fOut = openFileOutput("hlv.dat", MODE_PRIVATE);
			osw = new OutputStreamWriter(fOut);
			osw.write(data);
			osw.flush();
			Log.e("hell", "highscore saved");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("hell", "highscore not saved");
		} finally {
			try {
				if (osw != null) {
					osw.close();
				}
				if (fOut != null) {
					fOut.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public void gotoPage(String page) {
		// The string is parsed as a URI and opened with ACTION_VIEW by whichever activity handles
		// it.
		Uri uri = Uri.parse(page);
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

}
