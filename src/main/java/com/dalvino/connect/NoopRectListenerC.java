package com.dalvino.connect;

import base.callback.ScrollListener;

class NoopRectListenerC implements ScrollListener {
    final InstallPage page;

    NoopRectListenerC(InstallPage page) {
        this.page = page;
    }

    /**
     * Scroll positions are ignored; this listener triggers no page update.
     */
    @Override
    public void onScrolled(int x, int y, int width, int height) {
        // no-op
    }
}
