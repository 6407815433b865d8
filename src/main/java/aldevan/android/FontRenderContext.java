/*
 * Holds no state; its constructor keeps none of its arguments.
 */
package aldevan.android;

public class FontRenderContext {
	public FontRenderContext(Object o, boolean a, boolean b) {

	}
}
