/*
 * Holds the state shared by characters on top of DrawableObject: facing, horizontal movement
 * flags, walking speed, a held item and an attached character, plus jump helpers. jump starts a
 * jump through the inherited vertical motion state, while getMaximumJumpReach and
 * getfallingYvarinNFrames estimate heights from the inherited initialJumpAccel and peso.
 */
package caltalio;

import gallelor.android.Sprite;
import gallelor.android.SpriteImageLib;

public class BaseCharacter
  extends DrawableObject{

  /**
   * Facing values; AIActions also compares its direction field against FACING_LEFT.
   */
  public static final int FACING_LEFT = 1;
  public static final int FACING_RIGHT = 0;

  protected int facing;

  private int stalledCount = 0;
  private BaseCharacter attachedEnemy = null;
  public boolean isMovingRight = false;
  public boolean isMovingLeft = false;
  HellItem holdItem = null;
  public boolean noSalvation = false;
  /**
   * Both default to 2; the WALK_TO action in AIActions sets speed to half of initialSpeed.
   */
  int speed = 2;
  int initialSpeed = 2;
  public BaseCharacter(int x, int y) {
    super(x, y);
  }

  public BaseCharacter(int x, int y, Sprite s) {
    super(x, y, s);
  }

  public BaseCharacter getAttachedEnemy() {
    return attachedEnemy;
  }

  public void setAttachedEnemy(BaseCharacter attachedEnemy) {
    this.attachedEnemy = attachedEnemy;
  }

  public int getStalledCount() {
    return stalledCount;
  }

  public void setStalledCount(int stalledCount) {
    this.stalledCount = stalledCount;
  }

  public int getFacing() {
    return facing;
  }

  public void setFacing(int facing) {
    this.facing = facing;
  }

 
  
  public boolean isNoSalvation() {
    return noSalvation;
  }

  public void setNoSalvation(boolean noSalvation) {
    this.noSalvation = noSalvation;
  }

  public int getSpeed() {
    return speed;
  }

  public void setSpeed(int speed) {
    this.speed = speed;
  }

  /**
   * Treats the jump as constant deceleration peso from initialJumpAccel plus elevSpeed: the frame
   * count to the apex is truncated, and the height is v*t - peso*t*t/2. With initialJumpAccel 10,
   * elevSpeed 0 and peso 1, this gives 10 frames and 100 - 50 = 50.
   */
  public int getMaximumJumpReach(double elevSpeed) {
    int frames = (int) ( (initialJumpAccel + elevSpeed) / peso);
    int ds = (int) ((initialJumpAccel + elevSpeed) * frames -
                    peso * Math.pow(frames, 2) / 2);
    return ds;
  }

  /**
   * get how much the character will fall in n frames
   * @param frames int
   * @return int
   */
  public int getfallingYvarinNFrames(int frames)
  {
    int sum;
    int framesVar =  (int)(initialJumpAccel / peso); // in how much frames my trayectory will get to initial spot (y origin of the jump)
    // but if my frame is even more then that
    if(frames>framesVar){
      sum = (int)(peso*Math.pow(frames,2)/2);
      // The added term is negative because frames exceeds framesVar: with peso 1, initialJumpAccel
      // 10, 12 frames and dpi 1, the result is 72 - 10 = 62.
      sum += (int)((framesVar - frames)*5*SpriteImageLib.dpi);
    }else{
      sum = (int)(peso * Math.pow(frames, 2) / 2);
    }

    return sum;
  }

  public HellItem getHoldItem() {
    return holdItem;
  }

  public void setHoldItem(HellItem holdItem) {
    this.holdItem = holdItem;
  }

  /**
   * Returns true only when it starts a jump; the upward acceleration is maxJump scaled by dpi plus
   * the given elevator speed, which AIActions passes as 0 or as the standing elevator's speed.
   */
  public boolean jump(double elevatorSpeed) {
    boolean res = false;
    if (!isFalling() && !(getVerticalAccel() > 0)) { // only jumps when not falling and without upward speed left
      setMovingUp(true);
      setVerticalAcceleration(maxJump * SpriteImageLib.dpi + elevatorSpeed);
      res = true;
    }

    return res;
  }

  public int getInitialSpeed() {
    return initialSpeed;
  }

  public void setInitialSpeed(int initialSpeed) {
    this.initialSpeed = initialSpeed;
  }
}
