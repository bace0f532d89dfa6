package com.dalvino.connect;

import base.config.AppConfig;

/**
 * Runs on UI thread to update status text view with current app name.
 */
class StatusTextTask implements Runnable {
    final InstallPage page;

    StatusTextTask(InstallPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The static deviceIp is read once, so the check and the shown text use the same value.
        String deviceIp = AppConfig.deviceIp;
        if (deviceIp.length() > 0 && page.statusText != null) {
            page.statusText.setText(deviceIp);
            page.statusText.invalidate();
            // The layout is refreshed only when the text was set.
            page.refreshLayout();
        }
    }
}
