package com.dalvino.connect;

import android.view.MotionEvent;

import base.callback.TouchListener;

class NoopTouchListenerB implements TouchListener {
    final InstallPage page;

    NoopTouchListenerB(InstallPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }
}
