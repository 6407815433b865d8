/*
 * Runs the game loop on its own thread. In each pass, doDraw locks the surface canvas, lets the
 * current TelaMaluca run its logic and draw into the shared Tela, then sleeps so the pass lasts
 * about DELAY ms before the frame is posted. A screen switches when changeTela has stored the next
 * one and runLogic returns 1. Key, touch and tilt input goes to the current screen; tilt is turned
 * into left and right key presses. Changes to the name input and ad widgets go through a Handler,
 * and settings and page requests are passed to the Caltalio parent.
 */
package com.velbevan.caltalio;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.admob.android.ads.AdView;

import caltalio.GenericMainGame;
import caltalio.SpriteLib;
import caltalio.StartingTela;

import aldevan.android.MouseEvent;

import gallelor.android.ColorMatrixesLib;
import gallelor.android.Tela;
import gallelor.android.TelaMaluca;

public class HellView extends SurfaceView implements SurfaceHolder.Callback,
		GenericMainGame, Runnable {

	public int fpsacc;
	public static final int FPS = 30;
	/**
	 * Target length of one loop pass in ms. It is 33 (about 1000/30) while running and 1000 while
	 * paused. Because it is static, every instance shares it.
	 */
	public static int DELAY = 33;
	private Caltalio father;
	private EditText nameInput;
	private AdView ad;

	/**
	 * Last x, y and z tilt values; allocated in initialize.
	 */
	public float orientation[];

	// consts ids for GUI changes in game
	private final int SHOWHS = 1;
	/**
	 * Codes carried in Message.arg1 and matched by the handler; each value is distinct.
	 */
	private final int HIDEHS = 2;
	private final int SHOWADS = 3;
	private final int HIDEADS = 4;
	private final int REFRESHADS = 5;

	long now = 0;
	long sleep = 0;

	/**
	 * True while a tilt-generated left or right press is held, so each press gets exactly one
	 * matching release.
	 */
	boolean leftP = false;
	boolean rightP = false;

	/**
	 * The current screen, and the screen changeTela has queued until trocarTela swaps it in.
	 */
	TelaMaluca guiatual, guiProxima; // tela atual

	Tela tela;

	public boolean mainThreadRunning = true;
	boolean firstIte = true;

	long fpsstart = 0;
	public int fps = 0;

	SurfaceHolder holder;
	/**
	 * Read on every pass of run and cleared by surfaceDestroyed; volatile lets the loop thread see
	 * the cleared value.
	 */
	private volatile Thread loop;
	Handler handler;

	public HellView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// register our interest in hearing about changes to our surface
		holder = getHolder();
		holder.addCallback(this);

		Resources res = getContext().getResources();
		// Sprites are loaded at construction, before initialize creates the first screen.
		new SpriteLib(res);

		// Created in the constructor, so messages are handled on the thread that built the view
		// rather than on the loop thread.
		handler = new Handler() {

			@Override
			public void handleMessage(final Message msg) {
				if (msg.arg1 == SHOWHS) {
					nameInput.setEnabled(true);
					nameInput.setVisibility(VISIBLE);
					nameInput.setClickable(true);
				} else if (msg.arg1 == HIDEHS) {
					nameInput.setEnabled(false);
					// INVISIBLE, not GONE, so the view keeps its place in the layout.
					nameInput.setVisibility(INVISIBLE);
					nameInput.setClickable(false);
					InputMethodManager imm = (InputMethodManager) father
							.getSystemService(Context.INPUT_METHOD_SERVICE);

					// Hides the soft keyboard and takes focus back, so keys reach this view again.
					imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
					HellView.this.requestFocus();
				} else if (msg.arg1 == SHOWADS) {
					ad.setEnabled(true);
					ad.setClickable(true);
					ad.setVisibility(VISIBLE);
				} else if (msg.arg1 == HIDEADS) {
					ad.setEnabled(false);
					ad.setClickable(false);
					ad.setVisibility(INVISIBLE);
					// Hiding the ad also requests a new one.
					ad.requestFreshAd();
				} else if (msg.arg1 == REFRESHADS) {
					ad.requestFreshAd();
				}
			}

		};
	}

	public void onPause() {
		DELAY = 1000; // tempo para o metodo run nao fazer nada
		guiatual.pause();
	}

	public void onResume() {
		DELAY = 33;
	}

	protected void doDraw() {
		// The canvas can be null, for example when no surface exists. Logic and drawing are then
		// skipped, but the timing and notify steps below still run.
		Canvas c = holder.lockCanvas();
		if (tela != null && c != null) {
			now = System.currentTimeMillis(); // marca tempo que inicou esse ite
			tela.setDrawGraphics(c);
			firstIte = false;

			// Any return value other than 1 or 99 keeps the current screen.
			int ret = guiatual.runLogic();
			if (ret == 1) {
				// the current screen asked to switch to the next one
				trocarTela();
			} else if (ret == 99) {
				// the current screen asked to quit
				System.exit(0);
			}

			guiatual.drawComponents(tela.getDrawGraphics());
		}

		// Example: with DELAY 33, a pass that took 12 ms sleeps 21 ms; a pass that took 40 ms does
		// not sleep.
		sleep = DELAY - (System.currentTimeMillis() - now);
		if (sleep > 0) {
			try {

				Thread.sleep(sleep);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Wakes any thread waiting on the current screen object; notify needs the object's
		// monitor, which is why it is synchronized.
		synchronized (guiatual) {
			guiatual.notify();
		}

		// flip buffers
		if (c != null) {
			holder.unlockCanvasAndPost(c);
		}
	}

	/**
	 * setParent must run first, because both widget lookups go through the parent. The game starts
	 * on a StartingTela drawn into a Tela of the given size.
	 */
	public void initialize(int width, int height) {
		nameInput = (EditText) father.findViewById(R.id.location);
		ad = (AdView) father.findViewById(R.id.ad);
		ad.setVisibility(AdView.INVISIBLE);
		tela = new Tela(width, height);
		guiatual = new StartingTela(tela, this, 50);
		orientation = new float[3];
		ColorMatrixesLib.init();
		guiatual.setTela(tela);

		setVisibility(VISIBLE);
		setFocusable(true);

		hideHighScoreStuff();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		super.onKeyDown(keyCode, msg);
		// Keys go to the current screen; returning false leaves the event unconsumed.
		guiatual.keyPressed(keyCode);
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		super.onKeyUp(keyCode, msg);
		guiatual.keyReleased(keyCode);
		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Touches become MouseEvents with only x and y set. A move counts as a press, so dragging
		// reports repeated presses at each new point.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			guiatual
					.mousePressed(new MouseEvent(null, 0, 0, 0, (int) event
							.getX(), (int) event.getY(), 0, false));
			break;
		case MotionEvent.ACTION_UP:
			guiatual.mouseReleased(new MouseEvent(null, 0, 0, 0, (int) event
					.getX(), (int) event.getY(), 0, false));
			break;
		case MotionEvent.ACTION_MOVE:
			guiatual.mousePressed(new MouseEvent(null, 0, 0, 0, (int) event
					.getX(), (int) event.getY(), 0, false));
			break;
		}

		try {
			// Blocks the calling thread for twice DELAY after every touch: 66 ms normally, 2000 ms
			// after onPause.
			Thread.sleep(DELAY * 2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}

	public void setTextView(TextView newtv) {
	}

	public void setSensorManager(SensorManager sensorManager) {
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Each new surface starts a game loop thread that runs doDraw until mainThreadRunning is
		// false or the surface is destroyed.
		loop = new Thread(this);
		loop.start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Ends this surface's loop before the surface goes; the next surfaceCreated starts another.
		Thread th = loop;
		loop = null;
		try {
			// Waits until run sees the cleared loop and finishes its current doDraw.
			th.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only queues the screen; the switch happens when the current screen's runLogic returns 1.
	 */
	public void changeTela(TelaMaluca t) {
		guiProxima = t;
	}

	/**
	 * Runs on the loop thread inside doDraw. guiProxima is cleared, so changeTela must be called
	 * before each return of 1.
	 */
	public void trocarTela() {

		guiatual = guiProxima;
		guiProxima = null;
		System.gc();
	}

	public void changeGuiAtualState(int state, Class guiorigem) {
		// Matches the exact class only, so a subclass of guiorigem does not match.
		if (guiatual.getClass() == guiorigem) {
			guiatual.state = state;
		} else {
			System.out.println("not tela maluca !");
		}
	}

	public void showHighScoreStuff() {
		// Widget changes are posted to the handler instead of being made directly; the same
		// applies to the ad methods below.
		Message msg = handler.obtainMessage();
		msg.arg1 = SHOWHS;
		handler.sendMessage(msg);
	}

	public void showAds() {
		Message msg = handler.obtainMessage();
		msg.arg1 = SHOWADS;
		handler.sendMessage(msg);
	}

	public void hideAds() {
		Message msg = handler.obtainMessage();
		msg.arg1 = HIDEADS;
		handler.sendMessage(msg);
	}
	
	public void refreshAd(){
		Message msg = handler.obtainMessage();
		msg.arg1 = REFRESHADS;
		handler.sendMessage(msg);
	}

	public void setParent(Caltalio caltalio) {
		father = caltalio;
	}

	public void hideSoftInput() {

	}

	public void hideHighScoreStuff() {
		Message msg = handler.obtainMessage();
		msg.arg1 = HIDEHS;
		handler.sendMessage(msg);
	}

	public String getTextFromInput() {
		return nameInput.getText().toString();
	}

	public void run() {
		// Stops when mainThreadRunning is cleared or when surfaceDestroyed replaces loop, letting
		// an old thread end while a newer one runs.
		while (mainThreadRunning && loop == Thread.currentThread()) {
			doDraw();
		}
	}

	public void setOrientValues(float x, float y, float z) {
		if (guiatual.accelerometerEnabled) {
			orientation[0] = x;
			orientation[1] = y;
			orientation[2] = z;

			// Tilt past 1.3 in x presses LEFT and tilt past -1.3 presses RIGHT. Release checks
			// come before press checks. Example: x goes from 2.0 to -2.0 with LEFT held; LEFT is
			// released, then RIGHT is pressed in the same call.
			float mintest = 1.3f;
			if (x < mintest && leftP) {
				guiatual.keyReleased(KeyEvent.KEYCODE_DPAD_LEFT);
				leftP = false;
			} if (x > -mintest && rightP) {
				guiatual.keyReleased(KeyEvent.KEYCODE_DPAD_RIGHT);
				rightP = false;
			} if (x < -mintest && !rightP) {
				rightP = true;
				guiatual.keyPressed(KeyEvent.KEYCODE_DPAD_RIGHT);
			} if (x > mintest && !leftP) {
				leftP = true;
				guiatual.keyPressed(KeyEvent.KEYCODE_DPAD_LEFT);
			}	
			
		}
	}

	@Override
	public String ReadSettings() {
		// Settings reads and writes, and page opening below, are passed to the parent activity.
		return father.ReadSettings();
	}

	@Override
	public void WriteSettings(String dat) {
		father.WriteSettings(dat);
	}

	@Override
	public void gotoPage(String page) {
		father.gotoPage(page);
	}

}
