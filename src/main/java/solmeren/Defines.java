/*
 * Groups shared integer constants: IDX_* indexes, animation sequence ids used with setSequence,
 * and the high-score server address, which is read once from a system property when the interface
 * is first initialized. Several sequence ids share a value, such as FALLING and MAINKICKR at 9.
 */
package solmeren;

public interface Defines {
	int IDX_SCORES = 0;
	int IDX_DIAMONDS = 1;
	int IDX_REDCLOCKS = 2;
	
	int RUN_LEFT = 0;
	int RUN_RIGHT = 1;
	int JUMP_ESQ = 2;
	int JUMP_DIR = 3;
	
	int MAIN_STANDL = 4;
	int MAIN_STANDR = 5;
	int MAIND_CL = 6;
	int MAIND_CR = 7;
	int MAINKICKL = 8;
	int MAINKICKR = 9;

	int FALLING = 9;

	int CHARL_LOOKDL = 10;
	int CHARL_LOOKDR = 11;
	int CHARL_BOTER = 12;
	int CHARL_BOTEL = 13;
	int CHARL_STUPID1 = 4;
	int CHARL_STUPID2 = 5;
	int CHARL_STUPID3 = 6;
	int PORCO_SPIN = 5;
	int WALK_LEFT = 7;
	int WALK_RIGHT = 8;
	
	// The caltalio.server setting points the game at another high-score server.
	String SERVER_ADD = System.getProperty("caltalio.server", "203.0.113.10");
	boolean RELEASE = true;
}
