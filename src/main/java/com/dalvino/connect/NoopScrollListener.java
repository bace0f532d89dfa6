/*
 * Scroll listener whose onScrolled ignores every position change; the stored page is not used.
 */
package com.dalvino.connect;

import base.callback.ScrollListener;

class NoopScrollListener implements ScrollListener {
    final InstallPage page;

    NoopScrollListener(InstallPage page) {
        this.page = page;
    }

    @Override
    public void onScrolled(int left, int top, int oldLeft, int oldTop) {
        // no-op
    }
}
