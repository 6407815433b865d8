/*
 * Builds HellTela on an offscreen 320 by 470 canvas and drives it with its own runLogic, one game
 * step per call, placing enemies and elevators by hand to check which AIActions the AI queues and
 * how enemies then move. Host.field hands back the game's own vectors, so enemies and elevators
 * added here are the ones the game steps through.
 */
package caltalio;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.velbevan.caltalio.Caltalio;
import com.velbevan.caltalio.Host;
import com.velbevan.caltalio.R;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import gallelor.android.SpriteImageLib;
import gallelor.android.Tela;

/** Enemy AI and rising difficulty, with HellTela's own runLogic driving the game steps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AILogicTest {

	HellTela game;
	Vector<BaseCharacter> characters;
	Vector<Elevator> elevators;
	Elevator playersElevator;

	@Before
	public void startGame() {
		Caltalio activity = Robolectric.buildActivity(Caltalio.class).setup().get();
		Tela tela = new Tela(320, 470);
		tela.setDrawGraphics(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
		game = new HellTela(tela, activity.findViewById(R.id.hell));
		characters = Host.field(game, "characters");
		elevators = Host.field(game, "elevators");
		playersElevator = elevators.firstElement();
		// No elevators or enemies but the test's own.
		game.elevatorCont = Integer.MAX_VALUE;
		// Twenty steps let the player land; every test relies on it standing on playersElevator.
		steps(20);
		assertSame(playersElevator, game.mainChar.getStandingElevator());
	}

	void steps(int n) {
		for (int i = 0; i < n; i++) {
			game.runLogic();
		}
	}

	/** An enemy dropped onto the elevator, with its opening pose cleared so the AI decides. */
	Enemy enemyOn(Elevator e, int x, int type) {
		// Placed 40 pixels above the elevator's top so it falls onto it.
		Enemy enemy = new Enemy(x, (int) e.getY() - 40, type);
		enemy.actions.clear();
		characters.add(enemy);
		while (enemy.getStandingElevator() != e) {
			// Clearing again on each step drops anything queued during the fall, so the first
			// action seen is the one chosen while standing. The loop has no step limit.
			enemy.actions.clear();
			steps(1);
		}
		return enemy;
	}

	@Test
	public void enemyOnThePlayersElevatorChasesIt() {
		// Starting at the left edge leaves distance to close, and an enemy on the player's own
		// elevator is given CHASE_MAIN.
		Enemy small = enemyOn(playersElevator, playersElevator.getLeftEdgeX(), Enemy.ENEMY_SMALL);
		double before = Math.abs(small.getX() - game.mainChar.getX());
		steps(3);
		assertEquals(AIActions.CHASE_MAIN, small.actions.firstElement().getActionId());
		assertTrue(Math.abs(small.getX() - game.mainChar.getX()) < before);
	}

	@Test
	public void jumperNextToThePlayerLunges() {
		// Thirty pixels left of the player is under BOTE_DISTANCE of 60 at dpi 1, so the jumper
		// gets DAR_BOTE facing right and its horizontal acceleration turns positive.
		Enemy jumper = enemyOn(playersElevator, (int) game.mainChar.getX() - 30, Enemy.ENEMY_JUMPER);
		steps(1);
		assertEquals(AIActions.DAR_BOTE, jumper.actions.firstElement().getActionId());
		assertTrue(jumper.getHorizontalAccel() > 0);
	}

	@Test
	public void enemyJumpsToThePlayersElevatorWithinReach() {
		// An elevator placed 30 below the player's and 110 further along is within reach, so the
		// enemy gets JUMP_TO_POINT and nextElevator is the player's, and within 8 steps it has
		// risen over 8 pixels and moved left.
		Elevator below = new Elevator(100, playersElevator.getX() + 110, 1.6, playersElevator.getY() + 30, true);
		elevators.add(below);
		Enemy enemy = enemyOn(below, below.getX() + 20, Enemy.ENEMY_SMALL);
		double startY = enemy.getY(), startX = enemy.getX();
		steps(8);
		assertEquals(playersElevator, enemy.getNextElevator());
		assertTrue(enemy.getY() < startY - 8);
		assertTrue(enemy.getX() < startX);
	}

	@Test
	public void enemyOutOfReachStaysOnItsElevator() {
		// Two hundred below the player's elevator exceeds the jump reach, so isInReach fails and
		// the enemy only wanders or stands; for 60 steps it must stay on and within the elevator.
		Elevator far = new Elevator(100, 0, 1.6, playersElevator.getY() + 200, true);
		elevators.add(far);
		Enemy enemy = enemyOn(far, far.getLeftEdgeX(), Enemy.ENEMY_SMALL);
		for (int i = 0; i < 60; i++) {
			steps(1);
			assertSame(far, enemy.getStandingElevator());
			assertTrue(enemy.getX() >= far.getX() && enemy.getX() + enemy.getWidth() <= far.getX() + far.getWidth());
		}
	}

	@Test
	public void groundEnemiesKeepMoving() {
		Vector<Enemy> row = Host.field(game, "chaozinhos");
		// Positions are stored interleaved, x at 2i and y at 2i + 1.
		double[] xy = new double[row.size() * 2];
		for (int i = 0; i < row.size(); i++) {
			xy[2 * i] = row.get(i).getX();
			xy[2 * i + 1] = row.get(i).getY();
		}
		steps(100);
		int moved = 0;
		for (int i = 0; i < row.size(); i++) {
			if (row.get(i).getX() != xy[2 * i] || row.get(i).getY() != xy[2 * i + 1]) {
				moved++;
			}
		}
		// Integer division: with 5 ground enemies, at least 3 must have moved.
		assertTrue(moved > row.size() / 2);
	}

	@Test
	public void jumpsAreScaledOnceAndStillObjectsStayStill() {
		// At dpi 1.5 a maximum jump of 2 must give an initial vertical acceleration of 3; scaling
		// twice would give 4.5.
		SpriteImageLib.dpi = 1.5f;
		try {
			Enemy enemy = new Enemy(0, 0, Enemy.ENEMY_SMALL);
			enemy.setMaxJump(2);
			enemy.jump(0);
			assertEquals(3, enemy.getVerticalAccel(), 0);
			// Slowing an enemy with no horizontal acceleration must leave it at 0 rather than
			// going to -0.3.
			enemy.decreaseHorAccel(0.3);
			assertEquals(0, enemy.getHorizontalAccel(), 0);
		} finally {
			// dpi is static and shared by every test, so it is put back even when an assertion
			// fails.
			SpriteImageLib.dpi = 1;
		}
	}

	@Test
	public void difficultyRisesAfterTwoHundredSteps() {
		// With the 20 setup steps this makes 190, and speed is still 1; 20 more make 210, past the
		// 200 after which the level and elevator speed rise.
		steps(170);
		assertEquals(1, playersElevator.getSpeed(), 0);
		steps(20);
		assertTrue(game.vars.level >= 1);
		assertTrue(game.vars.elevatorSpeed > GameVars.INITIAL_ELEVATOR_SPEED);
		assertTrue(playersElevator.getSpeed() > 1);
	}
}
