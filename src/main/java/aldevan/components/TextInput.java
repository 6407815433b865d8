/*
 * Draws a single-line text field into its own image each frame and copies that image to the
 * screen, with a blinking caret while selected and optional asterisk masking. The text changes
 * only through setText, clear and autoComplete; key events just show the caret. Several helpers
 * treat the text as "name: message", splitting at the first colon and completing the name from the
 * charsNames list.
 */
package aldevan.components;

import android.graphics.Color;
import android.graphics.Point;
import android.text.method.KeyListener;
import android.view.KeyEvent;

import java.util.Vector;

import aldevan.android.BBufferedImage;
import aldevan.android.Font;
import aldevan.android.GGraphics2D;

import gallelor.android.ImageUtils;
import gallelor.android.SubTela;

public class TextInput extends SubTela {


	private String hiddenText = "";
	private boolean isSelected;
	private int maxLength = 200;
	private boolean mostraPipe;
	protected transient KeyListener keyListener;
	private String text = new String();

	private BBufferedImage textImage;
	private GGraphics2D textGraphics;
	private Vector<String> charsNames = new Vector<String>();
	int counter = 0;
	boolean passworded = false;

	public TextInput(int x, int y, int width, int height) {
		super(x, y, width, height, width * 10, height);
		textImage = ImageUtils.createImage(width, height, false);
		textGraphics = textImage.createGraphics();
		counter = 0;
		passworded = false;

	}

	/**
	 * Matches by case-insensitive prefix; the first listed name wins and the text becomes that
	 * name plus ": ". Empty text matches the first name, and with no match the text is left
	 * unchanged.
	 */
	public void autoComplete() {
		for (int c = 0; c < charsNames.size(); c++) {
			if (charsNames.get(c).toUpperCase().startsWith(text.toUpperCase())) {
				text = charsNames.get(c) + ": ";
				return;
			}
		}
	}

	public void clear() {
		this.text = "";
	}

	@Override
	public void desenha(GGraphics2D g2d) {
		int offset = 5;
		if (isSelected) {

			// The frame counter drives the blink: counts 1 to 30 show the caret and 31 to 61 hide
			// it, then it restarts, giving a cycle of about 61 frames.
			if (counter >= 0 && counter <= 30)
				mostraPipe = true;
			else {
				mostraPipe = false;
				if (counter > 60)
					counter = 0;
			}
			counter++;
		}

		textGraphics.setColor(Color.WHITE);
		textGraphics.fillRect(0, 0, getWidth(), getHeight());
		textGraphics.setColor(Color.BLACK);
		textGraphics.setFont(new Font("Monospaced", 1, 15));
		if (!passworded)
			desenhaTextoA(text, offset + 0, 19);
		else
			desenhaTextoA(populaPasswordedString(text), offset + 0, 19);

		// Caret x assumes 9 pixels per monospaced character; masked text has the same length, so
		// the position fits both modes.
		if (isSelected && mostraPipe)
			desenhaTextoA("|", (text.length() * 9) + offset, 19);
		desenhaImagemSemRelativos(g2d, textImage, this.getX(), this.getY());
	}

	/**
	 * @brief desenha o texto na imagem do campo, relativo a area focada
	 * @param t
	 * @param x
	 * @param y
	 */
	public void desenhaTextoA(String t, int x, int y) {
		// Subtracting the focused area's origin shifts the text left and up as that area scrolls.
		textGraphics.drawString(t, x - this.getFocusedArea().getX(), y - this.getFocusedArea().getY());
	}

	@Override
	public void telaScrolled() {

	}

	@Override
	public void fireClickEvent(Point p) {
		setSelected(true);
	}

	/**
	 * Returns the characters before the first colon, or the whole text when there is none.
	 */
	public String getCharName() {
		char[] aux = text.toCharArray();
		String name = "";
		for (int c = 0; c < text.length(); c++) {
			if (aux[c] == ':')
				break;
			else
				name = name + aux[c];
		}
		return name;
	}

	public String getMessage(String owner, Vector<Character> chars) {
		// REFATORAR
		boolean isInMsgPartStep1 = false;
		char[] aux = text.toCharArray();
		String msg = "";
		boolean isInMsgPartStep2 = false;
		// Copying starts at the first non-space character after the first colon and keeps
		// everything after it, so "Bob:  hi there" gives "hi there"; without a colon the result is
		// empty.
		for (int c = 0; c < text.length(); c++) {
			if (isInMsgPartStep1 && aux[c] != ' ')
				isInMsgPartStep2 = true;
			if (aux[c] == ':')
				isInMsgPartStep1 = true;
			if (isInMsgPartStep2)
				msg = msg + aux[c];
		}
		return msg;
	}

	public String getText() {
		// Passworded fields return asterisks here; getHiddenText gives the real text.
		return (!passworded ? text : populaPasswordedString(text));
	}

	private String populaPasswordedString(String input) {
		String ret = "";
		for (int i = 0; i < input.length(); i++) {
			ret = ret + "*";
		}
		return ret;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public boolean isTextEmpty() {
		return text.equals("");
	}

	public void keyPressed(KeyEvent k) {
		if (isSelected)
			mostraPipe = true;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void keyReleased(KeyEvent k) {

	}

	public void keyTyped(KeyEvent k) {

	}

	public void setSelected(boolean selected) {
		this.isSelected = selected;
		if (selected) {
			// Restarting the counter makes the caret appear at once on selection.
			counter = 0;
		}
	}

	public void setText(String text) {
		this.text = text;
	}

	private boolean temDoisPontos() {
		boolean tem = false;
		char[] aux = text.toCharArray();
		for (int c = 0; c < text.length(); c++) {
			if (aux[c] == ':')
				tem = true;
		}
		return tem;
	}

	public String getHiddenText() {
		return text;
	}

	public void setPassworded(boolean passworded) {
		this.passworded = passworded;
	}
}
