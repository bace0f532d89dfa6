package com.dalvino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import base.app.MainActivity;
import base.callback.Refreshable;
import base.layout2.PageLayout;
import base.model.ImageTask;
import base.nview.PaintView;

/**
 * A list whose PaintView draws the focus frame around focusRect (design units: x, y, width,
 * height) over the rows, unless focusHidden.
 */
public class FocusListView extends RelativeLayout implements Refreshable
{
	public int[] focusRect = { 0, 0, 0, 0 };
	public boolean focusHidden;
	int[] screenLocation;
	private final PaintView paintView;

	public FocusListView(Context context)
	{
		super(context);
		paintView = new PaintView(context);
		paintView.setPaintable(new FocusBorderDrawer(this));
		setWillNotDraw(false);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		PageLayout page = MainActivity.getInstance().getRootView();
		page.addItem(new ImageTask("liebiao_focus_light.png", this));
		page.addItem(new ImageTask("liebiao_focus.png", this));
	}

	/**
	 * The drawer works in screen coordinates, so the canvas is moved back to the screen's origin.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		int[] location = new int[2];
		getLocationOnScreen(location);
		canvas.save();
		canvas.translate(-location[0], -location[1]);
		paintView.draw(canvas);
		canvas.restore();
	}

	@Override
	public void redraw()
	{
		postInvalidate();
	}
}
