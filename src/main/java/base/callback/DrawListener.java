/*
 * Callback through which a view hands its Canvas to outside drawing code.
 */
package base.callback;

import android.graphics.Canvas;

public interface DrawListener {
	void draw(Canvas canvas);
}
