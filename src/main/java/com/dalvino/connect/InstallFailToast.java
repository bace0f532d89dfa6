package com.dalvino.connect;

import base.app.MainActivity;

import com.dalvino.core.Toaster;

/**
 * Shows an install failure toast for the given name.
 */
class InstallFailToast implements Runnable {
    final InstallPage page;
    final String appName;

    InstallFailToast(InstallPage page, String appName) {
        this.page = page;
        this.appName = appName;
    }

    @Override
    public void run() {
        // Text is the name plus the install-failed suffix; a null name prints "null".
        Toaster.show(MainActivity.getInstance(), appName + "安装失败");
    }
}
