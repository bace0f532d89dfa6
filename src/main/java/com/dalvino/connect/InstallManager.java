package com.dalvino.connect;

import java.io.File;

import base.app.MainActivity;
import base.config.AppConfig;
import com.dalvino.core.AdbHelper;
import com.dalvino.core.TvBoxConnection;
import com.dalvino.download.ApiClient;
import com.dalvino.download.me.database.DownloadApkStore;

/**
 * Installs one market app onto the connected box: its file is fetched from the market into the
 * cache, sent to the receiver, and installed there.
 */
public class InstallManager {

  final String pn;

  public InstallManager(String pn, String label) {
    this.pn = pn;
    new DownloadApkStore(MainActivity.getInstance());
    TvBoxConnection.setInstallState(pn, 1);
    ApiClient.postAsync(AppConfig.marketUrl + "appurl?pn=" + pn, new AppFileCallback(this, pn, label));
  }

  void installApp(String name, String label, String fileName) {
    TvBoxConnection.setInstallState(name, 2);
    TvBoxConnection.getInstance().send("file " + fileName, new File(AppConfig.getCachePath(), fileName),
        new SendFileCallback(this, fileName));
  }

  /**
   * The receiver has the file; it installs it. A new receiver ends this connection, and so the
   * flow.
   */
  void onSent(String fileName) {
    TvBoxConnection.getInstance().send("install " + fileName, null,
        AdbHelper.SERVER_PACKAGE.equals(pn) ? new FinishCallback(this) : new ReloadCallback(this));
  }

  void reload() {
    TvBoxConnection.getInstance().requestAppList();
  }

  void finishInstall() {
    TvBoxConnection.getInstance().disconnect();
  }
}
