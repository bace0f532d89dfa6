package com.dalvino.connect;

import base.app.MainActivity;

import com.dalvino.core.Toaster;

/**
 * Runs on UI thread to show install failure toast and update status text
 * when connect fails and the receiver needs manual installation.
 */
class ManualInstallTask implements Runnable {
    final AdbConnectTask task;
    final String deviceIp;

    ManualInstallTask(AdbConnectTask task, String deviceIp) {
        this.task = task;
        this.deviceIp = deviceIp;
    }

    @Override
    public void run() {
        // The toast always shows; the status text changes only for a non-empty name with
        // statusText present.
        Toaster.show(MainActivity.getInstance(), "接收端安装失败,请手动安装!");
        if (deviceIp.length() > 0 && task.page.statusText != null) {
            task.page.statusText.setText("连接不到此设备");
            task.page.statusText.invalidate();
        }
        // refreshLayout runs even when the text was left unchanged.
        task.page.refreshLayout();
    }
}
