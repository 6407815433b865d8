/*
 * Title screen: it draws a background image on each logic call, adds four buttons once a startup
 * delay has run out, and hands over to the game, high score, instruction or credits screen when
 * one is chosen. Button choices and the back key set the inherited state field, through
 * actionPerformed or keyPressed, and runLogic reads that state on its next call to switch screens
 * and return a code. Listeners are registered in the constructor and removed before any switch or
 * exit, so the screen stops reacting to its buttons once it has handed over.
 */
package caltalio;

import android.graphics.Point;
import android.view.KeyEvent;

import com.velbevan.caltalio.R;

import aldevan.android.ActionEvent;
import aldevan.android.BBufferedImage;
import aldevan.android.Font;
import aldevan.android.MouseEvent;
import aldevan.components.TPOButton;

import gallelor.android.Tela;
import gallelor.android.TelaMaluca;

public class StartingTela  extends TelaMaluca{
	/**
	 * Values written to the inherited state field; runLogic tests each of them, plus 99, which the
	 * back key sets.
	 */
	private static int CHANGE_TO_GAME = 1;
	private static int CHANGE_TO_HIGHSCORE = 2;
	private static int CHANGE_TO_INSTRUCTIONS = 3;
	private static int CHANGE_TO_CREDITS = 4;	
	/**
	 * Number of runLogic calls before the buttons are added; splashCount starts at -1 so the first
	 * call brings it to 0.
	 */
	private int maxCount = 0;
	int splashCount = -1;
	GenericMainGame caltalio;
	Tela tela;
	TPOButton btInstructions;
	TPOButton btPlay;
	TPOButton btHS;
	TPOButton btCred;	
	
	BBufferedImage bg;
	
	public StartingTela(Tela t,GenericMainGame h){
		super(t);
	    caltalio = h;
	    tela = t;
	    
	    Font font = new Font("Comic Sans MS", 0, 15);
	    		
	    // Rows are 60 units apart from y = 100: Play at 100, Instructions 160, HighScores 220,
	    // Credits 280.
	    int btHeight = 60;
		int btWidth=105;
		int btX=0;
		int btY=100;	
		   
		btInstructions = new TPOButton(btX,btY+btHeight,"Instructions");
		// Play is sized from Instructions and both are centred using Play's width, so all four
		// buttons share one width and one left edge.
		btPlay = new TPOButton(btWidth,btY,"Play !",btInstructions.getWidth(),btInstructions.getHeight());
		btPlay.setX(tela.getWidth()/2 - btPlay.getWidth()/2);
		btInstructions.setX(tela.getWidth()/2 - btPlay.getWidth()/2);
		// Keyboard focus starts on Play; keyPressed moves this single highlight among the four
		// buttons.
		btPlay.setHighlighted(true);
		btHS = new TPOButton(btPlay.getX(),btY+(2*btHeight),"HighScores",btInstructions.getWidth(),btInstructions.getHeight());
		btCred = new TPOButton(btPlay.getX(),btY+(3*btHeight),"Credits",btInstructions.getWidth(),btInstructions.getHeight());		
	    
	    bg = new BBufferedImage(h.getResources().getDrawable(R.drawable.title),true);
	    
	    registerListeners();
	}
	
	
	/**
	 * Runs the main constructor, which already registers listeners, then sets the delay that
	 * otherwise stays 0.
	 */
	public StartingTela(Tela t,GenericMainGame h,int delayStartup){
		this(t,h);
		maxCount = delayStartup;
	}
	
	@Override
	public void enviaMsg(Object c){
	}	
	
	@Override
	public void parseMessage(Object msg) {
	}
	
	@Override
	public int runLogic() {
		// Drawn on every call before any state check, so the background shows during the delay and
		// on the call that switches away.
		tela.desenhaImagem(bg, 0, 0);
		//Splashscreen.
		if(splashCount <= maxCount)
			splashCount++;
		
		//Done with the splash. 
		if(splashCount == maxCount){
			add(btHS);
			add(btPlay);
			add(btInstructions);
			add(btCred);			
		}
		//BYE		
		if(state == 99){
			removeListeners();
			return 99;
		}
		else if(state == CHANGE_TO_GAME){
			caltalio.changeTela(new HellTela(tela,caltalio));
			caltalio.hideAds();
			removeListeners();
			return 1;
		}
		else if(state == CHANGE_TO_HIGHSCORE){
			caltalio.changeTela(new GameOverTela(tela,caltalio,0,0,0,false));
			caltalio.showAds();
			removeListeners();
			return 1;
		}
		
		else if(state == CHANGE_TO_INSTRUCTIONS){
			caltalio.changeTela(new InstructionTela(tela,caltalio));
			removeListeners();
			return 1;
		}
		else if(state ==CHANGE_TO_CREDITS){
			caltalio.changeTela(new CreditsTela(tela,caltalio));
			removeListeners();
			return 1;			
		}
		
		else
			return 0;
	}
	public void registerListeners(){
		btPlay.addActionListener(this);
		btInstructions.addActionListener(this);
		btHS.addActionListener(this);
		btCred.addActionListener(this);		

	}	
	public void removeListeners(){
		
		btPlay.removeActionListener(this);
		btInstructions.removeActionListener(this);
		btHS.removeActionListener(this);
		btCred.removeActionListener(this);
		
	}
	public void mouseClicked(MouseEvent e){

	}	
    @Override
    public void mousePressed(MouseEvent e){
        super.mousePressed(e);

    }
	@Override
	public void actionPerformed(ActionEvent e) {
		// Each test is separate, not an else chain; an event has one source, so at most one
		// matches.
		if(e.getSource()== btPlay)
			state = CHANGE_TO_GAME;
			if(e.getSource()== btHS)
			state = CHANGE_TO_HIGHSCORE;
			if(e.getSource()== btInstructions)
			state = CHANGE_TO_INSTRUCTIONS;
			if(e.getSource()== btCred)
			state = CHANGE_TO_CREDITS;
			
		
	}

	@Override
	public void keyPressed(int keyCode) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			state = 99;
		}
	
		// Left or down moves the highlight Play, Instructions, HighScores, Credits and back to
		// Play, the top-to-bottom order; the else-if chain moves it one step per press.
		if(keyCode ==KeyEvent.KEYCODE_DPAD_LEFT || keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
			if(btPlay.isHighlighted()){
				btPlay.setHighlighted(false);
				btInstructions.setHighlighted(true);
			}
			else if(btInstructions.isHighlighted()){
				btInstructions.setHighlighted(false);
				btHS.setHighlighted(true);				
			}
			else if(btHS.isHighlighted()){
				btHS.setHighlighted(false);
				btCred.setHighlighted(true);				
			}
			else if(btCred.isHighlighted()){
				btCred.setHighlighted(false);
				btPlay.setHighlighted(true);				
			}
		}
		// Right or up walks the same ring the other way round.
		if(keyCode ==KeyEvent.KEYCODE_DPAD_RIGHT || keyCode==KeyEvent.KEYCODE_DPAD_UP){
			if(btPlay.isHighlighted()){
				btPlay.setHighlighted(false);
				btCred.setHighlighted(true);
			}
			else if(btCred.isHighlighted()){
				btCred.setHighlighted(false);
				btHS.setHighlighted(true);				
			}
			else if(btHS.isHighlighted()){
				btHS.setHighlighted(false);
				btInstructions.setHighlighted(true);				
			}
			else if(btInstructions.isHighlighted()){
				btInstructions.setHighlighted(false);
				btPlay.setHighlighted(true);				
			}
		}		
		// Centre fires a click on whichever button holds the highlight, passing a fixed point
		// (0,0).
		if(keyCode ==KeyEvent.KEYCODE_DPAD_CENTER){
			if(btPlay.isHighlighted()){
				btPlay.fireClickEvent(new Point(0,0));
			}
			else if(btInstructions.isHighlighted()){
				btInstructions.fireClickEvent(new Point(0,0));
			}
			else if(btHS.isHighlighted()){
				btHS.fireClickEvent(new Point(0,0));
			}
			else if(btCred.isHighlighted()){
				btCred.fireClickEvent(new Point(0,0));
			}
		}
		
		
	}

	@Override
	public void keyReleased(int key) {
		
	}

}
