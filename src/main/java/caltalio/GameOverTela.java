/*
 * Shows the end-of-game screen or a plain high-score viewer, depending on submitScore, and drives
 * it with the state field, which runLogic polls each frame. In submit mode runLogic connects and
 * sends the run's three values. The server's reply reaches parseMessage, which either asks for a
 * name (GOTHS) or fills the all-time and weekly tables (SCORES). The local table is read from and
 * written to the game's settings string and always goes into slot 2 of scoreslabel. Button clicks
 * and D-pad keys switch the visible table, then set a state that makes runLogic leave for the game
 * or the title screen.
 */
package caltalio;

import android.graphics.Point;
import android.util.Log;
import android.view.KeyEvent;

import com.velbevan.caltalio.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import solmeren.Defines;
import solmeren.P;

import jaldevio.Pacote;
import jaldevio.Utils;

import aldevan.android.ActionEvent;
import aldevan.android.BBufferedImage;
import aldevan.android.CColor;
import aldevan.android.Font;
import aldevan.android.MouseEvent;
import aldevan.android.RRectangle;
import aldevan.components.TPOButton;
import aldevan.components.TPOLabel;

import gallelor.android.SpriteImageLib;
import gallelor.android.Tela;
import gallelor.android.TelaMaluca;

public class GameOverTela extends TelaMaluca {
	ClientMessageRouter cmr;
	/**
	 * canSendScore opens the name form once INPUT_NAME is shown, and hassentscore stops a second
	 * Submit from being handled.
	 */
	boolean canSendScore = false;
	boolean hassentscore = false;
	boolean firstIte = true;
	boolean receivedhs = false;
	/**
	 * gotlocalhs means the run enters a local list (from gotLocalHS), gotonlinehs that the server
	 * sent GOTHS, and connectionFail that the router could not connect.
	 */
	boolean gotlocalhs = false;
	boolean gotonlinehs = false;
	boolean connectionFail = false;
	/**
	 * Shared y offset for the header and table labels. It starts at -240, so they are placed above
	 * the screen, and runLogic adds 3 per frame while it is below 1: 81 frames move everything 243
	 * pixels, ending at 3.
	 */
	int hscoredy = -240;
	/**
	 * Index of the table on screen: 0 all time, 1 weekly, 2 local. It matches scoreslabel's first
	 * index and titleScores[whichToShow+3].
	 */
	int whichToShow = 0;
	
	/**
	 * Set by showHsButtons; until then keyPressed ignores navigation.
	 */
	boolean hsButtonsAvailable = false;

	GenericMainGame caltalio;
	Tela tela;
	int score;
	int diamonds;
	int redclocks;
	TPOLabel labscore;
	TPOLabel waitingHighScores;
	TPOLabel labnoServerError;
	TPOLabel labcongrats;
	/**
	 * Slots 0 to 2 are the three category headers, 3 to 5 the header of each table, and 6 a label
	 * added only with the weekly table.
	 */
	TPOLabel[] titleScores;
	
	TPOButton btNoTks;
	TPOButton btSubmit;
	TPOButton btWorld;
	TPOButton btWeek;
	TPOButton btLocal;
	TPOButton btPlay;
	TPOButton btTitle;
	
	BBufferedImage bg;
	
	/**
	 * Values for the state field. runLogic has no branch for WAITING_HIGH_SCORES, WAITING_INPUT or
	 * 0, so these keep it idle until parseMessage or actionPerformed moves on.
	 */
	private static int CHANGE_TO_GAME = 1;
	private static int WAITING_HIGH_SCORES = 2;
	private static int SENDING_MY_SCORE = 3;
	private static int INPUT_NAME = 4;
	private static int WAITING_INPUT = 5;
	private static int CHANGE_TO_TITLE = 6;
	private static int JUST_GET_HS = 9;
	private static int CAN_CHANGE = 10;

	/**
	 * Builds every label and button up front but adds only the title, plus the score line in
	 * submit mode or the Title button in viewing mode; the rest is added as states advance.
	 * submitScore picks the first state and whether the run is checked against the local lists.
	 */
	public GameOverTela(Tela t, GenericMainGame h, int score, int diamonds, int redclocks, boolean submitScore) {
		super(t);
		caltalio = h;
		tela = t;
		this.score = score;
		this.diamonds = diamonds;
		this.redclocks = redclocks;
		submit = submitScore;

		Font font = new Font("Comic Sans MS", 0, 15);
		Font fontGover = new Font("Comic Sans MS", 1, 30);

		RRectangle r = RRectangle.getTextBound("Your score : ", font);
		labscore = new TPOLabel(t.getWidth() / 2 - r.getWidth() / 2, 130, "Your score : " + score, font, CColor.WHITE);
		r = RRectangle.getTextBound("Retrieving High Scores ... ", font);
		waitingHighScores = new TPOLabel(t.getWidth() / 2 - r.getWidth() / 2, 400,
				"Retrieving High Scores ... ", font, CColor.WHITE);
		r = RRectangle.getTextBound("Cannot reach high scores server :(", font);
		labnoServerError = new TPOLabel(t.getWidth() / 2 - r.getWidth() / 2, 400,
				"Cannot reach high scores server :(", font, CColor.WHITE);
		r = RRectangle.getTextBound("You got a high score ! Input your name :", font);
		labcongrats = new TPOLabel(t.getWidth() / 2 - r.getWidth() / 2, 200,
				"You got a high score ! Input your name :", font, CColor.WHITE);
		titleScores = new TPOLabel[7];
		
		int ct = 14;
		
		// Rows are 20 pixels scaled by SpriteImageLib.dpi, and the buttons sit at row 14: with dpi
		// 1.5, ddy is 30 and their y is 420.
		int ddy = (int)(20 * SpriteImageLib.dpi);

		btNoTks = new TPOButton(0, ddy*ct, "No Thanks");
		btNoTks.setX(t.getWidth() / 4 - btNoTks.getWidth() / 2);

		// Submit copies No Thanks' size so the pair match; the three tab buttons, centred near
		// 1/6, 3/6 and 5/6 of the width, share btWorld's size.
		btSubmit = new TPOButton(t.getWidth() / 4 * 3 - btNoTks.getWidth() / 2, ddy*ct, "Submit",
				btNoTks.getWidth(), btNoTks.getHeight());
		
		btWorld = new TPOButton(t.getWidth() / 6 - btNoTks.getWidth() / 2, ddy*ct, "Alltime top");
		btWeek = new TPOButton(t.getWidth() / 6 * 3 - btNoTks.getWidth() / 2, ddy*ct, "Week top",
				btWorld.getWidth(), btWorld.getHeight());
		btLocal = new TPOButton(t.getWidth() / 6 * 5 - btNoTks.getWidth() / 2, ddy*ct, "Local top",
				btWorld.getWidth(), btWorld.getHeight());
		
		// Play Again and Title Screen share one spot below the tabs. The constructor adds Title
		// only when not submitting, and the submit paths add Play Again.
		btPlay = new TPOButton(t.getWidth() / 2 - btWeek.getWidth() / 2, btLocal.getY() + btLocal.getHeight()
				+ 14, "Play Again", btWorld.getWidth(), btWorld.getHeight());
		
		btTitle = new TPOButton(t.getWidth() / 2 - btWeek.getWidth() / 2, btLocal.getY() + btLocal.getHeight()
		+ 14, "Title Screen", btWorld.getWidth(), btWorld.getHeight());

		if (submitScore) {
			add(new TPOLabel(80, 400, "Game Over", fontGover, CColor.BLACK));
			add(labscore);
		} else {
			add(new TPOLabel(80, 400, "High Scores", fontGover, new CColor(20,20,20)));
			add(btTitle);
			btTitle.setHighlighted(true);
		}
		registerListeners();
		
		// scoreslabel[table][category][rank] holds a name and score label pair, with 10, 3 and 3
		// ranks per category in each table. Pair arrays are made only when a row is filled, so
		// unfilled ranks stay null.
		scoreslabel = new TPOLabel[3][3][][];
		
		scoreslabel[0][0] = new TPOLabel[10][];
		scoreslabel[0][1] = new TPOLabel[3][];
		scoreslabel[0][2] = new TPOLabel[3][];
		scoreslabel[1][0] = new TPOLabel[10][];
		scoreslabel[1][1] = new TPOLabel[3][];
		scoreslabel[1][2] = new TPOLabel[3][];
		scoreslabel[2][0] = new TPOLabel[10][];
		scoreslabel[2][1] = new TPOLabel[3][];
		scoreslabel[2][2] = new TPOLabel[3][];
		
		bg = new BBufferedImage(h.getResources().getDrawable(R.drawable.gover), true);
		
		if(submitScore)
			state = SENDING_MY_SCORE;
		else
			state = JUST_GET_HS;
		
		Font f = new Font("Comic Sans MS", 1, 15);
		int dy = (int)(20 * SpriteImageLib.dpi);
		
		// Headers use the current hscoredy, so they start off screen and slide in with the rows.
		titleScores[0] = new TPOLabel(20, dy*2+hscoredy,  "Top 10 scores", f, CColor.RED);
		titleScores[1] = new TPOLabel(tela.getWidth()/2, dy*2+hscoredy,  "Top 3 diamonds", f, CColor.RED);
		titleScores[2] = new TPOLabel(tela.getWidth()/2, dy*7+hscoredy,  "Top 3 Jrs kickers", f, CColor.RED);
		
		r = RRectangle.getTextBound("All time TOP", f);
		titleScores[3] = new TPOLabel(tela.getWidth()/2 - r.getWidth()/2, dy+hscoredy,  "All time TOP", f, CColor.RED);
		r = RRectangle.getTextBound("Weekly TOP", f);
		titleScores[4] = new TPOLabel(tela.getWidth()/2 - r.getWidth()/2, dy+hscoredy,  "Weekly TOP", f, CColor.RED);
		r = RRectangle.getTextBound("Local TOP", f);
		titleScores[5] = new TPOLabel(tela.getWidth()/2 - r.getWidth()/2, dy+hscoredy,  "Local TOP", f, CColor.RED);
		r = RRectangle.getTextBound("Reset every Sunday 15:00 GMT", f);
		titleScores[6] = new TPOLabel(tela.getWidth()/2 - r.getWidth()/2, hscoredy+270,  " ", f, CColor.WHITE);
		
		// Local records are checked only in submit mode; gotlocalhs decides whether a name is
		// asked for even without an online record.
		if(submit)
			gotlocalhs = gotLocalHS();
		
		registerListeners();

	}

	@Override
	public void enviaMsg(Object m) {
		// Needs cmr, which runLogic creates in SENDING_MY_SCORE or JUST_GET_HS; callers guard with
		// connectionFail or a null check.
		cmr.enviaMsg(m);
	}

	boolean submit = false;

	@Override
	public void parseMessage(Object m) {
		// Messages are space-separated token strings whose first token is the command; the GOTHS
		// branch reads the table index from token 2.
		String s = (String) m;
		if (Utils.getFirstToken(s).equals(P.GOTHS)) {
			remove(waitingHighScores);
			// An out-of-range index keeps the previous whichToShow, so it never points past
			// scoreslabel's three tables.
			int shown = Integer.parseInt(Utils.getNToken(s, 2));
			if(shown >= 0 && shown < scoreslabel.length)
				whichToShow = shown;
			state = INPUT_NAME;
			gotonlinehs = true;
		}
		if (Utils.getFirstToken(s).equals(P.SCORES)) {
			remove(waitingHighScores);
			int tok = 1;
			int xx = 1;
			CColor c;
			Font f = new Font("Comic Sans MS", 1, 15);
			
			// SCORES without a prior GOTHS means no online record. If the run still made a local
			// list, the local table is shown.
			if(!gotonlinehs && gotlocalhs)
				whichToShow = 2;
			
			for(int i=0;i<3;i++) {
				if(titleScores[i] != null)
				add(titleScores[i]);
			}
			if(whichToShow == 0 && titleScores[3] != null)
				add(titleScores[3]);
			else if(whichToShow == 1 && titleScores[4] != null)
				add(titleScores[4]);
			else if(whichToShow == 2 && titleScores[5] != null)
				add(titleScores[5]);
				
			// Only tables 0 and 1 come from the server. For each table and category there is a
			// count, then that many name and score pairs. Example: with 2 all-time scores, token 2
			// is the count, tokens 3 to 6 are the two pairs, and token 7 is the next count.
			for(int table=0;table<2;table++)
			 for(int i=0;i<3;i++) {
			   tok++;
			   int passadas = Integer.parseInt(Utils.getNToken(s, tok));
			   for(int k=0;k<passadas;k++) {
				   // Entries beyond the rank slots are skipped two tokens at a time, so the
				   // following counts stay aligned: a count of 12 for the 10-slot list drops ranks
				   // 10 and 11.
				   if(k >= scoreslabel[table][i].length) {
					   tok += 2;
					   continue;
				   }
				   int dx = 10;
				   int dy = 0;
				   int ddy = (int)(20 * SpriteImageLib.dpi);
				   // Score rows start at x 11, diamond rows at 176, and the third list at
				   // width/2+18, five rows lower. Row k sits at (k+3)*ddy + dy.
				   if(i==0) dy=hscoredy;
				   if(i==1) {dy=hscoredy;dx = 175;}
				   if(i==2) {dx = tela.getWidth()/2+17; dy=ddy*5+hscoredy;}
			       scoreslabel[table][i][k] = new TPOLabel[2];
				   tok++;
				   // Rows whose name equals the first word typed into the name input are green,
				   // others yellow.
				   if(Utils.getNToken(s, tok).equals(Utils.getFirstToken(caltalio.getTextFromInput())))
				     c = CColor.GREEN;
				   else 
				     c = CColor.YELLOW;
				   // Every row is built, but only the shown table's rows are added; the tab
				   // handlers add and remove the rest later.
				   if(table == whichToShow)
					   add(scoreslabel[table][i][k][0] = new TPOLabel(xx + dx,(k+3)*ddy + dy, Utils.getNToken(s, tok), f, c));
				   else 
					   scoreslabel[table][i][k][0] = new TPOLabel(xx + dx,(k+3)*ddy + dy, Utils.getNToken(s, tok), f, c);
				   tok++; 
				   if(table == whichToShow)
				     add(scoreslabel[table][i][k][1] = new TPOLabel(xx + 100 + dx,(k+3)*ddy + dy, Utils.getNToken(s, tok), f, c));
				   else 
					 scoreslabel[table][i][k][1] = new TPOLabel(xx + 100 + dx,(k+3)*ddy + dy, Utils.getNToken(s, tok), f, c);
			   }
			}
			tok++;
			if(whichToShow == 1) //top semanal?
				add(titleScores[6]);
			
			// With a local-only record the name is asked for next; actionPerformed then builds the
			// local table.
			if(!gotonlinehs && gotlocalhs)
				state = INPUT_NAME;
			else {
				showHsButtons();
				if(submit) {
					add(btPlay);
					btPlay.setHighlighted(true);
				}
				// With no record at all no name was asked for, so the Local tab's table is built here.
				if(submit && !gotonlinehs && !gotlocalhs) {
					Vector[] points = new Vector[3];
					for(int i=0;i<3;i++)
						points[i] = new Vector();
					getLocalHS(points);
					montaLocalHS(points);
				}
				
				// receivedhs together with CAN_CHANGE starts the slide-in in runLogic.
				receivedhs = true;
				state = CAN_CHANGE;
			}
			
			// Moves the score line from y 130 to y 250 once the tables arrive.
			labscore.setX(100);
			labscore.setY(250);
		}
	}

	@Override
	public int runLogic() {
		// The background is redrawn every frame before any state work.
		tela.desenhaImagem(bg, 0, 0);
		// The first frame only adds the waiting text; the connection attempt starts on the next
		// frame, after that text is on screen.
		if (firstIte) {
			add(waitingHighScores);
			firstIte = false;
		} else {
			// Shows the name input once and moves to WAITING_INPUT, where only Submit, a "BT"
			// action or No Thanks moves on.
			if(state == INPUT_NAME) {
				caltalio.showHighScoreStuff();
				add(labcongrats);
				add(btNoTks);
				add(btSubmit);
				canSendScore = true;
				state = WAITING_INPUT;
			}
			if(state == CAN_CHANGE && receivedhs) {
				int deltaY = 3;
				// Labels of all three tables move, shown or not, so switching tabs mid-slide keeps
				// rows aligned with the headers.
				if(hscoredy < 1) {
					for(TPOLabel[][][] tp : scoreslabel)
						for(TPOLabel[][] tp2 : tp)
							for(TPOLabel[] tp3 : tp2)
								if(tp3 != null)
								 for(TPOLabel label : tp3)
									if(label != null)
							          label.setY(label.getY() + deltaY);
					
					for(TPOLabel l : titleScores) {
						Log.e("pomps", "pompom "+l.getY());
						l.setY(l.getY() + deltaY);}
					hscoredy += deltaY;
				}
			}
			// Connected: score, diamonds and red clocks go out in one MYSCORE message. Offline:
			// with no local record the local table is shown at once; otherwise the name is still
			// asked for so it can be saved locally.
			if (state == SENDING_MY_SCORE) {
				cmr = new ClientMessageRouter(Defines.SERVER_ADD,
						"", this);
				if (cmr.isConnected()) {
					String myscore = P.MYSCORE + " " + score + " " + diamonds + " "
							+ redclocks;
					// Wait for GOTHS or SCORES from the server. Set before sending, as the answer
					// can arrive on the router's thread before the next line here runs.
					state = 0;
					enviaMsg(myscore);
				} else {// senao, cai fora
					remove(waitingHighScores);
					labscore.setX(100);
					labscore.setY(250);
					connectionFail = true;
					add(labnoServerError);
					if(!gotlocalhs) {
						add(btPlay);
						btPlay.setHighlighted(true);
						Vector[] points = new Vector[3];
						for(int i=0;i<3;i++)
							points[i] = new Vector();
						getLocalHS(points);
						whichToShow = 2;
						montaLocalHS(points);
						showHsButtons();
						
						state = CAN_CHANGE;
						receivedhs = true;
					} else
						state = INPUT_NAME;
				}
			}
			// Viewing mode. Connected, it sends NOTKS and idles at state 0 until parseMessage gets
			// a reply, building the local table out of view (whichToShow 0) so the Local tab has
			// rows. Offline, it shows the local table with the error text.
			if (state == JUST_GET_HS) {
				cmr = new ClientMessageRouter(Defines.SERVER_ADD,
						"", this);
				if (cmr.isConnected()) {
					state = 0;
					enviaMsg(P.NOTKS);
					Vector[] points = new Vector[3];
					for(int i=0;i<3;i++)
						points[i] = new Vector();
					getLocalHS(points);
					whichToShow = 0;
					montaLocalHS(points);
				} else {// senao, cai fora
					remove(waitingHighScores);
					connectionFail = true;
					labscore.setX(100);
					labscore.setY(408);
					Vector[] points = new Vector[3];
					for(int i=0;i<3;i++)
						points[i] = new Vector();
					whichToShow = 2;
					getLocalHS(points);
					montaLocalHS(points);
					showHsButtons();
					for(int j=0;j<3;j++)
						if(titleScores[j] != null)
							add(titleScores[j]);
					add(labnoServerError);
					state = CAN_CHANGE;
					receivedhs = true;
				}
			}

			// Closes the server link, swaps screens and drops the listeners. Returning 1 instead
			// of 0 marks that the screen was changed.
			if (state == CHANGE_TO_GAME || state == CHANGE_TO_TITLE) {
				if (cmr != null && cmr.isConnected()) {
					cmr.closeConnection();
				}
				caltalio.hideAds();
				if (state == CHANGE_TO_GAME) {
					caltalio.changeTela(new HellTela(tela, caltalio));
				} else {
					caltalio.changeTela(new StartingTela(tela, caltalio));
				}
				removeListeners();
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Indexed [table][category][rank][0 name, 1 score]; see the constructor.
	 */
	TPOLabel[][][][] scoreslabel;
	
	
	/**
	 * Listens on all seven buttons whether they are on screen or not; removeListeners undoes this
	 * when the screen is left.
	 */
	public void registerListeners() {
		btNoTks.addActionListener(this);
		btSubmit.addActionListener(this);
		btWorld.addActionListener(this);
		btWeek.addActionListener(this);
		btLocal.addActionListener(this);
		btPlay.addActionListener(this);
		btTitle.addActionListener(this);
	}

	public void removeListeners() {
		btNoTks.removeActionListener(this);
		btSubmit.removeActionListener(this);
		btWorld.removeActionListener(this);
		btWeek.removeActionListener(this);
		btPlay.removeActionListener(this);
		btLocal.removeActionListener(this);
		btTitle.removeActionListener(this);
	}
	
	@Override
	public void keyPressed(int key) {
		// Back works at any time: it closes the input and the link, and runLogic switches to the
		// title on its next frame.
		if (key == KeyEvent.KEYCODE_BACK) {
			caltalio.hideHighScoreStuff();
			if (cmr != null && cmr.isConnected()) {
				cmr.closeConnection();
			}
			state = CHANGE_TO_TITLE;
		}
		// Until the table buttons are shown, only Title (already shown when just viewing) takes
		// Center, and the D-pad moves nothing.
		if(!hsButtonsAvailable && (submit || key != KeyEvent.KEYCODE_DPAD_CENTER))
			return;
		// Right cycles World, Week, Local and back to World; from Play Again or Title it jumps to
		// Local. Left runs the cycle the other way and jumps to World.
		if(key == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if(btWorld.isHighlighted()) {
				btWorld.setHighlighted(false);
				btWeek.setHighlighted(true);
			} else if(btWeek.isHighlighted()) {
				btWeek.setHighlighted(false);
				btLocal.setHighlighted(true);
			} else if(btLocal.isHighlighted()) {
				btLocal.setHighlighted(false);
				btWorld.setHighlighted(true);
			} else if(submit) {
				if(btPlay.isHighlighted()) {
				 btPlay.setHighlighted(false);
				 btLocal.setHighlighted(true);
				}
			} else if(!submit) {
				if(btTitle.isHighlighted()) {
				 btTitle.setHighlighted(false);
				 btLocal.setHighlighted(true);
				}
			}
		}
		if(key == KeyEvent.KEYCODE_DPAD_LEFT) {
			if(btWorld.isHighlighted()) {
				btWorld.setHighlighted(false);
				btLocal.setHighlighted(true);
			} else if(btWeek.isHighlighted()) {
				btWeek.setHighlighted(false);
				btWorld.setHighlighted(true);
			} else if(btLocal.isHighlighted()) {
				btLocal.setHighlighted(false);
				btWeek.setHighlighted(true);
			} else if(submit) {
				if(btPlay.isHighlighted()) {
				 btPlay.setHighlighted(false);
				 btWorld.setHighlighted(true);
				}
			} else if(!submit) {
				if(btTitle.isHighlighted()) {
					 btTitle.setHighlighted(false);
					 btWorld.setHighlighted(true);
					}
			}
		}
		// Up and Down both toggle between the tab row, entered at World, and the bottom button,
		// clearing every tab highlight.
		if(key == KeyEvent.KEYCODE_DPAD_DOWN || key == KeyEvent.KEYCODE_DPAD_UP) {
			if(!submit && btTitle.isHighlighted()) {
				btTitle.setHighlighted(false);
				btWorld.setHighlighted(true);
			} else if(submit && btPlay.isHighlighted()) {
				btPlay.setHighlighted(false);
				btWorld.setHighlighted(true);
			} else
			 if(submit) {
				btWorld.setHighlighted(false);
			    btLocal.setHighlighted(false);
			    btWeek.setHighlighted(false);
				btPlay.setHighlighted(true);
			 } else if(!submit) {
				btWorld.setHighlighted(false);
			    btLocal.setHighlighted(false);
			    btWeek.setHighlighted(false);
				btTitle.setHighlighted(true);
				}
		}
		// Clicks each highlighted button; a tab handler returns early when its table is already
		// shown.
		if(key == KeyEvent.KEYCODE_DPAD_CENTER) {
			if(btWorld.isHighlighted())
			btWorld.fireClickEvent(new Point(0,0));
			if(btWeek.isHighlighted())
			btWeek.fireClickEvent(new Point(0,0));
			if(btLocal.isHighlighted())
			btLocal.fireClickEvent(new Point(0,0));
			if(btTitle.isHighlighted())
			btTitle.fireClickEvent(new Point(0,0));
			if(btPlay.isHighlighted())
			btPlay.fireClickEvent(new Point(0,0));
		}
		
		// Keeps one button highlighted: if none is, this mode's bottom button gets it.
		if(!btWorld.isHighlighted() && !btWeek.isHighlighted()
				&& !btLocal.isHighlighted() && !btTitle.isHighlighted()
				     && !btPlay.isHighlighted())
			if(submit)
			 btPlay.setHighlighted(true);
			else
			 btTitle.setHighlighted(true);
	}

	@Override
	public void keyReleased(int key) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A "BT" command is handled like Submit. canSendScore and hassentscore let this run once,
		// after the name form appears.
		if ((e.getActionCommand().equals("BT") || e.getSource() == btSubmit) && canSendScore
				&& !hassentscore) {
			hassentscore = true;
			canSendScore = false;
			// Wait for the server's SCORES only if connected and an online table is involved. Set
			// before sending, as the answer can arrive on the router's thread first.
			if(!connectionFail && (!gotlocalhs || gotonlinehs))
			    state = WAITING_HIGH_SCORES;
			// Only the first word is used, which keeps the name one token in the space-separated
			// settings string; both quote characters are removed.
			String name = Utils.getFirstToken(caltalio
					.getTextFromInput());
			if (name.length() > 0) {
				name = Utils.removeChar(Utils.removeChar(name, '"'), '\'');
				Pacote p = new Pacote(P.MYNAME + " " + score + " " + diamonds + " "
						+ redclocks, name);
				// The name goes to the server only when it reported an online record; an empty
				// name is sent as NOTKS instead.
				if (!connectionFail) {
					if(gotonlinehs)
					 enviaMsg(p);
				}
			} else {
				if (!connectionFail && cmr != null && cmr.isConnected()) {
					enviaMsg(P.NOTKS);
				}
			}
			
			
			
			Vector[] points = new Vector[3];
			for(int i=0;i<3;i++)
				points[i] = new Vector();
			// The local lists are rewritten only for a local record with a non-empty name;
			// otherwise they are just loaded to build the Local table.
			if(gotlocalhs) {
				getLocalHS(points);
				if(name.length() > 0)
					insertInLocalHS(points);
			} else
				getLocalHS(points);
			if(connectionFail || (gotlocalhs && !gotonlinehs))
				whichToShow=2;
			montaLocalHS(points);
			
			remove(labcongrats);
			caltalio.hideHighScoreStuff();
			// Without the server's tables the local table is final now.
			if(connectionFail || (gotlocalhs && !gotonlinehs)) {
				showHsButtons();
				add(btPlay);
				btPlay.setHighlighted(true);
				
				state = CAN_CHANGE;
				receivedhs = true;
			}

			remove(btNoTks);
			remove(btSubmit);
		}
		
		// Sends NOTKS when connected and builds the local table from the stored entries, without
		// adding this run.
		if (e.getSource() == btNoTks) {
			// Connected with no local record: the server tables are still to come. Set before
			// sending, as the answer can arrive on the router's thread first.
			if(!connectionFail && !gotlocalhs)
			 state = WAITING_HIGH_SCORES;
			if (!connectionFail && cmr != null && cmr.isConnected()) {
				enviaMsg(P.NOTKS);
			}
			remove(labcongrats);
			remove(btNoTks);
			remove(btSubmit);
			
			
			
			Vector[] points = new Vector[3];
			for(int i=0;i<3;i++)
				points[i] = new Vector();
			getLocalHS(points);
			if(connectionFail)
				whichToShow=2;
			montaLocalHS(points);
			
			caltalio.hideHighScoreStuff();
			// Offline or with a local record the screen is final here; otherwise parseMessage sets
			// CAN_CHANGE when SCORES arrives.
			if(connectionFail || gotlocalhs) {
				 state = CAN_CHANGE;
				 receivedhs = true;
				 showHsButtons();
				 add(btPlay);
				 btPlay.setHighlighted(true);
			}
		}
		// Each tab handler removes the current header and rows, adds its own, and records its
		// index. titleScores[6] appears only with the weekly table.
		if(e.getSource() == btWorld) { // alltime
			if(whichToShow == 0)
				return;
			
			remove(titleScores[whichToShow+3]);
			remove(titleScores[5]);
			remove(titleScores[4]);
			add(titleScores[3]);
			remove(titleScores[6]);
			for(TPOLabel[][] tp2 : scoreslabel[whichToShow])
				for(TPOLabel[] tp3 : tp2)
					if(tp3 != null)
					 for(TPOLabel label : tp3)
						remove(label);
			for(TPOLabel[][] tp2 : scoreslabel[0])
				for(TPOLabel[] tp3 : tp2)
					if(tp3 != null)
					 for(TPOLabel label : tp3)
						add(label);
			
			whichToShow = 0;
		}
		if(e.getSource() == btWeek) { // semanal
			if(whichToShow == 1)
				return;
			
			remove(titleScores[whichToShow+3]);
			remove(titleScores[3]);
			remove(titleScores[5]);
			add(titleScores[4]);
			add(titleScores[6]);
			

			for(TPOLabel[][] tp2 : scoreslabel[whichToShow])
				for(TPOLabel[] tp3 : tp2)
					if(tp3 != null)
					 for(TPOLabel label : tp3)
						remove(label);
			for(TPOLabel[][] tp2 : scoreslabel[1])
				for(TPOLabel[] tp3 : tp2)
					if(tp3 != null)
					 for(TPOLabel label : tp3)
						add(label);
			
			whichToShow = 1;
		}
		if(e.getSource() == btLocal) { // local
			if(whichToShow == 2)
				return;
			
			remove(titleScores[whichToShow+3]);
			remove(titleScores[6]);
			remove(titleScores[3]);
			remove(titleScores[4]);
			add(titleScores[5]);
			
			for(TPOLabel[][] tp2 : scoreslabel[whichToShow])
				for(TPOLabel[] tp3 : tp2)
					if(tp3 != null)
					 for(TPOLabel label : tp3)
						remove(label);
			for(TPOLabel[][] tp2 : scoreslabel[2])
				for(TPOLabel[] tp3 : tp2)
					if(tp3 != null)
					 for(TPOLabel label : tp3)
						add(label);
			whichToShow = 2;
		}
		// Play Again and Title only set the state; runLogic makes the switch on its next frame.
		if(e.getSource() == btPlay) {
		 state = CHANGE_TO_GAME;
		}
		if(e.getSource() == btTitle) {
			state = CHANGE_TO_TITLE;
		}
	}
	
	/**
	 * Builds table 2 at 18-pixel rows: y = k*18 + 20 + dy, with dy = hscoredy+40 for the first two
	 * lists and hscoredy+155 for the third. With hscoredy 3, score rank 2 sits at 36+20+43 = 99.
	 * Each list must fit its slot count (10, 3, 3), or the array store throws. Rows are added only
	 * when the local table is shown.
	 */
	private void montaLocalHS(Vector<HighScore>[] points) {
		Font f = new Font("Comic Sans MS", 1, 15);
		int table = 2;
		int xx=1;
		int yy = 20;
		
		for(int i=0;i<3;i++) {
			int passadas = points[i].size();
			for(int k=0;k<passadas;k++) {
				int dx = 10; 
				int dy = 0;
				if(i==0) dy=hscoredy+40;
				if(i==1) {dy=hscoredy+40;dx = 175;}
				if(i==2) {dx = 175; dy=hscoredy+155;}
			   scoreslabel[table][i][k] = new TPOLabel[2];
			   HighScore hs = points[i].get(k);
			   CColor c;
			   if(hs.name.equals(Utils.getFirstToken(caltalio
						.getTextFromInput())))
			     c = CColor.GREEN;
			   else 
			     c = CColor.YELLOW;
			   if(table == whichToShow)
				   add(scoreslabel[table][i][k][0] = new TPOLabel(xx + dx,(k*18) + yy + dy, hs.name, f, c));
			   else 
				   scoreslabel[table][i][k][0] = new TPOLabel(xx + dx,(k*18) + yy + dy, hs.name, f, c);
			   if(table == whichToShow)
			     add(scoreslabel[table][i][k][1] = new TPOLabel(xx + 100 + dx,k*18 + yy + dy, hs.score+"", f, c));
			   else 
				 scoreslabel[table][i][k][1] = new TPOLabel(xx + 100 + dx,k*18 + yy + dy, hs.score+"", f, c);
		   }
		}
		if(table == whichToShow)
			add(titleScores[5]);
	}

	/**
	 * True when the run would enter any local list. That is a list with fewer than 10, 3 or 3
	 * entries, or a value strictly above that list's last, lowest entry. Example: ten scores with
	 * lowest 120 and a run scoring 150 gives true; 120 would not.
	 */
	public boolean gotLocalHS(){
		Vector[] points = new Vector[3];
		for(int i=0;i<3;i++)
			points[i] = new Vector();
		loadHighScores(points);
		if ((points[0].size() > 1 && score > ((HighScore)points[0].lastElement()).score)
				|| (points[1].size() > 1 && diamonds > ((HighScore)points[1].lastElement()).score)
				|| (points[2].size() > 1 && redclocks > ((HighScore)points[2].lastElement()).score) 
				|| points[0].size() < 10 || points[1].size() < 3 || points[2].size() < 3)
			return true;
		else
			return false;
	}
	
	/**
	 * Appends to the given vectors, so callers pass new empty ones; it always returns true.
	 */
	public boolean getLocalHS(Vector<HighScore>[] points) {
		loadHighScores(points);
		return true;
	}
	
	/**
	 * Each list takes the run's value under the same test as gotLocalHS, is re-sorted high to low
	 * and trimmed to 10, 3 or 3 entries. Collections.sort is stable, so a new value equal to an
	 * older one ranks below it.
	 */
	private void insertInLocalHS(Vector<HighScore>[] points) {
		String name = Utils.getFirstToken(caltalio.getTextFromInput());
		if(points[0].size() < 10 || score > points[0].lastElement().score) {
			points[0].add(new HighScore(score, name));
			Collections.sort(points[0], new HSComparator());
			if(points[0].size() > 10)
				points[0].remove(points[0].lastElement());
		}
		if(points[1].size() < 3 || diamonds > points[1].lastElement().score) {
			points[1].add(new HighScore(diamonds, name));
			Collections.sort(points[1], new HSComparator());
			if(points[1].size() > 3)
				points[1].remove(points[1].lastElement());
		}
		if(points[2].size() < 3 || redclocks > points[2].lastElement().score) {
			points[2].add(new HighScore(redclocks, name));
			Collections.sort(points[2], new HSComparator());
			if(points[2].size() > 3)
				points[2].remove(points[2].lastElement());
		}
		
		// For each list it writes the count, then score and name pairs, the format loadHighScores
		// reads. Example: lists [300 A, 200 B], [] and [5 C] give 2 300 A 200 B 0 1 5 C.
		String s = "";
		
		for(int i=0;i<3;i++) {
			int sz = points[i].size();
			s += " " + sz + " ";
			for(int k=0;k<sz;k++) {
				s += " " + points[i].get(k).score + " " + points[i].get(k).name + " ";
			}
		}
		caltalio.WriteSettings(s);
	}
	
	/**
	 * Reads a count, then pairs, starting at token 1; the tok++ after each list steps past the
	 * last name to the next count. Trace for 2 300 A 200 B 0 1 5 C: count at 1, pairs at 2 to 5,
	 * count 0 at 6, count 1 at 7, pair at 8 and 9.
	 */
	private void loadHighScores(Vector<HighScore>[] points) {
		String s = caltalio.ReadSettings();
		int tok = 1, tot, val;
		String name;
		
		for(int i=0;i<3;i++) {
			tot = Integer.parseInt(Utils.getNToken(s, tok));
			for(int k=0;k<tot;k++){
				tok++;
				val = Integer.parseInt(Utils.getNToken(s, tok));
				tok++;
				name = Utils.getNToken(s, tok);
				
				points[i].add(new HighScore(val, name));
				
			}
			Collections.sort(points[i], new HSComparator());
			tok++;
		}
	}
	
	class HighScore {
		public HighScore(int score, String name) {
			this.name = name; this.score = score;
		}
		public String name;
		public int score;
	}

	class HSComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			HighScore h1 = (HighScore)o1;
			HighScore h2 = (HighScore)o2;
			
			// Orders higher scores first; equal scores compare as 0.
			return (h1.score > h2.score) ? -1 : ((h1.score < h2.score) ? 1 : 0);
		}
	}
	
	private void showHsButtons() {
		// The tab buttons are only added here, with the category headers, once some table can be
		// shown.
		hsButtonsAvailable = true;
		for(int j=0;j<3;j++)
			add(titleScores[j]);
		add(btWeek);
		add(btLocal);
		add(btWorld);
	}
}
