package com.dalvino.core;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import base.app.MainActivity;
import com.dalvino.connect.InstallPage;
import com.dalvino.connect.IpViewUpdater;
import com.dalvino.model.DeviceInfo;
import com.dalvino.model.ServiceType;

/**
 * Runs the adb program, and looks for boxes that answer on adb's port.
 */
public class AdbHelper {
  /**
   * The receiver's package on the box, and the activity that starts it.
   */
  public static final String SERVER_PACKAGE = "com.dalvino.receiver";
  static final String SERVER_ACTIVITY = SERVER_PACKAGE + "/.MainActivity";

  static final int ADB_PORT = 5555;

  /**
   * Runs the command (words split at spaces, the program looked up on PATH) and returns what it
   * printed, errors included, or null when it could not run.
   */
  public static String runCommand(String command) {
    try {
      Process process = new ProcessBuilder(command.split(" ")).redirectErrorStream(true).start();
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      try (InputStream in = process.getInputStream()) {
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
          output.write(buffer, 0, n);
        }
      }
      process.waitFor();
      return output.toString("UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static boolean isServerInstalled(String ip) {
    String output = runCommand("adb -s " + ip + ":" + ADB_PORT + " shell pm list packages");
    return output != null && output.contains("package:" + SERVER_PACKAGE);
  }

  /**
   * True when the box says that it started the receiver.
   */
  public static boolean launchServer(String ip) {
    String output = runCommand("adb -s " + ip + ":" + ADB_PORT + " shell am start -n " + SERVER_ACTIVITY);
    return output != null && output.contains("Starting") && !output.contains("Error");
  }

  /**
   * Tries hosts from to to of the phone's Wi-Fi subnet; each that accepts a connection on adb's
   * port is handed to the page as a box.
   */
  public static void scanRange(InstallPage page, int from, int to) {
    MainActivity activity = MainActivity.getInstance();
    WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    int address = wifi.getConnectionInfo().getIpAddress();
    String prefix = (address & 0xFF) + "." + (address >> 8 & 0xFF) + "." + (address >> 16 & 0xFF) + ".";
    for (int i = from; i <= to; i++) {
      String ip = prefix + i;
      try (Socket socket = new Socket()) {
        socket.connect(new InetSocketAddress(ip, ADB_PORT), 200);
      } catch (Exception e) {
        continue;
      }
      DeviceInfo device = new DeviceInfo(ip);
      device.setType(ServiceType.EAdbDevice);
      activity.runOnUiThread(new IpViewUpdater(page, device));
    }
  }
}
