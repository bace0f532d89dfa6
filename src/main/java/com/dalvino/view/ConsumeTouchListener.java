/*
 * Consumes every touch event by returning true, so touches are not passed on to the views beneath.
 */
package com.dalvino.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener
{
	final OverlayView view;

	ConsumeTouchListener(OverlayView view)
	{
		this.view = view;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return true;
	}
}
