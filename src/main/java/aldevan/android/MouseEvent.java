package aldevan.android;

import android.graphics.Point;

/**
 * A pointer event built AWT-style. Only the position is kept.
 */
public class MouseEvent {

	private Point point;

	public MouseEvent(Object source, int id, long when, int modifiers, int x, int y,
			int clickCount, boolean popupTrigger) {
		point = new Point(x, y);
	}

	public Point getPoint() {
		return point;
	}
}
