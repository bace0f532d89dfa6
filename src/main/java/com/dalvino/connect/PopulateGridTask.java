/*
 * Fills a ZtPanel's list on the UI thread from a JSON object keyed "1" upward. It hides the
 * loading view, sets the header image from panel.title and clears listLayout. It then adds an app
 * row and an install button for each entry, shifted down by offset. Button labels follow the
 * TvBoxConnection install state of each app.
 */
package com.dalvino.connect;

import android.graphics.Color;
import android.view.View;

import base.app.MainActivity;
import base.config.AppConfig;
import base.layout.LayoutUtil;

import com.dalvino.core.TvBoxConnection;
import com.dalvino.view.AppItemView;
import com.dalvino.view.ButtonView;
import com.dalvino.view.PictureView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Populates the ZT list with app rows and install buttons.
 */
class PopulateGridTask implements Runnable {
    final ZtPanel panel;
    final JSONObject json;
    final int offset;

    PopulateGridTask(ZtPanel panel, JSONObject json, int offset) {
        this.panel = panel;
        this.json = json;
        this.offset = offset;
    }

    @Override
    public void run() {
        // A null result returns before the loading view is hidden, so the loading view stays
        // visible.
        if (json == null) return;

        if (panel.loadingView != null) {
            panel.loadingView.setVisibility(View.INVISIBLE);
        }

        MainActivity activity = MainActivity.getInstance();
        // count is the number of keys in the object, so every key from "1" to count is read.
        int count = json.length();

        // A missing or non-object entry throws JSONException out of the loop; rows added before it
        // stay in place.
        try {
            PictureView header = (PictureView) panel.findViewWithTag("head");
            header.setImage(panel.title, -1);
            panel.listLayout.removeAllViews();

            int displayed = 0;
            for (int i = 0; i < count; i++) {
                String key = String.valueOf(i + 1);
                JSONObject item = json.getJSONObject(key);
                if (item == null) continue;

                displayed++;
                AppItemView appView = new AppItemView(activity);
                appView.setTag("lt-" + displayed);
                appView.setBack("icon_picture.png");
                appView.setData(item);

                int status = TvBoxConnection.getInstallState(appView.getPn());
                appView.setState(status);
                // With offset 100, the second row starts at y = 320 and its button at y = 385.
                panel.listLayout.addView(appView,
                    LayoutUtil.createLayoutParams(0, offset + (displayed - 1) * 220,
                        AppConfig.screenWidth - 80, 220, false));

                ButtonView install = new ButtonView(activity);
                install.setTag("fb-" + displayed);
                install.setFs(32);
                install.setCx(0.4924925f);
                install.setCy(0.65f);
                install.setBack("button_link2.png");

                // States other than 0 to 3 leave the install button blank.
                if (status == 0) {
                    install.setText("安装到电视");
                } else if (status == 1) {
                    install.setText("正在下载");
                } else if (status == 2) {
                    install.setText("正在安装");
                } else if (status == 3) {
                    install.setText("已安装");
                }

                install.setTextColor(Color.parseColor("#1aacff"));
                panel.listLayout.addView(install,
                    LayoutUtil.createLayoutParams(AppConfig.screenWidth - 290,
                        offset + 65 + (displayed - 1) * 220, 210, 90, false));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
