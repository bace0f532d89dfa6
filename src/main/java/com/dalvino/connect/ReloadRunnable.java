/*
 * UI-thread task that reloads the InstallManager held by its ReloadCallback.
 */
package com.dalvino.connect;

class ReloadRunnable implements Runnable {

  final ReloadCallback owner;

  ReloadRunnable(final ReloadCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.owner.reload();
  }

}
