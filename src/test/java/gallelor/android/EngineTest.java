/*
 * Checks the drawing layer by drawing into a 60x60 ARGB bitmap through a GGraphics2D and reading
 * pixels back. JUnit builds a new instance for each test, so every test starts with a fresh, fully
 * transparent screen and graphics object.
 */
package gallelor.android;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import aldevan.android.BBufferedImage;
import aldevan.android.CColor;
import aldevan.android.Font;
import aldevan.android.GGraphics2D;
import aldevan.android.RRectangle;
import aldevan.components.TPOLabel;

/** The drawing engine under the screens: shapes, rectangles, polygons, the screen, sprites. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {

	static final Font FONT = new Font("Monospaced", 0, 10);
	static final CColor BLUE = new CColor(0, 0, 255);
	Bitmap screen = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
	GGraphics2D g = new GGraphics2D(new Canvas(screen));

	@Test
	public void ovalsKeepTheirOwnStyle() {
		g.setColor(CColor.RED);
		g.drawRect(0, 0, 10, 10);
		g.fillOval(0, 0, 40, 40);
		// The oval at 0,0 with size 40 covers the centre pixel 20,20, so that pixel must be red
		// even though a rectangle outline was drawn just before.
		assertEquals(Color.RED, screen.getPixel(20, 20));
		g.setColor(CColor.GREEN);
		g.fillPolygon(new PPolygon(new RRectangle(0, 0, 1, 1)));
		g.drawOval(0, 0, 40, 40);
		// The green polygon covers only the 1x1 corner, and drawOval draws only an outline, so the
		// centre must keep the earlier red fill.
		assertEquals(Color.RED, screen.getPixel(20, 20));
	}

	@Test
	public void rectanglesIntersectAndJoin() {
		RRectangle r = new RRectangle(10, 10, 5, 5);
		RRectangle apart = r.intersection(new RRectangle(30, 30, 5, 5));
		// The rectangles span 10..15 and 30..35 on both axes, so their intersection has zero area.
		assertEquals(0, apart.getWidth() * apart.getHeight());
		// The union spans x 0..15 and y 10..25, which gives x 0, width 15 and height 15.
		r.add(new RRectangle(0, 20, 5, 5));
		assertEquals(0, r.getX());
		assertEquals(15, r.getWidth());
		assertEquals(15, r.getHeight());
	}

	@Test
	public void polygonsWithSlopedEdgesAndAnyVertexCount() {
		// The vertices 0,0, 40,40 and 0,40 give a triangle below the diagonal, so a point lies
		// inside when y > x: 10,30 is inside and 30,20 is not.
		PPolygon triangle = new PPolygon(new int[] { 0, 40, 0 }, new int[] { 0, 40, 40 }, 3);
		assertTrue(triangle.contains(10, 30));
		assertFalse(triangle.contains(30, 20));
		g.setColor(BLUE);
		new TPOLabel(0, 0, "x", FONT, BLUE).preenchePoligono(g, triangle);
		assertEquals(Color.BLUE, screen.getPixel(5, 35));
	}

	@Test
	public void aPanelDrawsItsFadedImagesAtItsOwnPlace() {
		ColorMatrixesLib.init();
		BBufferedImage img = ImageUtils.createImage(10, 10);
		img.createGraphics().setColor(CColor.RED);
		img.createGraphics().fillRect(0, 0, 10, 10);
		TPOLabel panel = new TPOLabel(30, 30, "x", FONT, BLUE);
		panel.desenhaImagemTransparente(g, img, 0, 0, 0.5f);
		// The panel sits at 30,30, so the image lands on 30..40: pixel 5,5 stays transparent and
		// 35,35 receives the faded red.
		assertEquals(0, Color.alpha(screen.getPixel(5, 5)));
		assertNotEquals(0, Color.alpha(screen.getPixel(35, 35)));
	}

	@Test
	public void aScreenWithAMapDrawsAndScrollsWithoutTouchingTheCallersPoint() {
		Tela tela = new Tela(60, 60, 200, 200);
		tela.setDrawGraphics(new Canvas(screen));
		assertEquals(60, tela.getWidth());
		tela.setGraphicsColor(CColor.GREEN);
		tela.preencheRetangulo(0, 0, 10, 10);
		assertEquals(Color.GREEN, screen.getPixel(5, 5));
		Point target = new Point(40, 40);
		tela.graduallyCenterScreenAt(target);
		while (tela.centralizando()) {
			tela.scrollToGoal(5);
		}
		tela.graduallyCenterScreenAt(100, 100);
		// Centering on the Point must not change it, so the caller's target still reads 40,40.
		assertEquals(new Point(40, 40), target);
	}

	@Test
	public void spritesReachTheirLastSequenceAndFrameAndDropBlankCells() {
		Sprite sprite = new Sprite(null, 2);
		sprite.framesForSequence = new int[] { 3, 2 };
		// Sequence 0 has 3 frames, so frame 2 is its last.
		sprite.setFrame(2);
		assertEquals(2, sprite.currentFrame);
		sprite.setFrame(1, 1);
		assertEquals(1, sprite.currentSequence);
		assertEquals(1, sprite.currentFrame);

		Bitmap sheet = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		new GGraphics2D(new Canvas(sheet)).fillRect(0, 0, 10, 10);
		// The 20x10 sheet is cut into 10x10 cells; only the left cell is filled, and the right
		// blank cell is expected to come back as null.
		SpriteImageLib lib = new SpriteImageLib(sheet, 10, 10, 0);
		assertNotNull(lib.frameMatrix[0][0]);
		assertNull(lib.frameMatrix[1][0]);
	}
}
