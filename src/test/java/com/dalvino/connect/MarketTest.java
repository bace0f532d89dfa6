/*
 * Tests the app-market pages against the market that AppTest serves: the home list and topics,
 * categories, search, details, the list builders and request signing. Rows are counted by
 * consecutive lt-N tags, and the views are reached through public fields of the pages. Each UI
 * test starts MainActivity, reaches a page by tapping tags, then polls with waitFor until the
 * loaded data is drawn.
 */
package com.dalvino.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import base.AppTest;
import base.app.MainActivity;
import base.nview.NScrollView;
import base.storage.Md5Util;
import com.dalvino.download.ApiClient;
import com.dalvino.list.GridPanel;

public class MarketTest extends AppTest {

  /**
   * Counts consecutive lt-1, lt-2 … tags until one is missing. A null list counts as 0 rows, so
   * callers can poll before the list exists.
   */
  private static int rows(ViewGroup list) {
    int n = 0;
    while (list != null && list.findViewWithTag("lt-" + (n + 1)) != null) {
      n++;
    }
    return n;
  }

  /**
   * Builds the smallest app entry the builders read: package name "pn" and title "apptitle".
   */
  private static JSONObject app(String pn, String title) throws Exception {
    return new JSONObject().put("pn", pn).put("apptitle", title);
  }

  private static ViewGroup homeList(InstallPage page) {
    return ((GridPanel) ((NScrollView) page.adapter.getView(0)).getChildAt(0)).getGrid();
  }

  private static ModPage modPage(MainActivity activity) throws Exception {
    tap(activity.getRootView().findViewWithTag("mod"));
    ModPage page = (ModPage) activity.getRootView();
    // Waiting for f5-3 to draw its text shows the categories have loaded, so later taps on f5-N
    // hit real entries.
    waitFor("the categories", () -> drawn(page.findViewWithTag("f5-3")).contains("影音"));
    return page;
  }

  @Test
  public void theHomeListShowsItsAppsAndATopicOpensItsList() throws Exception {
    MainActivity activity = start();
    InstallPage home = (InstallPage) activity.getRootView();
    waitFor("the home list", () -> rows(homeList(home)) == 3);
    assertTrue(drawn(homeList(home).findViewWithTag("lt-1")).contains("星空影视"));
    waitFor("the topics", () -> home.findViewWithTag("zt-2") != null);

    tap(home.findViewWithTag("zt-2"));
    ZtPanel topic = (ZtPanel) activity.getRootView();
    // Tapping zt-2 replaces the root with a ZtPanel whose title is "zt2", and which lists that
    // topic's two apps.
    waitFor("the topic's apps", () -> rows(topic.listLayout) == 2);
    assertTrue(drawn(topic.listLayout.findViewWithTag("lt-1")).contains("极速赛车"));
    assertEquals("zt2", topic.title);
  }

  @Test
  public void aCategoryOpensItsList() throws Exception {
    MainActivity activity = start();
    tap(modPage(activity).findViewWithTag("f5-5"));
    ListPage list = (ListPage) activity.getRootView();
    // f5-5 opens a ListPage whose current key is "fl3". That category returns no apps, so the test
    // waits for loading to finish and the loading view to hide, then expects zero rows.
    assertEquals("fl3", list.keys[list.index]);
    waitFor("the category's apps", () -> list.loaded);
    waitFor("no rows", () -> list.loadingView.getVisibility() != View.VISIBLE);
    assertEquals(0, rows(list.container));

    // DetailPage.back("list") leaves the list and makes a ModPage the root again, from which f5-4
    // opens the two-row games list.
    DetailPage.back("list");
    ModPage mod = (ModPage) activity.getRootView();
    tap(mod.findViewWithTag("f5-4"));
    ListPage games = (ListPage) activity.getRootView();
    waitFor("the games", () -> rows(games.container) == 2);
  }

  @Test
  public void aSearchShowsWhatItFinds() throws Exception {
    ModPage page = modPage(start());
    page.searchInput.setText("乐");
    tap(page.findViewWithTag("search"));
    // A query of one character finds two apps and hides the hint; "xyz" finds none.
    waitFor("two apps", () -> rows(page.gridView) == 2);
    assertEquals(View.GONE, page.hintView.getVisibility());

    page.searchInput.setText("xyz");
    tap(page.findViewWithTag("search"));
    waitFor("no apps", () -> page.statusText.getVisibility() != View.VISIBLE);
    assertEquals(0, rows(page.gridView));

    // A blank query shows the hint again and makes the grid container INVISIBLE.
    page.searchInput.setText(" ");
    tap(page.findViewWithTag("search"));
    idle();
    assertEquals(View.VISIBLE, page.hintView.getVisibility());
    assertEquals(View.INVISIBLE, page.gridContainer.getVisibility());
  }

  @Test
  public void aRowOpensItsDetails() throws Exception {
    MainActivity activity = start();
    InstallPage home = (InstallPage) activity.getRootView();
    waitFor("the home list", () -> rows(homeList(home)) == 3);
    tap(homeList(home).findViewWithTag("lt-1"));
    DetailPage detail = (DetailPage) activity.getRootView();
    waitFor("the details", () -> detail.loaded);
    assertEquals("软件版本 : 3.1.2", detail.versionText.getText().toString());
    assertEquals("开发者 : 星空工作室", detail.developerText.getText().toString());
    assertEquals("软件简介 : 海量高清影视。", detail.summaryText.getText().toString());
    assertEquals(3, detail.pictureViews.length);
    assertEquals(3, detail.adapter.getCount());
    waitFor("the pictures", () -> cached("org_example_video_pic2").length() > 0);
    detail.listView.setCurrentItem(2);
    waitFor("the third dot's image", () -> drawn(detail.dotViews[2]).contains("bitmap"));
    assertEquals(2, detail.listView.getCurrentItem());
  }

  @Test
  public void theListBuildersSkipBannersAndMissingEntriesAndKeepToAllnum() throws Exception {
    MainActivity activity = start();
    ListPage list = new ListPage(activity, new String[] { "none" }, 0, "");
    // Keys "1", "2" and "4": entry 1 has tagtype "1" and is skipped, and nothing exists under "3".
    // Only B is drawn, so building stops at the first missing key and C never appears.
    JSONObject json = new JSONObject().put("1", app("a", "A").put("tagtype", "1"))
        .put("2", app("b", "B")).put("4", app("c", "C"));
    new ItemListBuilder(list, json, 0).run();
    assertEquals(1, rows(list.container));
    assertTrue(drawn(list.container.findViewWithTag("lt-1")).contains("B"));

    ModPage mod = modPage(activity);
    mod.searchInput.setText("x");
    // "allnum" of 1 caps the grid at one row even though two entries are present.
    new BuildGridTask(new ResultDispatchCallback(mod), new JSONObject().put("allnum", 1)
        .put("1", app("a", "A")).put("2", app("b", "B"))).run();
    assertEquals(1, rows(mod.gridView));
  }

  @Test
  public void requestsAreSignedAndAFailedOneIsRetriedThenGivesNull() throws Exception {
    // The signed string is "mtime=<now in ms>&chkey=<md5 of mtime followed by the salt>"; mtime
    // must be within 5 s of the clock.
    String[] fields = ApiClient.buildSignedParams().split("&");
    String mtime = fields[0].substring("mtime=".length());
    assertTrue(Math.abs(Long.parseLong(mtime) - System.currentTimeMillis()) < 5000);
    assertEquals("chkey=" + Md5Util.md5(mtime + "YOUR_SIGN_SALT"), fields[1]);

    final List<Object> answers = new ArrayList<Object>();
    // Both requests fail: appurl with pn=none after 3 tries, and port 9 after 1. Each must call
    // back with null, and at least 5000 ms must pass between the second call and both answers.
    ApiClient.postAsyncWithBodyAndRetries(market() + "appurl", "pn=none", answers::add, 3);
    long started = System.currentTimeMillis();
    ApiClient.postAsyncWithBodyAndRetries("http://127.0.0.1:9/x", null, answers::add, 1);
    waitFor("two answers", () -> answers.size() == 2);
    assertNull(answers.get(0));
    assertNull(answers.get(1));
    assertTrue(System.currentTimeMillis() - started >= 5000);
  }
}
