/*
 * Stand-in for the analytics SDK that MainActivity calls: no service is reached; each call is
 * kept in memory, in order, as "event NAME", "pause" or "resume".
 */
package com.umeng.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class b {
  public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

  /** Records an event. */
  public static void a(Context context, String event) {
    received.add("event " + event);
  }

  /** The activity paused. */
  public static void a(Context context) {
    received.add("pause");
  }

  /** The activity resumed. */
  public static void b(Context context) {
    received.add("resume");
  }
}
