package com.dalvino.connect;

import base.app.MainActivity;

import com.dalvino.core.Toaster;

/**
 * Runs on UI thread to show toast while configuring the receiver app.
 */
class ConfigReceiverToast implements Runnable {
    final AdbConnectTask task;

    ConfigReceiverToast(AdbConnectTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        MainActivity mainActivity = MainActivity.getInstance();
        // AdbConnectTask posts this before it runs its adb connect call.
        Toaster.show(mainActivity, "正在配置接收端");
    }
}
