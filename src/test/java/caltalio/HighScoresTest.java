/*
 * Drives game over and the high-score screen through Host, which runs the real activity and
 * HellView's thread; tests that need a server start a HighScoreServer on P.PORT, and the others
 * run without one so the connection fails. Helpers reach screens by keys, force a loss by zeroing
 * lives and dropping the player far down, and read private fields by reflection. Tests check the
 * name field's visibility, what the server and the local settings store, which table tab shows,
 * and that the shown table's labels lie inside the screen.
 */
package caltalio;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velbevan.caltalio.Host;

import highscore.HighScoreServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;
import java.util.concurrent.locks.LockSupport;

import aldevan.android.ActionEvent;
import aldevan.components.TPOButton;
import aldevan.components.TPOLabel;

import gallelor.android.Tela;

import solmeren.P;

/** Game over and the high-score tables, with the stand-in server on 127.0.0.1 where it is up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HighScoresTest {

	Host host = new Host();
	HighScoreServer server;

	@After
	public void stop() throws Exception {
		host.stop();
		// server stays null in tests run without one, so only a started server is closed.
		if (server != null) {
			server.close();
		}
	}

	<T> T open(Class<T> screen) {
		// Fails unless the screen appears within Host's five-second wait.
		assertTrue(host.waitFor(screen));
		return screen.cast(host.screen());
	}

	void tap(TPOButton b) {
		// Five right and ten below the button's corner lands inside it; the 300 ms wait gives the
		// screen time to react before the next check.
		host.tap(b.getX() + 5, b.getY() + 10);
		host.waitMs(300);
	}

	/** Plays, then loses the last life with the given score, as falling out of the bottom does. */
	GameOverTela gameOver(int score) {
		// The wait lets the title's delay pass before it takes keys.
		host.waitMs(1800);
		host.key("DPAD_CENTER");
		HellTela game = open(HellTela.class);
		game.vars.score = score;
		game.vars.lives = 0;
		// With no lives left, a player far below the screen counts as having fallen out, and the
		// game moves to GameOverTela.
		game.mainChar.setY(1000);
		return open(GameOverTela.class);
	}

	GameOverTela highScoresFromTheTitle() {
		host.waitMs(1800);
		// Two lefts from the first highlighted button, Play, reach the high-scores button.
		host.key("DPAD_LEFT");
		host.key("DPAD_LEFT");
		host.key("DPAD_CENTER");
		return open(GameOverTela.class);
	}

	boolean shown(GameOverTela over, Object component) {
		Vector<?> shown = Host.field(over, "componentes");
		return shown.contains(component);
	}

	boolean onScreen(GameOverTela over, TPOLabel label) {
		Tela tela = Host.field(over, "tela");
		// A label counts as on screen only if it is among the shown components and its baseline y
		// lies strictly between 0 and the screen height.
		return shown(over, label) && label.getY() > 0 && label.getY() < tela.getHeight();
	}

	int canChange() {
		// CAN_CHANGE is static, so the class itself is passed to Host.field.
		return Host.field(GameOverTela.class, "CAN_CHANGE");
	}

	/** Makes the server's answer arrive before the screen's send returns, as a fast server's can. */
	void answerBeforeSendReturns(GameOverTela over) throws IOException {
		ObjectOutputStream out = over.cmr.outToServer;
		// The no-argument ObjectOutputStream constructor makes writeObject call
		// writeObjectOverride, so each message the screen sends goes through this wrapper.
		over.cmr.outToServer = new ObjectOutputStream() {
			@Override
			protected void writeObjectOverride(Object message) throws IOException {
				out.writeObject(message);
				out.flush();
				// After sending for real, it parks up to 100 times for 50 ms, five seconds at
				// most, until the screen's state reaches CAN_CHANGE, so the reply is handled while
				// the send has not returned.
				for (int i = 0; i < 100 && over.state != canChange(); i++) {
					LockSupport.parkNanos(50_000_000);
				}
			}
		};
	}

	String text(TPOLabel label) {
		return Host.field(label, "text");
	}

	@Test
	public void serverUpTakesTheNameAndShowsItsTables() throws Exception {
		// Started before game over so the screen can connect.
		server = new HighScoreServer(P.PORT);
		GameOverTela over = gameOver(50);
		assertTrue(host.waitUntil(() -> host.nameInput().getVisibility() == View.VISIBLE));
		assertTrue(shown(over, over.btSubmit) && shown(over, over.btNoTks));
		host.type("ann");
		answerBeforeSendReturns(over);
		tap(over.btSubmit);
		// Submitting hides the name field once the tables arrive.
		assertTrue(host.waitUntil(() -> over.receivedhs));
		assertEquals(View.INVISIBLE, host.nameInput().getVisibility());
		assertTrue(server.scores().startsWith("SCORES 1 ann 50 1 ann 0 1 ann 0 1 ann 50"));
		// The first index matches whichToShow, the table being shown.
		TPOLabel name = over.scoreslabel[0][0][0][0];
		assertEquals("ann", text(name));
		assertTrue(shown(over, name));
		// State and position are checked only after hscoredy reaches 1.
		assertTrue(host.waitUntil(() -> over.hscoredy >= 1));
		assertEquals(canChange(), over.state);
		assertTrue(onScreen(over, name));
		tap(over.btWeek);
		// Switching tabs removes the previous table's labels and puts the new table on screen.
		assertEquals(1, over.whichToShow);
		assertFalse(shown(over, name));
		assertTrue(onScreen(over, over.scoreslabel[1][0][0][0]));
		tap(over.btLocal);
		assertEquals(2, over.whichToShow);
		assertEquals("ann", text(over.scoreslabel[2][0][0][0]));
		assertTrue(onScreen(over, over.scoreslabel[2][0][0][0]));
		tap(over.btPlay);
		open(HellTela.class);
		host.waitMs(100);
		// Once a game starts again the ad view is hidden.
		assertEquals(View.INVISIBLE, host.activity.findViewById(com.velbevan.caltalio.R.id.ad).getVisibility());
	}

	@Test
	public void withoutAnyRecordTheLocalTabStillShowsItsTable() throws Exception {
		server = new HighScoreServer(P.PORT);
		for (int i = 0; i < 10; i++) {
			// Ten server records of 100 fill the server's table.
			server.insert(new int[] { 100, 50, 50 }, "s" + i);
		}
		// The settings string holds three lists, each a count followed by score and name pairs: 10
		// entries of 100, then 3 and 3 of 50, so a score of 5 makes no record and the local tab
		// must still build its table from settings.
		host.view.WriteSettings("10" + " 100 amy".repeat(10) + " 3" + " 50 amy".repeat(3) + " 3" + " 50 amy".repeat(3));
		GameOverTela over = gameOver(5);
		assertTrue(host.waitUntil(() -> over.hscoredy >= 1));
		tap(over.btLocal);
		assertTrue(onScreen(over, over.scoreslabel[2][0][0][0]));
		assertEquals("amy", text(over.scoreslabel[2][0][0][0]));
	}

	@Test
	public void serverDownKeepsTheRecordLocally() {
		GameOverTela over = gameOver(30);
		assertTrue(host.waitUntil(() -> host.nameInput().getVisibility() == View.VISIBLE));
		// Without a server the screen flags the failure and shows its no-server label, yet still
		// asks for a name.
		assertTrue(over.connectionFail);
		assertTrue(shown(over, over.labnoServerError));
		host.key("DPAD_DOWN");
		host.key("DPAD_CENTER");
		host.key("DPAD_CENTER");
		host.waitMs(300);
		// Keys pressed while the name field is shown leave this screen in place.
		assertSame(over, host.screen());
		host.type("bob");
		tap(over.btSubmit);
		// The record is saved to the settings string as score then name, and the local table,
		// index 2, is shown.
		assertTrue(host.view.ReadSettings().contains(" 30 bob "));
		assertTrue(shown(over, over.scoreslabel[2][0][0][0]));
		assertEquals(2, over.whichToShow);
	}

	@Test
	public void anEmptyNameStoresNothing() {
		GameOverTela over = gameOver(30);
		assertTrue(host.waitUntil(() -> host.nameInput().getVisibility() == View.VISIBLE));
		tap(over.btSubmit);
		assertTrue(over.hassentscore);
		// An empty name marks the score as sent yet leaves settings at three empty lists, 0 0 0.
		assertEquals("0 0 0", host.view.ReadSettings());
	}

	@Test
	public void highScoresFromTheTitleWithAndWithoutTheServer() throws Exception {
		GameOverTela offline = highScoresFromTheTitle();
		assertTrue(host.waitUntil(() -> offline.connectionFail));
		// Offline, the screen opens on the local table and shows the ad view.
		assertEquals(2, offline.whichToShow);
		assertEquals(View.VISIBLE, host.activity.findViewById(com.velbevan.caltalio.R.id.ad).getVisibility());
		tap(offline.btTitle);
		open(StartingTela.class);

		server = new HighScoreServer(P.PORT);
		// With one server record the screen opens on table 0, whose first row holds that record's
		// name and its score of 70.
		server.insert(new int[] { 70, 2, 1 }, "cid");
		GameOverTela online = highScoresFromTheTitle();
		assertTrue(host.waitUntil(() -> online.receivedhs));
		assertEquals(0, online.whichToShow);
		assertEquals("cid", text(online.scoreslabel[0][0][0][0]));
		assertEquals("70", text(online.scoreslabel[0][0][0][1]));
		// From the opening highlight, down reaches the world tab, right the week tab, and down the
		// title button.
		host.key("DPAD_DOWN");
		assertTrue(online.btWorld.isHighlighted());
		host.key("DPAD_RIGHT");
		assertTrue(online.btWeek.isHighlighted());
		host.key("DPAD_DOWN");
		assertTrue(online.btTitle.isHighlighted());
		host.key("DPAD_CENTER");
		open(StartingTela.class);
	}

	@Test
	public void threeLocalRecordsInARowAreAllReadBack() {
		// The game loop is ended so this test can call runLogic and actionPerformed itself without
		// HellView's thread running as well.
		host.stop();
		Tela tela = new Tela(320, 470);
		tela.setDrawGraphics(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
		String[] names = { "amy", "ben", "cat" };
		for (int i = 0; i < names.length; i++) {
			// Scores 10, 11 and 12 in turn; each screen is stepped until its state reaches 5, and
			// then the submit is sent.
			GameOverTela over = new GameOverTela(tela, host.view, 10 + i, i, 0, true);
			while (over.state != 5) {
				over.runLogic();
			}
			host.nameInput().setText(names[i]);
			over.actionPerformed(new ActionEvent(over.btSubmit, 0, "Clicked"));
		}
		Vector[] points = { new Vector(), new Vector(), new Vector() };
		// A fresh screen reads the saved records into three vectors; the first holds all three,
		// the highest, 12, first and 10 last.
		new GameOverTela(tela, host.view, 0, 0, 0, true).getLocalHS(points);
		assertEquals(3, points[0].size());
		assertEquals("cat", ((GameOverTela.HighScore) points[0].get(0)).name);
		assertEquals("amy", ((GameOverTela.HighScore) points[0].get(2)).name);
	}
}
