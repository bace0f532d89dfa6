package com.dalvino.connect;

import android.graphics.Color;
import android.view.View;

import org.json.JSONObject;

import base.app.MainActivity;
import base.cache.Registry;
import base.config.AppConfig;
import base.layout.LayoutUtil;
import com.dalvino.core.TvBoxConnection;
import com.dalvino.view.AppItemView;
import com.dalvino.view.ButtonView;

class ItemListBuilder implements Runnable {

  /**
   * Vertical pixel offset added to the position of every row and button.
   */
  final int offset;

  final JSONObject json;

  final ListPage owner;

  ItemListBuilder(final ListPage owner, final JSONObject json, final int offset) {
    this.owner = owner;
    this.json = json;
    this.offset = offset;
  }

  @Override
  public void run() {
    if (json == null) {
      return;
    }
    if (owner.loadingView != null) {
      owner.loadingView.setVisibility(View.INVISIBLE);
    }
    MainActivity activity = MainActivity.getInstance();
    int total = json.length();
    // Existing rows are cleared first, so each run replaces the list rather than adding to it.
    owner.container.removeAllViews();
    // i walks the JSON keys while j counts only the entries shown, so skipped entries leave no gap
    // in the tags or the layout.
    for (int i = 0, j = 0; i < total; i++) {
      try {
        String key = String.valueOf(i + 1);
        // 只提取 tagtype 不为 1 的条目
        JSONObject item = json.getJSONObject(key);
        if (item == null) {
          continue;
        }
        if (item.has("tagtype") && item.getString("tagtype").equals("1")) {
          continue;
        }
        j++;
        AppItemView appItemView = new AppItemView(activity);
        appItemView.setTag("lt-" + j);
        appItemView.setBack("icon_picture.png");
        appItemView.setData(item);

        int status = TvBoxConnection.getInstallState(appItemView.getPn());
        appItemView.setState(status);
        // With offset 100, the third entry shown (j 3) is placed at y 540 and its button at y 605.
        owner.container.addView(appItemView, LayoutUtil.createLayoutParams(0,
            offset + (j - 1) * 220, AppConfig.screenWidth - 80, 220, false));
        ButtonView button = new ButtonView(activity);
        button.setTag("fb-" + j);
        button.setFs(32);
        button.setCx(0.4924925f);
        button.setCy(0.65f);
        button.setBack("button_link2.png");
        if (status == 0) {
          button.setText("安装到电视");
        } else if (status == 1) {
          button.setText("正在下载");
        } else if (status == 2) {
          button.setText("正在安装");
        } else if (status == 3) {
          button.setText("已安装");
        }
        button.setTextColor(Color.parseColor("#1aacff"));
        owner.container
            .addView(button, LayoutUtil.createLayoutParams(AppConfig.screenWidth - 290, offset
                + 65 + (j - 1) * 220, 210, 90, false));
        Registry.register(appItemView.getPn(), button);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
