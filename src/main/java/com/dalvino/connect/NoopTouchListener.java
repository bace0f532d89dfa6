/*
 * Touch listener for the home page's scroll views that returns false for every event, so it
 * consumes none of them.
 */
package com.dalvino.connect;

import android.view.MotionEvent;

import base.callback.TouchListener;

class NoopTouchListener implements TouchListener {
    final InstallPage page;

    NoopTouchListener(InstallPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }
}
