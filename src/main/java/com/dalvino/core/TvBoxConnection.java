package com.dalvino.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import base.app.MainActivity;
import base.cache.Registry;
import base.config.AppConfig;
import base.layout2.PageLayout;
import com.dalvino.download.DataCallback;
import com.dalvino.view.ButtonView;

/**
 * The connection to the receiver on the box, at AppConfig.serverPort. Each request is one line
 * ("list", "file NAME LENGTH" followed by the file's bytes, "install NAME"), and the receiver
 * answers each with one line, in order: "apps PN...", "200 NAME", "installed PN" or "failed ...".
 */
public class TvBoxConnection {
  private static final String[] STATE_TEXTS = { "安装到电视", "正在下载", "正在安装", "已安装" };
  private static final HashMap<String, Integer> states = new HashMap<String, Integer>();
  private static TvBoxConnection instance;

  private Socket socket;
  private OutputStream out;
  private final LinkedList<DataCallback> waiting = new LinkedList<DataCallback>();

  public static synchronized TvBoxConnection getInstance() {
    if (instance == null) {
      instance = new TvBoxConnection();
    }
    return instance;
  }

  public synchronized boolean isConnected() {
    return socket != null;
  }

  /**
   * Connects to the receiver at ip, telling the root page how it went, then asks for the box's
   * apps.
   */
  public void startRemoteTask(String ip) {
    PageLayout page = MainActivity.getInstance().getRootView();
    page.showConnecting();
    disconnect();
    try {
      final Socket s = new Socket();
      s.connect(new InetSocketAddress(ip, AppConfig.serverPort), 3000);
      synchronized (this) {
        socket = s;
        out = s.getOutputStream();
      }
      new Thread(() -> read(s)).start();
    } catch (IOException e) {
      page.showConnectFailed();
      return;
    }
    page.checkConnection();
    requestAppList();
  }

  public void disconnect() {
    List<DataCallback> dropped;
    synchronized (this) {
      if (socket != null) {
        try {
          socket.close();
        } catch (IOException e) {
        }
      }
      socket = null;
      dropped = new ArrayList<DataCallback>(waiting);
      waiting.clear();
    }
    for (DataCallback callback : dropped) {
      if (callback != null) {
        callback.onResult(null);
      }
    }
  }

  public void requestAppList() {
    send("list", null, null);
  }

  /**
   * Sends one request, with the file's bytes after it when file is given; the answer line goes
   * to callback, and null when there is no connection or it breaks.
   */
  public void send(String command, File file, DataCallback callback) {
    try {
      synchronized (this) {
        if (socket == null) {
          throw new IOException("not connected");
        }
        String line = file == null ? command : command + " " + file.length();
        out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        if (file != null) {
          try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
              out.write(buffer, 0, n);
            }
          }
        }
        out.flush();
        waiting.add(callback);
      }
    } catch (IOException e) {
      if (callback != null) {
        callback.onResult(null);
      }
    }
  }

  private void read(Socket s) {
    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(),
          StandardCharsets.UTF_8));
      for (String line; (line = reader.readLine()) != null; ) {
        if (line.startsWith("apps")) {
          List<String> words = Arrays.asList(line.split(" "));
          setInstalled(words.subList(1, words.size()));
        }
        DataCallback callback;
        synchronized (this) {
          callback = waiting.poll();
        }
        if (callback != null) {
          callback.onResult(line);
        }
      }
    } catch (IOException e) {
    }
    synchronized (this) {
      if (socket != s) {
        return;
      }
    }
    disconnect();
  }

  /**
   * The box's list decides which apps are installed (3); an app that left it goes back to 0.
   */
  private static void setInstalled(List<String> packages) {
    List<String> known;
    synchronized (states) {
      known = new ArrayList<String>(states.keySet());
    }
    for (String pn : known) {
      if (getInstallState(pn) == 3 && !packages.contains(pn)) {
        setInstallState(pn, 0);
      }
    }
    for (String pn : packages) {
      setInstallState(pn, 3);
    }
  }

  /**
   * 0 not installed, 1 downloading, 2 installing, 3 installed on the box.
   */
  public static int getInstallState(String pn) {
    synchronized (states) {
      Integer state = states.get(pn);
      return state == null ? 0 : state;
    }
  }

  /**
   * Records the state and shows it on the package's registered button.
   */
  public static void setInstallState(String pn, int state) {
    synchronized (states) {
      states.put(pn, state);
    }
    ButtonView button = Registry.lookup(pn);
    if (button != null) {
      button.setText(STATE_TEXTS[state]);
      button.postInvalidate();
    }
  }
}
