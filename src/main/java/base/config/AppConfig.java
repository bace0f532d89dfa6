/*
 * Static settings shared across the app: the device address, screen size defaults, network
 * endpoints and the cache folder. initCachePath picks the cache folder once and needs
 * setApplication called first. The SD card getters recompute their state only until that folder is
 * chosen.
 */
package base.config;

import android.app.Application;
import android.os.Environment;

import base.storage.SdCardUtil;

import java.io.File;

public class AppConfig {
  public static boolean debug = false;
  public static boolean debugMode = false;

  /**
   * The chosen box's address; "" until one is chosen.
   */
  public static String deviceIp = "";
  public static int screenWidth = 1080;
  public static int screenHeight = 1920;
  private static boolean sdCardMounted;
  private static boolean sdCardUsable;
  public static boolean cacheReady;
  private static String cachePath;

  public static String extraParams = "";
  private static Application app;

  public static int mode = 0;
  public static String channel;
  public static String version;

  public static int serverPort = 5579;

  /**
   * The market server's address, ending in '/'; requests append their path to it.
   */
  public static String marketUrl = "http://down.primary.example/";

  /**
   * Where the mDNS query goes: the mDNS group by default.
   */
  public static String mdnsAddress = "224.0.0.251";
  /**
   * 5353 is the standard mDNS port.
   */
  public static int mdnsPort = 5353;


  /**
   * Uses a folder on external storage when storage is mounted, DCIM is writable and the folder
   * exists or can be made; in every other case it uses the app's cache directory. The path always
   * ends in '/'.
   */
  public static void initCachePath() {
    cacheReady = true;
    if (cachePath == null) {
      sdCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
      sdCardUsable = SdCardUtil.canWriteDcim();
      if (sdCardMounted) {
        if (!sdCardUsable) {
          cachePath = app.getCacheDir().toString() + "/";
        } else {
          cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DBMarket/";
          File path = new File(cachePath);
          if (!path.exists()) {
            if (!path.mkdirs())
              cachePath = app.getCacheDir().toString() + "/";
          }
        }
      } else {
        cachePath = app.getCacheDir().toString() + "/";
      }
    }
  }

  public static void setApplication(Application application) {
    app = application;
  }

  public static String getCachePath() {
    return cachePath;
  }

  public static boolean isSdCardMounted() {
    // Before initCachePath this reads live state; afterwards it returns the value found at init.
    if (cachePath == null) {
      sdCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    return sdCardMounted;
  }

  public static boolean isSdCardUsable() {
    if (cachePath == null) {
      sdCardUsable = SdCardUtil.canWriteDcim();
    }
    return sdCardUsable;
  }
}
