package com.dalvino.connect;

import base.app.MainActivity;

import com.dalvino.core.Toaster;

/**
 * Runs on UI thread to handle invalid device state.
 */
class InvalidDeviceTask implements Runnable {
    final InstallPage page;

    InvalidDeviceTask(InstallPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        MainActivity mainActivity = MainActivity.getInstance();
        // The toast is shown first, then the page handles the invalid device on the same UI pass.
        Toaster.show(mainActivity, "连接设备无效");
        page.onInvalidDevice();
    }
}
