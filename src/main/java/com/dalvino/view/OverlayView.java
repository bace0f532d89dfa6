package com.dalvino.view;

import android.content.Context;
import android.view.View;

/**
 * A view that takes every touch, so nothing under it gets one.
 */
public class OverlayView extends View
{
	public OverlayView(Context context)
	{
		super(context);
		setOnTouchListener(new ConsumeTouchListener(this));
	}
}
