/*
 * Checks that one YgListCallback result builds a full row in a YgPanel. The row shows the app
 * title and install-state text at once, on both the row and its fb-1 button, and the loading view
 * is hidden. The icon is downloaded afterwards, and the row then draws two bitmaps.
 */
package com.dalvino.list;

import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;

import base.AppTest;
import base.app.MainActivity;
import com.dalvino.core.TvBoxConnection;

public class ListRowTest extends AppTest {

  /**
   * Counts the "bitmap" items among what the view draws; text items are not counted.
   */
  private static long bitmaps(View view) {
    return Collections.frequency(drawn(view), "bitmap");
  }

  @Test
  public void aRowShowsItsNameItsStateAndThenItsIcon() throws Exception {
    MainActivity activity = start();
    // Removing the cached icon makes the row fetch it from the market URL in "appico", so the icon
    // arrives after the text.
    cached("org_example_video_icon").delete();
    YgPanel panel = new YgPanel(activity);
    // State 2 is set before the row is built, so the row's first drawing already shows the
    // installing text.
    TvBoxConnection.setInstallState("org.example.video", 2);
    JSONObject item = new JSONObject().put("pn", "org.example.video").put("apptitle", "星空影视")
        .put("appsize", "18.5M").put("appico", market() + "files/org_example_video_icon.png");
    new YgListCallback(panel).onResult(new JSONObject().put("1", item));
    waitFor("the row", () -> panel.getGrid().findViewWithTag("lt-1") != null);

    View row = panel.getGrid().findViewWithTag("lt-1");
    assertTrue(drawn(row).contains("星空影视"));
    assertTrue(drawn(row).contains("正在安装"));
    assertTrue(drawn(panel.getGrid().findViewWithTag("fb-1")).contains("正在安装"));
    assertTrue(panel.loading.getVisibility() != View.VISIBLE);
    waitFor("the icon file", () -> cached("org_example_video_icon").length() > 0);
    // Two bitmaps are the row's back plus the fetched icon; before the icon arrives, the count
    // stays below 2.
    waitFor("the back and the icon drawn", () -> bitmaps(row) == 2);
  }
}
