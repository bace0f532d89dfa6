/*
 * Runs the app as a single activity. onCreate registers it as the static instance, prepares the
 * cache path and screen metrics, and warns when Wi-Fi is down. It then takes the shared box
 * connection and shows the install page as the root view. Keys reach the root view before default
 * handling. exitApp disconnects, finishes and flags onDestroy to kill the process.
 */
package base.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import base.config.AppConfig;
import base.layout2.PageLayout;
import base.storage.ScreenUtil;
import com.dalvino.connect.InstallPage;
import com.dalvino.core.TvBoxConnection;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends Activity {

  private static boolean firstRun = true;

  /**
   * Set in onCreate and again in onResume; static helpers reach the activity through it, so they
   * work only after onCreate has run.
   */
  private static MainActivity instance;

  private boolean resumed = true;

  private TvBoxConnection manager;

  private PageLayout rootView;

  /**
   * Set only by exitApp, so that onDestroy ends the whole process rather than leaving it alive.
   */
  private boolean killOnDestroy;

  public static String pageName;

  public static MainActivity getInstance() {
    return instance;
  }

  /**
   * Sends an analytics event named by the page, using the current instance as context.
   */
  public static void recordEvent(String page) {
    MobclickAgent.onEvent(getInstance(), page);
  }


  /**
   * Shows a dialog whose positive button opens the Wi-Fi settings.
   *
   */
  private void showDialog(String title, String message) {

    MainActivity.getInstance().getWindow().setBackgroundDrawableResource(android.R.color.white);

    AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.getInstance());
    dialog.setTitle(title);
    dialog.setMessage(message);
    dialog.setPositiveButton("设置", new WifiSettingsListener(this));
    dialog.setNegativeButton("取消", new CancelListener(this));
    dialog.create();
    dialog.show();
  }

  public static boolean isFirstRun() {
    return firstRun;
  }

  final void openWifiSettings() {
    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
  }

  public void setRootView(PageLayout rootView) {
    this.rootView = rootView;
    super.setContentView(rootView);
  }

  public void exitApp() {
    // The flag is set before finish so that the destroy which follows kills the process.
    killOnDestroy = true;
    manager.disconnect();
    finish();
  }

  public PageLayout getRootView() {
    return this.rootView;
  }

  public TvBoxConnection getManager() {
    return this.manager;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before any content is set; setRootView calls setContentView later.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);

    // Needed before showDialog and any cache decode, both of which reach the activity through
    // getInstance.
    instance = MainActivity.this;

    // The application is stored first because initCachePath falls back to its cache directory.
    AppConfig.setApplication(getApplication());
    AppConfig.initCachePath();

    ScreenUtil.initMetrics();

    /* warn if wifi is not connected */
    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if (!wifi.isConnected()) {
      showDialog("提示", "WIFI网络暂时无法使用,请确保手机与电视盒子处于同一个局域网内");
    }

    manager = TvBoxConnection.getInstance();
    setRootView(new InstallPage(this));

    UmengUpdateAgent.setUpdateOnlyWifi(false);
    // 友盟自动更新
    UmengUpdateAgent.update(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    resumed = false;
    
    if (killOnDestroy) {
      Process.killProcess(Process.myPid());
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A root view that returns true consumes the key; otherwise default handling applies, such as
    // Back closing the activity.
    if (rootView!=null && rootView.handleKey(keyCode, event)) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  @Override
  protected void  onPause() {
    super.onPause();
    resumed = false;
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    instance = MainActivity.this;
    resumed = true;
    MobclickAgent.onResume(this);
  }
}
