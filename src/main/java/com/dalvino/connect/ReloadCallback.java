/*
 * Turns any callback result into a reload of the InstallManager, run on the UI thread through
 * ReloadRunnable.
 */
package com.dalvino.connect;

import base.app.MainActivity;
import com.dalvino.download.DataCallback;

class ReloadCallback implements DataCallback {

  final InstallManager owner;

  ReloadCallback(final InstallManager owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(final Object result) {
    // The result is ignored, null included.
    MainActivity.getInstance().runOnUiThread(new ReloadRunnable(this));
  }

}
