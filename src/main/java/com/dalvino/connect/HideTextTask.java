package com.dalvino.connect;

import android.view.View;

/**
 * Runs on UI thread to hide the status text when data is null.
 */
class HideTextTask implements Runnable {
    final ResultDispatchCallback callback;

    HideTextTask(ResultDispatchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only statusText changes; the grid container and hint view keep their visibility.
        if (callback.page.statusText != null) {
            callback.page.statusText.setVisibility(View.INVISIBLE);
        }
    }
}
