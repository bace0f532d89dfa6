/*
 * On refresh, loads the "yglist" list through YgListCallback, unless loaded is already true.
 */
package com.dalvino.list;

import android.content.Context;

/**
 * The home page's "yglist" list.
 */
public class YgPanel extends GridPanel {
	boolean loaded;

	public YgPanel(Context context) {
		super(context);
	}

	@Override
	protected void onRefresh() {
		if (!loaded) {
			load("yglist", new YgListCallback(this));
		}
	}
}
