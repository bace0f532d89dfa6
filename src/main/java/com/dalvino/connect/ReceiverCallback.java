package com.dalvino.connect;

import base.callback.SelectListener;

/**
 * Passes a changed item name on to the owner's dialog for the receiver.
 */
class ReceiverCallback implements SelectListener {
    final AdbInstallCallback callback;

    ReceiverCallback(AdbInstallCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        // no-op
    }

    @Override
    public void onItemSelected(String text) {
        // no-op
    }

    @Override
    public void onItemChanged(String name) {
        // Only item changes act: the name is passed with a fixed receiver-app title.
        callback.owner.showDialog(name, "晨星手机接收端");
    }
}
