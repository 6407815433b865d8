/*
 * Configures an enemy from a type code, choosing its sprite, size, speed, jump height and list of
 * AI actions. Only codes 1, 2, 10 and 11 are handled; for any other code this constructor sets
 * neither sprite nor actions. stop and clearActions halt movement and play one sequence through
 * once, and isInEdgeOfElevator reports whether the next step reaches an end of the elevator the
 * enemy stands on.
 */
package caltalio;

import java.util.Vector;

import aldevan.android.RRectangle;

import gallelor.android.SpriteImageLib;

public class Enemy extends BaseCharacter {
    public static final double BOTE_ACCEL = 3.4;
    public static int ENEMY_JUMPER = 1;
    public static int ENEMY_SMALL = 2;
    public static int ENEMY_CHAOZINHO = 10;
    public static int ENEMY_PLANTA = 11;
    private Elevator nextElevator;
    private boolean nasceu = false;
    private boolean attached = false;
    public double rotation = 0;
    public boolean	coward = false;
    private int enemyType;
    public Vector<AIActions> actions;


    public Enemy(int x, int y, int enemyCode) {
        super(x, y);
        this.enemyType = enemyCode;

        if (enemyCode == ENEMY_JUMPER) {
            setSprite(SpriteLib.chars[SpriteLib.CH_CHARLINHO]);
            // Sizes the rect to the sprite image, which also recomputes the bounding box and the
            // exact position.
            setObjRect(new RRectangle(x, y, sprite.getImage().getWidth(),
                    sprite.getImage().getHeight()));
            setSpeed((int) (3 * SpriteImageLib.dpi));
            setInitialSpeed((int) (3 * SpriteImageLib.dpi));
            sequence = 0;
            setFrame(0);
            actions = new Vector<AIActions>();
            // The only type given a starting action, and the only one marked coward.
            actions.add(new AIActions(this, 5));
            coward = true;
        }

        if (enemyCode == ENEMY_SMALL) {
            setSprite(SpriteLib.chars[SpriteLib.CH_PORCO]);
            setObjRect(new RRectangle(x, y, sprite.getImage().getWidth(),
                    sprite.getImage().getHeight()));
            sequence = 0;
            setFrame(0);
            setSpeed((int) (4 * SpriteImageLib.dpi));
            setInitialSpeed((int) (4 * SpriteImageLib.dpi));
            actions = new Vector<AIActions>();
        }

        if (enemyCode == ENEMY_CHAOZINHO) {
            setSprite(SpriteLib.chars[SpriteLib.CH_CHARLINHO]);
            setObjRect(new RRectangle(x, y, sprite.getImage().getWidth(),
                    sprite.getImage().getHeight()));
            sequence = 0;
            // Random 1 to 4; the jump scales it by dpi.
            setMaxJump((int) (Math.random() * 4) + 1);
            setFrame(0);
            // Random speed scaled by dpi: at dpi 2 it lands between 1 and 6.
            setSpeed(((int) (Math.random() * 3 * SpriteImageLib.dpi) + 1));
            actions = new Vector<AIActions>();
        }
        if (enemyCode == ENEMY_PLANTA) {
            setSprite(SpriteLib.chars[SpriteLib.CH_PLANTA]);
            setObjRect(new RRectangle(x, y, sprite.getImage().getWidth(),
                    sprite.getImage().getHeight()));
            sequence = 0;
            setMaxJump((int) (Math.random() * 4) + 1);
            setFrame(0);
            // Unlike the other random type, this speed is not scaled by dpi and ranges from 1 to
            // 3.
            setSpeed((int) (Math.random() * 3) + 1);
            actions = new Vector<AIActions>();
        }

    }

    public void stop(boolean resetSequence) {

        // Sequence 6 is ignored when the sprite has no such sequence.
        if (resetSequence)
            setSequence(6);
        // Must follow setSequence, which resets loopcount to -1; 0 makes nextFrame stop on the
        // last frame of the current sequence.
        setLoopcount(0);
        isMovingLeft = false;
        isMovingRight = false;
        setMovingUp(false);
        setSpeed(getInitialSpeed());
    }

    public boolean isAttached() {
        return attached;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public boolean isNasceu() {
        return nasceu;
    }

    public void setNasceu(boolean nasceu) {
        this.nasceu = nasceu;
    }

    public Elevator getNextElevator() {
        return nextElevator;
    }

    public void setNextElevator(Elevator nextElevator) {
        this.nextElevator = nextElevator;
    }

    // Returns the elevator edge (LEFT or RIGHT) within one step of the enemy, or 0
    public int isInEdgeOfElevator() {
        // Compares the enemy's x with both inset edges: with speed 3 and an elevator at x 100, an
        // enemy at 101 is 2 from the left edge at 103 and gets LEFT. The left edge is tested
        // first, so it wins when both are in reach.
        if (standingElevator == null)
            return 0;

        if (Math.abs(getX() - standingElevator.getLeftEdgeX()) <= getSpeed()) {
            return Elevator.LEFT;
        } else if (Math.abs(getX() - standingElevator.getRightEdgeX()) <= getSpeed())
            return Elevator.RIGHT;
        return 0;
    }


    public int getEnemyType() {
        return enemyType;
    }

    public void setEnemyType(int enemyType) {
        this.enemyType = enemyType;
    }

    public void clearActions() {
        // Throws if actions is null, as it is after the constructor for an unhandled code.
        actions.clear();
        stop(true);
    }
}
