package com.dalvino.connect;

import base.config.AppConfig;

/**
 * Runs on UI thread to update the connection hint text to "点击连接设备".
 */
class ConnectHintUpdater implements Runnable {
    final ConnectHintTimerTask task;

    ConnectHintUpdater(ConnectHintTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Skips when deviceIp is empty or statusText is absent; deviceIp must be non-null.
        if (AppConfig.deviceIp.length() > 0 && task.page.statusText != null) {
            task.page.statusText.setText("点击连接设备");
            task.page.statusText.invalidate();
        }
    }
}
