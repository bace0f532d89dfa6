/*
 * Tracks the pressed look of a ButtonView from touch events. When a tagged button is released, it
 * makes the tag the current item of the root page layout and enters it.
 */
package com.dalvino.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import base.app.MainActivity;
import base.layout2.PageLayout;

class PressTouchListener implements View.OnTouchListener
{
	final ButtonView view;

	PressTouchListener(ButtonView view)
	{
		this.view = view;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			view.pressed = false;
			String tag = (String) view.getTag();
			
			// An untagged release clears the flag and redraws, but leaves the event unconsumed.
			if (tag == null) {
				view.invalidate();
				return false;
			}
			PageLayout layout = MainActivity.getInstance().getRootView();
			layout.setCur(tag);
			layout.onEnter();
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			view.pressed = true;
		}

		if (event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			view.pressed = false;
		}
		// Every event except an untagged release is consumed and followed by a redraw, so a change
		// in the pressed state shows at once.
		view.invalidate();
		return true;
	}

}
