/*
 * Renders a Barra, a TextInput and a TPOButton in Robolectric's native graphics mode and checks
 * chosen pixels, along with the text field's masking and message parsing.
 */
package aldevan.components;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import aldevan.android.BBufferedImage;
import aldevan.android.CColor;
import aldevan.android.GGraphics2D;

import gallelor.android.ImageUtils;

/** The value bar and the text field draw into their images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

	@Test
	public void barFillsItsShareInTheColourOfItsBand() {
		Barra bar = new Barra(100, 10, 100, false, false, false, CColor.GREEN, CColor.YELLOW, CColor.RED);
		// With a maximum of 100 and a width of 100, a value of 80 fills up to pixel 80, so pixel
		// 40 is green and pixel 90 stays black.
		BBufferedImage img = bar.getImage(80);
		assertEquals(Color.GREEN, img.getRGB(40, 5));
		assertEquals(Color.BLACK, img.getRGB(90, 5));
		// The colour follows the value's band: 80 draws green, 40 yellow and 25 red.
		assertEquals(Color.YELLOW, bar.getImage(40).getRGB(20, 5));
		// Out-of-range values are clamped: -5 draws no fill, and 500 fills right to the end.
		img = bar.getImage(-5);
		assertEquals(Color.BLACK, img.getRGB(20, 5));
		img = bar.getImage(500);
		assertEquals(Color.GREEN, img.getRGB(95, 5));
		assertEquals(Color.RED, bar.getImage(25).getRGB(10, 5));
	}

	@Test
	public void textInputDrawsItsTextOnWhite() {
		Bitmap screen = Bitmap.createBitmap(100, 24, Bitmap.Config.ARGB_8888);
		TextInput input = new TextInput(0, 0, 100, 24);
		// Two wide glyphs give enough dark pixels in the scanned area, from 5 to 24 across and 5
		// to 19 down, to pass the count of over 20.
		input.setText("WW");
		input.desenha(new GGraphics2D(new Canvas(screen)));
		assertEquals(Color.WHITE, screen.getPixel(90, 12));
		int dark = 0;
		for (int x = 5; x < 25; x++) {
			for (int y = 5; y < 20; y++) {
				dark += Color.red(screen.getPixel(x, y)) < 100 ? 1 : 0;
			}
		}
		assertTrue(dark > 20);
		// Masked, getText gives one asterisk per character while getHiddenText keeps what was
		// typed.
		input.setPassworded(true);
		assertEquals("**", input.getText());
		assertEquals("WW", input.getHiddenText());
		input.setText("ann: hi there");
		// getMessage drops the given name, its colon and the space after it.
		assertEquals("hi there", input.getMessage("ann", null));
	}

	@Test
	public void anImageButtonDrawsWhenInactive() {
		BBufferedImage face = ImageUtils.createImage(60, 30);
		face.createGraphics().setColor(CColor.YELLOW);
		face.createGraphics().fillRect(0, 0, 60, 30);
		TPOButton button = new TPOButton(0, 0, face, "Go");
		// An inactive button still draws its face, so the yellow fill shows at the corner.
		button.setAtivo(false);
		Bitmap screen = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
		button.desenha(new GGraphics2D(new Canvas(screen)));
		assertEquals(Color.YELLOW, screen.getPixel(2, 2));
	}
}
