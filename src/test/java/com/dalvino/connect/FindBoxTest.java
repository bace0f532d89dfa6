/*
 * Tests box discovery and connecting from InstallPage. Boxes are found with their names, and
 * tapping a connect button sets the shared connection, AppConfig.deviceIp and the status text. A
 * box stopped after it was found yields an install-failure toast, a status line saying it cannot
 * be reached, and a failure toast from checkConnection.
 */
package com.dalvino.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import base.AppTest;
import base.config.AppConfig;
import com.dalvino.core.TvBoxConnection;
import com.dalvino.model.DeviceInfo;

public class FindBoxTest extends AppTest {

  /**
   * Keys each device as "ip name"; a device whose name has not arrived yields "ip null" by string
   * concatenation and so cannot match an expected entry.
   */
  private static Set<String> found(InstallPage page) {
    Set<String> found = new HashSet<String>();
    for (DeviceInfo device : page.devices) {
      found.add(device.getIp() + " " + device.getDeviceName());
    }
    return found;
  }

  /**
   * List order is not fixed, so a box is found by a DeviceInfo built from its address alone, and
   * that index picks its ip-N and cn-N views.
   */
  private static int indexOf(InstallPage page, String ip) {
    return page.devices.indexOf(new DeviceInfo(ip));
  }

  @Test
  public void findsTwoBoxesByNameAndConnectsToOne() throws Exception {
    box("127.0.0.2", "客厅盒子", "--installed=com.dalvino.receiver");
    box("127.0.0.3", "卧室盒子");
    InstallPage page = (InstallPage) start().getRootView();
    Set<String> both = new HashSet<String>(Arrays.asList("127.0.0.2 客厅盒子", "127.0.0.3 卧室盒子"));
    // Set equality means exactly these two boxes, each with its name; an extra or unnamed device
    // keeps the wait going.
    waitFor("both boxes with their names", () -> found(page).equals(both));
    int index = indexOf(page, "127.0.0.2");
    assertTrue(drawn(page.findViewWithTag("ip-" + index)).contains("客厅盒子"));

    tap(page.findViewWithTag("cn-" + index));
    waitFor("the connection", () -> toasted("连接成功"));
    assertTrue(TvBoxConnection.getInstance().isConnected());
    assertEquals("127.0.0.2", AppConfig.deviceIp);
    waitFor("the address shown", () -> page.statusText.getText().toString().equals("127.0.0.2"));
  }

  @Test
  public void aBoxThatStoppedCannotBeReached() throws Exception {
    box("127.0.0.2", "客厅盒子");
    InstallPage page = (InstallPage) start().getRootView();
    waitFor("the box", () -> found(page).contains("127.0.0.2 客厅盒子"));
    // The box leaves the page's list when stopped, so the tap goes to a known box that no longer
    // answers.
    stopBox();
    tap(page.findViewWithTag("cn-" + indexOf(page, "127.0.0.2")));
    waitFor("the refusal", () -> toasted("接收端安装失败,请手动安装!")
        && page.statusText.getText().toString().equals("连接不到此设备"));
    assertTrue(!TvBoxConnection.getInstance().isConnected());
    page.checkConnection();
    waitFor("the failure shown", () -> toasted("连接失败..."));
    assertTrue(!toasted("连接成功"));
  }
}
