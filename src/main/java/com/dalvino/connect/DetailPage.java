/*
 * Builds one app's detail page and fills it from the market. The constructor lays out the app row,
 * the install button, a picture pager, five text lines and a loading spinner, then asks the market
 * for app pn and hands the answer to AppInfoCallback on the UI thread. setImgTab keeps the pager
 * and its dots in step. The static helpers are shared by the other pages: open stores the page
 * being left in ViewRegistry under an id and shows the new one, back shows the stored page again,
 * and enterRow turns a focused row or its button into a detail page or an install.
 */
package com.dalvino.connect;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import base.app.MainActivity;
import base.cache.ViewRegistry;
import base.config.AppConfig;
import base.layout.LayoutUtil;
import base.layout2.PageLayout;
import base.nview.ViewListAdapter;
import com.dalvino.download.ApiClient;
import com.dalvino.view.AppItemView;
import com.dalvino.view.ButtonView;
import com.dalvino.view.DotView;
import com.dalvino.view.LoadingView;
import com.dalvino.view.PictureView;

/**
 * One app's details: its row, install button, texts and pictures.
 */
public class DetailPage extends PageLayout {
  AppItemView appItem;
  int state;
  ButtonView button;
  TextView versionText;
  TextView envText;
  TextView dateText;
  TextView developerText;
  TextView summaryText;
  ViewListAdapter adapter;
  boolean loaded;
  LoadingView loadingView;
  PictureView[] pictureViews;
  DotView[] dotViews;
  ViewPager listView;

  public DetailPage(Context context, String pn) {
    super(context);
    appItem = new AppItemView(context);
    appItem.setBack("icon_picture.png");
    // The row is 40 in from each side, so it spans the screen width less 80.
    addView(appItem, LayoutUtil.createLayoutParams(40, 40, AppConfig.screenWidth - 80, 220, false));
    button = new ButtonView(context);
    button.setTag("install");
    button.setFs(32);
    button.setCx(0.4924925f);
    button.setCy(0.65f);
    button.setBack("button_link2.png");
    button.setTextColor(Color.parseColor("#1aacff"));
    addView(button, LayoutUtil.createLayoutParams(AppConfig.screenWidth - 290, 105, 210, 90, false));
    listView = new ViewPager(context);
    listView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        setImgTab(position);
      }
    });
    addView(listView, LayoutUtil.createLayoutParams(90, 440, 900, 500, false));
    TextView[] texts = new TextView[5];
    for (int i = 0; i < texts.length; i++) {
      texts[i] = new TextView(context);
      texts[i].setTextColor(Color.BLACK);
      // The first four texts are 70 high, stacked from y 1000 (1000, 1070, 1140, 1210); the fifth,
      // the summary, starts at 1280 and is 500 high.
      addView(texts[i], LayoutUtil.createLayoutParams(60, 1000 + i * 70, 960, i < 4 ? 70 : 500, false));
    }
    versionText = texts[0];
    envText = texts[1];
    dateText = texts[2];
    developerText = texts[3];
    summaryText = texts[4];
    loadingView = new LoadingView(context);
    addView(loadingView, LayoutUtil.createLayoutParams(490, 640, 100, 100, true));
    // AppInfoCallback sets views, so its answer is handed on on the UI thread.
    ApiClient.postAsync(AppConfig.marketUrl + "app?pn=" + pn,
        data -> MainActivity.getInstance().runOnUiThread(() -> new AppInfoCallback(this).onResult(data)));
  }

  /**
   * Shows picture index and marks its dot.
   */
  void setImgTab(int index) {
    // This is also called from onPageSelected, where the pager is already on index; the check then
    // leaves the pager alone.
    if (listView.getCurrentItem() != index) {
      listView.setCurrentItem(index);
    }
    // dotViews must be non-null by the time any page is selected. Only the dot at index is shown.
    for (int i = 0; i < dotViews.length; i++) {
      dotViews[i].setNoShow(i != index);
    }
  }

  @Override
  public void onEnter() {
    // Only the install button starts an install; InstallManager's constructor starts the whole
    // flow, so the object is not kept.
    if ("install".equals(cur)) {
      new InstallManager(appItem.getPn(), appItem.getTitle());
    }
  }

  @Override
  public void onBack() {
    back("detail");
  }

  /**
   * Row lt-N of list opens its app's details; its button fb-N installs the app.
   */
  static void enterRow(PageLayout page, ViewGroup list, String cur) {
    if (list == null || cur == null || !(cur.startsWith("lt-") || cur.startsWith("fb-"))) {
      return;
    }
    // Both prefixes share the row number. For cur "fb-7" the row looked up is "lt-7", and its
    // package and title are used.
    AppItemView row = (AppItemView) list.findViewWithTag("lt-" + cur.substring(3));
    if (row == null) {
      return;
    }
    if (cur.startsWith("fb-")) {
      new InstallManager(row.getPn(), row.getTitle());
    } else {
      open(page, new DetailPage(page.getContext(), row.getPn()), "detail");
    }
  }

  /**
   * Shows page to, keeping from under id for its Back.
   */
  static void open(PageLayout from, PageLayout to, String id) {
    // The page being left is stored before the new root is set, so back with the same id can show
    // it again.
    ViewRegistry.storeView(id, from);
    MainActivity.getInstance().setRootView(to);
  }

  static void back(String id) {
    PageLayout page = ViewRegistry.takeView(id);
    // When nothing is stored under id, the current page stays on screen.
    if (page != null) {
      MainActivity.getInstance().setRootView(page);
    }
  }
}
