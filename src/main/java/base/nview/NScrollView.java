/*
 * ScrollView that drops all key input and reports scrolling and touches to optional listeners set
 * through setScrolled and setTouched. Touches still go on to normal scrolling after the listener
 * has seen them.
 */
package base.nview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ScrollView;

import base.callback.ScrollListener;
import base.callback.TouchListener;

public class NScrollView extends ScrollView {

	private ScrollListener scrollListener;
	private TouchListener touchListener;

	public NScrollView(Context context) {
		super(context);
		// Children are offered focus first; the scroll view takes it only if none of them does.
		super.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
	}

	public NScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning false without calling super keeps keys from reaching this view or its
		// children, leaving key navigation to code outside it.
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (touchListener != null) {
			// The listener's return value is ignored, so it cannot consume the event.
			touchListener.onTouch(ev);
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrolled(l, t, oldl, oldt);
		}
	}

	public void setScrolled(ScrollListener listener) {
		scrollListener = listener;
	}

	public void setTouched(TouchListener listener) {
		touchListener = listener;
	}

}
