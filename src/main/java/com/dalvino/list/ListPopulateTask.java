/*
 * Rebuilds a GridPanel's grid on the UI thread from a JSON object with entries keyed "1" upward.
 * It hides the loading view and clears the grid. For each entry not tagged tagtype "1", it adds an
 * app row and an install button labelled from the TvBoxConnection install state. Each button is
 * registered under the app's getPn() value.
 */
package com.dalvino.list;

import android.graphics.Color;
import android.view.View;

import base.app.MainActivity;
import base.cache.Registry;
import base.config.AppConfig;
import base.layout.LayoutUtil;

import com.dalvino.core.TvBoxConnection;
import com.dalvino.view.AppItemView;
import com.dalvino.view.ButtonView;

import org.json.JSONObject;

/**
 * Populates the grid with app rows and install buttons.
 */
final class ListPopulateTask implements Runnable {
    final GridPanel owner;
    final JSONObject json;
    final int offset;

    ListPopulateTask(GridPanel owner, JSONObject json, int offset) {
        this.owner = owner;
        this.json = json;
        this.offset = offset;
    }

    @Override
    public void run() {
        // The loading view is hidden before the null check, so a null result still removes it.
        if (owner.loading != null) {
            owner.loading.setVisibility(View.INVISIBLE);
        }
        if (json == null) return;

        MainActivity activity = MainActivity.getInstance();
        int count = json.length();
        owner.grid.removeAllViews();

        int displayed = 0;
        for (int i = 0; i < count; i++) {
            // The try is per entry, so a missing or malformed entry is skipped and later entries
            // still get rows.
            try {
                String key = String.valueOf(i + 1);
                JSONObject item = json.getJSONObject(key);
                if (item == null) continue;
                // Skipped entries do not advance displayed, so rows and tags stay contiguous: if
                // only entries 1 and 3 are shown, they become "lt-1" and "lt-2".
                if (item.has("tagtype") && item.getString("tagtype").equals("1")) continue;

                displayed++;
                AppItemView appView = new AppItemView(activity);
                appView.setTag("lt-" + displayed);
                appView.setBack("icon_picture.png");
                appView.setData(item);

                int status = TvBoxConnection.getInstallState(appView.getPn());
                appView.setState(status);

                // Rows are 220 high starting at offset: with offset 0, the second row starts at
                // 220 and its button at 285, and the button ends at x = screenWidth - 80 like the
                // row.
                owner.grid.addView(appView,
                    LayoutUtil.createLayoutParams(0, offset + (displayed - 1) * 220,
                        AppConfig.screenWidth - 80, 220, false));

                ButtonView button = new ButtonView(activity);
                button.setTag("fb-" + displayed);
                button.setFs(33);
                button.setCx(0.4984985f);
                button.setCy(0.6333333f);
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
                owner.grid.addView(button,
                    LayoutUtil.createLayoutParams(AppConfig.screenWidth - 290,
                        offset + 65 + (displayed - 1) * 220, 210, 90, false));

                Registry.register(appView.getPn(), button);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
