package com.dalvino.connect;

import java.io.File;

import org.json.JSONObject;

import base.config.AppConfig;
import com.dalvino.core.UrlPusher;
import com.dalvino.download.DataCallback;

class AppUrlCallback implements DataCallback {

  final InstallPage owner;

  AppUrlCallback(final InstallPage installPage) {
    this.owner = installPage;
  }

  @Override
  public void onResult(final Object object) {
    if (object == null) {
      return;
    }
    try {
      // A parse failure or a missing appurl key is printed and otherwise ignored.
      JSONObject json = new JSONObject(object.toString());
      String url = json.getString("appurl");
      final String path = url.substring(url.lastIndexOf('/') + 1);
      File f = new File(AppConfig.getCachePath(), path);
      if (!f.exists()) {
        UrlPusher.pushFile(url, path, null);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
