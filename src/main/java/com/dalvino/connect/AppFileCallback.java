package com.dalvino.connect;

import java.io.File;

import org.json.JSONObject;

import base.config.AppConfig;
import com.dalvino.core.UrlPusher;
import com.dalvino.download.DataCallback;

class AppFileCallback implements DataCallback {

  final InstallManager owner;

  final String name;
  final String label;

  AppFileCallback(final InstallManager owner, final String name, final String label) {
    this.owner = owner;
    this.name = name;
    this.label = label;
  }

  @Override
  public void onResult(final Object object) {
    if (object == null) {
      return;
    }
    try {
      JSONObject json = new JSONObject(object.toString());
      String url = json.getString("appurl");
      final String path = url.substring(url.lastIndexOf('/') + 1);
      File f = new File(AppConfig.getCachePath(), path);
      if (f.exists()) {
        owner.installApp(name, label, path);
        return;
      }
      // Name and label stay on this callback so the listener can pass them on together with the
      // file name.
      UrlPusher.pushFile(url, path, new DownloadProgressListener(this, path));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
