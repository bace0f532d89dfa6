package com.dalvino.connect;

import base.callback.ScrollListener;

class NoopRectListenerA implements ScrollListener {
    final InstallPage page;

    NoopRectListenerA(InstallPage page) {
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
