/*
 * Shows one market list. keys[index] names the list: its cached JSON from PrefsUtil, if any, is
 * drawn at once, and then the market is asked for a fresh copy through DetailJsonCallback.
 * buildList hands the JSON to ItemListBuilder on the UI thread, so it can be called from any
 * thread. Up and Down move focus in the grid, Enter opens rows through DetailPage.enterRow, and
 * Back returns to the page stored under "list".
 */
package com.dalvino.connect;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import base.app.MainActivity;
import base.config.AppConfig;
import base.layout.LayoutUtil;
import base.layout2.PageLayout;
import base.nview.NScrollView;
import base.storage.PrefsUtil;
import com.dangbei.mobile.R;
import com.dalvino.download.ApiClient;
import com.dalvino.view.GridView;
import com.dalvino.view.LoadingView;

/**
 * The market's list keys[index], under its title.
 */
public class ListPage extends PageLayout {
  boolean loaded;
  String[] keys;
  int index;
  LoadingView loadingView;
  GridView container;

  public ListPage(Context context, String[] keys, int index, String title) {
    super(context);
    this.keys = keys;
    this.index = index;
    TextView titleView = new TextView(context);
    titleView.setTextColor(Color.BLACK);
    titleView.setText(title);
    addView(titleView, LayoutUtil.createLayoutParams(40, 20, 1000, 80, false));
    container = new GridView(context);
    NScrollView scrollView = (NScrollView) LayoutInflater.from(context).inflate(R.layout.sv, null);
    scrollView.addView(container, LayoutUtil.createLayoutParams(40, 0, 1000, -2, false));
    addView(scrollView, LayoutUtil.createLayoutParams(0, 120, -2, -2, false));
    loadingView = new LoadingView(context);
    addView(loadingView, LayoutUtil.createLayoutParams(490, 600, 100, 100, true));
    // A cache entry that does not parse is only logged; the page then waits for the market's
    // answer. The fetch below runs whether or not a cache entry was found.
    String cached = PrefsUtil.getPref(context, keys[index]);
    if (cached != null) {
      try {
        buildList(new JSONObject(cached), 0);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    ApiClient.postAsync(AppConfig.marketUrl + "list?key=" + keys[index], new DetailJsonCallback(this));
  }

  void buildList(JSONObject json, int offset) {
    // The list is built on the UI thread because it adds views; offset is passed to
    // ItemListBuilder unchanged, and the cached list uses 0.
    MainActivity.getInstance().runOnUiThread(new ItemListBuilder(this, json, offset));
  }

  @Override
  public void onEnter() {
    DetailPage.enterRow(this, container, cur);
  }

  @Override
  public void onUp() {
    container.moveFocus(this, -1);
  }

  @Override
  public void onDown() {
    container.moveFocus(this, 1);
  }

  @Override
  public void onBack() {
    DetailPage.back("list");
  }
}
