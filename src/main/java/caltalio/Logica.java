package caltalio;

import java.util.Vector;

import jaldevio.FastMath;

import aldevan.android.CColor;

import gallelor.android.SpriteImageLib;
import gallelor.android.Tela;

/**
 * Game-rule helpers for the elevators, items and enemies, all static and sharing lastElevators
 * between calls.
 */
public class Logica
{
	/**
	 * keep the last elevators' positions, to avoid generating 2 consecutive
	 * elevators at the same place
	 */
	static public int[] lastElevators = new int[2];
	
	/**
	 * increments the level count, increase difficulty if necessary
	 */
	public static void aumentaLevel(GameVars vars,Vector<Elevator> elevators)
	{
		// Called once per tick. After the count passes 200 the difficulty steps up.
		vars.levelUpCount++;
		if(vars.levelUpCount > 200) 
		{
			vars.level += 1;
			// Goes up in steps of 0.1 and stops once the speed reaches 4 or more.
			if(vars.elevatorSpeed < GameVars.MAX_ELEVATOR_SPEED)
				vars.elevatorSpeed += 0.1; 
			setSpeedOfElevators(elevators,vars.elevatorSpeed);
			
			// Drops by 3 while above 40, so the floor is 38 (e.g. 41 -> 38).
			if(vars.intervalToElevators > 40)
				vars.intervalToElevators -= 3;
			// One more enemy slot every third level.
			if(vars.level%3 == 0)
				++vars.maxEnemies;
			
			// A negative restart makes the next level-up take more than 200 further ticks.
			vars.levelUpCount = - FastMath.randomInt(50);
		}	
	}
	public static int verificaSeColetouItems(Vector<HellItem> items,BaseCharacter mainChar,GameVars vars,Vector<Elevator> elevators,Tela tela)
	{
		int ret = 0;
		// Walks backwards so removing the current item keeps lower indices valid. Items added by
		// the bomb go to the end and are not visited in this pass.
		for(int i = items.size() - 1  ; i >= 0; i--)
		{
			HellItem c = items.get(i);
			//colidiu com página
			if(c.objRect.intersects(mainChar.objRect) && !vars.morreu)
			{
				if(c.isGettable())
				{
					// Only picked up when nothing is held and the item has no horizontal motion.
					if(mainChar.getHoldItem() == null && c.getHorizontalAccel() == 0)
					{
							mainChar.setHoldItem(c);
							c.setBeingCarried(true);
					}
				}else
				{
					if(c.isGot() == false)
					{
						c.getSound().play();
						c.setGot(true);
						ret += c.getPointsValue();
						if(c.getItemCode() == HellItem.ITEM_COIN)
							vars.diamonds += 1;
						if(c.getItemCode() == HellItem.ITEM_EXTRA_LIFE)
							vars.lives += 1;
						if(c.getItemCode() == HellItem.ITEM_BLUECLOCK)//levadores mais devagares
						{
							// Slowing clamps the speed to at least 1.6 and the interval to at most
							// 60. Every live elevator gets the new speed.
							vars.elevatorSpeed -= 0.5;
							vars.intervalToElevators+=15;
							if(vars.intervalToElevators > 60)
								vars.intervalToElevators = 60;
							if(vars.elevatorSpeed < GameVars.INITIAL_ELEVATOR_SPEED)
								vars.elevatorSpeed = GameVars.INITIAL_ELEVATOR_SPEED;
							setSpeedOfElevators(elevators,vars.elevatorSpeed);
						}
						if(c.getItemCode() == HellItem.ITEM_REDCLOCK)//levadores mais rapidos
						{
							// Speeding up clamps the speed to at most 4 and the interval to at
							// least 40.
							vars.elevatorSpeed += 0.5;
							if(vars.elevatorSpeed > GameVars.MAX_ELEVATOR_SPEED)
								vars.elevatorSpeed = GameVars.MAX_ELEVATOR_SPEED;
							vars.intervalToElevators-=15;
							if(vars.intervalToElevators < 40)
								vars.intervalToElevators = 40;
							setSpeedOfElevators(elevators,vars.elevatorSpeed);
						}
						if(c.getItemCode() == HellItem.ITEM_ELEVATOR_B_GONE)//elimina levador
						{
							Elevator e = mainChar.getStandingElevator();
							if(e == null)
							{
								//encontra o levador mais proximo
								int distancia = 10000,indice = 0,i1;
								// Keeps the running minimum of vertical distance to the player.
								// indice ends on the closest elevator.
								for(int k = 0; k < elevators.size(); k++)
								{
									Elevator elev = elevators.get(k);
									i1 = (int)Math.abs(mainChar.getY() - elev.getY());
									if(i1 < distancia)
										 indice = k;
									else
										i1 = distancia;  
									distancia = i1;
								}
								e = elevators.get(indice);
								
								//remove o levador mais proximo, e faz ele sair fora da tela
								elevators.remove(e);
								// Removed from the list first, then moved to y = 1.
								e.setY(1);
							}else
							{
								elevators.remove(e);
								e.setY(1);
							}
						}
						if(c.getItemCode() == HellItem.ITEM_GEM_SHOWER)//bomba
						{
							for(int k = 0; k < (tela.getWidth()/10); k++)//10 é a largura
							{
								items.add(new HellItem(10+k*10,25,HellItem.ITEM_COIN));
							}
						}

					}
				}
			}
			// An item goes once its countdown runs out, or once it is collected if it is worth no
			// points.
			if(c.countToDisappear<=0 || (c.isGot() && c.getPointsValue() == 0))
				items.remove(c);
		}
		return ret;
	}
	public static void setSpeedOfElevators(Vector<Elevator> elevators,double speed)
	{
		for(int i = 0; i< elevators.size();i++)
		{
			Elevator e = elevators.get(i);
			e.setSpeed(speed);
		}
	}
	public static void moveInimigosDeAcordoComAsAcoes(Vector<BaseCharacter> characters,Vector<Enemy> chaozinhos)
	{
		for(int i = chaozinhos.size() - 1  ; i >= 0; i--)
		{
			Enemy e = chaozinhos.get(i);
			if(!e.actions.isEmpty())
			{
				// Only the first queued action runs. A finished action is dropped.
				AIActions a = e.actions.firstElement();
				if(a.doAction() == AIActions.ACTION_FINISHED)
					e.actions.remove(0);
			}
		}
		int i;
		for( i = characters.size() - 1  ; i >= 1; i--) //começa do segundo elemento, ignora a página
		{
			// Every entry after index 0 must be an Enemy, or this cast fails.
			Enemy e = (Enemy)characters.get(i);
			if(!e.actions.isEmpty())
			{
				AIActions a = e.actions.firstElement();
				if(a.doAction() == AIActions.ACTION_FINISHED)
					e.actions.remove(0);
			}
		}
	}
	/**
	 * gera um inimigo em um levador
	 * o tipo é sorteado; em 1 de 4 casos nenhum inimigo é gerado
	 */
	public static void geraInimigos(Elevator e,Vector<BaseCharacter> characters,Vector<Elevator> elevators,HellTela ht,GameVars vars)
	{
		ht.enemyCont--;
		if(ht.enemyCont <= 0)//hora de gerar
		{
			int etype = (int) (Math.random() * 4);
			
			// Returns without resetting enemyCont, so the next call tries again at once.
			if(etype == 3)
				return;
			// When full, it waits only half an interval before checking again.
			if(characters.size() == vars.maxEnemies + 1)//+1 é o player
				ht.enemyCont = HellTela.intervalToEnemy/2;
			else 
			if(elevators.size() != 0)
			{
				// etype 0 or 2 gives type 1 and etype 1 gives type 2, so type 1 is twice as
				// likely. The enemy spawns 40 px above the elevator, a third of the way in plus
				// 0-19 px.
				Enemy enemy = new Enemy(e.getX()+e.getWidth()/3+ (int)(Math.random() * 20),(int)e.getY() - 40,(etype%2+1));
				
				if(enemy.getEnemyType() != Enemy.ENEMY_SMALL)
					enemy.setSpeed((int)(Math.random()*2.5+1));
				characters.add(enemy);
				ht.enemyCont = HellTela.intervalToEnemy;
			}
		}
	}
	public static void geraBackElevators(Vector<Elevator> backElevators,HellTela ht,Tela tela,GameVars vars)
	{
		ht.backelevatorCont--;
		if(ht.backelevatorCont <= 0)//hora de gerar
		{
			if(backElevators.size() >= HellTela.BACKELEVATORS)
				return;
			
			if((int)(Math.random() * 10) == 5)//evita que seja gerado todos os frames
			{
				int elWidth = ((int)(Math.random() * 10) + 30);
				int elX = FastMath.randomInt(tela.getWidth() - 20) + 10;
				if(elX < 0)
					elX = 0;
				double speedvar = .5 ; 
				
				double elSpeed = speedvar + Math.random()*1.5;
				
				Elevator newelevator = new Elevator(elWidth, elX, elSpeed, tela.getHeight()+100,new CColor(30,0,0));
				backElevators.add(newelevator);
				ht.backelevatorCont = vars.intervalToElevators - 40;//os de fundo vão mais rapidos
			}
		}
	}
	
	public static void geraElevators(Vector<HellItem> items,Vector<BaseCharacter> characters,Vector<Elevator> elevators,HellTela ht,Tela tela,GameVars vars)
	{
		ht.elevatorCont--;
		if(ht.elevatorCont <= 0)//hora de gerar novo levador
		{
			boolean regera = true;
			while(regera)
			{
				// lastElevators starts as {0,0}, so slot 0 is excluded until two other slots have
				// been used.
				int elevatorPos = FastMath.randomInt(10);
				if(elevatorPos != lastElevators[0] && elevatorPos != lastElevators[1])//verificar se o levador nao nasce em uma posicao que já foi usada recentemente... esse "recentemente" é definido pela quantidade de lastElevators
				{
					regera = false;
					
					lastElevators[1] = lastElevators[0];
					lastElevators[0] = elevatorPos;
					
					int elWidth = ((int)(Math.random() * 40) + 80);//num de 80 a 119
					// The screen is split into elevenths, and the slot picks one of them.
					int elX = elevatorPos * tela.getWidth()/11;
					if(elX < 0)
						elX = 0;
					// It starts 100 px below the screen and rises into view.
					Elevator newelevator = new Elevator(elWidth, elX, vars.elevatorSpeed, tela.getHeight()+100,true);
					elevators.add(newelevator);
					// Scaled by dpi so the gap between spawns follows the screen density.
					ht.elevatorCont = (int) ((vars.intervalToElevators+FastMath.randomInt(15)) * SpriteImageLib.dpi);
					// The enemy countdown only advances when an elevator spawns.
					geraInimigos(newelevator,characters,elevators,ht,vars);
					
					int i = FastMath.randomInt(100); 
					// Highest roll gives an extra life. Lower bands give a coin, a red clock, a blue
					// clock and a surprise box, and rolls of 40 or less give no item. Each item is
					// centred on the elevator.
					if(i > 98)
						items.add(new HellItem(elWidth/2 + elX - 4,tela.getHeight(),HellItem.ITEM_EXTRA_LIFE));
					else if(i > 70)	
						items.add(new HellItem(elWidth/2 + elX - 4,tela.getHeight(),HellItem.ITEM_COIN));
					else if(i > 62)	
						items.add(new HellItem(elWidth/2 + elX - 4,tela.getHeight(),HellItem.ITEM_REDCLOCK));//levadores mais rapidos
					else if(i > 56)	
						items.add(new HellItem(elWidth/2 + elX - 4,tela.getHeight(),HellItem.ITEM_BLUECLOCK));//levadores mais devagares
					else if(i > 40)	
						items.add(new HellItem(elWidth/2 + elX - 4,tela.getHeight(),HellItem.ITEM_SURPRISE_BOX));
				}
			}
		}
	}
	public static void inicializaBackElevators(HellTela ht,Vector<Elevator> backElevators,Tela tela)
	{
		for(int i = 0; i < HellTela.BACKELEVATORS;i++)
		{
			int elWidth = ((int)(Math.random() * 10) + 30);
			// Snaps x to a multiple of elWidth with a 100 px margin each side. With a width of 480
			// and elWidth 35, x is 100..345.
			int elX  = ((int)(Math.random() * ((tela.getWidth() - 200.0)/elWidth)))*elWidth+100;
			
			double 
				elYgenConst = Math.random();
			// Spread over the whole screen height so the background starts full.
			double elY = tela.getHeight() * elYgenConst;
			
			if(elX < 0)
				elX = 0;
			
			double speedvar = .5 ; 
			
			double elSpeed = speedvar + Math.random()*1.5;
			
			Elevator newelevator = new Elevator(elWidth,elX, elSpeed,elY,new CColor(30,0,0));
			backElevators.add(newelevator);
		}
	}
	public static void geraCarinhasNoChao(HellTela ht,Vector<Enemy> chaozinhos,Tela tela)
	{
		for(int i = 0; i < HellTela.CARINHAS_NO_CHAO;i++)
		{
			Enemy e = new Enemy((int)(Math.random() * tela.getWidth()), 
					HellTela.CHAOZINHOS_HEIGHT - (int)(Math.random() * 4), Enemy.ENEMY_CHAOZINHO);
			chaozinhos.add(e);
		}
		
	}

	public static void geraPlantas(HellTela ht,Vector<Enemy> plantas,Tela tela) {
		for(int i = 0; i < HellTela.PLANTAS;i++)
		{
			Enemy e = new Enemy((int)(Math.random() * tela.getWidth()),0-FastMath.randomInt(7), Enemy.ENEMY_PLANTA);
			plantas.add(e);
			e.setSequence(FastMath.randomInt(2));
			e.setDelay(FastMath.randomInt(2)+1);
			e.setFrame(FastMath.randomInt(9));
		}
		
	}  

}
