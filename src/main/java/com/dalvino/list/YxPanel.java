/*
 * On refresh, loads the "yxlist" list through YxListCallback, unless loaded is already true.
 */
package com.dalvino.list;

import android.content.Context;

/**
 * The home page's "yxlist" list.
 */
public class YxPanel extends GridPanel {
	boolean loaded;

	public YxPanel(Context context) {
		super(context);
	}

	@Override
	protected void onRefresh() {
		if (!loaded) {
			load("yxlist", new YxListCallback(this));
		}
	}
}
