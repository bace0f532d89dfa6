package com.dalvino.connect;

import android.view.View;

import base.app.MainActivity;

/**
 * Runs on UI thread to load the mod page data and hide the grid container.
 */
class HideLoadingTask implements Runnable {
    final ModPage page;

    HideLoadingTask(ModPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        MainActivity mainActivity = MainActivity.getInstance();
        // Data loading runs first; the grid container is hidden only if it exists.
        ModPage.loadData(page, mainActivity);
        if (page.gridContainer != null) {
            page.gridContainer.setVisibility(View.INVISIBLE);
        }
    }
}
