package base.callback;

/**
 * Receives the keys that a page routes to its first handler.
 */
public interface KeyHandler {

	void onBack();

	void onMenu();

	void onLeft();

	void onRight();

	void onUp();

	void onDown();

	void onEnter();
}
