/*
 * Draws one frame of the game screen and also steps the animations of items, ground enemies,
 * plants and characters. drawWorld paints the background, elevators, characters, items, lives,
 * score and pause image in that order, so each later layer covers the earlier ones. While paused,
 * ground enemies and characters keep their frame, but item animations, plant sequences and the
 * spin of small enemies still advance.
 */
package caltalio;

import android.graphics.Color;

import java.util.Vector;

import solmeren.Defines;

import jaldevio.FastMath;

import torriria.GameSettings;

import aldevan.android.BBufferedImage;
import aldevan.android.CColor;

import gallelor.android.Tela;

public class Renderizador
{
	public static void drawWorld(HellTela ht,Tela tela,Vector<Elevator> elevators,Vector<Elevator> backElevators,Vector<HellItem> items,Vector<BaseCharacter> characters,
			Vector<Enemy> chaozinhos,Vector<Enemy> plantas,GameVars vars)
	{
		BaseCharacter character = characters.firstElement();
		tela.desenhaImagem(ht.background,0,0);
		desenhaElevators(elevators,backElevators,tela);
		desenhaCharacters(characters,chaozinhos,plantas,tela,ht.state == HellTela.PAUSED);
		desenhaItems(items,tela);
		
		desenhaVidas(vars,tela);
		tela.drawGraphics.setColor(Color.YELLOW);
		// Score digits are drawn right to left: each pass takes the last decimal digit as the font
		// frame and moves one digit width left. For a score of 307, 7 lands at width-20, 0 at
		// width-20-w and 3 at width-20-2w. A score of 0 or less draws no digits.
		int scorecount = 10,tempscore = vars.score,dx = 0,frame,w=SpriteLib.objects[SpriteLib.OB_FONTS].getFrame(0,0).getWidth();
		
		while(tempscore > 0)
		{
			frame = tempscore%scorecount;
			tela.desenhaImagem(SpriteLib.objects[SpriteLib.OB_FONTS].getFrame(0,frame), tela.getWidth()- (dx*w) - 20,50);
			dx++;//desenha ao contrario
			tempscore = tempscore/scorecount;//diminui 1 casa
		}
		if(ht.state == HellTela.PAUSED)
		{
			BBufferedImage i =SpriteLib.objects[SpriteLib.OB_PAUSE].getFrame(0,0);  
			tela.desenhaImagem(i, tela.getWidth()/2 - i.getWidth()/2, tela.getHeight()/2 - i.getHeight()/2);
		}

	}
	private static void desenhaVidas(GameVars vars,Tela t)
	{
		for(int i = 0; i < vars.lives;i++)
		{
			BBufferedImage img = SpriteLib.objects[SpriteLib.OB_HEART].getFrame(0,0);
			// One heart per life, laid out left to right from x = 17 at y = 50.
			t.desenhaImagem(img, i*img.getWidth() + 14+3, 50);  
		}
	}

	public static void desenhaItems(Vector<HellItem> items,Tela tela)
	{
		for(
			int i = items.size() - 1 ; i >= 0; i--
		)
		{	
			HellItem c = items.get(i);
			
			c.nextFrame();
			// While an item shows its last frame, animcont counts up once per draw. At animDelay
			// the animation restarts from frame 0 and animcont drops to a random negative value,
			// so the pause before the next loop varies.
			if(c.isAtLastFrame() == true)
			{
				c.animcont++;
				if(c.animcont >= c.animDelay)
				{
					c.animcont = -FastMath.randomInt(100);  
					c.setFrame(0);
				}
			}
			
			// Collected items are drawn 10 pixels higher.
			if(c.isGot())
				tela.desenhaImagem(c.getImage(),(int)(c.getX()),(int)c.getY()-10);  
			else
				tela.desenhaImagem(c.getImage(),(int)(c.getX()),(int)c.getY());  
		
		}
	}

	public static void desenhaCharacters(Vector<BaseCharacter> characters,Vector<Enemy> chaozinhos, Vector<Enemy> plantas, Tela tela,boolean paused)
	{
		for(
				int i = chaozinhos.size() - 1 ; i >= 0; i--
			)
			{	
				Enemy c = chaozinhos.get(i);
				
				if(!paused)
					c.nextFrame();
					
				
				tela.desenhaImagem(c.getImage(),(int)(c.getX()),(int)c.getY());
			}
		for(
				int i = plantas.size() - 1 ; i >= 0; i--
			)
			{	
				Enemy c = plantas.get(i);
				// Plants pick a new random sequence and delay each time they reach the last frame,
				// even while paused.
				if(c.isAtLastFrame())
				{
					c.setSequence(FastMath.randomInt(2));
					c.setDelay(FastMath.randomInt(2)+1);
				}
				
				if(!paused)
					c.nextFrame();
					
				
				tela.desenhaImagem(c.getImage(),(int)(c.getX()),(int)c.getY());
			}
		boolean debugtudo = false;
		// Drawn from the end, so the player at index 0 is drawn last and appears over the enemies.
		for(
			int i = characters.size() - 1  ; i >= 0; i--
		)
		{	
				BaseCharacter c = characters.get(i);
				if(!paused)
					c.nextFrame();
					
				boolean nodraw = false;
				BBufferedImage img;
				// Exact class match, so only plain Enemy objects take this branch.
				if(c.getClass() == Enemy.class)
				{
					Enemy e = (Enemy)c;
					if(e.getEnemyType() == Enemy.ENEMY_SMALL && e.getSequence() == Defines.PORCO_SPIN)
					{
						// The spin advances 0.1 radian per draw and wraps to 0 after a full turn,
						// about 63 draws.
						e.rotation += .1;
						if(e.rotation > Math.PI * 2)
							e.rotation = 0;
						img = c.getRotImage(e.rotation);  
					}else
						img = c.getImage();
					// An attached small enemy is not drawn at all.
					if(e.getEnemyType() == Enemy.ENEMY_SMALL && e.isAttached())
						nodraw = true;    
				}else
					img = c.getImage();
			
				if(!nodraw)
					tela.desenhaImagem(img,(int)(c.getX()),(int)c.getY());
				tela.drawGraphics.setColor(CColor.YELLOW);
				
				//vibra no frame 2 das sequencias 8 e 9 do jogador
				if(i == 0 && !paused)
				{
					// Vibration fires only on frame 2 of either kick sequence, and only when not
					// paused.
					if(c.getSequence() == Defines.MAINKICKL || c.getSequence() == Defines.MAINKICKR)
					{
						if(c.getFrame() == 2)
							GameSettings.vibrate(60);   
					}
				}
				if(i == 0 && debugtudo )
				{
					if(c.getStandingElevator()!= null)
						tela.desenhaRetangulo(c.getStandingElevator().getX(),(int)c.getStandingElevator().getY(),c.getStandingElevator().getWidth(),10);
				}
				if(c.isNoSalvation() &&debugtudo)
				{
					tela.desenhaTexto("Noooo ", (int)(c.getX())-7, (int)c.getY()-20);
				}
				if(c.getClass().equals(Enemy.class) && debugtudo)
				{
					Enemy e = (Enemy)c;
					e.getNextElevator();
					if(e.actions.isEmpty()) 
						tela.desenhaTexto("?",(int)e.getX()+10, (int)e.getY()-5);		
					else
					{
						if(e.actions.firstElement().getActionId() == AIActions.CHASE_MAIN)
							tela.desenhaTexto("<>",(int)e.getX()+10, (int)e.getY()-5);
						if(e.actions.firstElement().getActionId() == AIActions.DAR_BOTE)
							tela.desenhaTexto("!!",(int)e.getX()+10, (int)e.getY()-5);
						if(e.actions.firstElement().getActionId() == AIActions.STAND_STUPID)
							tela.desenhaTexto("...",(int)e.getX()+10, (int)e.getY()-5);
					}
				}
		}
	}

	/**
	 * Background elevators go first so the playing elevators cover them. The two sets are drawn 4
	 * and 6 pixels above their Y.
	 */
	public static void desenhaElevators(Vector<Elevator> elevators,Vector<Elevator> backElevators,Tela tela)
	{
		for(int i = backElevators.size() - 1 ; i >= 0; i--)
		{
			Elevator e = backElevators.get(i);
			tela.desenhaImagem(e.getImage(), e.getX(), (int)e.getY() - 4);
		}
		for(int i = elevators.size() - 1 ; i >= 0; i--)
		{
			Elevator e = elevators.get(i);
			tela.desenhaImagem(e.getImage(), e.getX(), (int)e.getY() - 6);
		}
	}
	
}
