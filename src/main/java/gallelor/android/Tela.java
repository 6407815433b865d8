package gallelor.android;

import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;

import java.util.Vector;

import aldevan.android.BBufferedImage;
import aldevan.android.CColor;
import aldevan.android.GGraphics2D;
import aldevan.android.RRectangle;

/**
 * Holds a focus rectangle in map coordinates that acts as the viewport. Drawing methods without
 * "SemRelativos" skip shapes outside the focus and subtract its top-left corner to get screen
 * coordinates. The "SemRelativos" variants draw at the given coordinates unchanged.
 */
public  class Tela
{
	
	private Point screenCenter;
	private Point origin;
	private Point goal;
	private boolean centralizando;
	
	private RRectangle focus;
	private int screenWidth;
	private int screenHeight;
	private int mapHeight;
	private int mapWidth;
	int width;
	int height;	
	
	private Vector<BBufferedImage> primeiraCamada[];
	private Vector<Point> primeiraCamadaPts[];
	private Vector<Float> primeiraCamadaOpacity[];
	public GGraphics2D drawGraphics;
	
	public void setDrawGraphics(Canvas c)
	{
		drawGraphics.setCanvas(c);
	}
	
	public void setCanvas(Canvas c)
	{
		drawGraphics.setCanvas(c);
	}
	
	/**Creates a new tela with a default focal area, screen size and map size
	 * equals to the window size.
	 * @param x window width
	 * @param y window height
	 */
	public Tela(int x, int y)
	{
		
		
		screenWidth = x;
		screenHeight = y;
		mapWidth = x;
		mapHeight = y;
		width = x;
		height = y;
		drawGraphics = new GGraphics2D(null);
		
		focus = new RRectangle(0, 0, x, y);
		inicializaVariaveis();
	}

	/**
	 * Creates a new tela with a focus equals to the screen size.
	 * @param screenWidth
	 * @param screenHeight
	 * @param mapWidth
	 * @param mapHeight
	 */
	public Tela( int screenWidth, int screenHeight, int mapWidth, int mapHeight)
	{
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.mapWidth = mapWidth;
		this.mapHeight = mapHeight;
		width = screenWidth;
		height = screenHeight;
		drawGraphics = new GGraphics2D(null);
		focus = new RRectangle(0, 0, screenWidth, screenHeight);	
		inicializaVariaveis();	
	}
	
	public GGraphics2D getDrawGraphics()
	{
		return drawGraphics;
	}
	
	
	/**
	 * Centers the selected point in the middle of the visible area.
	 * @param pto the point to be centered.
	 */
	public void centerScreenAt(Point pto)
	{
		// Places the focus so the point lands in its middle, with no clamping to the map size.
		// Example: a 320x240 focus centred at (500,400) moves to (340,280).
		focus.setLocation(pto.x - (focus.getWidth() / 2), pto.y - (focus.getHeight() / 2));
	}
	
	public void centerScreenAt(int x, int y)
	{
		focus.setLocation(x - (focus.getWidth() / 2), y - (focus.getHeight() / 2));
	}
	
	public boolean centralizando()
	{
		return centralizando;
	}
	
	/**
	 * This method contains all the preparations required before a redraw, such as changing the selected font.
	 * Do not forget to perform the supermethod call.
	 */
	public void prepareGraphics()
	{
		
	}
	
	/**
	 * Cleans the graphics before a redraw.
	 */
	public void clearAuxBuffer()
	{  
		// Clears only the screen-sized area in screen coordinates, whatever the focus position.
		drawGraphics.clearRect(0, 0, screenWidth, screenHeight);
	}
	
	/**
	 * Draws an image to the specified location.
	 * @param img the image to be drawn.
	 * @param x the new x position
	 * @param y the new y position
	 */
	public void desenhaImagem(BBufferedImage img, int x, int y)
	{
		if (img != null) {
			// Culls images entirely outside the focus, then translates. Example: with the focus at
			// (100,50), an image at (130,70) is drawn at (30,20).
			if (focus.intersects(x, y, img.getWidth(), img.getHeight()))
			{
				drawGraphics.drawImage(img, (x - focus.getX()), (y - focus.getY()), null);
			}
		} else System.out.println ("IMAGE NOT LOADED!");
		 
	}
	
	/**
	 * Queues an image to a certain plane at the specified location.
	 * @param camada the plane index
	 * @param img the image to be drawn.
	 * @param x the new x position
	 * @param y the new y position
	 * @param opacity 0.0 - 1.0 opacity
	 */
	public void desenhaImagemNaPrimeiraCamada(int camada, BBufferedImage img, int x, int y, float opacity)
	{
			// Only the layers 0 and 1 created in inicializaVariaveis exist. The three vectors are
			// parallel, so the image, point and opacity of one entry must always be added and
			// removed together.
			if (focus.intersects(x, y, img.getWidth(), img.getHeight()))
			{
				primeiraCamada[camada].add(img);
				primeiraCamadaPts[camada].add(new Point(x, y));
				primeiraCamadaOpacity[camada].add(opacity);
			}		 
	}
	
	/**
	 * Draws an image to the specified location, but ignoring the <code>Tela</code> focus.
	 * @param img the image to be drawn.
	 * @param x the new x position
	 * @param y the new y position
	 */
	public void desenhaImagemSemRelativos(BBufferedImage img, int x, int y)
	{
		if (img != null)
		{
			drawGraphics.drawImage(img, x, y, null);
		}
		else System.out.println ("IMAGE NOT LOADED!");
		
	}
	
	/**
	 * Draws an transparent image to the specified location. This method is slow!
	 * @param img the image to be drawn.
	 * @param x the new x position
	 * @param y the new y position
	 * @param alpha 0.0 - 1.0 opacity
	 */
	public void desenhaImagemTransparente(BBufferedImage img, int x, int y, float alpha)
	{
	 
		// Opacity is truncated to an index from 0 to 9. For example, 1.0 gives 9, 0.5 gives 4 and
		// 0.1 gives 0.
		ColorMatrixColorFilter filter = ColorMatrixesLib.colorMatrixes[(int)(alpha*9)];
		// The filter goes on the shared paint, so it must be reset after drawing or every later
		// draw would be tinted.
		drawGraphics.getPaint().setColorFilter(filter);
		if (img != null) {
			if (focus.intersects(x, y, img.getWidth(), img.getHeight()))
			{
				drawGraphics.drawImage(img, (x - focus.getX()), (y - focus.getY()), null);
			}
		} else System.out.println ("IMAGE NOT LOADED!");
		// Runs even when the image is null or culled, so the paint never keeps the filter.
		drawGraphics.getPaint().setColorFilter(null);
	}
	
	/**
	 * Draws an transparent image to the specified location. This method is slow!
	 * @param img the image to be drawn.
	 * @param x the new x position
	 * @param y the new y position
	 * @param alpha 0.0 - 1.0 opacity
	 */
	public void desenhaImagemTransparenteSemRelativos(BBufferedImage img, int x, int y, float alpha)
	{
		ColorMatrixColorFilter filter = ColorMatrixesLib.colorMatrixes[(int)(alpha*9)];
		drawGraphics.getPaint().setColorFilter(filter);
		
		if (img != null)
		{
			drawGraphics.drawImage(img, (x), (y), null);
		}
		else System.out.println ("IMAGE NOT LOADED!");
		 
		drawGraphics.getPaint().setColorFilter(null);

		
		
	}
	
	public void desenhaImagensDaPrimeiraCamada(int camada)
	{ 
		 
		// Drains the layer in queue order. Each entry is drawn once and the layer is empty
		// afterwards. Entries pass through desenhaImagemTransparente, so the focus is checked
		// again at draw time.
		while(!primeiraCamada[camada].isEmpty())
		{
			desenhaImagemTransparente(primeiraCamada[camada].get(0),
						primeiraCamadaPts[camada].get(0).x, 
						primeiraCamadaPts[camada].get(0).y, 
						primeiraCamadaOpacity[camada].get(0)); 
			
			// All three vectors drop index 0 together to stay aligned.
			primeiraCamada[camada].remove(0);
			primeiraCamadaPts[camada].remove(0);
			primeiraCamadaOpacity[camada].remove(0);
		}
	 
	}
	
	/**
	 * Draws a line between two points, relative to the <code>Tela</code> focus.
	 * @param xs x coordinate of the start point
	 * @param ys y coordinate of the start point
	 * @param xc x coordinate of the end point
	 * @param yc y coordinate of the end point
	 */
	public void desenhaLinha(int xs, int ys, int xc, int yc) 
	{
		 drawGraphics.drawLine(
			xs - focus.getX(), 
			ys - focus.getY(), 
			xc - focus.getX(), 
			yc - focus.getY());
	}
	
	/**
	 * Draws a line from point A to point B, ignoring the <code>Tela</code> focus.
	 * @param xs x coordinate of point A
	 * @param ys y coordinate of point A
	 * @param xc x coordinate of point B
	 * @param yc y coordinate of point B
	 */
	public void desenhaLinhaSemRelativos(int xs, int ys, int xc, int yc)
	{
		 drawGraphics.drawLine(
				xs , 
				ys , 
				xc , 
				yc);
	}
	
	/**
	 * Draws an oval to the specified location.
	 * @param x the x coordinate of the composition's bounding rectangle in device space.
	 * @param y the y coordinate of the composition's bounding rectangle in device space.
	 * @param w the width of the composition's bounding rectangle in device space. 
	 * @param h the height of the composition's bounding rectangle in device space.
	 */
	public void desenhaOval(int x, int y, int w, int h)
	{
		if (focus.intersects(x, y, w, h))
		{
			drawGraphics.drawOval(x - focus.getX(), y - focus.getY(), w, h);
		}
	}
	
	/**
	 * Draws a rectangle to the specified location.
	 * @param x the x coordinate of the composition's bounding rectangle in device space.
	 * @param y the y coordinate of the composition's bounding rectangle in device space.
	 * @param w the width of the composition's bounding rectangle in device space. 
	 * @param h the height of the composition's bounding rectangle in device space. 
	 */
	public void desenhaRetangulo(int x, int y, int w, int h)
	{
		if (focus.intersects(x, y, w, h))
		{
			drawGraphics.drawRect(x - focus.getX(), y - focus.getY(), w, h);
		}
	}
	
	/**
	 * Draws a String to the specified position.
	 * @param text the String to be drawn.
	 * @param x the new x position
	 * @param y the new y position
	 */
	public void desenhaTexto(String text, int x, int y)
	{
		drawGraphics.drawString(text, x - focus.getX(), y - focus.getY());
	}
	
	/**
	 * Draws a String to the specified position, but ignoring the <code>Tela</code> relative focus.
	 * @param text the String to be drawn.
	 * @param x the new x position
	 * @param y the new y position
	 */
	public void desenhaTextoSemRelativos(String text, int x, int y)
	{
		drawGraphics.drawString(text, x, y);
	}
	
 
	
	/** 
	 * The focused area in whatever the tela should stop to scroll.
	 * @return the focused area
	 */
	public RRectangle getFocusedArea()
	{
		return focus;
	}
	
	public Point getGoal()
	{
		return goal;
	}
	
	public int getMapHeight()
	{
		return mapHeight;
	}

	public int getMapWidth()
	{
		return mapWidth;
	}

	public Point getOrigin()
	{
		return origin;
	}

	public int getScreenHeight()
	{
		return screenHeight;
	}

	public int getScreenWidth()
	{
		return screenWidth;
	}
	
	/**
	 * Gradually scrolls the screen to the selected point (best case performed during the runLogic method).
	 * @param pto
	 */
	public void graduallyCenterScreenAt(Point pto)
	{
		// Requests made while a scroll is running are ignored until scrollToGoal reaches the goal.
		if (!centralizando)
		{
			screenCenter = new Point(focus.getX() + (focus.getWidth() / 2), focus.getY() + (focus.getHeight() / 2));
			// origin refers to the same Point object as screenCenter. It therefore moves as
			// scrollToGoal advances screenCenter, and the step is recomputed from the remaining
			// distance on each call.
			origin =  screenCenter; 
			centralizando = true;
			// Keeps the caller's Point object, so changing it afterwards also moves the goal. The
			// other overloads take a new Point, so they never write into the caller's.
			goal = pto;
		} 		
	}
	
	/**
	 * Gradually scrolls the screen to the selected point (best case performed during the runLogic method).
	 * @param x
	 * @param y
	 */
	public void graduallyCenterScreenAt(int x, int y)
	{
		if (!centralizando)
		{
			screenCenter = new Point(focus.getX() + (focus.getWidth() / 2), focus.getY() + (focus.getHeight() / 2));
			origin =  screenCenter; 
			centralizando = true;
			goal = new Point(x, y);
		} 		
	}
	
	/**
	 * Gradually scrolls the screen to the selected point (best case performed during the runLogic method). This method 
	 * do not check whatever the screen is scrolling.
	 * @param x
	 * @param y
	 */
	public void graduallyCenterScreenAtUnchecked(int x, int y)
	{
		 
			// Restarts from the current focus centre even in the middle of a scroll, replacing the
			// running goal.
			screenCenter = new Point(focus.getX() + (focus.getWidth() / 2), focus.getY() + (focus.getHeight() / 2));
			origin =  screenCenter; 
			centralizando = true;
			goal = new Point(x, y);
		  	
	}
	
	public void inicializaCamadas()
	{
		// Replaces every layer with empty vectors, discarding any queued images.
		for (int c = 0; c < primeiraCamada.length; ++c)
		{
			primeiraCamadaPts[c] = new Vector<Point>();
			primeiraCamada[c] = new Vector<BBufferedImage>();
			primeiraCamadaOpacity[c] = new Vector<Float>();
		}
	}
	
	/**
	 * Performs basic initializations, such as creating standard objects for the layer lists.
	 */
	private void inicializaVariaveis()
	{
		// Fixes the number of layers at two. These arrays must exist before inicializaCamadas,
		// which loops over their length.
		primeiraCamada = new Vector[2];
		primeiraCamadaPts = new Vector[2];
		primeiraCamadaOpacity = new Vector[2];
		
		screenCenter = new Point();
		origin = new Point();
		goal = new Point();
		inicializaCamadas();
	}

	/**
	 * Draws a solid rectangle to the specified location.
	 * @param x the x coordinate of the composition's bounding rectangle in device space.
	 * @param y the y coordinate of the composition's bounding rectangle in device space.
	 * @param w the width of the composition's bounding rectangle in device space. 
	 * @param h the height of the composition's bounding rectangle in device space. 
	 */
	public void preencheRetangulo(int x, int y, int w, int h)
	{
		if (focus.intersects(x, y, w, h))
		{
			drawGraphics.fillRect(x - focus.getX(), y - focus.getY(), w, h);
		}
	}
	
	/**
	 *  Draws a solid rectangle to the specified location, but ignoring the <code>Tela</code> focus.
	 * @param x the x coordinate of the composition's bounding rectangle in device space.
	 * @param y the y coordinate of the composition's bounding rectangle in device space.
	 * @param w the width of the composition's bounding rectangle in device space. 
	 * @param h the height of the composition's bounding rectangle in device space. 
	 */
	public void preencheRetanguloSemRelativos(int x, int y, int w, int h)
	{
		drawGraphics.fillRect(x, y, w, h);
	}
	
	/**
	 * Draws a solid rectangle to the current color, but ignoring the <code>Tela</code> relative focus.
	 * @param x the x coordinate of the rectangle
	 * @param y the y coordinate of the rectangle
	 * @param w the width of the rectangle
	 * @param h the height of the rectangle
	 * @param t 0.0 - 1.0 percentage of transparency
	 */
	public void preencheRetanguloTransparenteSemRelativos(int x, int y, int w, int h, float t) 
	{
		 
		ColorMatrixColorFilter filter = ColorMatrixesLib.colorMatrixes[(int)(t*9)];
		drawGraphics.getPaint().setColorFilter(filter);
		drawGraphics.fillRect(x, y, w, h);	 
		drawGraphics.getPaint().setColorFilter(null);
	}
	
	/** Draws the outline of the specified oval with the current color, ignoring the <code>Tela</code> focus.
	 * @param x coordinate
	 * @param y coordinate 
	 * @param w width
	 * @param h height
	 */
	public void preencheOvalSemRelativos(int x, int y, int w, int h)
	{
		drawGraphics.drawOval(x, y, w, h);
	}
	
	/**
	 * Allows the screen to scroll to the selected position, if the calling interval is not 1x 
	 * per frame, the screen will stop scrolling.
	 * @param frames the number of screen movements required.
	 */
	public void scrollToGoal(int frames)
	{  
		 
		// Uses the longer axis divided by frames, with integer division. Example: origin (0,0),
		// goal (300,100) and 10 frames give a step of 30 on both axes. frames must be positive,
		// because 0 divides by zero.
		int velocidade = Math.abs(origin.x - goal.x)>=Math.abs(origin.y - goal.y)? Math.abs(origin.x - goal.x)/frames : Math.abs(origin.y - goal.y)/frames;
		
		// A step of 0 would stall the scroll once the distance is smaller than frames, so the step
		// never drops below 1.
		if (velocidade==0)
		{
			velocidade = 1;
		}
		if (screenCenter.x < goal.x)
		{
			// Snaps to the goal when it is within one step, so the centre never overshoots.
			screenCenter.x = Math.abs(screenCenter.x - goal.x) > velocidade?  
					screenCenter.x + velocidade : 
					goal.x;
					 
		} else 
			if (screenCenter.x > goal.x)
			{
				screenCenter.x = Math.abs(screenCenter.x - goal.x) > velocidade?  
						screenCenter.x - velocidade : 
						goal.x;
			} 
		if (screenCenter.y < goal.y)
		{
			screenCenter.y = Math.abs(screenCenter.y - goal.y) > velocidade?  
					screenCenter.y + velocidade : 
					goal.y;
					 
		} else 
			if (screenCenter.y > goal.y)
			{
				screenCenter.y = Math.abs(screenCenter.y - goal.y) > velocidade?  
						screenCenter.y - velocidade : 
						goal.y;
			} 
 		
		this.centerScreenAt(screenCenter);
		
		// The scroll ends only when both axes have reached the goal. The shorter axis arrives
		// first and then stays put.
		if (screenCenter.x == goal.x && screenCenter.y == goal.y)
		{
			centralizando = false;
		}
	}
	
	
	/** 
	 * Sets the focused area in whatever the tela should stop to scroll.
	 * @param r the new focused area
	 */
	public void setFocusedArea(RRectangle r)
	{
		// Stores the caller's rectangle itself, so later centring calls setLocation on that same
		// object.
		focus = r;
	}
	
	/**
	 * The color of the pen.
	 * @param color
	 */
	public void setGraphicsColor(CColor color)
	{
		drawGraphics.setColor(color); 
	}
	
	public void setMapSize(int largura, int altura)
	{
		mapWidth = largura;
		mapHeight = altura;
	}

	public void setScreenSize(int largura, int altura)
	{
		screenWidth = largura;
		screenHeight = altura;
		// Resets the focus to (0,0) at the new size, losing the scroll position. The width and
		// height fields are left unchanged.
		focus = new RRectangle(0, 0, largura, altura);	
	}	
	
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
