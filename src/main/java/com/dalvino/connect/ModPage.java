/*
 * Shows the category and search page. It holds a search box with its button, a hidden status line,
 * sixteen list buttons in hintView, and an empty gridContainer placed in the same spot. Entering
 * f5-N opens a ListPage for KEYS[N] titled modTitles[N]. Entering search, or any editor action,
 * sends the trimmed query to the market, and ResultDispatchCallback handles the answer. Rows of
 * gridView open details or installs through DetailPage.enterRow. loadData fetches the category
 * titles and hands them to ModTitleCallback on the UI thread.
 */
package com.dalvino.connect;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import base.app.MainActivity;
import base.config.AppConfig;
import base.layout.LayoutUtil;
import base.layout2.PageLayout;
import com.dalvino.download.ApiClient;
import com.dalvino.view.ButtonView;
import com.dalvino.view.GridView;
import com.dalvino.view.StyledEditText;

/**
 * Categories and search: sixteen list buttons f5-0 to f5-15 (hintView) until a query's results
 * replace them (gridContainer).
 */
public class ModPage extends PageLayout {
  /**
   * The list of each button; 3 to 11 are the market's categories.
   */
  static final String[] KEYS = { "jplist", "yglist", "yxlist", "fl1", "fl2", "fl3", "fl4", "fl5",
      "fl6", "fl7", "fl8", "fl9", "yylist", "zxlist", "bblist", "phlist" };

  /**
   * Entries 3 to 11, the categories, start out empty.
   */
  String[] modTitles = { "精品推荐", "热门应用", "热门游戏", "", "", "", "", "", "", "", "", "",
      "影音娱乐", "最新上架", "装机必备", "排行榜" };
  RelativeLayout gridContainer;
  TextView statusText;
  GridView gridView;
  StyledEditText searchInput;
  RelativeLayout hintView;

  public ModPage(Context context) {
    super(context);
    searchInput = new StyledEditText(context);
    searchInput.setSingleLine(true);
    searchInput.setOnEditorActionListener((view, action, event) -> {
      search();
      // Any editor action runs a search, not only the search action, and returning true consumes
      // it.
      return true;
    });
    addView(searchInput, LayoutUtil.createLayoutParams(40, 20, 760, 100, false));
    addView(button(context, "search", "搜索"), LayoutUtil.createLayoutParams(820, 20, 220, 100, false));
    statusText = new TextView(context);
    statusText.setTextColor(Color.BLACK);
    statusText.setVisibility(View.INVISIBLE);
    addView(statusText, LayoutUtil.createLayoutParams(40, 140, 1000, 80, false));
    hintView = new RelativeLayout(context);
    for (int i = 0; i < 16; i++) {
      hintView.addView(button(context, "f5-" + i, modTitles[i]),
          LayoutUtil.createLayoutParams(40 + i % 4 * 250, i / 4 * 150, 230, 130, false));
    }
    addView(hintView, LayoutUtil.createLayoutParams(0, 240, -2, -2, false));
    gridContainer = new RelativeLayout(context);
    addView(gridContainer, LayoutUtil.createLayoutParams(0, 240, -2, -2, false));
    MainActivity.getInstance().runOnUiThread(new HideLoadingTask(this));
  }

  private static ButtonView button(Context context, String tag, String text) {
    ButtonView button = new ButtonView(context);
    button.setTag(tag);
    button.setText(text);
    button.setFs(32);
    button.setBack("button_link3.png");
    button.setTextColor(Color.WHITE);
    return button;
  }

  /**
   * Asks the market for the category titles.
   */
  static void loadData(final ModPage page, final MainActivity activity) {
    ApiClient.postAsync(AppConfig.marketUrl + "mods",
        data -> activity.runOnUiThread(() -> new ModTitleCallback(page).onResult(data)));
  }

  private void search() {
    String query = searchInput.getText().toString().trim();
    // An empty or all-space query sends nothing and only runs ToggleLoadingTask.
    if (query.length() == 0) {
      MainActivity.getInstance().runOnUiThread(new ToggleLoadingTask(this));
      return;
    }
    statusText.setText("正在搜索...");
    statusText.setVisibility(View.VISIBLE);
    try {
      // The query is form-encoded as UTF-8, so "a b" is sent as keyword=a+b.
      ApiClient.postAsyncWithBody(AppConfig.marketUrl + "search",
          "keyword=" + URLEncoder.encode(query, "UTF-8"), new ResultDispatchCallback(this));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onEnter() {
    if ("search".equals(cur)) {
      search();
    } else if (cur != null && cur.startsWith("f5-")) {
      // For example, f5-12 opens KEYS[12], "yylist", under modTitles[12].
      int i = Integer.parseInt(cur.substring(3));
      DetailPage.open(this, new ListPage(getContext(), KEYS, i, modTitles[i]), "list");
    } else {
      DetailPage.enterRow(this, gridView, cur);
    }
  }

  @Override
  public void onUp() {
    // While gridView is null, Up and Down do nothing.
    if (gridView != null) {
      gridView.moveFocus(this, -1);
    }
  }

  @Override
  public void onDown() {
    if (gridView != null) {
      gridView.moveFocus(this, 1);
    }
  }

  @Override
  public void onBack() {
    DetailPage.back("mod");
  }
}
