/*
 * Base panel that lays out a one-column GridView with a LoadingView over it and fills the grid
 * from market list JSON. load shows the copy cached in preferences at once, then posts a fresh
 * request whose callback decides what to store and show. showList hands the JSON to
 * ListPopulateTask on the UI thread. setActive(true) calls the onRefresh hook, which subclasses
 * can override.
 */
package com.dalvino.list;

import android.content.Context;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import base.app.MainActivity;
import base.config.AppConfig;
import base.layout.LayoutUtil;
import base.nview.PaintView;
import base.storage.PrefsUtil;

import com.dalvino.download.ApiClient;
import com.dalvino.download.DataCallback;

import com.dalvino.view.GridView;
import com.dalvino.view.LoadingView;

import org.json.JSONException;
import org.json.JSONObject;

public class GridPanel extends RelativeLayout{

	private final int[] weights = {10,25,30,25,10};
	
	protected PaintView panel;
	
	protected LoadingView loading;

	private Rect clipRect = new Rect();
	
	private Rect measureRect = new Rect();
	
	protected GridView grid;
	
	private int[] focusRect = {-1000,0,0,0};
	
	private boolean hidden;
	
	private int imageIndex;

	public GridPanel(Context context) {
		super(context);
		grid = new GridView(context);
		grid.setCol(1);
		grid.setShowRow(6);
		grid.setHs(28);
		grid.setVs(28);
		addView(grid, LayoutUtil.createLayoutParams(40, 0, 1000, -2, false));
		loading = new LoadingView(context);
		addView(loading, LayoutUtil.createLayoutParams(490, 300, 100, 100, true));
	}

	/**
	 * Shows the list cached under key at once, then asks the market for it.
	 */
	protected void load(String key, DataCallback callback) {
		// The preference name is key itself, so a callback that stores its result under that same
		// name lets the next load draw the list before the request returns.
		String cached = PrefsUtil.getPref(getContext(), key);
		if (cached != null) {
			try {
				showList(new JSONObject(cached), 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The request is posted even when a cached copy was shown, so the cached rows are replaced
		// if the callback calls showList with the new data.
		ApiClient.postAsync(AppConfig.marketUrl + "list?key=" + key, callback);
	}
	
	public void refresh() {
	}
	
	// Fills the grid with the list on the UI thread
	protected void showList(JSONObject jsonObject,final int offset){
		MainActivity activity=MainActivity.getInstance();
		// offset is added to every row's top, so 0 starts the first row at the grid's top.
		activity.runOnUiThread(new ListPopulateTask(this, jsonObject, offset));
	}
	
	public void setActive(boolean active) {
		if(active){
			onRefresh();
		}
	}
	protected void onRefresh()
	{
		
	}

	public GridView getGrid() {
		return grid;
	}
	
	
	public int getMw(){
		return 0;
	}
	
	public int getImageIndex() {
		return imageIndex;
	}
	
	public void setHide(boolean hide){
		hidden=hide;
		panel.invalidate();
	}
	
	public void setImageIndex(int imageIndex) {
		this.imageIndex = imageIndex;
	}
	
}
