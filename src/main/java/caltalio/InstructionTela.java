/*
 * Shows the instruction screen: a background image, animated example sprites, a movable player and
 * Play and Back buttons. The button listeners only set the inherited state field. On the next
 * runLogic call, that field either switches to the game screen or the starting screen and returns
 * 1, or calls anima to draw one more animation step. anima applies simple gravity between the
 * player and a single elevator, then steps and draws each example sprite. The example sprites have
 * their own random timing rules. Key presses move the player within a narrow horizontal band, so
 * the controls can be tried before playing.
 */
package caltalio;

import android.view.KeyEvent;

import com.velbevan.caltalio.R;

import java.util.Vector;

import solmeren.Defines;

import jaldevio.FastMath;

import aldevan.android.ActionEvent;
import aldevan.android.BBufferedImage;
import aldevan.android.Font;
import aldevan.android.MouseEvent;
import aldevan.components.TPOButton;

import gallelor.android.SpriteImageLib;
import gallelor.android.Tela;
import gallelor.android.TelaMaluca;

public class InstructionTela extends TelaMaluca {
	
	/**
	 * These are values of the inherited state field, set by button or key handlers and acted on in
	 * runLogic.
	 */
	private static int CHANGE_TO_GAME=1;      
	private static int CHANGE_TO_STARTING_SCREEN=2;

	GenericMainGame mainGame;
	Tela tela;
	private Vector<BaseCharacter> characters;
	private Vector<DrawableObject> othercharacters;
	private Vector<Elevator> elevators;
	TPOButton btPlay, btBack;
	int eley = 100;
	/**
	 * Counts up to 100 calls before the diamond animation is allowed to play.
	 */
	int diamondcont = 0;
	
	/**
	 * The jumper and the diamond are kept outside othercharacters because anima gives them custom
	 * timing rules instead of a plain frame step.
	 */
	Enemy jumper, small;
	HellItem diamond;
	BaseCharacter main2;
	BaseCharacter mainChar;
	BBufferedImage bg;	
	
	public InstructionTela(Tela screen, GenericMainGame game){
		super(screen);
		this.mainGame = game;
		this.tela     = screen;
		characters    = new Vector<BaseCharacter>();
		accelerometerEnabled = true;
		// Criacao dos dados do jogo
		othercharacters = new Vector<DrawableObject>();
		elevators      = new Vector<Elevator>();
		new Font("Comic Sans MS", 0, 15);
		btPlay = new TPOButton(0,screen.getHeight() - 100, "Play !");
		btBack = new TPOButton(160,tela.getHeight()-60, "Back", 110, 50);
		
		// Positions are scaled by SpriteImageLib.dpi; with dpi 1.5 the jumper is placed at (45,
		// 270).
		jumper = new Enemy((int)(30 * SpriteImageLib.dpi), (int)(180 * SpriteImageLib.dpi),Enemy.ENEMY_JUMPER);
		jumper.setSequence(Defines.CHARL_STUPID1);
		jumper.setDelay(4);
		jumper.setLoopcount(0);
		small = new Enemy((int)(80 * SpriteImageLib.dpi), (int)(190 * SpriteImageLib.dpi),Enemy.ENEMY_SMALL);
		small.setSequence(1);
		small.setDelay(1);
		othercharacters.add(small);
		diamond = new HellItem((int)(20 * SpriteImageLib.dpi), (int)(360  * SpriteImageLib.dpi),HellItem.ITEM_COIN);
		diamond.setSequence(0);
		diamond.setFrame(0);
		diamond.setLoopcount(0);
		main2   = new BaseCharacter((int)(230 * SpriteImageLib.dpi),(int)(180  * SpriteImageLib.dpi), SpriteLib.chars[SpriteLib.CH_MAIN]);
		main2.setSequence(main2.facing == BaseCharacter.FACING_LEFT ? Defines.MAINKICKL : Defines.MAINKICKR);
		main2.setLoopcount(2);
		
		othercharacters.add(new HellItem((int)(45  * SpriteImageLib.dpi), (int)(360  * SpriteImageLib.dpi),HellItem.ITEM_REDCLOCK));
		othercharacters.add(new HellItem((int)(70  * SpriteImageLib.dpi), (int)(360  * SpriteImageLib.dpi),HellItem.ITEM_BLUECLOCK));
		othercharacters.add(new HellItem((int)(95  * SpriteImageLib.dpi), (int)(360  * SpriteImageLib.dpi),HellItem.ITEM_SURPRISE_BOX));
		add(btPlay);
		add(btBack)        ;
		mainChar = new BaseCharacter((int)(70  * SpriteImageLib.dpi),(int)(80 * SpriteImageLib.dpi), SpriteLib.chars[SpriteLib.CH_MAIN]);
		mainChar.setSpeed((int)(4 * SpriteImageLib.dpi));
		// The player is the only entry in characters, and it falls onto the single elevator built
		// below through applyGravityJr.
		characters.add(mainChar);
		
		Elevator e = new Elevator((int)(240  * SpriteImageLib.dpi), 
		                          0,
		                          0,
		                          (int)(130  * SpriteImageLib.dpi),
		                          false);
		elevators.add(e);
	bg = new BBufferedImage(game.getResources().getDrawable(R.drawable.inst), true);
		// The listeners are attached after both buttons are created and added to the screen.
		registerListeners();
	}
	
	@Override
	public void enviaMsg(Object arg){
	}
	
	@Override
	public void parseMessage(Object arg){
	}
	
	@Override
	public int runLogic() {
		int status = 0;
		// The background is drawn first on every call, so a call that changes screens draws only
		// the background.
		tela.desenhaImagem(bg, 0, 0);
		if (state == CHANGE_TO_GAME){
			mainGame.changeTela(new HellTela(tela,mainGame));
			removeListeners();
			status = 1;
		}else if (state == CHANGE_TO_STARTING_SCREEN){
			mainGame.changeTela(new StartingTela(tela,mainGame));
			removeListeners();
			status = 1;
		} else {
			anima();
		}
		
		
		return status;
	}
	
	
	public void anima() {
		
		// Gravity runs before the frame is drawn, so the player appears at its updated height.
		Fisica.applyGravityJr(elevators, characters, tela);
		mainChar.nextFrame();
		tela.desenhaImagem(mainChar.getImage(), (int)mainChar.getX(), (int)mainChar.getY());
		// The bound is checked before stepping, so the player can overshoot it by up to one speed
		// step. With dpi 1 and speed 4, x = 88 becomes 92.
		if (mainChar.isMovingRight && mainChar.getX() < (int)(90 * SpriteImageLib.dpi) ) {
			mainChar.setX(mainChar.getSpeed() + mainChar.getX() );
		} 
		
		if (mainChar.isMovingLeft && mainChar.getX() > (int)(10  * SpriteImageLib.dpi) ) {
			mainChar.setX(mainChar.getX() - mainChar.getSpeed());
		}
		
		for (DrawableObject d : othercharacters){
			d.nextFrame();
			tela.desenhaImagem(d.getImage(), (int)d.getX(), (int)d.getY());
		}
		// main2
		main2.nextFrame();
		// After the current kick finishes its loops, main2 switches to the kick in the other
		// direction. It then gets a new loop count from FastMath.randomInt(3) + 2.
		if (main2.getLoopcount() == 0 && main2.isAtLastFrame() ) {
			main2.setSequence(main2.getSequence() == Defines.MAINKICKR ? Defines.MAINKICKL : Defines.MAINKICKR);
			main2.setLoopcount(FastMath.randomInt(3) +2);
		}
		tela.desenhaImagem(main2.getImage(), (int)main2.getX(), (int)main2.getY());
		//
		jumper.nextFrame();
		if (jumper.getLoopcount() == 0 && jumper.isAtLastFrame() ) {
			// Any draw above 2 is clamped to 2, so the jumper picks one of three sequences
			// starting at Defines.CHARL_STUPID1. Only the third of them gets a random delay.
			int ran = FastMath.randomInt(10);
			if(ran > 2) ran = 2;
			jumper.setSequence(ran + Defines.CHARL_STUPID1 );
			jumper.setLoopcount(0);
			if (ran == 2){
				jumper.setDelay(FastMath.randomInt(8) +1);
			} else jumper.setDelay(4);
		}
		tela.desenhaImagem(jumper.getImage(), (int)jumper.getX(), (int)jumper.getY());
		// The diamond stays still until the counter reaches 100, and only then advances frames.
		if (diamondcont < 100){ 
			diamondcont++;
			
		} else {
		  diamond.nextFrame();
		}
		if (diamond.isAtLastFrame() ) {
			diamond.setSequence(0);
			diamond.setLoopcount(0);
			// Restarting the counter at a random value shortens the next wait; for example, a draw
			// of 30 leaves 70 calls before the diamond plays again.
			diamondcont = FastMath.randomInt(40);
		}
		tela.desenhaImagem(diamond.getImage(), (int)diamond.getX(), (int)diamond.getY());
	}
	
	

	
	public void registerListeners(){
		btPlay.addActionListener(this);
		btBack.addActionListener(this);
	}
	
	public void removeListeners() {
		btPlay.removeActionListener(this);
		btBack.removeActionListener(this);
		
	}
	
	public void mouseClicked(MouseEvent e){
		
	}
	
	@Override
	public void mousePressed(MouseEvent e){
		// Presses go to TelaMaluca's handling. Button actions arrive through actionPerformed.
		super.mousePressed(e);
	}
	
	
	//--------------------------------------------------------------------------
	@Override
	public void actionPerformed(final ActionEvent e) {
		// Only the state is set here; the actual screen change happens in the next runLogic call.
		if (e.getSource() == btPlay) {
			state = CHANGE_TO_GAME;
		}
		if (e.getSource() == btBack) {
			state = CHANGE_TO_STARTING_SCREEN;
		}
	}
	
	@Override
	public void keyPressed(int keyCode) {
		// Back leaves right away for the starting screen, with no pause step as in the game
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mainGame.hideHighScoreStuff();
			state =  CHANGE_TO_STARTING_SCREEN;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
			moveLeft();
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			moveRight();
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP ||
		    keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			moveJump();
		}
	}
	
	public void moveRight() {
		mainChar.setFacing(BaseCharacter.FACING_RIGHT);
		if (!mainChar.isMovingRight) {
			mainChar.isMovingRight = true;
			if (!mainChar.isFalling() && mainChar.getVerticalAccel() == 0) {
				mainChar.setSequence(Defines.RUN_RIGHT);
			} else if (mainChar.isMovingUp())  {
				mainChar.setSequenceNoReset(Defines.JUMP_DIR);
			} else {
				mainChar.setSequence(Defines.JUMP_DIR);
				mainChar.setFrame(mainChar.getSprite().framePointers[mainChar.getSequence()].length -1 );
				mainChar.setLoopcount( 0);
			}
		}
		mainChar.isMovingLeft   = false;	}
	
	public void moveLeft() {
		mainChar.setFacing(BaseCharacter.FACING_LEFT);
		if (mainChar.getStalledCount() > 0) {
			return;
		}
		if (!mainChar.isMovingLeft) {
			mainChar.isMovingLeft = true;
			if (!mainChar.isFalling() && mainChar.getVerticalAccel() == 0) {
				mainChar.setSequence(Defines.RUN_LEFT);
			} else if (mainChar.isMovingUp()) {
				mainChar.setSequenceNoReset(Defines.JUMP_ESQ);
			} else {
				mainChar.setSequence(Defines.JUMP_ESQ);
				mainChar.setFrame(mainChar.getSprite().framePointers[mainChar.getSequence()].length - 1);
				mainChar.setLoopcount( 0);
			}
		}
		mainChar.isMovingRight = false;
	}
	
	public void moveJump() {
		if (mainChar.getStandingElevator() != null) {
			// Unlike the game screen, the jump strength here is fixed at 1.0. The falling flag and
			// standing elevator are cleared directly after a successful jump.
			if (mainChar.jump(1.0) ) {
				mainChar.setFalling(false);
				mainChar.setStandingElevator(null);
				mainChar.setSequence(mainChar.facing == BaseCharacter.FACING_LEFT ? Defines.JUMP_ESQ : Defines.JUMP_DIR);
				mainChar.setLoopcount( 0);
				mainChar.setDelay(1);
			}
		}
	}
	
	
	@Override
	public void keyReleased(int key) {
		
		// liberacao de teclas
		if (key == KeyEvent.KEYCODE_DPAD_LEFT) {
			mainChar.isMovingLeft = false;
			// The player only stands again when the other direction is not held, it is not falling
			// and no enemy is attached.
			if (!mainChar.isMovingRight && !mainChar.isFalling()) {
				if ( mainChar.getAttachedEnemy() == null) {
					mainChar.setSequence(Defines.MAIN_STANDL);
					mainChar.setDelay(5);
				}
			}
		}
		if (key == KeyEvent.KEYCODE_DPAD_RIGHT) {
			mainChar.isMovingRight = false;
			if (!mainChar.isMovingLeft && !mainChar.isFalling()) {
				if (mainChar.getAttachedEnemy() == null) {
					mainChar.setSequence(Defines.MAIN_STANDR);
					mainChar.setDelay(5);
				}
			}
		}
		
	}
	
}
