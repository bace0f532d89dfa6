package com.dalvino.connect;

import android.view.MotionEvent;

import base.callback.TouchListener;

class NoopTouchListenerD implements TouchListener {
    final InstallPage page;

    NoopTouchListenerD(InstallPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(MotionEvent motionEvent) {
        return false;
    }
}
