/*
 * Handles the JSON fetched for a ListPage: a non-null result marks the page loaded, caches the
 * JSON text in preferences, then builds the list from it.
 */
package com.dalvino.connect;

import org.json.JSONObject;

import base.app.MainActivity;
import base.storage.PrefsUtil;
import com.dalvino.download.DataCallback;

class DetailJsonCallback implements DataCallback {

  final ListPage owner;

  DetailJsonCallback(final ListPage owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(final Object object) {
    // On a null result nothing is marked, cached or built.
    if (object != null) {
      owner.loaded = true;
      JSONObject json = (JSONObject) object;
      // The cache key is the owner's key at its current index.
      PrefsUtil.putPref(MainActivity.getInstance(), owner.keys[owner.index],
          json.toString());
      owner.buildList(json, 0);
    }
  }

}
