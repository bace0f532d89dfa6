/*
 * Runs the home page. It lays out a status line, the category button, the device list "ip_rl" and
 * a pager of four market panels, then starts the box search and fetches the receiver's file. retry
 * splits the subnet over four ScanRangeTask threads and runs an mDNS search on a fifth thread.
 * Each box found reaches the list through IpViewUpdater on the UI thread. Entering a cn-N button
 * stores the chosen ip in AppConfig.deviceIp and starts an adb connection. checkConnection, called
 * on the root page after the receiver connection is made, starts a five-second adb poll. Other
 * keys open ModPage, topic pages, or rows of the current panel's grid.
 */
package com.dalvino.connect;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import base.app.MainActivity;
import base.config.AppConfig;
import base.layout.LayoutUtil;
import base.layout2.PageLayout;
import base.nview.NScrollView;
import base.nview.ViewListAdapter;
import com.dangbei.mobile.R;
import com.dalvino.core.AdbHelper;
import com.dalvino.core.TvBoxConnection;
import com.dalvino.download.ApiClient;
import com.dalvino.list.GridPanel;
import com.dalvino.list.TuiPanel;
import com.dalvino.list.YgPanel;
import com.dalvino.list.YxPanel;
import com.dalvino.list.YyPanel;
import com.dalvino.model.DeviceInfo;
import com.dalvino.model.DnsMessage;
import com.dalvino.model.ServiceType;
import com.dalvino.view.ButtonView;
import com.dalvino.view.GridView;

/**
 * The home page: the boxes found on the Wi-Fi, each with its connect button cn-N, and the
 * market's four home lists in a pager.
 */
public class InstallPage extends PageLayout {
  /**
   * Boxes in the order they were found; the N of a cn-N button indexes this list in connect.
   */
  final ArrayList<DeviceInfo> devices = new ArrayList<DeviceInfo>();
  TextView statusText;
  ViewListAdapter adapter;
  Timer hintTimer;
  TimerTask hintTask;
  /**
   * Connections asked for and not yet made or refused.
   */
  int ticks;
  /**
   * Scan runs still going.
   */
  int pending;
  private final ViewPager pager;
  /**
   * A daemon timer shared by the delayed panel activations and the adb poll.
   */
  private final Timer timer = new Timer(true);
  private boolean polling;

  public InstallPage(Context context) {
    super(context);
    statusText = new TextView(context);
    statusText.setTextColor(Color.BLACK);
    statusText.setText("正在搜索电视盒子");
    addView(statusText, LayoutUtil.createLayoutParams(71, 20, 700, 80, false));
    ButtonView mod = new ButtonView(context);
    mod.setTag("mod");
    mod.setText("分类搜索");
    mod.setFs(32);
    mod.setBack("button_link3.png");
    mod.setTextColor(Color.WHITE);
    addView(mod, LayoutUtil.createLayoutParams(800, 10, 240, 90, false));
    RelativeLayout deviceList = new RelativeLayout(context);
    deviceList.setTag("ip_rl");
    addView(deviceList, LayoutUtil.createLayoutParams(71, 120, 938, 540, false));

    adapter = new ViewListAdapter();
    GridPanel[] panels = { new TuiPanel(context), new YgPanel(context), new YxPanel(context),
        new YyPanel(context) };
    for (int i = 0; i < panels.length; i++) {
      NScrollView scrollView = (NScrollView) LayoutInflater.from(context).inflate(R.layout.sv, null);
      scrollView.addView(panels[i]);
      scrollView.setScrolled(new NoopScrollListener(this));
      scrollView.setTouched(new NoopTouchListener(this));
      adapter.addView(scrollView);
    }
    pager = new ViewPager(context);
    pager.setAdapter(adapter);
    pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // The newly selected page's panel is activated 300 ms later, on the timer thread.
        timer.schedule(new ActivatePanelTask(InstallPage.this, position), 300);
      }
    });
    addView(pager, LayoutUtil.createLayoutParams(0, 680, -2, 1240, false));
    timer.schedule(new ActivatePanelTask(this, 0), 300);

    hintTimer = new Timer(true);
    hintTask = new ConnectHintTimerTask(this);
    // The first hint runs 5 s after the page is built, then every 5 s on its own daemon timer.
    hintTimer.schedule(hintTask, 5000, 5000);
    retry();
    // The receiver's file is fetched ahead, for a box that lacks it.
    ApiClient.postAsync(AppConfig.marketUrl + "receiver", new AppUrlCallback(this));
  }

  /**
   * Searches the Wi-Fi again: the boxes' adb port in four runs over the subnet, and mDNS.
   */
  void retry() {
    // While a search is still running, retry does nothing, so runs never overlap. pending counts
    // only the four scan threads, not the mDNS thread.
    if (pending > 0) {
      return;
    }
    devices.clear();
    ((RelativeLayout) findViewWithTag("ip_rl")).removeAllViews();
    pending = 4;
    for (int i = 0; i < 4; i++) {
      // The ranges are 1–64, 65–128, 129–192 and 193–254; for i = 3, min(256, 254) keeps host 255
      // out, and host 0 is never tried.
      new Thread(new ScanRangeTask(this, i * 64 + 1, Math.min(i * 64 + 64, 254))).start();
    }
    new Thread(this::searchMdns).start();
  }

  /**
   * Asks for each service type and, for 3 s, takes each answer's sender as a box.
   */
  private void searchMdns() {
    try (DatagramSocket socket = new DatagramSocket()) {
      // A 500 ms receive timeout lets the 3 s loop check the clock even when nothing answers.
      socket.setSoTimeout(500);
      InetAddress group = InetAddress.getByName(AppConfig.mdnsAddress);
      for (ServiceType type : ServiceType.values()) {
        byte[] query = new DnsMessage(type.prefix + "._tcp.local").toBytes();
        socket.send(new DatagramPacket(query, query.length, group, AppConfig.mdnsPort));
      }
      byte[] buffer = new byte[9000];
      // Listening lasts 3 s from the end of the queries; answers arriving later are not read.
      for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        try {
          socket.receive(packet);
          DnsMessage answer = new DnsMessage(packet.getData(), packet.getOffset(), packet.getLength());
          // Answers of kind EUnKnow are skipped. The box's ip is the packet's sender, not any
          // address inside the answer.
          if (answer.serviceKind != ServiceType.EUnKnow) {
            DeviceInfo device = new DeviceInfo(packet.getAddress().getHostAddress());
            device.setDeviceName(answer.instanceName);
            device.setType(answer.serviceKind);
            // Views may only be changed on the UI thread, so each box is handed over through
            // runOnUiThread.
            MainActivity.getInstance().runOnUiThread(new IpViewUpdater(this, device));
          }
        } catch (SocketTimeoutException e) {
          // no answer yet
        } catch (RuntimeException e) {
          // not a message that parses
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void connect(int index) {
    // The focused view gets its click handling before the index is checked.
    new ClickListener(this).onClick(findViewWithTag(cur));
    String ip = index < devices.size() ? devices.get(index).getIp() : null;
    // Only four dot-separated numbers pass. An index past the list, such as cn-3 when three boxes
    // were found, gives a null ip and is treated as invalid.
    if (ip == null || !ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) {
      MainActivity.getInstance().runOnUiThread(new InvalidDeviceTask(this));
      return;
    }
    AppConfig.deviceIp = ip;
    // ticks counts this request until checkConnection or onConnectFailed takes it off again.
    ticks++;
    MainActivity.getInstance().runOnUiThread(new ConnectingStatusTask(this, ip));
    new Thread(new AdbConnectTask(this)).start();
  }

  String runAdbCommand(String command) {
    return AdbHelper.runCommand(command);
  }

  void installAdbServer() {
    ApiClient.postAsync(AppConfig.marketUrl + "receiver", new AdbInstallCallback(this));
  }

  void onConnectFailed() {
    ticks--;
  }

  void onInvalidDevice() {
    AppConfig.deviceIp = "";
    retry();
  }

  /**
   * After adb installed the receiver: "Success" launches it and connects, else it failed.
   */
  void showResult(String result, String title) {
    // A null result, meaning adb could not run, counts as a failure, and so does output without
    // "Success".
    if (result != null && result.contains("Success")) {
      // The receiver connection starts only when am start reported Starting and no Error.
      if (AdbHelper.launchServer(AppConfig.deviceIp)) {
        TvBoxConnection.getInstance().startRemoteTask(AppConfig.deviceIp);
      }
    } else {
      MainActivity.getInstance().runOnUiThread(new InstallFailToast(this, title));
    }
  }

  /**
   * Asks whether to install the downloaded receiver file name onto the box.
   */
  void showDialog(final String name, final String title) {
    final MainActivity activity = MainActivity.getInstance();
    // The dialog is built on the UI thread. The adb commands run on a new thread because
    // runCommand waits for the process to end.
    activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
        .setTitle("提示")
        .setMessage("是否将" + title + "安装到电视?")
        .setPositiveButton("安装", (dialog, which) -> new Thread(() -> {
          String path = new File(AppConfig.getCachePath(), name).getAbsolutePath();
          // adb connect comes first so that the ip:5555 target given to -s exists for the install;
          // -r replaces an app already installed.
          AdbHelper.runCommand("adb connect " + AppConfig.deviceIp);
          showResult(AdbHelper.runCommand("adb -s " + AppConfig.deviceIp + ":5555 install -r " + path), title);
        }).start())
        .setNegativeButton("取消", null)
        .show());
  }

  void refreshLayout() {
    requestLayout();
    invalidate();
  }

  @Override
  public void checkConnection() {
    super.checkConnection();
    MainActivity activity = MainActivity.getInstance();
    activity.runOnUiThread(new CancelTimerTask(this));
    activity.runOnUiThread(new StatusTextTask(this));
    // ticks drops by one for the request that has now connected.
    ticks--;
    // polling makes the adb poll start only once, however often the connection is made again.
    if (!polling) {
      polling = true;
      timer.schedule(new AdbPollTask(this), 5000, 5000);
    }
  }

  private GridView currentGrid() {
    // The current page's view is an NScrollView whose first child is its GridPanel, as built in
    // the constructor.
    return ((GridPanel) ((NScrollView) adapter.getView(pager.getCurrentItem())).getChildAt(0)).getGrid();
  }

  @Override
  public void onEnter() {
    if (cur == null) {
      return;
    }
    if (cur.startsWith("cn-")) {
      connect(Integer.parseInt(cur.substring(3)));
    } else if (cur.equals("mod")) {
      DetailPage.open(this, new ModPage(getContext()), "mod");
    } else if (cur.startsWith("zt-")) {
      // A zt-KEY tag always refers to the recommend panel at page 0, whatever page is showing; KEY
      // names an entry in its tuiData.
      TuiPanel tui = (TuiPanel) ((NScrollView) adapter.getView(0)).getChildAt(0);
      JSONObject topic = tui.tuiData.optJSONObject(cur.substring(3));
      DetailPage.open(this, new ZtPanel(getContext(), topic.optString("ztid"), topic.optString("pic")), "zt");
    } else {
      // Any other tag is taken as a row or button of the grid on screen; enterRow ignores tags it
      // does not know.
      DetailPage.enterRow(this, currentGrid(), cur);
    }
  }

  @Override
  public void onUp() {
    // -1 moves the grid's focus up, and 1 moves it down.
    currentGrid().moveFocus(this, -1);
  }

  @Override
  public void onDown() {
    currentGrid().moveFocus(this, 1);
  }
}
