package com.velbevan.caltalio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowVibrator;

import gallelor.android.TelaMaluca;

import torriria.GameSettings;

/**
 * Runs the app in Robolectric as a phone would: an accelerometer, and the surface system's part
 * for HellView (a canvas over a bitmap, surfaceCreated), so HellView's own thread runs the game.
 */
public class Host extends ShadowSurfaceView.FakeSurfaceHolder {

	public final ActivityController<Caltalio> controller;
	public final Caltalio activity;
	public final HellView view;
	private Bitmap drawing, frame;
	private RoboMenu menu;

	public Host() {
		// A new process starts with the settings on; tests share one.
		GameSettings.setSoundEnabled(true);
		GameSettings.VibrationEnabled = true;
		GameSettings.AccelerometerEnabled = true;
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller = Robolectric.buildActivity(Caltalio.class).setup();
		activity = controller.get();
		view = activity.findViewById(R.id.hell);
		view.holder = this;
		for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
			c.surfaceCreated(this);
		}
	}

	@Override
	public Canvas lockCanvas() {
		if (drawing == null) {
			drawing = Bitmap.createBitmap(view.tela.getWidth(), view.tela.getHeight(), Bitmap.Config.ARGB_8888);
		}
		return new Canvas(drawing);
	}

	@Override
	public synchronized void unlockCanvasAndPost(Canvas canvas) {
		frame = drawing.copy(Bitmap.Config.ARGB_8888, false);
	}

	public synchronized Bitmap frame() {
		return frame;
	}

	public TelaMaluca screen() {
		return view.guiatual;
	}

	/** Lets time pass while the main looper runs what HellView posts to it. */
	public void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(10);
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to five seconds for the current screen to be of the given class. */
	public boolean waitFor(Class<?> screen) {
		return waitUntil(() -> screen().getClass() == screen);
	}

	/** Waits up to five seconds for the condition, as a user would look again. */
	public boolean waitUntil(java.util.function.BooleanSupplier condition) {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			waitMs(50);
		}
		return condition.getAsBoolean();
	}

	public static int keyCode(String name) {
		try {
			return KeyEvent.class.getField("KEYCODE_" + name).getInt(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("no key " + name);
		}
	}

	public void down(String name) {
		// A key leaves touch mode, as Android's input stage does, so the first focusable view,
		// HellView, takes the focus.
		if (view.isInTouchMode()) {
			activity.getWindow().getDecorView().requestFocusFromTouch();
		}
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode(name)));
	}

	public void up(String name) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode(name)));
	}

	public void key(String name) {
		down(name);
		up(name);
	}

	public void tap(int x, int y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	public void tilt(float x) {
		SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor s = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s)
				.setValues(new float[] { x, 0, 9.8f }).build());
	}

	/** Opens the options menu (made once, as Android does) and selects item n. */
	public String menu(int n) {
		if (menu == null) {
			menu = new RoboMenu(activity);
			activity.onCreateOptionsMenu(menu);
		}
		activity.onOptionsItemSelected(menu.getItem(n));
		return menu.getItem(n).getTitle().toString();
	}

	public EditText nameInput() {
		return activity.findViewById(R.id.location);
	}

	public void type(String text) {
		nameInput().append(text);
	}

	public void shot(String name) throws IOException {
		File f = new File("target/play/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			frame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static String visibility(View v) {
		return v.getVisibility() == View.VISIBLE ? "visible" : "hidden";
	}

	/** One line on what a user would see, then the vibrator record starts afresh. */
	public String status() {
		Intent started = shadowOf(activity).peekNextStartedActivity();
		ShadowVibrator vib = shadowOf(GameSettings.vibrator);
		boolean vibrated = vib.isVibrating() || vib.getMilliseconds() > 0 || vib.getPattern() != null;
		ShadowVibrator.reset();
		return "screen=" + screen().getClass().getSimpleName()
				+ " name=" + visibility(nameInput()) + " '" + nameInput().getText() + "'"
				+ " ad=" + visibility(activity.findViewById(R.id.ad))
				+ " started=" + (started == null ? "-" : started.getAction() + " " + started.getData())
				+ " vibrated=" + vibrated;
	}

	/** A field of the game's own (a static one when o is a class), read as the game holds it. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) {
		try {
			boolean isStatic = o instanceof Class;
			for (Class<?> c = isStatic ? (Class<?>) o : o.getClass(); c != null; c = c.getSuperclass()) {
				for (java.lang.reflect.Field f : c.getDeclaredFields()) {
					if (f.getName().equals(name)) {
						f.setAccessible(true);
						return (T) f.get(isStatic ? null : o);
					}
				}
			}
			throw new IllegalArgumentException(name);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(name, e);
		}
	}

	/** Ends the game loop and leaves the activity alive: its onDestroy ends the process. */
	public void stop() {
		view.mainThreadRunning = false;
		SystemClock.sleep(3 * HellView.DELAY + 100);
	}
}
