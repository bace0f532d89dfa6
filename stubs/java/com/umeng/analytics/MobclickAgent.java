/*
 * Stand-in for the analytics SDK that MainActivity calls: no service is reached; each call is
 * kept in memory, in order, as "event NAME", "pause" or "resume".
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
  public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

  /** Records an event. */
  public static void onEvent(Context context, String event) {
    received.add("event " + event);
  }

  /** The activity paused. */
  public static void onPause(Context context) {
    received.add("pause");
  }

  /** The activity resumed. */
  public static void onResume(Context context) {
    received.add("resume");
  }
}
