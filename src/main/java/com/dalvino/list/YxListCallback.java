/*
 * Stores a non-null result as a string under preference "yxlist", sets the YxPanel's loaded flag
 * and passes the JSON to showList with offset 0; null results are ignored.
 */
package com.dalvino.list;

import base.app.MainActivity;
import base.storage.PrefsUtil;

import com.dalvino.download.DataCallback;

import org.json.JSONObject;

/**
 * Handles "yxlist" data. Caches result and shows list.
 */
class YxListCallback implements DataCallback {
    final YxPanel owner;

    YxListCallback(YxPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            owner.loaded = true;
            JSONObject json = (JSONObject) data;
            PrefsUtil.putPref(MainActivity.getInstance(), "yxlist", json.toString());
            owner.showList(json, 0);
        }
    }
}
