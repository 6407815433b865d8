/*
 * Exercises the real activity through a fresh Host per test: the title's drawing and key
 * navigation, the credits and instructions screens, the options menu toggles, accelerometer tilt,
 * touches, pausing and resuming, and that a recreated surface starts no second game loop. Checks
 * read pixels from the last posted frame, the screens' fields, and Robolectric shadows for started
 * intents, the sound pool and the vibrator. stop ends each test's game loop.
 */
package caltalio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;

import com.velbevan.caltalio.HellView;
import com.velbevan.caltalio.Host;
import com.velbevan.caltalio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVibrator;

import aldevan.android.SSound;
import aldevan.components.TPOButton;

import gallelor.android.Tela;

import torriria.GameSettings;

/** The screens as a user reaches them: the activity, its keys, touches and sensors, and HellView's loop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

	Host host;

	@Before
	public void start() {
		host = new Host();
	}

	@After
	public void stop() {
		host.stop();
	}

	void tap(TPOButton b) {
		host.tap(b.getX() + 5, b.getY() + 10);
		// The 100 ms wait gives the screen time to act on the tap.
		host.waitMs(100);
	}

	<T> T open(Class<T> screen) {
		assertTrue(host.waitFor(screen));
		return screen.cast(host.screen());
	}

	HellTela play() {
		host.waitMs(1800);
		host.key("DPAD_CENTER");
		return open(HellTela.class);
	}

	@Test
	public void startShowsTheTitleWithItsButtonsAfterTheDelay() {
		// A first posted frame means the title has been drawn once.
		assertTrue(host.waitUntil(() -> host.frame() != null));
		assertTrue(host.screen() instanceof StartingTela);
		assertEquals(View.INVISIBLE, host.nameInput().getVisibility());
		assertEquals(View.INVISIBLE, host.activity.findViewById(R.id.ad).getVisibility());
		// The pixel at 160, 120 is taken as background before the buttons show; once 160, 300
		// changes, each of 120, 180, 240 and 300 down the centre must differ from it.
		int background = host.frame().getPixel(160, 120);
		assertTrue(host.waitUntil(() -> host.frame().getPixel(160, 300) != background));
		for (int y = 120; y <= 300; y += 60) {
			assertNotEquals(background, host.frame().getPixel(160, y));
		}
	}

	@Test
	public void dpadMovesTheHighlightAndCentreOpensTheGame() {
		StartingTela title = (StartingTela) host.screen();
		// From Play, left reaches Instructions, two ups reach Credits, right reaches High Scores,
		// and two lefts lead back to Play.
		host.key("DPAD_LEFT");
		assertTrue(title.btInstructions.isHighlighted());
		assertFalse(title.btPlay.isHighlighted());
		host.key("DPAD_UP");
		host.key("DPAD_UP");
		assertTrue(title.btCred.isHighlighted());
		host.key("DPAD_RIGHT");
		assertTrue(title.btHS.isHighlighted());
		host.key("DPAD_LEFT");
		host.key("DPAD_LEFT");
		assertTrue(title.btPlay.isHighlighted());
		play();
	}

	@Test
	public void backOnTheTitleAsksToEndTheProcess() {
		Tela tela = new Tela(320, 470);
		tela.setDrawGraphics(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
		StartingTela title = new StartingTela(tela, host.view);
		assertEquals(0, title.runLogic());
		title.keyPressed(KeyEvent.KEYCODE_BACK);
		// runLogic gives 0 while the title stays, and 99 once BACK has been pressed.
		assertEquals(99, title.runLogic());
	}

	@Test
	public void creditsLinksOpenTheirPagesAndBackReturns() {
		host.waitMs(1800);
		tap(((StartingTela) host.screen()).btCred);
		CreditsTela credits = open(CreditsTela.class);
		tap(credits.btLink);
		host.waitMs(200);
		// Each link tap starts an ACTION_VIEW intent, read back in order from the shadow activity.
		Intent page = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://newsblog.example/", page.getDataString());
		tap(credits.btOtherGames);
		host.waitMs(200);
		page = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().startsWith("http://market.android.com/search"));
		host.key("BACK");
		open(StartingTela.class);
	}

	@Test
	public void instructionsWalkAndJumpThenBack() {
		host.waitMs(1800);
		// One left from Play highlights Instructions.
		host.key("DPAD_LEFT");
		host.key("DPAD_CENTER");
		InstructionTela inst = open(InstructionTela.class);
		host.waitMs(500);
		double x = inst.mainChar.getX(), y = inst.mainChar.getY();
		// Holding right for 200 ms moves the character right; holding centre for 150 ms makes it
		// jump, so y falls because y grows downward.
		host.down("DPAD_RIGHT");
		host.waitMs(200);
		host.up("DPAD_RIGHT");
		assertTrue(inst.mainChar.getX() > x);
		host.down("DPAD_CENTER");
		host.waitMs(150);
		assertTrue(inst.mainChar.getY() < y);
		host.up("DPAD_CENTER");
		host.key("BACK");
		open(StartingTela.class);
	}

	@Test
	public void optionsMenuFlipsEachSettingAndItsTitle() {
		SoundPool pool = Host.field(SSound.class, "soundPool");
		// Each selection flips a setting and returns the item's new title, which names what the
		// next selection will do: the first turns sound off, so the sound pool plays nothing, and
		// the second turns it back on.
		assertEquals("Sound on", host.menu(0));
		SoundsLib.sounds[SoundsLib.DIAMOND].play();
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.get));
		assertEquals("Sound off", host.menu(0));
		SoundsLib.sounds[SoundsLib.DIAMOND].play();
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.get));

		// Vibration follows the same pattern: off after the first selection, on after the second.
		assertEquals("Enable Vibration", host.menu(1));
		GameSettings.vibrate(100);
		assertFalse(shadowOf(GameSettings.vibrator).isVibrating());
		assertEquals("Disable Vibration", host.menu(1));
		GameSettings.vibrate(100);
		assertTrue(shadowOf(GameSettings.vibrator).isVibrating());

		HellTela game = play();
		// A tilt of 3 moves nothing while the accelerometer is off and moves left once it is on
		// again.
		assertEquals("Enable Accelerometer", host.menu(2));
		host.tilt(3);
		assertFalse(game.mainChar.isMovingLeft);
		assertEquals("Disable Accelerometer", host.menu(2));
		host.tilt(3);
		assertTrue(game.mainChar.isMovingLeft);
	}

	@Test
	public void tiltPastTheDeadZonePressesAndInsideReleases() {
		HellTela game = play();
		// A tilt in x of 2 presses left and -2 presses right; 0.5 and -1 fall inside the dead zone
		// and release.
		host.tilt(2);
		assertTrue(game.mainChar.isMovingLeft);
		host.tilt(0.5f);
		assertFalse(game.mainChar.isMovingLeft);
		host.tilt(-2);
		assertTrue(game.mainChar.isMovingRight);
		host.tilt(-1);
		assertFalse(game.mainChar.isMovingRight);
	}

	@Test
	public void aTapLeftOfTheJumpZoneRunsOnlyWhilePressed() {
		HellTela game = play();
		// A quick down and up at x 75 leaves the character not moving left, since running lasts
		// only while pressed.
		host.tap(75, 300);
		assertFalse(game.mainChar.isMovingLeft);
	}

	/**
	 * Each live thread inside HellView.run adds one stack frame to the count.
	 */
	static int gameLoops() {
		int n = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				n += e.getClassName().equals(HellView.class.getName()) && e.getMethodName().equals("run") ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void aNewSurfaceRunsOneGameLoop() {
		assertTrue(host.waitUntil(() -> host.frame() != null));
		int loops = gameLoops();
		// Destroying and recreating the surface must lead to a new frame while the number of
		// running loops stays the same.
		host.view.surfaceDestroyed(host);
		Bitmap last = host.frame();
		host.view.surfaceCreated(host);
		assertTrue(host.waitUntil(() -> host.frame() != last));
		assertEquals(loops, gameLoops());
	}

	@Test
	public void pauseAndResumeByKeysTapsAndTheActivity() {
		HellTela game = play();
		// BACK during play pauses, and the pause screen's colour shows at the centre; a tap
		// resumes.
		host.key("BACK");
		assertEquals(HellTela.PAUSED, game.state);
		host.waitMs(200);
		assertEquals(Color.rgb(30, 30, 200), host.frame().getPixel(160, 235));
		host.tap(160, 200);
		assertEquals(0, game.state);
		// Pausing the activity pauses the game too, and P toggles pause both ways.
		host.controller.pause();
		assertEquals(HellTela.PAUSED, game.state);
		host.controller.resume();
		host.tap(160, 200);
		host.key("P");
		assertEquals(HellTela.PAUSED, game.state);
		host.key("P");
		assertEquals(0, game.state);
		// MENU pauses, and BACK while paused returns to the title.
		host.key("MENU");
		assertEquals(HellTela.PAUSED, game.state);
		host.key("BACK");
		open(StartingTela.class);
	}
}
