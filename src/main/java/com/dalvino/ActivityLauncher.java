package com.dalvino;

/**
 * Whether the activity is still running its install flow.
 */
public class ActivityLauncher {
  private static boolean running;

  public static void setRunning(boolean running) {
    ActivityLauncher.running = running;
  }
}
