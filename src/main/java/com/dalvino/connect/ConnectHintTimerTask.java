package com.dalvino.connect;

import base.app.MainActivity;

import java.util.TimerTask;

/**
 * TimerTask that posts the connection hint update to the UI thread.
 */
class ConnectHintTimerTask extends TimerTask {
    final InstallPage page;

    ConnectHintTimerTask(InstallPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        MainActivity mainActivity = MainActivity.getInstance();
        mainActivity.runOnUiThread(new ConnectHintUpdater(this));
    }
}
