/*
 * Fills the recommendation panel. On refresh it first shows topics saved under the "jpd"
 * preference, then loads the "jplist" list into the grid and asks the market's "tui" endpoint for
 * topics. setTuiData swaps in a topic object on the UI thread and rebuilds one button per entry,
 * replacing any button that already has the same tag.
 */
package com.dalvino.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import base.app.MainActivity;
import base.config.AppConfig;
import base.layout.LayoutUtil;
import base.storage.PrefsUtil;

import com.dalvino.download.ApiClient;
import com.dalvino.download.Downloader;
import com.dalvino.view.ButtonView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home page's recommendations: the topics ("jpd") above the "jplist" list.
 */
public class TuiPanel extends GridPanel {
	/**
	 * While this is true, onRefresh returns at once; this class only reads it.
	 */
	boolean loaded;

	/**
	 * The topics shown, "1" to "n", each with ztid, title and pic; topic button zt-N is entry N.
	 */
	public JSONObject tuiData;

	public TuiPanel(Context context) {
		super(context);
		// The grid starts 320 design units down, below the 280-high topic buttons placed at y 20.
		grid.setLayoutParams(LayoutUtil.createLayoutParams(40, 320, 1000, -2, false));
	}

	@Override
	protected void onRefresh() {
		if (loaded) {
			return;
		}
		// Cached topics appear before the network answers; a malformed cached string is only
		// logged.
		String cached = PrefsUtil.getPref(getContext(), "jpd");
		if (cached != null) {
			try {
				setTuiData(new JSONObject(cached));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		load("jplist", new ListDataCallback(this));
		ApiClient.postAsync(AppConfig.marketUrl + "tui", new ItemDataCallback(this));
	}

	void setTuiData(final JSONObject json) {
		final Context context = getContext();
		MainActivity.getInstance().runOnUiThread(() -> {
			tuiData = json;
			// Entries are read from "1" upward, and the loop stops at the first missing number, so
			// "1", "2" and "4" give two buttons.
			for (int i = 1; json.optJSONObject(String.valueOf(i)) != null; i++) {
				JSONObject topic = json.optJSONObject(String.valueOf(i));
				// Removing the button with the same tag lets a later call replace buttons instead
				// of stacking them.
				View old = findViewWithTag("zt-" + i);
				if (old != null) {
					removeView(old);
				}
				String pic = topic.optString("pic");
				Downloader.getInstance().download(pic);
				ButtonView button = new ButtonView(context);
				button.setTag("zt-" + i);
				// The back key is the pic's file name without its extension: ".../img/a.png" gives
				// "a".
				button.setBack(pic.substring(pic.lastIndexOf('/') + 1, pic.lastIndexOf('.')));
				button.setText(topic.optString("title"));
				button.setFs(30);
				button.setCy(0.85f);
				button.setTextColor(Color.WHITE);
				// Buttons are 320 wide on a 340 step, so entry 3 starts at x 40 + 2 × 340 = 720.
				addView(button, LayoutUtil.createLayoutParams(40 + (i - 1) * 340, 20, 320, 280, false));
			}
		});
	}
}
