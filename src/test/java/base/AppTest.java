package base;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import base.app.MainActivity;
import base.cache.Registry;
import base.config.AppConfig;
import com.dalvino.core.TvBoxConnection;
import com.dalvino.download.Downloader;

/**
 * Runs the app under Robolectric against the stand-ins in stubs/: one market for the whole run,
 * and the boxes that a test starts, on loopback addresses.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  protected static final int MDNS_PORT = 15353;
  protected static final int RECEIVER_PORT = 15579;
  private static String market;
  private final List<Process> boxes = new ArrayList<Process>();

  private static Process python(String... args) throws Exception {
    List<String> command = new ArrayList<String>();
    command.add("python3");
    for (String arg : args) {
      command.add(arg);
    }
    Process process = new ProcessBuilder(command).redirectErrorStream(true)
        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
    return process;
  }

  private static void awaitPort(String address, int port) throws Exception {
    for (int i = 0; i < 100; i++) {
      try (Socket socket = new Socket()) {
        socket.connect(new InetSocketAddress(address, port), 200);
        return;
      } catch (Exception e) {
        Thread.sleep(100);
      }
    }
    fail("nothing listens on " + address + ":" + port);
  }

  protected static synchronized String market() throws Exception {
    if (market == null) {
      int port;
      try (ServerSocket free = new ServerSocket(0)) {
        port = free.getLocalPort();
      }
      python("stubs/market.py", String.valueOf(port));
      awaitPort("127.0.0.1", port);
      market = "http://127.0.0.1:" + port + "/";
    }
    return market;
  }

  @Before
  public void setUpApp() throws Exception {
    AppConfig.marketUrl = market();
    AppConfig.mdnsAddress = "127.255.255.255";
    AppConfig.mdnsPort = MDNS_PORT;
    AppConfig.serverPort = RECEIVER_PORT;
    AppConfig.deviceIp = "";
    setStatic(AppConfig.class, "cachePath", null);
    setStatic(Downloader.class, "instance", null);
    setStatic(TvBoxConnection.class, "instance", null);
    Field states = TvBoxConnection.class.getDeclaredField("states");
    states.setAccessible(true);
    ((Map<?, ?>) states.get(null)).clear();
    Registry.views.clear();
    wifi(true);
  }

  @After
  public void stopBoxes() throws Exception {
    closeWindows();
    TvBoxConnection.getInstance().disconnect();
    stopBox();
  }

  /**
   * Removes the test's windows, as the window manager does when an activity ends. Their views
   * leave the window, which ends the threads that redraw them, and a later redraw does nothing;
   * else the old windows draw in the next test, after Robolectric has dropped their canvases.
   */
  private static void closeWindows() {
    WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
    for (String name : windows.getViewRootNames()) {
      windows.removeView(windows.getRootView(name), true);
    }
  }

  private static void setStatic(Class<?> type, String name, Object value) throws Exception {
    Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, value);
  }

  /**
   * Wi-Fi connected at 127.0.0.1, so that the scan covers 127.0.0.0/24, or not connected.
   */
  protected static void wifi(boolean on) throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
        on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    WifiInfo info = ShadowWifiInfo.newInstance();
    shadowOf(info).setInetAddress(InetAddress.getByName(on ? "127.0.0.1" : "0.0.0.0"));
    shadowOf(wm).setConnectionInfo(info);
  }

  /**
   * A box stand-in at address, named name; more options may follow.
   */
  protected void box(String address, String name, String... options) throws Exception {
    List<String> args = new ArrayList<String>();
    args.add("stubs/box.py");
    args.add(address);
    args.add(name);
    args.add("--mdns-port=" + MDNS_PORT);
    args.add("--receiver-port=" + RECEIVER_PORT);
    for (String option : options) {
      args.add(option);
    }
    boxes.add(python(args.toArray(new String[0])));
    awaitPort(address, 5555);
  }

  protected void stopBox() throws Exception {
    for (Process box : boxes) {
      box.destroy();
      box.waitFor();
    }
    boxes.clear();
  }

  /**
   * Starts MainActivity, and tells its window that it shows, as the window manager would.
   */
  protected static MainActivity start() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
    idle();
    return activity;
  }

  /**
   * Runs what is due on the main looper, a bounded number of tasks: the loading views ask for a
   * frame every 100 ms, so the looper may never be idle.
   */
  protected static void idle() {
    ShadowLooper looper = shadowOf(Looper.getMainLooper());
    for (int i = 0; i < 500 && !looper.isIdle(); i++) {
      looper.runOneTask();
    }
  }

  /**
   * Runs the main looper until the condition holds, for at most 30 s.
   */
  protected static void waitFor(String what, BooleanSupplier condition) throws Exception {
    long end = System.currentTimeMillis() + 30000;
    while (System.currentTimeMillis() < end) {
      idle();
      if (condition.getAsBoolean()) {
        return;
      }
      Thread.sleep(50);
    }
    fail("timed out waiting for " + what);
  }

  protected static boolean toasted(String text) {
    return ShadowToast.showedToast(text);
  }

  protected static void tap(View view) {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
  }

  protected static File cached(String name) {
    return new File(AppConfig.getCachePath(), name);
  }

  /**
   * What a view draws: its texts, then "bitmap" for each image.
   */
  protected static List<String> drawn(View view) {
    final List<String> calls = new ArrayList<String>();
    Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
      @Override
      public void drawText(String text, float x, float y, Paint paint) {
        calls.add(text);
      }

      @Override
      public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        calls.add("bitmap");
      }

      @Override
      public void drawRect(Rect rect, Paint paint) {
        calls.add("rect");
      }
    };
    view.draw(canvas);
    return calls;
  }
}
