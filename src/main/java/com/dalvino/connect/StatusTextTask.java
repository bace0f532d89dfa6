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
        // The static appName is read once, so the check and the shown text use the same value.
        String appNameCopy = AppConfig.appName;
        if (appNameCopy.length() > 0 && page.statusText != null) {
            page.statusText.setText(appNameCopy);
            page.statusText.invalidate();
            // The layout is refreshed only when the text was set.
            page.refreshLayout();
        }
    }
}
