/*
 * Caches a non-null download under preference "yglist", marks the YgPanel loaded and shows the
 * list from offset 0; a null result leaves the panel and the cache unchanged.
 */
package com.dalvino.list;

import base.app.MainActivity;
import base.storage.PrefsUtil;

import com.dalvino.download.DataCallback;

import org.json.JSONObject;

/**
 * Handles "yglist" data. Caches result and shows list.
 */
class YgListCallback implements DataCallback {
    final YgPanel owner;

    YgListCallback(YgPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            owner.loaded = true;
            JSONObject json = (JSONObject) data;
            PrefsUtil.putPref(MainActivity.getInstance(), "yglist", json.toString());
            owner.showList(json, 0);
        }
    }
}
