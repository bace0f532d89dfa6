package com.dalvino.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import base.callback.SelectListener;
import base.config.AppConfig;
import com.dalvino.download.HttpHelper;

/**
 * Downloads a file into the cache dir on its own thread.
 */
public class UrlPusher {

  /**
   * The file appears under fileName only when complete, and then the listener, if any, gets
   * onItemChanged(fileName); a failed download leaves no file and calls nothing.
   */
  public static void pushFile(final String url, final String fileName, final SelectListener listener) {
    new Thread(() -> {
      File file = new File(AppConfig.getCachePath(), fileName);
      File temp = new File(AppConfig.getCachePath(), fileName + ".part");
      try (InputStream in = HttpHelper.openStream(url); OutputStream out = new FileOutputStream(temp)) {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
          out.write(buffer, 0, n);
        }
      } catch (Exception e) {
        e.printStackTrace();
        temp.delete();
        return;
      }
      if (temp.renameTo(file) && listener != null) {
        listener.onItemChanged(fileName);
      }
    }).start();
  }
}
