/*
 * Holds the position, motion and animation state of an on-screen object. The exact position lives
 * in trueX/trueY, mirrored by truncated integers in objRect and in an inset boundingBox, and setX,
 * setY and setObjRect keep all three in step. Vertical acceleration drops by peso times dpi per
 * call down to a fixed cap, while horizontal acceleration is pulled toward zero by a resistance.
 * Sprite animation is driven by sequence and frame, and nextFrame uses delay and loopcount to pace
 * and limit it, so setSequence must come before setDelay or setLoopcount because it resets them.
 */
package caltalio;

import aldevan.android.BBufferedImage;
import aldevan.android.RRectangle;

import gallelor.android.Sprite;
import gallelor.android.SpriteImageLib;

public class DrawableObject {

    protected int frame;
    RRectangle objRect;
    /**
     * Calls to nextFrame since the frame last changed; the frame moves only when this equals
     * delay.
     */
    private int delayCont = 0;
    private int delay = 0;
    /**
     * -1 loops the sequence forever; a value n of zero or more lets it restart n more times and
     * then hold on the last frame.
     */
    private int loopcount = -1;
    protected int maxJump = 4;
    protected int initialJumpAccel = 4;
    public static final int MAX_JUMP = 4;
    public static final int IMPULSE = 5;
    public static final int MAX_FALL_ACCEL = 5;
    int fallCount = 0;
    /**
     * Exact position; objRect and boundingBox hold it truncated to int, so sub-pixel motion
     * accumulates only here.
     */
    double trueY = 0;
    double trueX = 0;
    protected boolean falling = false;
    protected double verticalAccel = 0;
    protected double horizontalAccel = 0;
    protected double peso = 0.25;
    protected double resistencia = 0.05;
    protected  Elevator standingElevator;

    boolean movingUp = false;

    RRectangle boundingBox;

    protected Sprite sprite;
    protected int sequence;

    private static final int BOX_X = 5;
    private static final int BOX_Y = 10;

    public DrawableObject(int x, int y) {
        super();
        setObjRect(new RRectangle(x, y, 0, 0));
        boundingBox = getDefaultBoundingBox();
    }

    public DrawableObject(int x, int y, Sprite s) {
        super();
        this.sprite = s;
        // The rectangle takes the size of the sprite's current image, and setObjRect then derives
        // the bounding box from it.
        setObjRect(new RRectangle(x, y, sprite.getImage().getWidth(), sprite
                .getImage().getHeight()));
        boundingBox = getDefaultBoundingBox();
        sequence = 0;
        setFrame(0);
    }

    public RRectangle getObjRect() {
        return objRect;
    }

    public void setObjRect(RRectangle objRect) {
        this.objRect = objRect;
        boundingBox = getDefaultBoundingBox();

        // The rectangle is stored as given, and the exact position restarts from its integer
        // corner, dropping any fraction.
        trueY = objRect.getY();
        trueX = objRect.getX();
    }

    public int getInitialJumpAccel() {
        return initialJumpAccel;
    }

    public void setInitialJumpAccel(int initialJumpAccel) {
        this.initialJumpAccel = initialJumpAccel;
    }

    public double getVerticalAccel() {
        return verticalAccel;
    }

    public double getHorizontalAccel() {
        return horizontalAccel;
    }

    public void decreaseVertAccel() {
        // With dpi 1, an acceleration of 0 falls by 0.25 each call and, after 20 calls, is held at
        // -5.
        verticalAccel -= peso * SpriteImageLib.dpi;
        if (verticalAccel <= -MAX_FALL_ACCEL * SpriteImageLib.dpi)
            verticalAccel = -MAX_FALL_ACCEL * SpriteImageLib.dpi;
    }

    public void decreaseHorAccel(double plusResistencia) {
        double r = resistencia + plusResistencia;
        if (horizontalAccel > 0) {
            horizontalAccel -= r;
        } else if (horizontalAccel < 0)
            horizontalAccel += r;

        // Snaps small values to zero so the subtraction never flips the sign: with r 0.05, 0.12
        // becomes 0.07, then 0.02, which is below r and becomes 0.
        if (Math.abs(horizontalAccel) < r)
            horizontalAccel = 0;
    }

    public boolean isMovingUp() {
        return movingUp;
    }

    public void setMovingUp(boolean movingUp) {
        this.movingUp = movingUp;
    }

    public void setVerticalAcceleration(double acceleration) {
        this.verticalAccel = acceleration;
    }

    public void setHorAcceleration(double acceleration) {
        this.horizontalAccel = acceleration;
    }

    private RRectangle getDefaultBoundingBox() {
        // Insets 5 on each side, 10 at the top and 2 at the bottom, so a 32x48 rect at (100,200)
        // gives a 22x36 box at (105,210).
        return new RRectangle(objRect.getX() + BOX_X, objRect.getY() + BOX_Y, objRect.getWidth()
                - (BOX_X + BOX_X), objRect.getHeight() - (BOX_Y + 2));
    }

    public int getHeight() {
        return objRect.getHeight();
    }

    /**
     * Changes only objRect; boundingBox keeps the size it got in setObjRect.
     */
    public void setHeight(int height) {
        objRect.setHeight(height);
    }

    public int getWidth() {
        return objRect.getWidth();
    }

    public void setWidth(int width) {
        objRect.setWidth(width);
    }

    public double getX() {
        return trueX;
    }

    public void setX(double x) {
        trueX = x;
        // The cast truncates toward zero; the box follows at its fixed offset and its width is
        // left alone.
        objRect.setX((int) x);
        boundingBox.setX((int) x + BOX_X);
    }

    public double getY() {
        return trueY;
    }

    public void setY(double y) {
        trueY = y;
        objRect.setY((int) trueY);
        boundingBox.setY((int) trueY + BOX_Y);
    }

    public Sprite getSprite() {
        return sprite;
    }


    public BBufferedImage getImage() {
        return sprite.getFrame(sequence, frame);
    }

    public BBufferedImage getRotImage(double theta) {
        return sprite.getRotFrame(sequence, frame, theta);
    }

    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        // Indexes past the sprite's sequences are ignored; an accepted one restarts from frame 0,
        // looping forever with no delay.
        if (getSprite().framePointers.length > sequence) {
            this.sequence = sequence;
            loopcount = -1;
            delay = 0;
            delayCont = 0;
            frame = 0;
        }
    }

    /**
     * Switches sequence but keeps frame and timing, so the current frame index carries over to the
     * new sequence.
     */
    public void setSequenceNoReset(int sequence) {
        if (getSprite().framePointers.length > sequence) {
            this.sequence = sequence;
        }
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public void nextFrame() {
        // With delay 2 the frame moves on every third call, as delayCont counts 0, 1, 2.
        if (delayCont == delay) {
            if (frame < getSprite().framePointers[sequence].length - 1) {
                frame++;
            } else {
                if (loopcount == -1) {
                    frame = 0;
                } else {
                    // When loops are used up this returns before delayCont is reset, so it stays
                    // equal to delay and every later call returns here, holding the last frame.
                    if (loopcount == 0)
                        return;
                    loopcount--;
                    frame = 0;
                }
            }
            delayCont = 0;
        } else
            delayCont++;
    }

    public int getLoopcount() {
        return loopcount;
    }

    public int getLastFrame() {
        return getSprite().framePointers[sequence].length - 1;
    }

    public boolean isAtLastFrame() {
        boolean is = false;
        if (frame == getSprite().framePointers[sequence].length - 1)
            is = true;
        return is;
    }

    public boolean isFalling() {
        return falling;
    }

    public void setFalling(boolean falling) {
        this.falling = falling;
    }

    public Elevator getStandingElevator() {
        return standingElevator;
    }

    public void setStandingElevator(Elevator standingElevator) {
        this.standingElevator = standingElevator;
    }

    public double getResistencia() {
        return resistencia;
    }

    public void setResistencia(double resistencia) {
        this.resistencia = resistencia;
    }

    public int getMaxJump() {
        return maxJump;
    }

    public void setMaxJump(int maxJump) {
        // Stored unscaled, like the field's initial 4; jump and kickEnemy scale it by dpi.
        this.maxJump = maxJump;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setLoopcount(int loopcount) {
        this.loopcount = loopcount;
    }
}
