/*
 * Runs the main play screen: it builds the world, advances one step of play on each runLogic call
 * and redraws it, and maps keys and screen taps to moves of the player character. The constructor
 * creates the elevator, item, character and enemy collections and the floating hint image, then
 * calls resetScreen to place the player on one starting elevator. Each runLogic call first checks
 * the inherited state field for a pending screen change. If play is running, it moves elevators,
 * spawns new objects, applies physics, collisions, enemy AI and item pickup, in that order. It
 * then always draws everything. The input handlers change the same state field and the player's
 * movement flags and animation sequence, which the physics and AI steps read on the next call.
 */
package caltalio;

import android.view.KeyEvent;

import com.velbevan.caltalio.R;

import java.util.Vector;

import solmeren.Defines;

import aldevan.android.ActionEvent;
import aldevan.android.BBufferedImage;
import aldevan.android.CColor;
import aldevan.android.Font;
import aldevan.android.GGraphics2D;
import aldevan.android.MouseEvent;
import aldevan.android.PPoint;
import aldevan.android.RRectangle;

import gallelor.android.ImageUtils;
import gallelor.android.SpriteImageLib;
import gallelor.android.Tela;
import gallelor.android.TelaMaluca;

public class HellTela extends TelaMaluca {
	
	
	/* Variaveis e constantes estaticas */
	private static int CHANGE_TO_GAME_OVER        = 2;
	/**
	 * These are values of the inherited state field; 0 means normal play, as set when a pause
	 * ends.
	 */
	public static int CHANGE_TO_TITLE_SCREEN     = 3;
	public static int PAUSED					  = 10;
	static int CARINHAS_NO_CHAO = 20;
	static int PLANTAS = 50;
	static int BACKELEVATORS = 30;
	/**
	 * This is static and public, and the constructor overwrites it with height - 15, so its last
	 * value comes from the most recently built screen.
	 */
	public static int CHAOZINHOS_HEIGHT = -10;
	private static int telaMinY = 0;
	public static int intervalToEnemy = 3;
	/**
	 * Because this is static, once the hint has scrolled away it stays hidden for every later
	 * HellTela built in the same process.
	 */
	private static boolean showMarquee = true;        // controla a frase 'press trackball to jump'
	
	//******* Variaveis Publicas
	public int 		fpsacc, 
	/* Contadores de tempo e velocidade */
				   elevatorCont = 50,
				   backelevatorCont = 20,
				   enemyCont = intervalToEnemy;
	/**
	 * Starts at 36 but is reset to 35, so the first time-based point comes after 36 running calls
	 * and each later one after 35.
	 */
	int scoreCount = 36 ;  // contador para acrescimo de score
	public Elevator lastElevator = null;  // ultimo elevador gerado
	long fpsstart = 0;  // medidor de fps
	//*******  
	public int     fps             = 0;
	//******* Variaveis Privadas
	Tela tela;         // tela
	//
	int width;         // largura da tela
	int height;        // altura
	//
	private GenericMainGame mainGame;
	//
	/* Vectors para gerenciar os objetos do jogo */
	private Vector<Elevator> elevators,    // vector com os elevadores (quadrados)
	                         backElevators; // vector com o elevador  no fundo
	private Vector<HellItem> items;        //  vector com os itens
	//
	BBufferedImage background;       //  imagem de fundo
	//
	BaseCharacter mainChar; // personagem principal
	private Vector<BaseCharacter> characters;// vector com os personagens
	private Vector<Enemy>         chaozinhos,
	                              plantas;
	
	//
	GameVars vars;       // variaveis do jogo: pontuacao, vidas, itens
	int marqueeY = 0, 
		marqueeDY = 1,
		gameovercount = 0;
	RRectangle rmarquee;
	BBufferedImage marqueeText;
	
	//--------------------------------------------------------------------------
	
	public HellTela(Tela screen, GenericMainGame game) {
		super(screen);
		tela = screen;
		width = screen.getWidth();
		height = screen.getHeight();
		accelerometerEnabled = true;
		
		mainGame = game;
		elevators = new Vector<Elevator>();
		backElevators = new Vector<Elevator>();
		items = new Vector<HellItem>();
		//
		background = new BBufferedImage(game.getResources().getDrawable(R.drawable.bg), true);
		// The player starts centred horizontally, 100 pixels above the bottom edge; resetScreen
		// puts it back at the same spot.
		mainChar = new BaseCharacter(width/2,height - 100, SpriteLib.chars[SpriteLib.CH_MAIN]);
		characters = new Vector<BaseCharacter>();
		chaozinhos = new Vector<Enemy>();
		plantas     = new Vector<Enemy>();
		//
		characters.add(mainChar);
		mainChar.setSpeed((int)(3 * SpriteImageLib.dpi));
		//
		vars   = new GameVars();
		// This must run after vars is created, because resetScreen reads and lowers
		// vars.elevatorSpeed.
		resetScreen();
		registerListeners();
		Font f = new Font("Comic Sans MS", 0, (int)(17f * SpriteImageLib.dpi) );
		rmarquee     = RRectangle.getTextBound("Press Trackball to jump !",
				                                f );
		// The image is 7 pixels taller than the measured text, and the text baseline is drawn at
		// the measured height.
		marqueeText = ImageUtils.createImage(rmarquee.getWidth(), rmarquee.getHeight() + 7, true);
		GGraphics2D gm = marqueeText.createGraphics();
		gm.setFont(f);
		gm.setColor(CColor.WHITE);
		gm.drawString("Press Trackball to jump !", 0,rmarquee.getHeight());
		// Integer division: for a 480-pixel screen, 480/5*4 - 30 = 354.
		marqueeY = tela.getHeight()/5*4  - 30;
		
		
		// Assigned before the ground-enemy and plant generators are called.
		CHAOZINHOS_HEIGHT = height - 15;
		Logica.geraCarinhasNoChao(this, chaozinhos, tela);
		Logica.geraPlantas(this, plantas, tela);
		
		Logica.inicializaBackElevators(this, 
		                               backElevators, 
		                               tela);
		
	}
	
	@Override
	public int runLogic() {
		// Procedimentos para destruir a tela apropriadamente
		if (state == CHANGE_TO_GAME_OVER) {
			// While game over is pending, play is frozen but the world is still drawn. The change
			// happens on the 26th call, when the counter first exceeds 25.
			gameovercount++;
			if (gameovercount > 25 ) {
				mainGame.changeTela(new GameOverTela(tela,mainGame,
				                                     vars.score,
				                                     vars.diamonds,
				                                     vars.redclocks,true));
				removeListeners();
				mainGame.showAds();
				// Returning 1 reports that this screen has handed control to a new one; the normal
				// path returns 0.
				return 1;
			}
		}
		if (state == CHANGE_TO_TITLE_SCREEN) {
			mainGame.changeTela(new StartingTela(tela,mainGame));
			removeListeners();
			return 1;
		}
		// The title-screen state has already returned above, so only the paused and game-over
		// states skip the play step.
		if (state != PAUSED && state != CHANGE_TO_GAME_OVER){
			// Aqui comeca o loop principal do jogo.
			//  controlador para acrescentar pontos com a passagem do tempo
			scoreCount--;
			// The score gains 1 point each time this counter runs down, on top of the item points
			// added below.
			if (scoreCount == 0) {
				vars.score++;
				scoreCount = 35;
			}
			// Movimento vertical
			//--------------------------------------------------------------------
			Fisica.sobeElevators(elevators, 
			                     backElevators, 
			                     telaMinY,
			                     tela);
			// geracao de novos elementos
			//--------------------------------------------------------------------
			Logica.geraElevators(items, 
			                     characters, 
			                     elevators, 
			                     this, 
			                     tela, 
			                     vars);
			Logica.geraBackElevators(backElevators, this, tela, vars);
			Logica.aumentaLevel(vars, elevators);
			// fisica
			//--------------------------------------------------------------------
			Fisica.moveEverybody(characters, 
			                     chaozinhos, 
			                     tela);          // move sprites
			// Gravity runs after every sprite has moved and new elevators have spawned, so
			// landings are checked against this frame's positions.
			Fisica.applyGravity(items, elevators, 
			                    characters, 
			                    chaozinhos, 
			                    tela, 
			                    vars);
			// A true result costs a life. If lives remain, vars.morreu stays set until the
			// dramatic pause ends and resetScreen rebuilds the layout.
			if (Fisica.checkCollisions(items, //  checa colisoes entre personagens e itens
			                           characters, 
			                           tela, 
			                           vars)) {
				lifeLost();        // se houve colisao, perde uma vida
			}
			// Logica / IA
			//--------------------------------------------------------------------
			AILogic.comandaAIdeInimigos(mainChar,
			                            characters, 
			                            elevators,
			                            tela);
			AILogic.comandaAIdeInimigosNoChao(mainChar, 
			                                  chaozinhos, 
			                                  elevators,
			                                  tela);
			Logica.moveInimigosDeAcordoComAsAcoes(characters, chaozinhos);
			vars.score += Logica.verificaSeColetouItems(items,
			                                            mainChar, 
			                                            vars, 
			                                            elevators,
			                                            tela); // soma os pontos dos itens coletados
		}
		// desenha o jogo
		//--------------------------------------------------------------------
		Renderizador.drawWorld(this, 
		                       tela, 
		                       elevators, 
		                       backElevators,
		                       items, 
		                       characters, 
		                       chaozinhos, 
		                       plantas, 
		                       vars);
		// a frase sobe pela tela ate sumir
		if (showMarquee) {
			// Using the 480-pixel example, the hint starts at 354 and stops once it drops below
			// 480/5*3 - 40 = 248. That takes 107 calls at 1 pixel per call.
			marqueeY -= marqueeDY;
			tela.desenhaImagemTransparenteSemRelativos(marqueeText, 
			                                           tela.getWidth()/2 - rmarquee.getWidth()/2, 
			                                           marqueeY, 
			                                           0.75f);
			if ( marqueeY < tela.getHeight()/5*3 - 40  ) {
				showMarquee = false;
			}
		}
		// depois de perder uma vida, espera a pausa dramatica e reseta a tela
		if (vars.morreu && pausaDramatica() ) resetScreen();
		
		return 0;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// nao implementado - nao tem botoes nesse jogo
	}
	
	/**
	 * A life is lost at each collision. Game over only comes when lives go below zero, so at 0
	 * lives the next hit ends the game and a hit at 1 life still plays.
	 */
	private void lifeLost() {
		vars.lives--;
		if (vars.lives < 0) {
			gameOver();
		} else {
			vars.morreu = true;
		}
	}
	
	/**
	 * Only runs while vars.morreu is true, because the && in runLogic short-circuits. The counter
	 * therefore counts down only after a lost life, and it is refilled to GameVars.PAUSA_DRAMATICA
	 * for the next death.
	 */
	private boolean pausaDramatica() {
		/* 
		 * Pausa dramatica: fica parado 60 frames e ignora comandos do jogador
		 */
		vars.pausaDramatica--;
		boolean reset = false;
		if (vars.pausaDramatica <= 0) {
			vars.pausaDramatica = GameVars.PAUSA_DRAMATICA;
			vars.morreu         = false;
			reset               = true;
		}
		return reset;
	}
	
	/**
	 * Clears elevators, items and characters. The ground enemies, plants and background elevators
	 * are left as they are. Any enemies held in the characters list are dropped, and only the
	 * player is added back.
	 */
	private void resetScreen() {
		/* Inicio ou jogador perdeu uma vida: reseta para a configuracao inicial da tela de jogo */
		elevators.clear();
		characters.clear();
		items.clear();
		// Each reset lowers the elevator speed by 0.5, but never below the initial value; for
		// example, 3.0 becomes 2.5.
		vars.elevatorSpeed-=0.5;
		if (vars.elevatorSpeed < GameVars.INITIAL_ELEVATOR_SPEED) vars.elevatorSpeed = GameVars.INITIAL_ELEVATOR_SPEED;
		// For a 320-pixel screen, the second argument is (160 + 25) - 80 = 105.
		Elevator newelevator = new Elevator(100,
		                                    (width  / 2  + 25)  - width / 4,
		                                    vars.elevatorSpeed,
		                                    height   - 50,
		                                    true);
		elevators.add(newelevator);
		mainChar.setX(width  /2);
		mainChar.setY(height - 100);
		// The attached enemy, stall count and movement flags are cleared, so no hold or run from
		// before the death carries into the new start.
		mainChar.setAttachedEnemy(null);
		mainChar.setStalledCount(0);
		mainChar.isMovingRight = false;
		mainChar.isMovingLeft   = false;
		mainChar.setSequence(Defines.MAIN_STANDL);
		// The vertical acceleration is set to -1 rather than 0, which is the value moveRight and
		// moveLeft test when treating the player as grounded.
		mainChar.setVerticalAcceleration(-1);
		characters.add(mainChar);
	}
	
	private void gameOver() {
		// runLogic picks this up on the next call and starts the 25-call delay before the
		// game-over screen.
		state = CHANGE_TO_GAME_OVER;
	}
	
	// ***** Listeners *********
	public void registerListeners() {
		
	}
	
	public void removeListeners() {
		
	}
	
	// ***** METODOS DE MENSAGENS *****
	@Override
	public void enviaMsg(Object arg) {
		// Nao tem online
	}
	
	@Override
	public void parseMessage(final Object arg) {
	}
	
	@Override
	public void keyPressed(int keyCode) {
		// Keys cannot pause the game-over delay, as pause() cannot.
		if (state == CHANGE_TO_GAME_OVER) {
			return;
		}
		// Back works as a two-step exit: the first press pauses, and a second press while paused
		// goes to the title screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (state == PAUSED) {
				state = CHANGE_TO_TITLE_SCREEN;
			} else {
				state = PAUSED;
			}
		}
		// Movement keys are ignored while paused and while vars.morreu is set during the dramatic
		// pause.
		if (state != PAUSED && ! vars.morreu ) {
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				state = PAUSED;
			}
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
				moveLeft();
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				moveRight();
			}
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP ||
			    keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				moveJump();
			}
		}
	}
	
	/**
	 * The facing is updated even while stalled, so a held player turns but does not move.
	 */
	public void moveRight() {
		mainChar.setFacing(BaseCharacter.FACING_RIGHT);
		if (mainChar.getStalledCount() > 0) {
			return;
		}
		if (!mainChar.isMovingRight) {
			mainChar.isMovingRight = true;
			// The animation is chosen by vertical state. On the ground the run sequence is used.
			// While rising, the jump frame is kept without restarting it. While falling, the jump
			// sequence is shown at its last frame with the loop count set to 0.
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
		// The opposite flag is cleared even when the right flag was already set, so the two
		// directions never run at once.
		mainChar.isMovingLeft   = false;
	}
	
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
	
	/**
	 * Jumping is only possible from an elevator. The elevator's speed is passed to jump, and the
	 * jump animation is only set when jump returns true.
	 */
	public void moveJump() {
		if (mainChar.getStalledCount() > 0 ) {
			return;
		}
		if (mainChar.getStandingElevator() != null) {
			// The jump gets the standing elevator's speed.
			if (mainChar.jump(mainChar.getStandingElevator().getSpeed()) ) {
				mainChar.setSequence(mainChar.facing == BaseCharacter.FACING_LEFT ? Defines.JUMP_ESQ : Defines.JUMP_DIR);
				mainChar.setLoopcount( 0);
				mainChar.setDelay(1);
			}
		}
	}
	
	@Override
	public void keyReleased(int key) {
		
		// P alterna a pausa
		if (key == KeyEvent.KEYCODE_P && state != CHANGE_TO_GAME_OVER) {
			if (state == PAUSED) {
				state = 0;
			} else {
				state = PAUSED;
			}
		}
		if (state != PAUSED && ! vars.morreu ) {
			// liberacao de teclas
			if (key == KeyEvent.KEYCODE_DPAD_LEFT) {
				mainChar.isMovingLeft = false;
				// While stalled, each left release counts the stall down by one, so a count of 3
				// needs three releases. At zero, the player stands and kicks the attached enemy.
				// The return skips the normal standing logic.
				if (mainChar.getStalledCount() > 0) {
					mainChar.setStalledCount( mainChar.getStalledCount() - 1 ); // apertou, soltou, segurou, soltou, etc
					Fisica.adjustAttachedEnemy(mainChar.facing, mainChar);
					if (mainChar.getSequence() != Defines.MAINKICKL) {
						mainChar.setSequenceNoReset(Defines.MAINKICKL);
					}
					if (mainChar.getStalledCount() <= 0) {
						mainChar.setSequence(Defines.MAIN_STANDL);
						Fisica.kickEnemy(mainChar.facing, mainChar, vars);
					}
					return;
				}
				// The player only returns to the standing sequence if the other direction is not
				// held, the player is not falling and no enemy is attached.
				if (!mainChar.isMovingRight && !mainChar.isFalling()) {
					if ( mainChar.getAttachedEnemy() == null) {
						mainChar.setSequence(Defines.MAIN_STANDL);
						mainChar.setDelay(5);
					}
				}
			}
			if (key == KeyEvent.KEYCODE_DPAD_RIGHT) {
				mainChar.isMovingRight = false;
				if (mainChar.getStalledCount()      > 0) {
					mainChar.setStalledCount( mainChar.getStalledCount() - 1) ;// apertou, soltou, segurou, soltou, etc
					Fisica.adjustAttachedEnemy(mainChar.facing, mainChar);
					if (mainChar.getSequence() != Defines.MAINKICKR) {
						mainChar.setSequenceNoReset(Defines.MAINKICKR);
					}
					if (mainChar.getStalledCount() <= 0) {
						mainChar.setSequence(Defines.MAIN_STANDR);
						Fisica.kickEnemy(mainChar.facing, mainChar, vars);
					}
					return;
				}
				if (!mainChar.isMovingLeft && !mainChar.isFalling()) {
					if (mainChar.getAttachedEnemy() == null) {
						mainChar.setSequence(Defines.MAIN_STANDR);
						mainChar.setDelay(5);
					}
				}
			}
			if (key == KeyEvent.KEYCODE_DPAD_UP || key == KeyEvent.KEYCODE_DPAD_CENTER) {
				// Releasing jump while still rising cuts the jump short: upward movement is
				// stopped and the player is switched straight to falling.
				if (!mainChar.isFalling() && mainChar.getAttachedEnemy() == null) {
					mainChar.setVerticalAcceleration(0);
					mainChar.setMovingUp(false);
					mainChar.setFalling(true);
				}
				// The jump release also counts the stall down, in the same way as the left and
				// right releases, and kicks when the count reaches zero.
				if (mainChar.getStalledCount() > 0) {
					mainChar.setStalledCount( mainChar.getStalledCount() - 1);
					mainChar.setSequenceNoReset(Defines.MAINKICKR);
					if (mainChar.getStalledCount() <= 0) {
						Fisica.kickEnemy(mainChar.facing, mainChar, vars) ;
						mainChar.setSequence(Defines.MAIN_STANDL);
					}
				}
			}
		}
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		PPoint p = new PPoint(e.getPoint().x,e.getPoint().y);
		// Release zones match the press zones: x below 80 is left, x above 200 is right, and
		// anything else is jump.
		if (p.getX() < 80) {
			// Taps go through keyReleased, so the pause and vars.morreu checks there also apply to
			// touch input. The 80 and 200 thresholds are raw pixels and are not scaled by dpi.
			keyReleased(KeyEvent.KEYCODE_DPAD_LEFT);
		} else if (p.getX() > 200) {
			keyReleased(KeyEvent.KEYCODE_DPAD_RIGHT);
		} else {
			keyReleased(KeyEvent.KEYCODE_DPAD_UP);
		}
		
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		// While paused, any tap resumes play and is used up by that, so it does not also move the
		// player.
		if (state == PAUSED) {
			state = 0;
		} else {
			PPoint p = new PPoint(e.getPoint().x,e.getPoint().y);
			if (p.getX() < 80) {
				keyPressed(KeyEvent.KEYCODE_DPAD_LEFT);
			} else if (p.getX() > 200) {
				keyPressed(KeyEvent.KEYCODE_DPAD_RIGHT);
			} else {
				keyPressed(KeyEvent.KEYCODE_DPAD_UP);
			}
		}
		
	}
	
	@Override
	public void pause() {
		// A game over already under way is never turned into a pause.
		if (state != CHANGE_TO_GAME_OVER) {
			state = PAUSED;
		}
		
	}
}
