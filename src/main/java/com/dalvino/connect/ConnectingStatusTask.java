package com.dalvino.connect;

import base.app.MainActivity;

import com.dalvino.core.Toaster;

/**
 * Runs on UI thread to display "正在连接设备" status and fire a toast.
 */
class ConnectingStatusTask implements Runnable {
    final InstallPage page;
    final String deviceIp;

    ConnectingStatusTask(InstallPage page, String deviceIp) {
        this.page = page;
        this.deviceIp = deviceIp;
    }

    @Override
    public void run() {
        MainActivity mainActivity = MainActivity.getInstance();
        // The toast always shows; only the status text depends on a non-empty deviceIp and a
        // present statusText.
        Toaster.show(mainActivity, "正在连接设备");
        if (deviceIp.length() > 0 && page.statusText != null) {
            page.statusText.setText("正在连接设备");
            page.statusText.invalidate();
        }
    }
}
