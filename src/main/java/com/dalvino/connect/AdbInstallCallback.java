/*
 * Takes a JSON reply with an "appurl". If the named package is already in the cache directory, it
 * shows a toast, runs adb connect and then adb install -r against the configured device on port
 * 5555, and passes the output to the install page. Otherwise it starts a UrlPusher push with a
 * ReceiverCallback.
 */
package com.dalvino.connect;

import java.io.File;

import org.json.JSONObject;

import base.app.MainActivity;
import base.config.AppConfig;
import com.dalvino.core.AdbHelper;
import com.dalvino.core.UrlPusher;
import com.dalvino.download.DataCallback;

class AdbInstallCallback implements DataCallback {

  final InstallPage owner;

  AdbInstallCallback(final InstallPage owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(final Object object) {
    if (object == null) {
      return;
    }
    try {
      JSONObject json = new JSONObject(object.toString());
      String url = json.getString("appurl");
      // The file name is everything after the last slash. For example, ".../dl/recv.apk" gives
      // "recv.apk".
      String path = url.substring(url.lastIndexOf('/') + 1);
      final File f = new File(AppConfig.getCachePath(), path);
      if (f.exists()) {
        MainActivity.getInstance().runOnUiThread(new ToastRunnable(this));
        AdbHelper.runCommand("adb connect " + AppConfig.deviceIp);
        String cmd = "adb -s " + AppConfig.deviceIp + ":5555 install -r "
            + f.getAbsolutePath();
        String result = AdbHelper.runCommand(cmd);
        owner.showResult(result, "示例手机接收端");
        return;
      }
      UrlPusher.pushFile(url, path, new ReceiverCallback(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
