/*
 * Drives one scripted enemy behaviour per instance: the constructor fixes an action id, and each
 * call to doAction advances that action by one step, returning ACTION_FINISHED once it completes
 * and 0 otherwise. Every action uses firstIte to run its setup (animation sequence, delay, speed
 * or impulse) on the first call only, then steers the Enemy through its movement flags, facing and
 * acceleration on later calls. targetToMove must be set before doAction for the walking, running
 * and jumping actions, since they read its x coordinate. stopInContact lets the walk and run
 * actions end as soon as the enemy stands on an elevator.
 */
package caltalio;

import solmeren.Defines;

import jaldevio.FastMath;

import aldevan.android.PPoint;

/**
 * This cass is to perform a series of actions that differ in each
 * Enemy behaviour. The base actions will be implemented here
 * and there is a set of action ids to the AI be able to instantiate
 * any action required.
 */
public class AIActions {
  Enemy enemy; 
  /**
   * Action ids accepted by the constructor; doAction compares actionId against them, and an id
   * outside this set makes doAction return 0 on every call.
   */
  public static final int MOVE_TO_POINT = 2;
  public static final int CHASE_MAIN = 4;
  public static final int JUMP_TO_POINT = 3;
  public static final int CHAOS_JUMP = 9;
  public static final int STAND_STUPID = 5;
  public static final int DAR_BOTE = 6;
  public static final int WALK_TO = 7;
  public static final int LOOK_DOWN = 8;

  public static final int ACTION_FINISHED = 10;

  /**
   * Destination whose x coordinate drives WALK_TO, MOVE_TO_POINT, CHASE_MAIN, CHAOS_JUMP and
   * JUMP_TO_POINT; it is null until setTargetToMove is called, so those actions may throw
   * NullPointerException if run without it.
   */
  private PPoint targetToMove;
  /**
   * Step counter: it counts calls up to 50 for DAR_BOTE and counts down the random standing time
   * for STAND_STUPID.
   */
  private int count = 0;
  /**
   * Only DAR_BOTE reads it, comparing it against BaseCharacter.FACING_LEFT, so it takes the same 0
   * and 1 values as facing.
   */
  private int direction = 0; //0 right 1 left
  private int actionId = 0;
  private boolean stopInContact = false;
  /**
   * True until the first doAction call has run the chosen action's one-time setup.
   */
  private boolean firstIte = true;

  public AIActions(Enemy e,int actionid) {
    enemy = e;
    actionId = actionid;
    // Clears any elevator the enemy was heading for, so each new action starts without one.
    e.setNextElevator(null);
  }

  public int getDirection() {
    return direction;
  }

  public void setDirection(int direction) {
    this.direction = direction;
  }

  public PPoint getTargetToMove() {
    return targetToMove;
  }

  public void setTargetToMove(PPoint targetToMove) {
    this.targetToMove = targetToMove;
  }

  public int getActionId() {
    return actionId;
  }

  /**
   * Each branch below tests a different id, so exactly one can match; res stays 0 unless that
   * branch reaches its end condition.
   */
  public int doAction() {
    int res = 0;
    double impulso = 0;

    // If the enemy is falling on the first call, no look-down sequence is set, and the action then
    // ends when whatever sequence is playing reaches its last frame.
    if (actionId == LOOK_DOWN) {
      if (firstIte) {
        if (!enemy.isFalling()) {
          if (enemy.getFacing() == BaseCharacter.FACING_LEFT) {
            enemy.setSequence(Defines.CHARL_LOOKDL);
          } else {
            enemy.setSequence(Defines.CHARL_LOOKDR);
          }
          enemy.setDelay(1);
        }
        firstIte = false;
      }

      if (enemy.isAtLastFrame()) {
        enemy.stop(true);
        res = ACTION_FINISHED;
      }
    }
    // Walks at half the initial speed using integer division, so an initial speed of 2 gives 1 and
    // an initial speed of 1 gives 0.
    if (actionId == WALK_TO) {
      if (firstIte) {
        if (!enemy.isFalling()) {

          if (enemy.getX() > targetToMove.getX()) {
            enemy.setFacing(BaseCharacter.FACING_LEFT);
            enemy.setSequence(Defines.WALK_LEFT);
          } else {
            enemy.setFacing(BaseCharacter.FACING_RIGHT);
            enemy.setSequence(Defines.WALK_RIGHT);

          }
          enemy.setDelay(0);
          enemy.setSpeed(enemy.getInitialSpeed()/2);
        }
        firstIte =false;
      }
      //FIXME: This is a duplicate piece of code!
      if (enemy.getX()>targetToMove.getX()) {
        enemy.isMovingLeft =true;
        enemy.isMovingRight =false;
      } else
      if (enemy.getX()<targetToMove.getX()) {
        enemy.isMovingLeft =false;
        enemy.isMovingRight =true;
      }

      // Ends when the remaining gap is at most one step: with speed 1, x at 100 and the target at
      // 101, the gap is 1 and the walk stops here. When x equals the target, the flags above keep
      // their old values, but this check ends the action on the same call.
      if ((Math.abs(enemy.getX() - targetToMove.getX()) <= enemy.getSpeed()) ||
          (enemy.getStandingElevator() != null && stopInContact)) {
        enemy.stop(false);
        res = ACTION_FINISHED;
      }
    }

    // Running shares one branch for both ids; unlike WALK_TO, facing is updated on every call, so
    // it flips as soon as the target passes to the other side.
    if (actionId == MOVE_TO_POINT || actionId == CHASE_MAIN) {
      if (firstIte) {
        if (!enemy.isFalling()) {
          if (enemy.getX() > targetToMove.getX()) {
            enemy.setSequence(Defines.RUN_LEFT);
          } else {
            enemy.setSequence(Defines.RUN_RIGHT);
          }
          enemy.setDelay(0);
        }
        firstIte =false;
      }
      if (enemy.getX() > targetToMove.getX()) {
        enemy.setFacing(BaseCharacter.FACING_LEFT);
        enemy.isMovingLeft = true;
        enemy.isMovingRight = false;
      } else if (enemy.getX() < targetToMove.getX()) {
        enemy.setFacing(BaseCharacter.FACING_RIGHT);
        enemy.isMovingLeft = false;
        enemy.isMovingRight = true;
      }

      // Same end rule as WALK_TO: the enemy is within one speed step of the target, or it is on an
      // elevator while stopInContact is set.
      if ((Math.abs(enemy.getX() - targetToMove.getX()) <= enemy.getSpeed()) ||
          (enemy.getStandingElevator() != null && stopInContact)) {

        enemy.stop(true);
        res = ACTION_FINISHED;
      }

    }

    // The horizontal impulse is set only once; the action then lasts exactly 50 calls, wherever
    // the enemy goes.
    if (actionId == DAR_BOTE) {
      if (firstIte) {
        if (direction == BaseCharacter.FACING_LEFT) {
          impulso = -Enemy.BOTE_ACCEL;
          enemy.setSequence(Defines.CHARL_BOTEL);
          enemy.setLoopcount(0);
        } else {
          impulso = Enemy.BOTE_ACCEL;
          enemy.setSequence(Defines.CHARL_BOTER);
          enemy.setLoopcount(0);
        }
        enemy.setHorAcceleration(impulso);
        firstIte = false;
      }

      count++;
      if (count == 50) {
        enemy.stop(true);
        res = ACTION_FINISHED;
      }
    }
    // The jump is launched only if the first call finds the enemy on the ground and not rising;
    // horizontal movement is chosen once at launch and held for the whole jump.
    if (actionId == CHAOS_JUMP) {
      if (!enemy.isFalling() && !enemy.isMovingUp()) {
        if (firstIte) {

          enemy.jump(0);
          if (enemy.getX() > targetToMove.getX()) {
            enemy.setSequence(Defines.JUMP_ESQ);
          } else {
            enemy.setSequence(Defines.JUMP_DIR);
          }

          firstIte = false;
          enemy.setLoopcount(0);
          enemy.setDelay(1);
          // Within one speed step of the target, the jump goes straight up.
          if (Math.abs(enemy.getX() - targetToMove.getX()) > enemy.getSpeed()) {
            if (enemy.getX() > targetToMove.getX()) {
              enemy.isMovingLeft = true;
              enemy.isMovingRight = false;
            } else if (enemy.getX() < targetToMove.getX()) {
              enemy.isMovingLeft = false;
              enemy.isMovingRight = true;
            }
          } else {
            enemy.isMovingLeft = false;
            enemy.isMovingRight = false;
          }
        }
      }

      // If the first call found the enemy airborne, this clears firstIte without a jump, so the
      // action only waits for the fall. Otherwise it ends once the enemy is falling with y at
      // least HellTela.CHAOZINHOS_HEIGHT, clearing all movement flags.
      if (firstIte) {
        firstIte = false;
      } else
      if (enemy.isFalling() && enemy.getY() >= HellTela.CHAOZINHOS_HEIGHT) {
        enemy.isMovingLeft = false;
        enemy.isMovingRight = false;
        enemy.setMovingUp(false);
        res = ACTION_FINISHED;
      }

    } else if (actionId == JUMP_TO_POINT) {

      // A jump is launched only from an elevator and only for enemies that are not
      // ENEMY_CHAOZINHO; the standing elevator's speed is passed to jump.
      if (!enemy.isFalling() && !enemy.isMovingUp()) {
        if (firstIte) {

          if (enemy.getStandingElevator() != null &&
              enemy.getEnemyType() != Enemy.ENEMY_CHAOZINHO) {
            if (enemy.getEnemyType() != Enemy.ENEMY_CHAOZINHO) {
              enemy.jump(enemy.getStandingElevator().getSpeed());
            } else {
              enemy.jump(0);
            }
            if (enemy.getX() > targetToMove.getX()) {
              enemy.setSequence(Defines.JUMP_ESQ);
            } else {
              enemy.setSequence(Defines.JUMP_DIR);
            }
            firstIte = false;
            enemy.setLoopcount(0);
            enemy.setDelay(1);
          }
        }
      }
      // Unlike CHAOS_JUMP, steering toward the target runs on every call, so the enemy keeps
      // correcting in the air and stops drifting once it is within one speed step.
      if (Math.abs(enemy.getX() - targetToMove.getX()) > enemy.getSpeed()) {
        if (enemy.getX() > targetToMove.getX()) {
          enemy.isMovingLeft = true;
          enemy.isMovingRight = false;
        } else if (enemy.getX() < targetToMove.getX()) {
          enemy.isMovingLeft = false;
          enemy.isMovingRight = true;
        }
      } else {
        enemy.isMovingLeft = false;
        enemy.isMovingRight = false;
      }

      // After a successful launch, jump has set moving-up, so the landing test cannot pass until
      // the enemy stops rising. If the first call could not jump, firstIte is cleared here, and
      // the action ends on the first later call that finds the enemy on an elevator and not
      // rising.
      if (firstIte) {
        firstIte = false;
      } else
      if (enemy.getStandingElevator() != null) {
        if (!enemy.isMovingUp()) {
          enemy.stop(true);
          res = ACTION_FINISHED;
        }
      }
    } else if (actionId == STAND_STUPID) {
        // Small enemies always play CHARL_STUPID1 with loop count -1; the others pick one of four
        // sequences from the random count.
        if (enemy.getEnemyType() == Enemy.ENEMY_SMALL) {
          if (firstIte) {
            firstIte = false;
            // The standing time is FastMath.randomInt(40) plus 40 calls.
            count = FastMath.randomInt(40);
            count += 40; // standing stupid for a while
            enemy.setSequence(Defines.CHARL_STUPID1);
            enemy.setDelay(1);
            enemy.setLoopcount( -1);
          }
        } else {

          if (firstIte) {
            firstIte = false;
            count = FastMath.randomInt(40);
            count += 40; // standing stupid for a while
            // dnow equals the chosen sequence id, count % 4 + 4. For example, a count of 53 gives
            // 53 % 4 = 1, so sequence 5 (CHARL_STUPID2) with delay 2 and loop count 0; a count of
            // 46 gives 6 (CHARL_STUPID3) with delay 5 and three loops.
            int dnow = count % 4;
            dnow += 4;
            int loops = 0;
            enemy.setSequence(count % 4 + Defines.CHARL_STUPID1);
            switch (dnow) {
              case Defines.CHARL_STUPID1:
              case Defines.CHARL_STUPID2:
                loops = 0;
                enemy.setDelay(2);
                enemy.setLoopcount(loops);
                break;
              case Defines.CHARL_STUPID3:
              case 7:
                loops = 3;
                enemy.setDelay(5);
                enemy.setLoopcount(loops);
                break;
              default:
                break;
            }
          }
        }
        // The countdown runs for every enemy type, so a count of 53 ends the action on the 53rd
        // call.
        count--;
        if (count <= 0) {
          res = ACTION_FINISHED;
        }
      }
    return res;
  }

  public boolean isStopInContact() {
    return stopInContact;
  }

  public void setStopInContact(boolean stopInContact) {
    this.stopInContact = stopInContact;
  }
}
