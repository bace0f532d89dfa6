/*
 * Caches a non-null download under preference "jpd", marks the owning TuiPanel loaded and passes
 * the JSON to setTuiData; a null result changes nothing.
 */
package com.dalvino.list;

import base.app.MainActivity;
import base.storage.PrefsUtil;

import com.dalvino.download.DataCallback;

import org.json.JSONObject;

class ItemDataCallback implements DataCallback {
    final TuiPanel owner;

    ItemDataCallback(TuiPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            owner.loaded = true;
            JSONObject json = (JSONObject) data;
            PrefsUtil.putPref(MainActivity.getInstance(), "jpd", json.toString());
            owner.setTuiData(json);
        }
    }
}
