package com.dalvino.connect;

import android.view.MotionEvent;

import base.callback.TouchListener;

class NoopTouchListenerA implements TouchListener {
    final InstallPage page;

    NoopTouchListenerA(InstallPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }
}
