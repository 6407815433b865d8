/*
 * An abstract screen that holds a Tela for drawing and a list of SubTela components. It draws the
 * components in the order they were added, and passes pointer moves and presses to each component
 * whose bounds contain the event point. Subclasses supply message and key handling and the
 * per-frame runLogic result.
 */
package gallelor.android;

import java.util.Vector;

import aldevan.android.ActionEvent;
import aldevan.android.GGraphics2D;
import aldevan.android.MouseEvent;
import aldevan.components.TPOButton;

public abstract class TelaMaluca  
{
	public static final int QUITTING = 90;
	public static final int REALLY_EXIT = 99;
	public static final int CHANGE_TELA = 1;
	
	protected Tela tela;
	public boolean hasDialog = false;
	public String telaSong = "";
	/**
	 * Insertion order here is both drawing order and event order; add keeps out nulls and
	 * duplicates.
	 */
	Vector<SubTela> componentes;
	public int state = 0;
	public int serverType = 0;
	
	public abstract void enviaMsg(Object msg1);
	public abstract void keyReleased(int key);
	public abstract void keyPressed(int key);
	public abstract int runLogic();
	public abstract void parseMessage(Object msg);
	float val = 0;
	float val1 = 0;
	public boolean accelerometerEnabled = false;
	 
	
	public TelaMaluca()
	{
		componentes = new Vector<SubTela>();
	}
	
	
	public TelaMaluca(Tela t)
	{
		this.tela = t;
		componentes = new Vector<SubTela>();
	}
	
	public void setTela(Tela t)
	{
		this.tela = t;
	}
	
	public void drawComponents(GGraphics2D g2d)
	{
		 
		for (int i = 0; i < componentes.size(); ++i)
		{
			SubTela c;
			// An index whose get fails is printed and skipped, so the remaining components are
			// still drawn.
			try{
				c = componentes.get(i);
			} catch (Exception e){
				e.printStackTrace();
				continue;
			}
			c.desenha(g2d);
		}
	}
	
	public boolean add(SubTela c)
	{
		if (c != null && !componentes.contains(c))
		{
	 	 		componentes.add(c);
	 	}
	 	// Returns true even when c was null or already present, so the result never shows whether
	 	// anything was added.
	 	return true;
	}
	
	public void remove(SubTela c)
	{
		componentes.remove(c);
	}
	
	public void removeTelaMalucaListeners()
	{
	}
	
	public void disableAllButtons()
	{
		for (int i = 0; i < componentes.size(); ++i)
		{
			SubTela c = componentes.get(i);
			// Only an exact TPOButton class match counts, so instances of its subclasses are left
			// unchanged.
			if (c.getClass().equals(TPOButton.class))
			{
				TPOButton b =((TPOButton) c);
				b.setAtivo(false);
			}
		}
	}
	
	public void enableAllButtons()
	{
		for (int i = 0; i < componentes.size(); ++i)
		{
			SubTela c = componentes.get(i);
			if (c.getClass().equals(TPOButton.class))
			{
				TPOButton b =((TPOButton) c);
				b.setAtivo(true);
			}
		}
	}
	public void setVal(float val, float val1)
	{
		this.val = val;
		this.val1 = val1;
	}
	
	public void mouseMoved(MouseEvent e)
	{
		for (int i = 0; i < componentes.size(); ++i)
		{
			SubTela c;
			try{
				c = componentes.get(i);
			} catch (Exception ex){
				ex.printStackTrace();
				continue;

			}
			// Every component containing the point gets the event, not just the last drawn, so
			// overlapping components all fire.
			if (c.contains(e.getPoint()))
				 
			{
				c.fireMoveEvent(e.getPoint());
			}
		}
	}
	
	public void mousePressed(MouseEvent e)
	{
		for (int i = 0; i < componentes.size(); ++i)
		{
			SubTela c;
			try{
				c = componentes.get(i);
			} catch (Exception ex){
				ex.printStackTrace();
				continue;

			}
			if (c.contains(e.getPoint()))
				 
			{
				c.fireClickEvent(e.getPoint());
			}
		}
	}
	
	public void mouseReleased(MouseEvent e)
	{
		
	}
	
	public void actionPerformed(ActionEvent e)
	{

	}
	
	public void pause()
    {
        
    }
}
