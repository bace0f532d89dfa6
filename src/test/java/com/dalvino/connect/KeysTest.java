/*
 * Drives MainActivity with key events. The path goes from the home page through the "mod" page to
 * the games list and then a details page. BACK has to step out one page at a time and bring back
 * the same ListPage object, not a rebuilt one. DPAD_DOWN moves a focus row that stops at the last
 * row, and ENTER opens that row's details. The HOME key finishes the activity, and the analytics
 * agent records resume, event and pause in call order.
 */
package com.dalvino.connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import base.AppTest;
import base.app.MainActivity;
import base.config.AppConfig;

public class KeysTest extends AppTest {

  /**
   * Sleeps 60 ms, sends a key-down straight to onKeyDown, then idles the looper so the page change
   * is done before anything is asserted.
   */
  private static void press(MainActivity activity, int key) throws Exception {
    Thread.sleep(60);
    activity.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
    idle();
  }

  /**
   * Taps "mod" on the home page, then tag f5-4 on the ModPage, and waits for the resulting
   * ListPage to draw its second row.
   */
  private static ListPage games(MainActivity activity) throws Exception {
    tap(activity.getRootView().findViewWithTag("mod"));
    ModPage mod = (ModPage) activity.getRootView();
    tap(mod.findViewWithTag("f5-4"));
    ListPage list = (ListPage) activity.getRootView();
    waitFor("the games", () -> list.container.findViewWithTag("lt-2") != null);
    return list;
  }

  @Test
  public void backFromTheDetailsShowsTheListAgain() throws Exception {
    MainActivity activity = start();
    ListPage list = games(activity);
    tap(list.container.findViewWithTag("lt-1"));
    assertTrue(activity.getRootView() instanceof DetailPage);
    press(activity, KeyEvent.KEYCODE_BACK);
    // assertSame requires the very ListPage that was left, and its rows are still present, so
    // going back must not reload the list.
    assertSame(list, activity.getRootView());
    assertTrue(list.container.findViewWithTag("lt-2") != null);
    press(activity, KeyEvent.KEYCODE_BACK);
    assertTrue(activity.getRootView() instanceof ModPage);
    press(activity, KeyEvent.KEYCODE_BACK);
    assertTrue(activity.getRootView() instanceof InstallPage);
  }

  @Test
  public void downThenEnterOpensTheSecondRow() throws Exception {
    MainActivity activity = start();
    ListPage list = games(activity);
    // After two downs focus is on lt-2, and a third down keeps it there. The frame spans x 0 to
    // screenWidth minus 80 at y 220, with equal top and bottom values.
    press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
    press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
    assertEquals("lt-2", list.getCur());
    assertArrayEquals(new int[] { 0, 220, AppConfig.screenWidth - 80, 220 }, list.container.focusRect);
    press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
    assertEquals("lt-2", list.getCur());
    press(activity, KeyEvent.KEYCODE_ENTER);
    DetailPage detail = (DetailPage) activity.getRootView();
    waitFor("the details", () -> detail.loaded);
    assertEquals("开发者 : 棋乐无穷", detail.developerText.getText().toString());
  }

  @Test
  public void homeEndsTheAppAndTheAnalyticsHearTheActivity() throws Exception {
    // Clearing the recorded calls first leaves only this test's resume, event and pause, compared
    // as one string in order.
    com.umeng.analytics.MobclickAgent.received.clear();
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    MainActivity.recordEvent("lianjie_shuip");
    controller.pause();
    assertEquals("[resume, event lianjie_shuip, pause]", com.umeng.analytics.MobclickAgent.received.toString());
    controller.resume();
    press(activity, KeyEvent.KEYCODE_HOME);
    assertTrue(activity.isFinishing());
  }
}
