package com.dalvino.view;

import android.content.Context;
import android.view.View;

/**
 * A list item that, when tapped, becomes the page's current item and is entered.
 */
public class SelectItemView extends View
{
	public SelectItemView(Context context)
	{
		super(context);
		setOnTouchListener(new SelectItemTouchListener(this));
	}
}
