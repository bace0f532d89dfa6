package com.dalvino.connect;

import com.dalvino.core.TvBoxConnection;

import java.util.TimerTask;

/**
 * TimerTask that asks the TV box connection to request its app list.
 */
class AdbPollTask extends TimerTask {
    final InstallPage page;

    AdbPollTask(InstallPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Runs on the timer thread; it only issues the request and touches no views.
        TvBoxConnection boxConnection = TvBoxConnection.getInstance();
        boxConnection.requestAppList();
    }
}
