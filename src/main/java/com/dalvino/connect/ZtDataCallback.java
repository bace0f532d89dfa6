/*
 * Caches a non-null ZT list result in preferences under "zt-" plus the panel's ztId (ztId 7 gives
 * "zt-7"), marks the panel loaded and shows the list from offset 0.
 */
package com.dalvino.connect;

import base.app.MainActivity;
import base.storage.PrefsUtil;

import com.dalvino.download.DataCallback;

import org.json.JSONObject;

/**
 * Handles ZT list data. Caches result keyed by ztId and shows list.
 */
class ZtDataCallback implements DataCallback {
    final ZtPanel panel;

    ZtDataCallback(ZtPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(Object data) {
        // A null result leaves loaded and the cache untouched.
        if (data == null) return;

        panel.loaded = true;
        JSONObject json = (JSONObject) data;
        PrefsUtil.putPref(MainActivity.getInstance(), "zt-" + panel.ztId, json.toString());
        panel.showList(json, 0);
    }
}
