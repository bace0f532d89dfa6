package com.dalvino.connect;

import base.app.MainActivity;
import base.config.AppConfig;

import com.dalvino.core.AdbHelper;
import com.dalvino.core.TvBoxConnection;

/**
 * Runs "adb connect" for the device, then installs the server or launches it
 * and starts the remote task.
 */
class AdbConnectTask implements Runnable {
    final InstallPage page;

    AdbConnectTask(InstallPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        MainActivity mainActivity = MainActivity.getInstance();
        // Posted first so the toast can show before the adb command runs.
        mainActivity.runOnUiThread(new ConfigReceiverToast(this));

        // AppConfig.deviceIp is the address passed to adb connect.
        String deviceIp = AppConfig.deviceIp;
        String adbOutput = page.runAdbCommand("adb connect " + deviceIp);
        // Success means "connected" appears anywhere in the output; null output counts as failure.
        if (adbOutput != null && adbOutput.indexOf("connected") >= 0) {
            // A missing server is installed; an installed one is launched, and the remote task
            // starts only if the launch succeeds.
            if (!AdbHelper.isServerInstalled(deviceIp)) {
                page.installAdbServer();
            } else if (AdbHelper.launchServer(deviceIp)) {
                TvBoxConnection connection = TvBoxConnection.getInstance();
                connection.startRemoteTask(deviceIp);
            }
        } else {
            MainActivity.getInstance().runOnUiThread(new ManualInstallTask(this, deviceIp));
            page.onConnectFailed();
        }
    }
}
