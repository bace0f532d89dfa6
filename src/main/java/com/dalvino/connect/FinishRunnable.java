/*
 * UI-thread task for a completed receiver install: shows a success toast, tells the InstallManager
 * to finish, marks ActivityLauncher not running, then closes the main activity.
 */
package com.dalvino.connect;

import base.app.MainActivity;
import com.dalvino.ActivityLauncher;
import com.dalvino.core.Toaster;

class FinishRunnable implements Runnable {

  final FinishCallback owner;

  FinishRunnable(final FinishCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    Toaster.show(MainActivity.getInstance(), "接收端安装成功");
    // Reached through two owner hops: FinishCallback, then its InstallManager.
    owner.owner.finishInstall();
    MainActivity activity = MainActivity.getInstance();
    ActivityLauncher.setRunning(false);
    activity.finish();
  }

}
