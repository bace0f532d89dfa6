/*
 * Receives touch events that a view observes before it dispatches them.
 */
package base.callback;

import android.view.MotionEvent;

public interface TouchListener {

	boolean onTouch(MotionEvent ev);
}
