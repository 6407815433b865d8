/*
 * Shows a credits screen: the constructor lays out a column of text labels, two clickable text
 * links and a Back button, then registers this screen as their listener. The button and key
 * handlers only set state or open a web page. runLogic passes the background image to
 * tela.desenhaImagem on each call. When state asks for another screen, runLogic swaps to it
 * through changeTela, removes the listeners and returns 1.
 */
package caltalio;

import android.view.KeyEvent;

import com.velbevan.caltalio.R;

import aldevan.android.ActionEvent;
import aldevan.android.BBufferedImage;
import aldevan.android.CColor;
import aldevan.android.Font;
import aldevan.android.GGraphics2D;
import aldevan.android.MouseEvent;
import aldevan.android.RRectangle;
import aldevan.components.TPOButton;
import aldevan.components.TPOLabel;

import gallelor.android.ImageUtils;
import gallelor.android.SpriteImageLib;
import gallelor.android.Tela;
import gallelor.android.TelaMaluca;

public class CreditsTela extends TelaMaluca{
  GenericMainGame caltalio;
  Tela tela;
  TPOButton btBack,btOtherGames, btLink;
  BBufferedImage bg;
  /**
   * Values of the inherited state field that runLogic acts on.
   */
  private static int CHANGE_TO_GAME =1;
  private static int CHANGE_TO_STARTING =2;
  

  public CreditsTela(Tela t,GenericMainGame h){
    super(t);
    caltalio = h;
    tela= t;
    int x=10;
    // Rows are 20 pixels apart, scaled by SpriteImageLib.dpi; two increments in a row leave a
    // blank line.
    int y= (int)(20*SpriteImageLib.dpi);
    int dy = (int)(20*SpriteImageLib.dpi);
    Font font = new Font("Comic Sans MS",0,15);

    // Placed 100 unscaled pixels in from the right and bottom edges.
    btBack = new TPOButton(tela.getWidth()-100,tela.getHeight()-100,"Back");
    btBack.setHighlighted(true);

    y+=dy;
    add(new TPOLabel(x,y,"Credits: ",font, CColor.WHITE));
    y=y+dy;
    y=y+dy;
    add(new TPOLabel(x,y,"Programming, graphics and animation  ",font, CColor.YELLOW));
    y=y+dy;
    add(new TPOLabel(x,y,"John Sample",font, CColor.WHITE));
    y=y+dy;
    y=y+dy;
    add(new TPOLabel(x,y,"Additional programming ",font, CColor.YELLOW));
    y=y+dy;
    add(new TPOLabel(x,y,"Jane Example",font, CColor.WHITE));

    y=y+dy+dy+dy;
    int size=(int)(170*SpriteImageLib.dpi);
    y=y+dy;
    add(new TPOLabel(x,y,"Other games on the market",font, new CColor(1,254,20)));
    // The link images are exactly as wide as the label text, so each button spans its label.
    int ww = RRectangle.getTextBound("Other games on the market",font).getWidth();

    // img1 gets a rounded outline and actimg1 an underline 22 scaled pixels down; both are handed
    // to the TPOButton constructor.
    BBufferedImage img1 = ImageUtils.createImage(ww,(int)(30*SpriteImageLib.dpi),true);
    BBufferedImage actimg1 = ImageUtils.createImage(ww,(int)(30*SpriteImageLib.dpi),true);

    GGraphics2D gg = img1.createGraphics();
    gg.setColor(new CColor(80,80,254));
    gg.drawRoundRect(0,(int)(6*SpriteImageLib.dpi),ww-1,(int)(19*SpriteImageLib.dpi));
    GGraphics2D gg2 = actimg1.createGraphics();
    gg2.setColor(new CColor(1,254,20));
    gg2.drawLine(0,(int)(22*SpriteImageLib.dpi),ww,(int)(22*SpriteImageLib.dpi));
    // The button sits 20 unscaled pixels above the label's y so it overlays the label, and it is
    // widened by 10 pixels.
    btOtherGames = new TPOButton(x,y-20,actimg1,null,img1);
    btOtherGames.setWidth(btOtherGames.getWidth()+10);
    
    y=y+dy+dy;
    add(new TPOLabel(x,y,"News and future games at", font, CColor.YELLOW));
    ww = RRectangle.getTextBound("newsblog.example !",font).getWidth();
    y=y+dy;
    TPOLabel link = new TPOLabel(x,y,"newsblog.example !",font, new CColor(1,254,20));
    add(link);

    BBufferedImage img = ImageUtils.createImage(ww,(int)(30*SpriteImageLib.dpi),true);
    BBufferedImage actimg = ImageUtils.createImage(ww,(int)(30*SpriteImageLib.dpi),true);

    GGraphics2D g = img.createGraphics();
    g.setColor(new CColor(80,80,254));
    g.drawRoundRect(0,6,ww-1,(int)(19*SpriteImageLib.dpi));
    GGraphics2D g2 = actimg.createGraphics();
    g2.setColor(new CColor(1,254,20));
    g2.drawLine(0,(int)(22*SpriteImageLib.dpi),ww,(int)(22*SpriteImageLib.dpi));
    btLink = new TPOButton(x,y-20,actimg,null,img);

    add(btBack);
    add(btLink);
    add(btOtherGames);
    // The background is loaded from the gover drawable resource.
    bg= new BBufferedImage(h.getResources().getDrawable(R.drawable.gover),true);
    registerListeners();
  }

  /**
   * Network messages are ignored on this screen.
   */
  public void enviaMsg(Object o) {
   
  }

  public void parseMessage(Object o) {
  }

  /**
   * Returns 1 on the call that changes screens and 0 otherwise; the listeners are removed so this
   * screen no longer reacts to its buttons after the swap.
   */
  public int runLogic() {
    tela.desenhaImagem(bg,0,0);
    if(state==CHANGE_TO_GAME){
      caltalio.changeTela(new HellTela(tela,caltalio));
      removeListeners();
      return 1;
    }
    else if(state==CHANGE_TO_STARTING){
      caltalio.changeTela(new StartingTela(tela,caltalio));
      removeListeners();
      return 1;
    }
    return 0;
  }

  public void registerListeners() {
    btBack.addActionListener(this);
    btLink.addActionListener(this);
    btOtherGames.addActionListener(this);
  }
  public void removeListeners(){
    btBack.removeActionListener(this);
    btLink.removeActionListener(this);
    btOtherGames.removeActionListener(this);
  }
  public void mouseClicked(MouseEvent e) {

  }

  public void mousePressed(MouseEvent e) {
    super.mousePressed(e);
  }
  /**
   * Only Back changes state; the two links open a page through gotoPage and leave this screen
   * showing.
   */
  public void actionPerformed(ActionEvent e) {
    if(e.getSource()==btBack){
      state=CHANGE_TO_STARTING;
    }
    if(e.getSource()==btLink){
      caltalio.gotoPage("http://newsblog.example/");
    }
    if(e.getSource()==btOtherGames){
      caltalio.gotoPage("http://market.android.com/search?q=pub:\"Sample Studio\"");
    }
  }
  /**
   * Both the Back key and the D-pad center key return to the starting screen on the next runLogic
   * call.
   */
  public void keyPressed(int key) {
    if(key==KeyEvent.KEYCODE_BACK)
      state=CHANGE_TO_STARTING;
    if(key==KeyEvent.KEYCODE_DPAD_CENTER)
       state=CHANGE_TO_STARTING;
  }

  public void keyReleased(int key) {
  }




}
