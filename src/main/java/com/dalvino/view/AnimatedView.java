/*
 * Keeps at most one InvalidateThread alive. It starts one when the view is attached and shown, and
 * stops it when the view is hidden or detached.
 */
package com.dalvino.view;

import android.content.Context;
import android.view.View;

/**
 * Redraws itself through an InvalidateThread while it is shown.
 */
public class AnimatedView extends OverlayView
{
	private InvalidateThread thread;

	public AnimatedView(Context context)
	{
		super(context);
	}

	private void update(boolean shown)
	{
		if (shown && thread == null)
		{
			thread = new InvalidateThread(this);
			thread.start();
		}
		else if (!shown && thread != null)
		{
			// Clearing running asks the thread to end, and dropping the reference lets a later
			// show start a new one.
			thread.running = false;
			thread = null;
		}
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		update(isShown());
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		update(false);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility)
	{
		super.onVisibilityChanged(changedView, visibility);
		// The attached check keeps a view that is shown but not in a window from starting a
		// thread.
		update(isAttachedToWindow() && isShown());
	}
}
