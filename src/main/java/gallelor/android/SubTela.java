/*
 * Abstract screen region that draws a scrollable map through a focus rectangle kept in map
 * coordinates. Most drawing helpers skip shapes that miss the focus and turn map coordinates into
 * screen coordinates by adding the region's own x/y and subtracting the focus origin; helpers
 * ending in SemRelativos draw at the given coordinates unchanged. Images can also be queued per
 * layer and later drawn and dequeued in insertion order by desenhaImagensDaPrimeiraCamada. A
 * smooth scroll starts with graduallyCenterScreenAt, then scrollToGoal is called once per frame
 * until the center reaches the goal, which clears the scrolling flag and calls the subclass's
 * telaScrolled.
 */
package gallelor.android;

import android.graphics.Point;

import java.util.Vector;

import aldevan.android.BBufferedImage;
import aldevan.android.GGraphics2D;
import aldevan.android.RRectangle;

public abstract class SubTela extends RRectangle
{
	/**
	 * Holds at most one listener: adding replaces any earlier one.
	 */
	protected TelaMaluca		actionListener;

	public boolean isIncrementPopupCount()
	{
		return incrementPopupCount;
	}

	public void addActionListener(TelaMaluca listener)
	{
		actionListener = listener;
	}

	/**
	 * Clears the listener whatever argument is passed.
	 */
	public void removeActionListener(TelaMaluca listener)
	{
		actionListener = null;
	}



	/**
	 * The map is taken to be the same size as the screen, and the focus starts at map origin (0,0)
	 * with the screen's size.
	 */
	public SubTela(int x, int y, int width, int height)
	{
		super(x, y, width, height);


		screenWidth = width;
		screenHeight = height;
		mapHeight = height;
		mapWidth = width;
		focus = new RRectangle(0, 0, width, height);
		inicializaVariaveis();
	}

	/**
	 * The focus still takes the screen size, so only a screenWidth by screenHeight window of the
	 * larger map is visible at once.
	 */
	public SubTela(int x, int y, int screenWidth, int screenHeight, int mapWidth, int mapHeight)
	{
		super(x, y, screenWidth, screenHeight);


		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.mapWidth = mapWidth;
		this.mapHeight = mapHeight;
		focus = new RRectangle(0, 0, screenWidth, screenHeight);
		inicializaVariaveis();
	}




	public Point	alignedLastMousePosition;
	public Point	lastMousePosition;

	private int		screenWidth;
	private int		screenHeight;

	private int		mapHeight;
	private int		mapWidth;

	boolean			incrementPopupCount;
	int				popupCount;
	private boolean	centralizando;


	/**
	 * Visible window in map coordinates; its x/y are what the relative drawing helpers subtract,
	 * and centerScreenAt moves it.
	 */
	private RRectangle	focus;

	/**
	 * Current center during a scroll, moved a step at a time by scrollToGoal.
	 */
	private Point	screenCenter;
	/**
	 * Center at the moment the scroll started; scrollToGoal measures its step from here so the
	 * speed stays the same on every call.
	 */
	private Point	origin;
	private Point	goal;

	private Vector<Boolean>						preenche;
	/**
	 * Two layers of parallel queues: entry i of the image, point, opacity and relative-flag
	 * vectors of one layer describe the same queued draw, so all four must grow and shrink
	 * together.
	 */
	private Vector<BBufferedImage>[]			primeiraCamada;
	private Vector<Float>						primeiraCamadaShapesOpacity;
	private Vector<Point>[]						primeiraCamadaPts;
	private Vector<Float>[]						primeiraCamadaOpacity;
	private Vector<Boolean>[]					primeiraCamadaRelativos;

	/**
	 * Reused for every four-vertex polygon so that filling quads allocates no new polygon.
	 */
	private PPolygon							auxPolygon			= new PPolygon(new int[4],
																			new int[4], 4);

	public Point getAlignedLastMousePosition()
	{
		return alignedLastMousePosition;
	}

	public RRectangle getFocusedArea()
	{
		return focus;
	}

	public Point getGoal()
	{
		return this.goal;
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

	public Point getScreenCenter()
	{
		return this.screenCenter;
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
	 * Ignored while a scroll is running. The caller's Point object becomes the goal itself, so
	 * changing it later moves the goal; the Coord overload takes a new Point with its values.
	 */
	public void graduallyCenterScreenAt(Point p)
	{
		if (!centralizando)
		{
			// The scroll starts from the current focus center, not from any earlier goal.
			screenCenter.x = focus.getX() + focus.getWidth() / 2;
			screenCenter.y = focus.getY() + focus.getHeight() / 2;
			origin.x = screenCenter.x;
			origin.y = screenCenter.y;
			centralizando = true;
			this.goal = p;
		}
	}

	public void graduallyCenterScreenAt(Coord p)
	{
		if (!centralizando)
		{
			screenCenter.x = focus.getX() + focus.getWidth() / 2;
			screenCenter.y = focus.getY() + focus.getHeight() / 2;
			origin.x = screenCenter.x;
			origin.y = screenCenter.y;
			centralizando = true;
			goal = new Point(p.x, p.y);
		}
	}

	/**
	 * Replaces every layer's queues with empty ones, discarding any draws not yet flushed.
	 */
	public void inicializaCamadas()
	{
		for (int c = 0; c < primeiraCamada.length; c++)
		{
			primeiraCamadaPts[c] = new Vector<Point>();
			primeiraCamada[c] = new Vector<BBufferedImage>();
			primeiraCamadaOpacity[c] = new Vector<Float>();
			primeiraCamadaRelativos[c] = new Vector<Boolean>();
		}
	}

	/**
	 * Layer arrays get two slots, so valid layer indexes are 0 and 1; inicializaCamadas must run
	 * here before any queuing call.
	 */
	private void inicializaVariaveis()
	{

		primeiraCamada = new Vector[2];
		primeiraCamadaPts = new Vector[2];
		primeiraCamadaOpacity = new Vector[2];
		primeiraCamadaRelativos = new Vector[2];
		primeiraCamadaShapesOpacity = new Vector<Float>();
		preenche = new Vector<Boolean>();
		screenCenter = new Point();
		origin = new Point();
		goal = new Point();

		inicializaCamadas();
	}

	public Point lastMousePosition()
	{
		return lastMousePosition;
	}

	public void preencheRetanguloSemRelativos(final GGraphics2D g2d, final int x, final int y, final int width, final int height)
	{
		g2d.fillRect(x, y, width, height);
	}
	
	/**
	 * The opacity picks a color matrix by truncating f*9, e.g. f = 0.5 gives index 4; the filter
	 * is cleared afterwards so later fills are not tinted.
	 */
	public void preencheRetanguloTransparenteSemRelativos(final GGraphics2D g2d, final int x, final int y, final int width, final int height ,final float f)
	{
		g2d.getPaint().setColorFilter(ColorMatrixesLib.colorMatrixes[(int)(f*9)]);
		g2d.fillRect(x, y, width, height);
		g2d.getPaint().setColorFilter(null);
	}
	
	public void preencheRetanguloTransparenteSemRelativos(final GGraphics2D g2d, final RRectangle r,final float f)
	{
		g2d.getPaint().setColorFilter(ColorMatrixesLib.colorMatrixes[(int)(f*9)]);
		g2d.fillRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
		g2d.getPaint().setColorFilter(null);
	}

	public void preencheRetanguloSemRelativos(final GGraphics2D g2d, final RRectangle r)
	{
		g2d.fillRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}
	
	/**
	 * Places the focus so the point is its center: a 320x240 focus centered at (400,300) moves to
	 * (240,180).
	 */
	public void centerScreenAt(Point p)
	{
		focus.setLocation(p.x - focus.getWidth() / 2, p.y - focus.getHeight() / 2);
	}

	public void centerScreenAt(int x, int y)
	{
		focus.setLocation(x - focus.getWidth() / 2, y - focus.getHeight() / 2);
	}

	public boolean centralizando()
	{
		return centralizando;
	}

	public void desenhaPoligono(final GGraphics2D g2d, final PPolygon p)
	{
		System.out.println("pepol");
	}

	/**
	 * Culls in map coordinates, then draws at region origin plus offset from the focus; a null
	 * image only prints a warning.
	 */
	public void desenhaImagem(final GGraphics2D g2d, final BBufferedImage imagem, final int x, final int y)
	{
			if (imagem != null)
			{
				if (focus.intersects(x, y,imagem.getWidth(),imagem.getHeight()))
					g2d.drawImage(imagem, getX() + x - focus.getX(),getY() + y - focus.getY(), null);
			}
			else
				System.out.println("WARNING ! Image Not loaded !");
	}
	
	public void desenhaImagemCentralizada(final GGraphics2D g2d, final BBufferedImage imagem,final float opacity) {
		// Centers the image within this region's bounds in screen coordinates, ignoring the focus.
		g2d.drawImage(imagem, getX() + getWidth()/2-imagem.getWidth()/2, getY() + getHeight()/2-imagem.getHeight()/2, null);
	}
	
	/**
	 * Stored as screen coordinates with the relative flag false, so the flush draws it without
	 * focus translation.
	 */
	public void desenhaImagemCentralizadaHorizontalmenteNaPrimeiraCamada(int camada, final BBufferedImage imagem, int y,final float opacity) {
		primeiraCamada[camada].add(imagem);
		primeiraCamadaPts[camada].add(new Point(getX() + getWidth()/2-imagem.getWidth()/2, getY() + y));
		primeiraCamadaOpacity[camada].add(opacity);
		primeiraCamadaRelativos[camada].add(false);
	}
	
	public void desenhaImagemCentralizadaNaPrimeiraCamada(int camada, final BBufferedImage imagem,final float opacity) {
		primeiraCamada[camada].add(imagem);
		primeiraCamadaPts[camada].add(new Point(getX() + getWidth()/2-imagem.getWidth()/2, getY() + getHeight()/2-imagem.getHeight()/2));
		primeiraCamadaOpacity[camada].add(opacity);
		primeiraCamadaRelativos[camada].add(false);
	}
	
	/**
	 * Relative images are stored in map coordinates and culled now against the current focus, but
	 * translated only when the layer is flushed; non-relative ones are always queued.
	 */
	public void desenhaImagemNaPrimeiraCamada(int camada, final BBufferedImage imagem, final int x, final int y,
			  float opacity,boolean relativo)
	{	
		if (focus.intersects(x, y,imagem.getWidth(),imagem.getHeight()) || !relativo){
			primeiraCamada[camada].add(imagem);
			primeiraCamadaPts[camada].add(new Point(x, y));
			primeiraCamadaOpacity[camada].add(opacity);
			primeiraCamadaRelativos[camada].add(relativo);
		}
	}

	public void preenchePoligono(final GGraphics2D g2d, final PPolygon p)
	{
			if (focus.intersects(p.getBounds()))
			{
				// Polygons with other vertex counts get a fresh translated copy; only quads take
				// the shared buffer path.
				if (p.npoints != 4)
				{
					int[] xs = new int[p.npoints], ys = new int[p.npoints];
					for (int i = 0; i < p.npoints; i++) {
						xs[i] = getX() + p.xpoints[i] - focus.getX();
						ys[i] = getY() + p.ypoints[i] - focus.getY();
					}
					PPolygon aux = new PPolygon(xs, ys, p.npoints);

					g2d.fillPolygon(aux);
				}
				else
				{
					auxPolygon.xpoints[0] = getX() + p.xpoints[0] - focus.getX();
					auxPolygon.xpoints[1] = getX() + p.xpoints[1] - focus.getX();
					auxPolygon.xpoints[2] = getX() + p.xpoints[2] - focus.getX();
					auxPolygon.xpoints[3] = getX() + p.xpoints[3] - focus.getX();
					auxPolygon.ypoints[0] = getY() + p.ypoints[0] - focus.getY();
					auxPolygon.ypoints[1] = getY() + p.ypoints[1] - focus.getY();
					auxPolygon.ypoints[2] = getY() + p.ypoints[2] - focus.getY();
					auxPolygon.ypoints[3] = getY() + p.ypoints[3] - focus.getY();

					// Runs after the points are rewritten and before filling.
					auxPolygon.refreshPath();

					g2d.fillPolygon(auxPolygon);
				}
			}
	}

	/**
	 * Same translation and culling as preenchePoligono, with a color filter chosen from t*9 set
	 * before the fill and cleared after it.
	 */
	public void preenchePoligonoTransparente(final GGraphics2D g2d, final PPolygon p, final float t){
			if (focus.intersects(p.getBounds())){
				if (p.npoints != 4){
					int[] xs = new int[p.npoints], ys = new int[p.npoints];
					for (int i = 0; i < p.npoints; i++) {
						xs[i] = getX() + p.xpoints[i] - focus.getX();
						ys[i] = getY() + p.ypoints[i] - focus.getY();
					}
					PPolygon aux = new PPolygon(xs, ys, p.npoints);
					g2d.getPaint().setColorFilter(ColorMatrixesLib.colorMatrixes[(int)(t*9)]);
					g2d.fillPolygon(aux);
					g2d.getPaint().setColorFilter(null);
				}else{
					auxPolygon.xpoints[0] = getX() + p.xpoints[0] - focus.getX();
					auxPolygon.xpoints[1] = getX() + p.xpoints[1] - focus.getX();
					auxPolygon.xpoints[2] = getX() + p.xpoints[2] - focus.getX();
					auxPolygon.xpoints[3] = getX() + p.xpoints[3] - focus.getX();
					auxPolygon.ypoints[0] = getY() + p.ypoints[0] - focus.getY();
					auxPolygon.ypoints[1] = getY() + p.ypoints[1] - focus.getY();
					auxPolygon.ypoints[2] = getY() + p.ypoints[2] - focus.getY();
					auxPolygon.ypoints[3] = getY() + p.ypoints[3] - focus.getY();
					g2d.getPaint().setColorFilter(ColorMatrixesLib.colorMatrixes[(int)(t*9)]);

					auxPolygon.refreshPath();
					g2d.fillPolygon(auxPolygon);
					g2d.getPaint().setColorFilter(null);
				}
			}
	}
	
	public void desenhaImagemSemRelativos(GGraphics2D g2d,final BBufferedImage imagem, final int x, final int y)
	{
			g2d.unsetGradientPaint();
			g2d.drawImage(imagem, x,y, null);
	}

	public void preencheRetangulo(final GGraphics2D g2d, final int x, final int y, final int width, final int height)
	{
			// Culls against the focus using map coordinates and fills at the translated screen
			// position.
			if (focus.intersects(x, y, width, height))
			{
				g2d.fillRect(getX() + x - focus.getX(), getY() + y - focus.getY(), width, height);
			}
	}

	public void desenhaImagemTransparente(GGraphics2D g2d, final BBufferedImage imagem, final int x, final int y, final float t)
	{
		// At 0.9 or above the image is drawn without any filter; below, the matrix index is t*9
		// truncated, so t = 0.3 uses index 2.
		if(t >= 0.9){
			desenhaImagem(g2d,imagem,x,y);
		}else{
			
			g2d.getPaint().setColorFilter(ColorMatrixesLib.colorMatrixes[(int)(t*9)]);
			if (imagem != null)
			{
				if (focus.intersects(x, y,imagem.getWidth(),imagem.getHeight()))
					g2d.drawImage(imagem, getX() + x - focus.getX(), getY() + y - focus.getY(), null);
			}
			else
				System.out.println("IMAGE NOT LOADED!");
			g2d.getPaint().setColorFilter(null);
		}
	}

	public void desenhaImagemTransparenteSemRelativos(GGraphics2D g2d, final BBufferedImage imagem, final int x, final int y,
			final float t)
	{
			if(imagem != null){
			// Uses a higher cutoff than desenhaImagemTransparente: opacities from 0.95 up draw
			// through desenhaImagemSemRelativos, which also unsets the gradient paint.
			if (t < 0.95)
			{
				g2d.getPaint().setColorFilter(ColorMatrixesLib.colorMatrixes[(int)(t*9)]);
				if (imagem != null)
				{
					g2d.drawImage(imagem, x,y, null);
				}
				else
					System.out.println("IMAGE NOT LOADED!");
				g2d.getPaint().setColorFilter(null);
			}
			else
			{
				desenhaImagemSemRelativos(g2d,imagem, x, y);
			}
			}else{
				System.out.println("WARNING ! Image Not loaded !");
			}
	}

	// Draws every image queued on the given layer, emptying the queue.
	public void desenhaImagensDaPrimeiraCamada(final GGraphics2D g2d, int camada){
		 while(!primeiraCamada[camada].isEmpty()){
			 // The flag set at queue time decides whether the stored point is translated through
			 // the current focus or drawn as given.
			 if(primeiraCamadaRelativos[camada].get(0)){
				 desenhaImagemTransparente
				 (g2d,primeiraCamada[camada].get(0),
						 primeiraCamadaPts[camada].get(0).x,
						 primeiraCamadaPts[camada].get(0).y,
						 primeiraCamadaOpacity[camada].get(0));
			 }else{
				 desenhaImagemTransparenteSemRelativos(g2d,
						 primeiraCamada[camada].get(0),
						 primeiraCamadaPts[camada].get(0).x,
						 primeiraCamadaPts[camada].get(0).y,
						 primeiraCamadaOpacity[camada].get(0));
			 }
			 // Removes the head of all four parallel queues so they stay aligned for the next
			 // iteration.
			 primeiraCamada[camada].remove(0);
			 primeiraCamadaPts[camada].remove(0);
			 primeiraCamadaOpacity[camada].remove(0);
			 primeiraCamadaRelativos[camada].remove(0);
		 }
	 }
	





	public abstract void desenha(GGraphics2D g2d);

	public void desenhaLinha(final GGraphics2D g2d, final int x1, final int y1, final int x2, final int y2)
	{

		// Subtracts only the focus origin, without adding the region's x/y, and draws without
		// culling.
		g2d.drawLine(x1 - focus.getX(), y1 - focus.getY(), x2 - focus.getX(), y2 - focus.getY());

	}

	public void desenhaOval(final GGraphics2D g2d, final int x, final int y, final int width, final int height)
	{
			if (focus.intersects(x, y, width, height))
			{
				g2d.drawOval(getX() + x - focus.getX(), getY() + y - focus.getY(), width, height);
			}
	}


	public void fireClickEvent(Point p)
	{

	}

	public void fireDragEvent(Point p)
	{

	}

	public void fireMoveEvent(Point p)
	{

	}

	public int getPopupCount()
	{
		return popupCount;
	}

	public void incPopupCounter()
	{
		// Only incremented here; fireUnMoveEvent resets the count to zero along with the increment
		// flag.
		this.popupCount++;
	}

	public void fireUnMoveEvent()
	{
		this.popupCount = 0;
		this.incrementPopupCount = false;
	}

	public void desenhaRetangulo(final GGraphics2D g2d, final int x, final int y, final int width, final int height)
	{
			if (focus.intersects(x, y, width, height))
			{
				g2d.drawRect(getX() + x - focus.getX(), getY() + y - focus.getY(), width, height);
			}

	}

	public void desenhaRetanguloSemRelativos(final GGraphics2D g2d, final int x, final int y, final int width, final int height)
	{
		g2d.drawRect(x, y, width, height);
	}

	public void desenhaTexto(final GGraphics2D g2d, final String t, final int x, final int y)
	{
			if (t != null )
				g2d.drawString(t, x - focus.getX(), y - focus.getY());
	}

	public void desenhaTexto2(final GGraphics2D g2d, final String t, final int x, final int y)
	{
			// Culls with a 1x1 box at the text anchor and also needs the anchor strictly below the
			// focus top edge.
			if (t != null && focus.intersects(x, y, 1, 1) && focus.getY() < y)
			{
				g2d.drawString(t, getX() + x - focus.getX(), getY() + y - focus.getY());
			}
	}
	
	public void preencheOval(final GGraphics2D g2d, int x, int y, int width, int height)
	{

	}

	// Moves the screen center one step towards the goal; the step is the larger distance split over the given frames.
	public void scrollToGoal(int frames)
	{
		// Step is the larger axis distance from origin to goal divided by frames: origin
		// (100,100), goal (400,160), frames 30 gives 300/30 = 10 per call. frames must be
		// positive; zero throws ArithmeticException from the integer division.
		int scrollSpeed = (int) (Math.abs(origin.x - goal.x) >= Math.abs(origin.y - goal.y) ? (Math.abs(origin.x - goal.x) / frames)
				: (Math.abs(origin.y - goal.y) / frames));

		// A minimum step of 1 keeps short scrolls moving instead of stalling when the division
		// gives 0.
		scrollSpeed = scrollSpeed == 0 ? 1 : scrollSpeed;

		// Each axis advances by the same step and snaps to the goal once within reach, so in the
		// example y arrives after 6 calls and x after 30.
		if (screenCenter.x < goal.x)
		{
			screenCenter.x = Math.abs(screenCenter.x - goal.x) > scrollSpeed ? screenCenter.x + scrollSpeed : goal.x;
		}
		else if (screenCenter.x > goal.x)
		{
			screenCenter.x = Math.abs(screenCenter.x - goal.x) > scrollSpeed ? screenCenter.x - scrollSpeed : goal.x;
		}
		if (screenCenter.y < goal.y)
		{
			screenCenter.y = Math.abs(screenCenter.y - goal.y) > scrollSpeed ? screenCenter.y + scrollSpeed : goal.y;
		}
		else if (screenCenter.y > goal.y)
		{
			screenCenter.y = Math.abs(screenCenter.y - goal.y) > scrollSpeed ? screenCenter.y - scrollSpeed : goal.y;
		}

		centerScreenAt(screenCenter);

		// Only once both axes match is scrolling cleared, which lets graduallyCenterScreenAt
		// accept a new goal, and the subclass is notified.
		if (screenCenter.x == goal.x && screenCenter.y == goal.y)
		{
			centralizando = false;
			telaScrolled();
		}
	}

	public abstract void telaScrolled();

	/**
	 * The focus becomes the caller's own rectangle, so later centering moves that object.
	 */
	public void setFocusedArea(RRectangle r)
	{
		focus = r;
	}



	public void setMapSize(int width, int height)
	{
		mapWidth = width;
		mapHeight = height;
	}

	/**
	 * Only stores the values; the focus and this region's bounds keep their current size.
	 */
	public void setScreenSize(int width, int height, BBufferedImage img)
	{
		screenWidth = width;
		screenHeight = height;
	}
}
