/*
 * Mutable per-game counters and tuning values, package-visible so game classes update them
 * directly; elevator speed starts at 1.6.
 */
package caltalio;

public class GameVars {

    int diamonds;
    int redclocks;
	int score;
	
	public static final double INITIAL_ELEVATOR_SPEED = 1.6;
	public static final double MAX_ELEVATOR_SPEED = 4;
	double elevatorSpeed = INITIAL_ELEVATOR_SPEED;
	int maxEnemies = 2;
	int levelUpCount = 0;
	int level = 0;
	int lives = 2;
	int intervalToElevators = 60; 
	public static final int PAUSA_DRAMATICA =60;
	int pausaDramatica =PAUSA_DRAMATICA;
	boolean morreu = false;
}
