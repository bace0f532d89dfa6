/*
 * Builds the searchable app grid on the UI thread from a JSON result that ResultDispatchCallback
 * posts here. It clears gridContainer, puts a new GridView inside an inflated NScrollView, and
 * then either reloads the mod page data (empty search text) or hides the hint. It then adds one
 * app row and one install button for each entry "1" to "allnum". Each button is labelled from the
 * TvBoxConnection install state and registered under the app's getPn() value.
 */
package com.dalvino.connect;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import base.app.MainActivity;
import base.config.AppConfig;
import base.cache.Registry;
import base.layout.LayoutUtil;
import base.nview.NScrollView;

import com.dangbei.mobile.R;
import com.dalvino.core.TvBoxConnection;
import com.dalvino.view.AppItemView;
import com.dalvino.view.ButtonView;
import com.dalvino.view.GridView;

import org.json.JSONObject;

/**
 * Runs on UI thread to build the app grid from pre-fetched data.
 */
class BuildGridTask implements Runnable {
    final ResultDispatchCallback callback;
    final Object data;

    BuildGridTask(ResultDispatchCallback callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        if (callback.page.statusText != null) {
            callback.page.statusText.setVisibility(View.INVISIBLE);
        }
        // Clearing first drops the previous scroll view and grid, so repeated results replace the
        // old grid instead of stacking under it.
        callback.page.gridContainer.removeAllViews();
        callback.page.gridContainer.setVisibility(View.VISIBLE);

        MainActivity mainActivity = MainActivity.getInstance();
        LayoutInflater inflater = (LayoutInflater)
            mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        callback.page.gridView = new GridView(MainActivity.getInstance());
        callback.page.gridView.setTag("grid");
        callback.page.gridView.setCol(1);
        callback.page.gridView.setShowRow(6);
        callback.page.gridView.setHs(28);
        callback.page.gridView.setVs(28);

        NScrollView scrollView = (NScrollView) inflater.inflate(R.layout.sv, null);
        scrollView.addView(callback.page.gridView,
            LayoutUtil.createLayoutParams(40, 0, 1000, -2, false));

        String query = callback.page.searchInput.getText().toString().trim();
        // The grid shows only while the trimmed search text is non-empty; with an empty query it
        // stays invisible while loadData runs below.
        callback.page.gridView.setVisibility(query.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        callback.page.gridContainer.addView(scrollView,
            LayoutUtil.createLayoutParams(0, 0, AppConfig.screenWidth - 80,
                AppConfig.screenHeight, false));

        if (query.length() == 0) {
            ModPage.loadData(callback.page, MainActivity.getInstance());
        } else {
            callback.page.hintView.setVisibility(View.GONE);
        }

        // One try covers the whole loop, so the first missing or non-object entry throws
        // JSONException and ends it; rows already added stay.
        try {
            JSONObject json = (JSONObject) data;
            int count = json.getInt("allnum");
            int displayed = 0;

            for (int i = 0; i < count; i++) {
                String key = String.valueOf(i + 1);
                // Keys are 1-based strings, so i = 0 reads entry "1".
                JSONObject item = json.getJSONObject(key);
                if (item == null) continue;

                displayed++;
                AppItemView appView = new AppItemView(mainActivity);
                appView.setTag("lt-" + displayed);
                appView.setBack("icon_picture.png");
                appView.setData(item);

                int status = TvBoxConnection.getInstallState(appView.getPn());
                appView.setState(status);
                // Each row is 220 high and stacks by displayed count: the third row starts at y =
                // 440 and its button at y = 505.
                callback.page.gridView.addView(appView,
                    LayoutUtil.createLayoutParams(0, (displayed - 1) * 220,
                        AppConfig.screenWidth - 80, 220, false));

                ButtonView button = new ButtonView(mainActivity);
                button.setTag("fb-" + displayed);
                button.setFs(32);
                button.setCx(0.4924925f);
                button.setCy(0.65f);
                button.setBack("button_link2.png");

                // A state outside 0 to 3 leaves the button with no text.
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
                // The button's right edge is screenWidth - 290 + 210 = screenWidth - 80, the same
                // right edge as its row.
                callback.page.gridView.addView(button,
                    LayoutUtil.createLayoutParams(AppConfig.screenWidth - 290,
                        (displayed - 1) * 220 + 65, 210, 90, false));
                Registry.register(appView.getPn(), button);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
