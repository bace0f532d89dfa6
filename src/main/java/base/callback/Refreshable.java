/*
 * Callback for asking a view or page to repaint itself.
 */
package base.callback;

public interface Refreshable {
	void redraw();
}
