package com.dalvino.connect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import base.AppTest;
import base.app.MainActivity;
import base.callback.SelectListener;
import base.cache.Registry;
import base.nview.NScrollView;
import com.dalvino.core.AdbHelper;
import com.dalvino.core.TvBoxConnection;
import com.dalvino.core.UrlPusher;
import com.dalvino.list.GridPanel;
import com.dalvino.view.ButtonView;

public class InstallTest extends AppTest {
  private static final String RECEIVER_FILE = "com.dalvino.receiver.apk";

  /**
   * Returns adb's package list for the box at port 5555; tests look for a "package:<name>" line in
   * it.
   */
  private static String boxPackages() {
    return AdbHelper.runCommand("adb -s 127.0.0.2:5555 shell pm list packages");
  }

  /**
   * Waits until exactly one device is known and named, then taps cn-0. It returns before any
   * connection, so each caller waits for the success toast itself.
   */
  private static InstallPage connect(MainActivity activity) throws Exception {
    InstallPage page = (InstallPage) activity.getRootView();
    waitFor("the box", () -> page.devices.size() == 1 && page.devices.get(0).getDeviceName() != null);
    tap(page.findViewWithTag("cn-0"));
    return page;
  }

  @Test
  public void aBoxWithoutTheReceiverGetsItAndConnects() throws Exception {
    box("127.0.0.2", "客厅盒子");
    MainActivity activity = start();
    // Waiting until the receiver APK is cached makes the connect take the push path; the pushing
    // toast is then asserted along with the installed package.
    waitFor("the receiver fetched ahead", () -> cached(RECEIVER_FILE).length() > 0);
    connect(activity);
    waitFor("the connection", () -> toasted("连接成功"));
    assertTrue(toasted("正在推送接收端"));
    assertTrue(boxPackages().contains("package:com.dalvino.receiver"));
  }

  @Test
  public void aReceiverNotYetFetchedIsOfferedInADialog() throws Exception {
    box("127.0.0.2", "客厅盒子");
    MainActivity activity = start();
    waitFor("the receiver fetched ahead", () -> cached(RECEIVER_FILE).length() > 0);
    // Deleting the cached file before connecting forces the branch where the receiver has to be
    // offered in a dialog.
    assertTrue(cached(RECEIVER_FILE).delete());
    connect(activity);
    waitFor("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
    ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor("the connection", () -> toasted("连接成功"));
  }

  @Test
  public void appsFromAListAndFromTheirDetailsEndInstalledOnTheBox() throws Exception {
    box("127.0.0.2", "客厅盒子", "--installed=com.dalvino.receiver");
    MainActivity activity = start();
    InstallPage home = connect(activity);
    waitFor("the connection", () -> toasted("连接成功"));
    // The home grid sits in the adapter's first page: an NScrollView whose first child is a
    // GridPanel.
    ViewGroup list = ((GridPanel) ((NScrollView) home.adapter.getView(0)).getChildAt(0)).getGrid();
    waitFor("the home list", () -> list.findViewWithTag("fb-1") != null);

    // fb-1 is the first row's install button; its text changes to the installed text before the
    // package is looked up on the box.
    tap(list.findViewWithTag("fb-1"));
    waitFor("installed", () -> drawn(list.findViewWithTag("fb-1")).contains("已安装"));
    assertTrue(boxPackages().contains("package:org.example.video"));

    // Tapping lt-2, a row rather than its button, replaces the root view with the DetailPage for
    // the second app.
    tap(list.findViewWithTag("lt-2"));
    DetailPage detail = (DetailPage) activity.getRootView();
    waitFor("the details", () -> detail.loaded);
    assertTrue(drawn(detail.button).contains("安装到电视"));
    tap(detail.button);
    waitFor("installed", () -> drawn(detail.button).contains("已安装"));
    assertTrue(boxPackages().contains("package:org.example.music"));
  }

  @Test
  public void aFailedInstallSaysSoAndStatesShowOnTheirButtons() throws Exception {
    MainActivity activity = start();
    InstallPage page = (InstallPage) activity.getRootView();
    // A result string starting with "Failure" must give a toast made of the app name plus the
    // install-failed text.
    page.showResult("Failure [INSTALL_FAILED_INVALID_APK]", "示例手机接收端");
    idle();
    assertTrue(toasted("示例手机接收端安装失败"));

    ButtonView button = new ButtonView(activity);
    Registry.register("org.example.chess", button);
    String[] texts = { "安装到电视", "正在下载", "正在安装", "已安装" };
    // Goes from state 3 down to 0 with no idle between, so setInstallState must redraw the
    // registered button at once; texts[state] is the expected label, e.g. state 2 shows the
    // installing text.
    for (int state = 3; state >= 0; state--) {
      TvBoxConnection.setInstallState("org.example.chess", state);
      assertTrue(drawn(button).contains(texts[state]));
    }
  }

  @Test
  public void aDownloadThatFailsLeavesNoFileAndCallsNothing() throws Exception {
    start();
    final List<String> done = new ArrayList<String>();
    SelectListener listener = new SelectListener() {
      public void onConfirm() {
      }

      public void onItemSelected(String item) {
      }

      public void onItemChanged(String item) {
        done.add(item);
      }
    };
    // none.apk has no file on the market, while the chess APK does. Once the good download
    // reports, 500 ms more gives the failed one time to call back. It must not, and neither
    // none.apk nor its .part file may remain.
    UrlPusher.pushFile(market() + "files/none.apk", "none.apk", listener);
    UrlPusher.pushFile(market() + "files/org.example.chess.apk", "chess.apk", listener);
    waitFor("the good download", () -> done.contains("chess.apk"));
    Thread.sleep(500);
    assertFalse(done.contains("none.apk"));
    assertFalse(cached("none.apk").exists());
    assertFalse(cached("none.apk.part").exists());
  }
}
