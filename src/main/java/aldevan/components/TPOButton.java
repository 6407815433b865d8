/*
 * Draws a clickable button as one of three prebuilt images: the highlight image while highlighted
 * and one exists, otherwise the active or inactive image depending on the ativo flag. Hover moves
 * set and clear the highlight. A click on an active button with a listener starts a new thread
 * that keeps the highlight on for 100 ms, calls the listener and then clears it. Text constructors
 * paint the images themselves, through initializeButton or their own drawing, while image
 * constructors take them as given.
 */
package aldevan.components;

import android.graphics.Color;
import android.graphics.Point;

import aldevan.android.ActionEvent;
import aldevan.android.BBufferedImage;
import aldevan.android.CColor;
import aldevan.android.Font;
import aldevan.android.GGraphics2D;
import aldevan.android.RRectangle;

import gallelor.android.ImageUtils;
import gallelor.android.SpriteImageLib;
import gallelor.android.SubTela;

public class TPOButton extends SubTela implements Runnable {

	/**
	 * Written by hover events and by click threads; desenha reads it to pick the highlight image.
	 */
	boolean highlighted = false;
	protected BBufferedImage activeImage, desactiveImage, highlightImage = null;
	boolean ativo;
	Font font ;

	public BBufferedImage getActiveImage() {
		return activeImage;
	}

	public BBufferedImage getDesactiveImage() {
		return desactiveImage;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public void desenha(GGraphics2D g2d) {
		if (highlighted && highlightImage != null) {
			desenhaImagemSemRelativos(g2d, highlightImage, this.getX(), this.getY());

		}
		else if (isAtivo()) {
			desenhaImagemSemRelativos(g2d, activeImage, this.getX(), this.getY());

		}
		else {
			desenhaImagemSemRelativos(g2d, desactiveImage, this.getX(), this.getY());

		}
	}

	/**
	 * Each click starts its own thread, so two clicks within 100 ms run the listener twice, on
	 * separate threads.
	 */
	public void fireClickEvent(Point p) {
		if (isAtivo()) {
			if (actionListener != null) {
				Thread t = new Thread(this);
				t.start();
			}
		}
	}

	public void fireUnMoveEvent() {
		highlighted = false;
	}

	public void fireMoveEvent(Point p) {
		highlighted = true;
	}

	/**
	 * Sizes both images to the text box plus padding on each side and makes the button match them.
	 * Each image gets a white rounded rectangle with a gradient inset 3 pixels, grey for active
	 * and reddish for highlight, then black text centred horizontally.
	 */
	private void initializeButton(String text, RRectangle r, boolean useTextCoord) {
		activeImage = ImageUtils.createImage(r.getWidth() + espacoHorizontal * 2, r.getHeight() + espacoVertical * 2,
				true);
		highlightImage = ImageUtils
				.createImage(r.getWidth() + espacoHorizontal * 2, r.getHeight() + espacoVertical * 2, true);
		setWidth(activeImage.getWidth());
		setHeight(activeImage.getHeight());

		GGraphics2D g = activeImage.createGraphics();
		GGraphics2D gh = highlightImage.createGraphics();

		g.setColor(CColor.WHITE);
		g.fillRoundRect(0, 0, activeImage.getWidth(), activeImage.getHeight());
		g.setGradientPaint(20, 0, CColor.WHITE, 20, activeImage.getHeight(), new CColor(200, 200, 200));
		g.fillRoundRect(3, 3, activeImage.getWidth() - 6, activeImage.getHeight() - 6);
		g.unsetGradientPaint();

		gh.setColor(CColor.WHITE);
		gh.fillRoundRect(0, 0, activeImage.getWidth(), activeImage.getHeight());
		gh.setGradientPaint(20, 0, CColor.WHITE, 20, activeImage.getHeight(), new CColor(255, 150, 150));
		gh.fillRoundRect(3, 3, activeImage.getWidth() - 6, activeImage.getHeight() - 6);
		gh.unsetGradientPaint();

		g.setFont(font);
		gh.setFont(font);
		RRectangle rec = RRectangle.getTextBound(text, font);
		int xinicial = activeImage.getWidth() / 2 - rec.getWidth() / 2;
		if (!useTextCoord) {
			g.setColor(Color.BLACK);
			// Places the baseline at the bottom of a vertically centred text box: image height 50
			// and text height 20 give 25 - 10 + 20 = 35.
			g.drawString(text, xinicial, activeImage.getHeight() / 2 - rec.getHeight() / 2 + rec.getHeight());

			gh.setColor(Color.BLACK);
			gh.drawString(text, xinicial, activeImage.getHeight() / 2 - rec.getHeight() / 2 + rec.getHeight());
		}
		else {
			g.setColor(Color.BLACK);
			// With useTextCoord the baseline comes from the rectangle's y, while x stays centred.
			g.drawString(text, xinicial, r.getY());

			gh.setColor(Color.BLACK);
			gh.drawString(text, xinicial, r.getY());
		}
		// The inactive image is the active one, so deactivating changes behaviour but not
		// appearance.
		desactiveImage = activeImage;

		this.setWidth(activeImage.getWidth());
		this.setHeight(activeImage.getHeight());

		ativo = true;

	}

	/**
	 * Field initialisers run after super and before the constructor body, so these dpi-scaled
	 * paddings hold for the text-only constructor, and the sized constructors overwrite them with
	 * 3 and 2.
	 */
	private int espacoHorizontal = (int) (7 * SpriteImageLib.dpi);

	public boolean isAtivo() {
		return ativo;
	}

	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}

	private int espacoVertical = (int) (12 * SpriteImageLib.dpi);

	public TPOButton(int xx, int yy, String text) {
		super(xx, yy, 1, 1);
		font = new Font("Book Antiqua",1,17);
		RRectangle r = RRectangle.getTextBound(text, font);
		initializeButton(text, r, false);

	}

	public TPOButton(int xx, int yy, String text, int tamX, int tamY) {
		super(xx, yy, 1, 1);
		espacoHorizontal = 3;
		espacoVertical = 2;
		font = new Font("Book Antiqua",1,17);
		// Subtracting the padding makes the final image exactly tamX by tamY: 100 by 40 gives a 94
		// by 36 text box plus 6 and 4 pixels of padding.
		RRectangle r = new RRectangle(0, 0, tamX - espacoHorizontal * 2, tamY - espacoVertical * 2);
		initializeButton(text, r, false);

	}

	public TPOButton(int xx, int yy, String text, int tamX, int tamY, int textX, int textY) {
		super(xx, yy, 1, 1);
		espacoHorizontal = 3;
		espacoVertical = 2;
		font = new Font("Book Antiqua",1,17);
		// Here the box is tamX by tamY itself, so the image comes out 6 pixels wider and 4 taller;
		// textY sets the text baseline.
		RRectangle r = new RRectangle(textX, textY, tamX, tamY);
		initializeButton(text, r, true);

	}

	public TPOButton(int xx, int yy, BBufferedImage img, String text) {
		super(xx, yy, img.getWidth(), img.getHeight());
		font = new Font("Comic Sans MS", 0, 15);
		highlightImage = ImageUtils.createImage(img.getWidth(), img.getHeight());
		GGraphics2D gh = highlightImage.createGraphics();
		gh.drawImage(img, 0, 0, null);
		gh.setColor(CColor.YELLOW);
		gh.setFont(font);
		// Text is measured once with the highlight graphics, and the same position is reused for
		// the active image, which draws the text without setting a colour.
		RRectangle r = RRectangle.getTextBound(text, font, gh);
		gh.drawString(text, img.getWidth() / 2 - r.getWidth() / 2, img.getHeight() / 2 - r.getHeight() / 2
				+ r.getHeight());

		ativo = true;
		activeImage = ImageUtils.createImage(img.getWidth(), img.getHeight());
		GGraphics2D g = activeImage.createGraphics();
		g.drawImage(img, 0, 0, null);
		g.setFont(font);
		g.drawString(text, img.getWidth() / 2 - r.getWidth() / 2, img.getHeight() / 2 - r.getHeight() / 2
				+ r.getHeight());
		// As in initializeButton, the inactive image is the active one.
		desactiveImage = activeImage;

	}

	/**
	 * 
	 * @param aImage
	 *            Active Image
	 * @param dImage
	 *            Desactive Image
	 */
	public TPOButton(int xx, int yy, BBufferedImage aImage, BBufferedImage dImage) {
		// No highlight image is set here, so hovering leaves the active or inactive image showing.
		super(xx, yy, aImage.getWidth(), aImage.getHeight());
		this.activeImage = aImage;
		this.desactiveImage = dImage;

		ativo = true;
	}

	/**
	 * 
	 * @param aImage
	 *            Active Image
	 * @param dImage
	 *            Desactive Image
	 * @param HLImage
	 *            High Light Image
	 */
	public TPOButton(int xx, int yy, BBufferedImage aImage, BBufferedImage dImage, BBufferedImage HLImage) {
		super(xx, yy, aImage.getWidth(), aImage.getHeight());
		this.activeImage = aImage;
		this.desactiveImage = dImage;
		this.highlightImage = HLImage;

		ativo = true;
	}

	public void telaScrolled() {

	}

	public void run() {
		highlighted = true;
		try {
			// An interrupt only prints the stack trace; the listener still fires afterwards.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this, 1568154014, "Clicked"));
		highlighted = false;

	}
}
