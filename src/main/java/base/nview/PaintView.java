/*
 * View whose drawing is wholly delegated to a DrawListener; with none set it draws nothing.
 */
package base.nview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import base.callback.DrawListener;

public class PaintView extends View {
    private DrawListener paintable;

    public PaintView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.paintable != null) {
            this.paintable.draw(canvas);
        }
    }

    /**
     * No invalidate is issued here, so the new listener first draws on the next redraw.
     */
    public void setPaintable(DrawListener paintable) {
        this.paintable = paintable;
    }
}
