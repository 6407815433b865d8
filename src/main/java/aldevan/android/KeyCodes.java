/*
 * Maps desktop-style key names onto Android key codes; VK_SPACE and VK_ENTER share DPAD_CENTER,
 * and VK_ESCAPE and VK_BACK share BACK, so neither pair can be separate cases in one switch.
 */
package aldevan.android;

import android.view.KeyEvent;

public class KeyCodes {

	public static final int VK_SPACE = KeyEvent.KEYCODE_DPAD_CENTER;
	public static final int VK_ENTER = KeyEvent.KEYCODE_DPAD_CENTER;
	public static final int VK_ESCAPE = KeyEvent.KEYCODE_BACK;
	public static final int VK_LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
	public static final int VK_RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
	public static final int VK_UP = KeyEvent.KEYCODE_DPAD_UP;
	public static final int VK_DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
	public static final int VK_MENU = KeyEvent.KEYCODE_MENU;
	public static final int VK_BACK = KeyEvent.KEYCODE_BACK;
	public static final int VK_P = KeyEvent.KEYCODE_P;
}
