/*
 * Receives grid data from a download and moves the handling onto the UI thread: a null result only
 * hides the status text, and any other result is built into the grid by BuildGridTask.
 */
package com.dalvino.connect;

import base.app.MainActivity;

import com.dalvino.download.DataCallback;

/**
 * Dispatches grid data result onto the UI thread for rendering.
 */
class ResultDispatchCallback implements DataCallback {
    final ModPage page;

    ResultDispatchCallback(ModPage page) {
        this.page = page;
    }

    @Override
    public void onResult(Object data) {
        if (data == null) {
            MainActivity mainActivity = MainActivity.getInstance();
            mainActivity.runOnUiThread(new HideTextTask(this));
        } else {
            MainActivity mainActivity = MainActivity.getInstance();
            mainActivity.runOnUiThread(new BuildGridTask(this, data));
        }
    }
}
