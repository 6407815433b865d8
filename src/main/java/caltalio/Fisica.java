/*
 * Per-frame physics for the game, all as static methods: elevators rise and are dropped past a top
 * bound, objects land on or fall off elevators, walkers and thrown items move, and collisions
 * between enemies, items and the main character are resolved. Several methods cast every
 * characters slot from index 1 upward to Enemy, so that vector must hold the main character at
 * index 0 and only enemies after it. In applyGravity the landing check runs for items and
 * characters before any falling step, so an object touching an elevator top is snapped onto it
 * first. Y shrinks going up: positive vertical acceleration is subtracted from y to rise.
 */
package caltalio;

import java.util.Vector;

import solmeren.Defines;

import torriria.GameSettings;

import gallelor.android.SpriteImageLib;
import gallelor.android.Tela;

public class Fisica {

	/**
	 * Eleva todos os elevadores se eles estiverem dentro da tela. Se estiverem
	 * fora, exclui-os
	 */
	public static void sobeElevators(Vector<Elevator> elevators,
			Vector<Elevator> backElevators, int telaMinY, Tela tela) {
		// Iterates backwards so a removal does not shift indices still to visit; an elevator is
		// dropped once its y passes above telaMinY, otherwise raised by its speed.
		for (int i = elevators.size() - 1; i >= 0; i--) {
			Elevator e = elevators.get(i);
			if (e.getY() < telaMinY) {
				elevators.remove(e);
			} else {
				e.setY(e.getY() - e.getSpeed());
			}
		}
		// Background elevators follow the same rule but also update their color from the screen
		// before moving.
		for (int i = backElevators.size() - 1; i >= 0; i--) {
			Elevator e = backElevators.get(i);
			if (e.getY() < telaMinY) {
				backElevators.remove(e);
			} else {
				e.changeColor(tela);
				e.setY(e.getY() - e.getSpeed());
			}
		}
	}

	/**
	 * Verifica as colisoes dos inimigos com o personagem principal e com os
	 * itens, e se o personagem principal saiu da tela
	 * 
	 * @return Verdadeiro se o personagem principal morreu
	 */
	public static boolean checkCollisions(Vector<HellItem> items,
			Vector<BaseCharacter> characters, Tela tela, GameVars vars) {
		BaseCharacter mainChar = characters.get(0);

		for (int i = items.size() - 1; i >= 0; i--) {
			HellItem item = items.get(i);
			// Items whose y has risen above 20 are discarded before enemies are checked.
			if (item.getY() < 20) {
				items.remove(item);
			}
		}
		for (int i = characters.size() - 1; i >= 1; i--) {
			Enemy e = (Enemy) (characters.get(i));
			// An enemy counts as born once it is fully above the bottom edge (y below screen
			// height minus its height); only born enemies are removed for dropping below the
			// screen, so one still entering from below survives.
			if (!e.isNasceu()) {
				if (e.getY() < tela.getHeight() - e.getHeight()) {
					e.setNasceu(true);
				}
			}
			if (e.boundingBox.intersects(mainChar.boundingBox)) {
				// A jumper that is still sliding bounces the main character 4 units in the
				// jumper's own direction and loses half its speed, e.g. accel 6 becomes 3.
				if (e.getEnemyType() == Enemy.ENEMY_JUMPER && e.getHorizontalAccel()!=0) {
					// quica !!!
					mainChar.setHorAcceleration(e.getHorizontalAccel()>0 ? 4 : -4);
					GameSettings.vibrate(100L);
					e.setHorAcceleration(e.getHorizontalAccel()/2);
				}
				else if (e.getEnemyType() == Enemy.ENEMY_SMALL && e.getVerticalAccel()==0 && !e.isAttached()&& mainChar.getAttachedEnemy()==null) {
					// Cabra, grudenta, que grude no player
					mainChar.setStalledCount(10);
					// A small enemy with no vertical motion sticks only if neither it nor the main
					// character is already attached; the main character stalls for 10, takes the
					// kick pose and stops walking, and the enemy drops its queued actions.
					mainChar.setAttachedEnemy(e);
					mainChar.setSequence(mainChar.facing == BaseCharacter.FACING_LEFT ? Defines.MAINKICKL : Defines.MAINKICKR);
					e.setAttached(true);
					e.clearActions();
					mainChar.isMovingRight = false;
					mainChar.isMovingLeft = false;
				}

			}
			// A gettable item still moving sideways, such as a thrown stone, pushes a touching
			// enemy 3 units in the item's direction and stops its own horizontal motion.
			for (int k = items.size() - 1; k >= 0; k--) {
				HellItem item = items.get(k);
				if (item.isGettable() && item.getHorizontalAccel()!=0) {
					if (e.boundingBox.intersects(item.objRect)) {
						// chutou 
						e.setHorAcceleration(item.getHorizontalAccel()>0?3:-3);
						item.setHorAcceleration(0);
					}
				}
			}
			// Born enemies below the screen bottom are removed, with a splash sound for jumpers.
			if (e.objRect.getY() > tela.getHeight() && e.isNasceu()) {
				if (e.getEnemyType() == Enemy.ENEMY_JUMPER)
					SoundsLib.sounds[SoundsLib.CHARL].play(); // play tchibum
				characters.remove(e);
			}
			// Enemies reaching the top are removed too, and the main character is released if it
			// carried this one.
			if (e.objRect.getY() < 1) {
				SoundsLib.sounds[SoundsLib.CIPO].play(); // play faca sound
				characters.remove(e);
				if (mainChar.getAttachedEnemy() == e) {
					mainChar.setAttachedEnemy(null);
				}
			}
		}
		// Once the death flag is set this returns false without checking the main character.
		if (vars.morreu) {
			return false;
		}
		// Dropping below the screen and reaching the top both report death; the top case also sets
		// a death pose for the current facing and stops walking.
		if (mainChar.objRect.getY() > tela.getHeight()) {
			SoundsLib.sounds[SoundsLib.DEAD].play();
			GameSettings.vibrate(150L);
			return true;
		} else if (mainChar.objRect.getY() < 1) {
			mainChar.setSequence(mainChar.facing == BaseCharacter.FACING_LEFT ? Defines.MAIND_CL : Defines.MAIND_CR);
			mainChar.setLoopcount(0);
			mainChar.isMovingRight = false;
			mainChar.isMovingLeft = false;
			SoundsLib.sounds[SoundsLib.CIPO].play(); // play faca sound
			GameSettings.vibrate(new long[] { 0, 50, 140 + 120, 100 }, -1);
			return true;
		}
		return false;
	}

	public static void adjustAttachedEnemy(int direction,
			BaseCharacter mainchar) {
		// Pins the carried enemy 10 above the main character: 3 left of its x when facing left,
		// otherwise at its right edge minus 13, e.g. x 100, width 40 gives 127.
		Enemy e = (Enemy) mainchar.getAttachedEnemy();
		if (e != null) {
			if (direction == BaseCharacter.FACING_LEFT) {
				e.setX(mainchar.getX() - 3);
				e.setY(mainchar.getY() - 10);
			} else {
				e.setX(mainchar.getX() + mainchar.getWidth() - 13);
				e.setY(mainchar.getY() - 10);
			}

		}
	}

	public static void kickEnemy(int direction, BaseCharacter mainchar,GameVars vars) {
		Enemy e = (Enemy) mainchar.getAttachedEnemy();
		if (e!=null) {
			SoundsLib.sounds[SoundsLib.KICK].play(); // play splash
			vars.redclocks++;
			mainchar.setAttachedEnemy(null);
			e.setAttached(false);
			// Launch speed is maxJump scaled by screen density plus the standing elevator's speed,
			// or 3 off an elevator; e.g. maxJump 5, dpi 1, speed 1.6 gives 6.6.
			double velY = 3;
			Elevator me = mainchar.getStandingElevator();
			if(me!=null) velY = me.getSpeed();
			e.setVerticalAcceleration(e.maxJump * SpriteImageLib.dpi + velY);
			if (direction == BaseCharacter.FACING_LEFT) {
				e.setHorAcceleration(-4);
			} else {
				e.setHorAcceleration(4);
			}
			e.setSequence(Defines.PORCO_SPIN);
			e.setDelay(5);

		}
	}

	public static void moveEverybody(Vector<BaseCharacter> characters,Vector<Enemy> chaozinhos,Tela tela) {
		BaseCharacter mainChar = characters.get(0);
		for (int i = characters.size() - 1; i >= 0; i--) {
			BaseCharacter c = characters.get(i);
			// Walking moves x only while horizontalAccel is 0; a bounce or kick drives x through
			// the falling step instead.
			if (c.isMovingRight && c.horizontalAccel==0) {
				c.setX(c.getX() + c.getSpeed());
			}
			if (c.isMovingLeft && c.horizontalAccel==0) {
				c.setX(c.getX() - c.getSpeed());
			}
			// The held item is kept 5 right of and 10 below the main character.
			if (c.equals(mainChar) && c.getHoldItem() != null) {
					HellItem item = c.getHoldItem();
					item.setX(c.getX() + 5);
					item.setY(c.getY() + 10);

			}

		}  
		// Ground enemies in their own list walk without the horizontalAccel check.
		for(int i = chaozinhos.size()-1; i>=0;i--){
			Enemy c = chaozinhos.get(i);
			if (c.isMovingRight ) {
                c.setX(c.getX() + c.getSpeed());
            }
            if (c.isMovingLeft ) {
                    c.setX(c.getX() - c.getSpeed());
            }
		}
	}

	public static void throwObject(BaseCharacter mainChar) {
		if (mainChar.getHoldItem() != null) {

			HellItem obj = mainChar.getHoldItem();
			mainChar.setHoldItem(null);

			// Colocando posicao e velocidade horizontal do objeto apos
			// arremessar
			obj.setBeingCarried(false);
			if (mainChar.getFacing() == BaseCharacter.FACING_LEFT) {
				obj.setHorAcceleration(-5);
			} else {
				obj.setHorAcceleration(5);
			}
			obj.setY(mainChar.getY()+10);
			// se esta em um elevador, passar a velocidade do elevador pro
			// objeto na velocidade vertical
			if (mainChar.getStandingElevator() != null) {
				// The cast truncates elevator speed, so 1.6 gives 1; off an elevator the item
				// starts with 1.
				obj.setVerticalAcceleration((int) mainChar
						.getStandingElevator().getSpeed());
			} else {
				obj.setVerticalAcceleration(1);
			}
			obj.setDirection(mainChar.facing);
		}
	}

	public static void applyGravity(Vector<HellItem> items,Vector<Elevator> elevators, Vector<BaseCharacter> characters,Vector<Enemy> chaozinhos, Tela tela, GameVars vars) {
		// Landing checks for every item and character run before any falling step.
		for (int i = items.size() - 1; i >= 0; i--) {
			HellItem c = items.get(i);
			verificaSeEstaEmElevador(c, elevators, characters);
		}
		for (int i = characters.size() - 1; i >= 0; i--) {
			BaseCharacter c = characters.get(i);
			// The main character is skipped in both passes once the death flag is set, so it is
			// neither landed nor moved by gravity.
			if(i != 0 || (i == 0 && !vars.morreu))
				verificaSeEstaEmElevador(c, elevators, characters);
		}

		for (int i = items.size() - 1; i >= 0; i--) {
			HellItem c = items.get(i);
			verificaSeEstaCaindo(c, elevators, tela, characters.firstElement());
		}
		for (int i = characters.size() - 1; i >= 0; i--) {
			BaseCharacter c = characters.get(i);
			if(i != 0 || (i == 0 && !vars.morreu))
				verificaSeEstaCaindo(c, elevators, tela, characters.firstElement());
		}

		// Ground enemies only get the falling step and never land on elevators here.
		for (int i = chaozinhos.size() - 1; i >= 0; i--) {
			BaseCharacter c = chaozinhos.get(i);
			verificaSeEstaCaindo(c, elevators, tela, characters.firstElement());
		}

	}

	public static void applyGravityJr(Vector<Elevator> elevators,
			Vector<BaseCharacter> characters, Tela tela) {
		// firstElement throws NoSuchElementException on an empty vector, so both lists must be
		// non-empty.
		BaseCharacter c = characters.firstElement();
		Elevator elevator = elevators.firstElement();
		// Only the main character gets a landing check, and only while it stands on nothing; all
		// characters then take the falling step.
		if (c.standingElevator == null) {
			verificaSeEstaEmElevador(c, elevators, characters);
		}
			for (int i = characters.size() - 1; i >= 0; i--) {
				BaseCharacter cc = characters.get(i);
				verificaSeEstaCaindo(cc, elevators, tela, characters.firstElement());
			}
	}

	private static void verificaSeEstaCaindo(DrawableObject c,
			Vector<Elevator> elevators, Tela tela, BaseCharacter mainChar) {
		
		// Exact class test, so subclasses of Enemy skip this clamp.
		if(c.getClass().equals(Enemy.class)){
			Enemy e = (Enemy)c;
			if(e.getEnemyType()==Enemy.ENEMY_CHAOZINHO) {
				// Ground enemies at or past CHAOZINHOS_HEIGHT are put back at that height minus 0
				// to 3 at random and stop all vertical motion.
				if(e.getY()>=HellTela.CHAOZINHOS_HEIGHT ){
					e.setY(HellTela.CHAOZINHOS_HEIGHT - (int)(Math.random()*4));
					c.setFalling(false);
					c.setMovingUp(false);
				}
			}
		}
		// Falling moves y by the current acceleration before lowering it; fallCount counts these
		// steps.
		if (c.isFalling()) {
			c.setY(c.getY() - c.getVerticalAccel());
			c.decreaseVertAccel();
			c.fallCount++;
			if (c.getVerticalAccel() == -5.0F * SpriteImageLib.dpi && (c instanceof BaseCharacter)
					&& c.getSequence() != Defines.JUMP_DIR && c.getSequence() != Defines.JUMP_ESQ) {
				c.setSequence(Defines.FALLING);
			}
			// The main character shows a jump pose while falling, entered at its last frame with
			// the loop counter reset.
			if (c == mainChar && c.getSequence() != Defines.JUMP_DIR && c.getSequence() != Defines.JUMP_ESQ) {
				if (mainChar.facing == BaseCharacter.FACING_LEFT) {
					c.setSequence(Defines.JUMP_ESQ);
					c.setFrame(c.getLastFrame());
					c.setLoopcount(0);
				} else {
					c.setSequence(Defines.JUMP_DIR);
					c.setFrame(c.getLastFrame());
					c.setLoopcount(0);
				}
			}
		}

		// Rising lowers the acceleration before moving, the reverse of the falling order.
		if (c.isMovingUp() && !c.isFalling()) {
			c.decreaseVertAccel();
			c.setY(c.getY() - c.getVerticalAccel());
		}
		// When upward acceleration is used up the object switches to falling with a fresh fall
		// count.
		if (c.getVerticalAccel() <= 0 && c.isMovingUp()) {
			c.setFalling(true);
			c.setMovingUp(false);
			c.fallCount = 0;
		}
		// Friction of .3 applies only on an elevator with no vertical motion; otherwise 0 is
		// passed.
		if (c.getHorizontalAccel() != 0) {
			c.setX(c.getX() + c.getHorizontalAccel());
			if (c.getStandingElevator() != null && c.getVerticalAccel()==0) {
				c.decreaseHorAccel(.3);
			} else
				c.decreaseHorAccel(0);
		}
	}

	private static void verificaSeEstaEmElevador(DrawableObject c,
			Vector<Elevator> elevators, Vector<BaseCharacter> characters) {
		// caiu becomes the falling flag: true unless the object is rising or lands below.
		boolean caiu = true;
		BaseCharacter mainChar = characters.firstElement();
		if (c.isMovingUp())
			caiu = false;
		/*
		 * Zera o elevador que automaticamente esta colocado na propriedade
		 * standingElevator
		 */
		if (c.isFalling() || (c.isMovingUp() && c.getVerticalAccel() < 1)) {
			// Detaching here lets the main character's first-contact work below run again on its
			// next landing.
			c.setStandingElevator(null);
		}

		for (int ele = elevators.size() - 1; ele >= 0; ele--) {
			Elevator e = elevators.get(ele);
			// Verifica se esta subindo num elevador fazendo double jump.
			if (c.isMovingUp()
					&& c.getVerticalAccel() > c.getMaxJump() / 3.0) {
				// While rising faster than a third of maxJump the object passes through elevators;
				// e.g. maxJump 9 lets accel above 3 skip them all.
				continue;
			}

			// Verifica se esta na area do elevador atual
			if (c.boundingBox.getX() + c.boundingBox.getWidth()  > e
					.getX()
					&& c.boundingBox.getX()  < e.getX()
							+ e.getWidth()) {

				// Verifica se a base do objeto esta proximo do topo do
				// elevador.
				if (c.getY() + c.getHeight() > e.getY()
						&& c.getY() + c.getHeight() < e.getY() + e.getSpeed()
								+ 5 - c.getVerticalAccel()) {

					// The landing window runs from the elevator top down by speed plus 5 minus
					// vertical acceleration; e.g. top 200, speed 2, accel -3 accepts a bottom edge
					// between 200 and 210. The old acceleration is kept for the vibration test.
					double va = c.getVerticalAccel();
					c.setY((int) e.getY() - c.getHeight());
					c.setFalling(false);
					c.setMovingUp(false);
					caiu = false;
					c.fallCount = 0;
					// Zera a aceleracao vertical so devida aos pulos
					// (no jumpcount) do personagem
					c.setVerticalAcceleration(0);

					// First contact of the main character only: record the elevator, vibrate if it
					// landed at exactly -5 times dpi, and pick a kick, run or stand pose.
					if (c.equals(mainChar)
							&& c.getStandingElevator() == null) {
						c.setStandingElevator(e);
						if (va == -5.0F * SpriteImageLib.dpi)
							GameSettings.vibrate(20L);
						if(mainChar.getAttachedEnemy()!=null){
							mainChar.setSequence(mainChar.facing == BaseCharacter.FACING_LEFT ? Defines.MAINKICKL : Defines.MAINKICKR);
						}
						else
						if (mainChar.isMovingRight) {
							c.setSequence(Defines.RUN_RIGHT);
						} else if (mainChar.isMovingLeft) {
							c.setSequence(Defines.RUN_LEFT);
						} else {
							c.setSequence(mainChar.facing == BaseCharacter.FACING_LEFT ? Defines.MAIN_STANDL : Defines.MAIN_STANDR);
						}
						// Enemies on the same elevator drop their queued actions, unless the first
						// action is a lunge or a jump.
						for (int k = characters.size() - 1; k >= 1; k--) {
							Enemy en = (Enemy) characters.get(k);
							if (en.getStandingElevator() != null
									&& (en.getStandingElevator()) == (mainChar
											.getStandingElevator())) {
								if ((!en.actions.isEmpty())
										&& (en.actions.firstElement()
												.getActionId() != AIActions.DAR_BOTE && en.actions.firstElement()
												.getActionId() != AIActions.JUMP_TO_POINT)) {
									en.clearActions();
								}
							}
						}
					} else
						c.setStandingElevator(e);
					// An exact Enemy landing on its next target elevator drops its actions, and
					// any landing clears noSalvation.
					if (c.getClass().equals(Enemy.class)) {
						Enemy enemy = (Enemy) c;
						if (enemy.getStandingElevator() != null
								&& enemy.getStandingElevator().equals(
										enemy.getNextElevator())) {
							enemy.clearActions();

						}
						enemy.setNoSalvation(false);
					}
				}
			}
		}
		// Nothing in the loop sets caiu back to true, so an object that neither rises nor lands
		// becomes falling.
		c.setFalling(caiu);
	}

}
