/*
 * Moves the finishing work onto the UI thread through FinishRunnable.
 */
package com.dalvino.connect;

import base.app.MainActivity;
import com.dalvino.download.DataCallback;

class FinishCallback implements DataCallback {

  final InstallManager owner;

  FinishCallback(final InstallManager owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(final Object object) {
    // The result is not inspected, so even a null result finishes the install.
    MainActivity.getInstance().runOnUiThread(new FinishRunnable(this));
  }

}
