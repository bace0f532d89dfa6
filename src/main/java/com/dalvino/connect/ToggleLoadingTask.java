package com.dalvino.connect;

import android.view.View;

/**
 * Runs on UI thread to show the hint view and hide the grid container.
 */
class ToggleLoadingTask implements Runnable {
    final ModPage page;

    ToggleLoadingTask(ModPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Each view is checked separately, so a missing one does not block the other update.
        if (page.hintView != null) {
            page.hintView.setVisibility(View.VISIBLE);
        }
        if (page.gridContainer != null) {
            page.gridContainer.setVisibility(View.INVISIBLE);
        }
    }
}
