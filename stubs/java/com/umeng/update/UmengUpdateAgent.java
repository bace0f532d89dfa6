/*
 * Stand-in for the auto-update SDK that MainActivity calls: no update service is reached, so a
 * check never finds an update.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
  private static boolean updateOnlyOnWifi = true;

  /** Whether updates are looked for only on Wi-Fi. */
  public static void setUpdateOnlyWifi(boolean onlyWifi) {
    updateOnlyOnWifi = onlyWifi;
  }

  /** Looks for an update: there is none. */
  public static void update(Context context) {
  }
}
