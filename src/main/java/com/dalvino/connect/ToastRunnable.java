/*
 * UI-thread task that shows a toast saying the receiver is being pushed.
 */
package com.dalvino.connect;

import base.app.MainActivity;
import com.dalvino.core.Toaster;

class ToastRunnable implements Runnable {

  final AdbInstallCallback owner;

  ToastRunnable(final AdbInstallCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    Toaster.show(MainActivity.getInstance(), "正在推送接收端");
  }

}
