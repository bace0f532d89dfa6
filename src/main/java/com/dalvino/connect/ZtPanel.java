/*
 * Shows a topic page. The constructor starts downloading the topic's picture and lays out a
 * PictureView "head", a scrolled GridView and a loading spinner. It draws any cached JSON stored
 * under "zt-" plus the id at once, then asks the market for the topic through ZtDataCallback.
 * showList posts the JSON to PopulateGridTask on the UI thread. Up and Down move focus in the
 * grid, Enter opens rows via DetailPage.enterRow, and Back restores the page stored under "zt".
 */
package com.dalvino.connect;

import android.content.Context;
import android.view.LayoutInflater;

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
import com.dalvino.download.Downloader;
import com.dalvino.view.GridView;
import com.dalvino.view.LoadingView;
import com.dalvino.view.PictureView;

/**
 * A topic: its picture above its list of apps.
 */
public class ZtPanel extends PageLayout {
  LoadingView loadingView;
  /**
   * The image key of the topic's picture.
   */
  String title;
  GridView listLayout;
  boolean loaded;
  String ztId;

  public ZtPanel(Context context, String ztId, String picUrl) {
    super(context);
    this.ztId = ztId;
    // title is the picture's file name without directory or extension: "dir/top.png" gives "top".
    title = picUrl.substring(picUrl.lastIndexOf('/') + 1, picUrl.lastIndexOf('.'));
    Downloader.getInstance().download(picUrl);
    PictureView head = new PictureView(context);
    head.setTag("head");
    head.setDef("picture2.png");
    addView(head, LayoutUtil.createLayoutParams(40, 20, 1000, 400, false));
    listLayout = new GridView(context);
    NScrollView scrollView = (NScrollView) LayoutInflater.from(context).inflate(R.layout.sv, null);
    scrollView.addView(listLayout, LayoutUtil.createLayoutParams(40, 0, 1000, -2, false));
    addView(scrollView, LayoutUtil.createLayoutParams(0, 440, -2, -2, false));
    loadingView = new LoadingView(context);
    addView(loadingView, LayoutUtil.createLayoutParams(490, 800, 100, 100, true));
    // A cache entry that does not parse is only logged; the market's answer is still requested
    // below.
    String cached = PrefsUtil.getPref(context, "zt-" + ztId);
    if (cached != null) {
      try {
        showList(new JSONObject(cached), 0);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    ApiClient.postAsync(AppConfig.marketUrl + "zt?id=" + ztId, new ZtDataCallback(this));
  }

  void showList(JSONObject json, int offset) {
    MainActivity.getInstance().runOnUiThread(new PopulateGridTask(this, json, offset));
  }

  @Override
  public void onEnter() {
    DetailPage.enterRow(this, listLayout, cur);
  }

  @Override
  public void onUp() {
    listLayout.moveFocus(this, -1);
  }

  @Override
  public void onDown() {
    listLayout.moveFocus(this, 1);
  }

  @Override
  public void onBack() {
    DetailPage.back("zt");
  }
}
