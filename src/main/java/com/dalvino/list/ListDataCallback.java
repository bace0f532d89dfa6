/*
 * Caches a non-null list download under preference "jplist", marks the TuiPanel loaded and shows
 * the list from offset 0; a null result leaves the panel and the cache as they were.
 */
package com.dalvino.list;

import base.app.MainActivity;
import base.storage.PrefsUtil;

import com.dalvino.download.DataCallback;

import org.json.JSONObject;

/**
 * Handles list data download. Caches result and triggers list population.
 */
class ListDataCallback implements DataCallback {
    final TuiPanel owner;

    ListDataCallback(TuiPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            owner.loaded = true;
            JSONObject json = (JSONObject) data;
            PrefsUtil.putPref(MainActivity.getInstance(), "jplist", json.toString());
            owner.showList(json, 0);
        }
    }
}
