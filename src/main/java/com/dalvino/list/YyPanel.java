/*
 * On refresh, loads the "yylist" list through YyListCallback, unless loaded is already true.
 */
package com.dalvino.list;

import android.content.Context;

/**
 * The home page's "yylist" list.
 */
public class YyPanel extends GridPanel {
	boolean loaded;

	public YyPanel(Context context) {
		super(context);
	}

	@Override
	protected void onRefresh() {
		if (!loaded) {
			load("yylist", new YyListCallback(this));
		}
	}
}
