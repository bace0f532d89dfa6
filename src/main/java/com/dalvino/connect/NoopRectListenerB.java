package com.dalvino.connect;

import base.callback.ScrollListener;

class NoopRectListenerB implements ScrollListener {
    final InstallPage page;

    NoopRectListenerB(InstallPage page) {
        this.page = page;
    }

    /**
     * Scroll positions are ignored; this listener triggers no page update.
     */
    @Override
    public void onScrolled(int left, int top, int right, int bottom) {
        // no-op
    }
}
