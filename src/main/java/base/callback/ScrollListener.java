/*
 * Receives a scroll view's new and previous scroll offsets on each scroll change.
 */
package base.callback;

public interface ScrollListener {

	void onScrolled(int l, int t, int oldl, int oldt);
}
