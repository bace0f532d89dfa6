/*
 * Selects and enters a tagged SelectItemView through the root page layout when a touch is released
 * on it. An untagged release returns false, and every other event is consumed without a redraw.
 */
package com.dalvino.view;

import android.view.MotionEvent;
import android.view.View;

import base.app.MainActivity;
import base.layout2.PageLayout;

class SelectItemTouchListener implements View.OnTouchListener
{
	final SelectItemView view;

	SelectItemTouchListener(SelectItemView view)
	{
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			String tag = (String) view.getTag();
			
			if (tag == null)
				return false;
			PageLayout layout = MainActivity.getInstance().getRootView();
			layout.setCur(tag);
			layout.onEnter();

			view.invalidate();

		}

		return true;
	}
}
