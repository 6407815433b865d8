/*
 * Extends Elevator with three plain values, reachableFrom, fromOldElevator and mustDrible, which
 * this class only stores and returns. Both constructors pass false as the last Elevator argument,
 * and the copy constructor takes the width, x, speed and y of an existing Elevator.
 */
package caltalio;

public class AIElevator extends Elevator{

  private int reachableFrom=0;
  private int fromOldElevator =0;
  private boolean mustDrible = false;
  public AIElevator(int width, int x, int speed, int y) {
    super(width,x,speed, y,false);
  }

  public AIElevator(Elevator e) {
    super(e.getWidth(),e.getX(),e.getSpeed(),e.getY(),false);
  }

  public boolean isMustDrible() {
    return mustDrible;
  }

  public void setMustDrible(boolean mustDrible) {
    this.mustDrible = mustDrible;
  }

  public int getReachableFrom() {
    return reachableFrom;
  }

  public void setReachableFrom(int reachableFrom) {
    this.reachableFrom = reachableFrom;
  }

  public int getFromOldElevator() {
    return fromOldElevator;
  }

  public void setFromOldElevator(int fromOldElevator) {
    this.fromOldElevator = fromOldElevator;
  }

}
