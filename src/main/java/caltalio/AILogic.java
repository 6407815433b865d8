package caltalio;

import java.util.Vector;

import jaldevio.FastMath;

import aldevan.android.PPoint;

import gallelor.android.SpriteImageLib;
import gallelor.android.Tela;

/**
 * Gives each idle enemy its next action, once per game step. Logica.moveInimigosDeAcordoComAsAcoes
 * then runs the first queued action of each enemy.
 */
public class AILogic {

	/**
	 * Horizontal distance from the player under which a jumper lunges instead of running.
	 */
	static final int BOTE_DISTANCE = 60;

	/**
	 * Horizontal distance under which a ground enemy hops at the player above it.
	 */
	static final int HOP_DISTANCE = 80;

	/**
	 * Enemies on elevators: characters from index 1, index 0 being the player. An enemy in the air,
	 * clinging to the player or still busy with an action is left alone.
	 */
	public static void comandaAIdeInimigos(BaseCharacter mainChar, Vector<BaseCharacter> characters,
			Vector<Elevator> elevators, Tela tela) {
		for (int i = characters.size() - 1; i >= 1; i--) {
			Enemy e = (Enemy) characters.get(i);
			Elevator own = e.getStandingElevator();
			if (!e.actions.isEmpty() || e.isAttached() || own == null) {
				continue;
			}
			Elevator target = mainChar.getStandingElevator();
			int playerX = (int) mainChar.getX();
			AIActions a;
			if (target == own) {
				if (e.getEnemyType() == Enemy.ENEMY_JUMPER
						&& Math.abs(playerX - e.getX()) < BOTE_DISTANCE * SpriteImageLib.dpi) {
					a = new AIActions(e, AIActions.DAR_BOTE);
					a.setDirection(playerX < e.getX() ? BaseCharacter.FACING_LEFT : BaseCharacter.FACING_RIGHT);
				} else {
					a = new AIActions(e, AIActions.CHASE_MAIN);
					a.setTargetToMove(new PPoint(playerX, (int) mainChar.getY()));
				}
			} else if (target != null && isInReach(e, own, target)) {
				a = new AIActions(e, AIActions.JUMP_TO_POINT);
				a.setTargetToMove(new PPoint(playerX, (int) target.getY()));
				// Set after the action, whose constructor clears it; landing there ends the jump.
				e.setNextElevator(target);
			} else if (e.isInEdgeOfElevator() != 0 || FastMath.randomInt(2) == 0) {
				a = new AIActions(e, AIActions.MOVE_TO_POINT);
				int room = Math.max(1, own.getRightEdgeX() - own.getLeftEdgeX() - e.getWidth());
				a.setTargetToMove(new PPoint(own.getLeftEdgeX() + FastMath.randomInt(room), (int) own.getY()));
			} else {
				a = new AIActions(e, AIActions.STAND_STUPID);
			}
			e.actions.add(a);
		}
	}

	/**
	 * Whether a jump from own lands on target: the rise must cover the height between them, and
	 * the run during the jump the gap to the nearer edge of target.
	 */
	static boolean isInReach(Enemy e, Elevator own, Elevator target) {
		int reach = e.getMaximumJumpReach(own.getSpeed());
		double rise = own.getY() - target.getY();
		if (rise > reach) {
			return false;
		}
		int framesUp = (int) ((e.getInitialJumpAccel() + own.getSpeed()) / e.peso);
		int framesDown = 0;
		while (e.getfallingYvarinNFrames(framesDown) < reach - rise && framesDown < 100) {
			framesDown++;
		}
		double gap = Math.max(target.getLeftEdgeX() - (e.getX() + e.getWidth()),
				e.getX() - target.getRightEdgeX());
		return gap <= e.getSpeed() * (framesUp + framesDown);
	}

	/**
	 * Ground enemies walk along the floor, hop, look and stand, so the row keeps moving. Hops go
	 * towards the player when it is above them.
	 */
	public static void comandaAIdeInimigosNoChao(BaseCharacter mainChar, Vector<Enemy> chaozinhos,
			Vector<Elevator> elevators, Tela tela) {
		for (int i = chaozinhos.size() - 1; i >= 0; i--) {
			Enemy e = chaozinhos.get(i);
			// On the floor line itself Fisica puts the enemy back above it on the next step, which
			// would cut a hop short, so it waits for that.
			if (!e.actions.isEmpty() || e.getY() >= HellTela.CHAOZINHOS_HEIGHT) {
				continue;
			}
			AIActions a;
			int playerX = (int) mainChar.getX();
			boolean playerAbove = mainChar.getY() < e.getY()
					&& Math.abs(playerX - e.getX()) < HOP_DISTANCE * SpriteImageLib.dpi;
			int choice = FastMath.randomInt(4);
			if (choice == 0) {
				a = new AIActions(e, AIActions.WALK_TO);
				a.setTargetToMove(new PPoint(FastMath.randomInt(Math.max(1, tela.getWidth() - e.getWidth())),
						HellTela.CHAOZINHOS_HEIGHT));
			} else if (choice == 1) {
				a = new AIActions(e, AIActions.CHAOS_JUMP);
				int x = playerAbove ? playerX : (int) e.getX() + FastMath.randomInt(41) - 20;
				a.setTargetToMove(new PPoint(x, HellTela.CHAOZINHOS_HEIGHT));
			} else if (choice == 2) {
				a = new AIActions(e, AIActions.LOOK_DOWN);
			} else {
				a = new AIActions(e, AIActions.STAND_STUPID);
			}
			e.actions.add(a);
		}
	}
}
