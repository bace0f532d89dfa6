package com.dalvino.connect;

import android.view.MotionEvent;

import base.callback.TouchListener;

class NoopTouchListenerC implements TouchListener {
    final InstallPage page;

    NoopTouchListenerC(InstallPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }
}
