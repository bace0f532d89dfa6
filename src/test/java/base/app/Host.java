/*
 * Walks the home page by numbered view tags and prints what each view draws. It registers two
 * boxes, only the first with com.dalvino.receiver already installed, then waits for the first
 * connect button and the first topic. Next it runs the looper for a while and reads the status
 * line, the boxes, the topics and the app rows. It prints and asserts nothing.
 */
package base.app;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import base.AppTest;
import com.dalvino.connect.InstallPage;
import com.dalvino.list.GridPanel;
import com.dalvino.view.GridView;

/**
 * The host's part, and no more: starts the market and two box stand-ins, runs MainActivity
 * under Robolectric and prints what the home page shows. Run it with mvn test -Dtest=Host.
 */
public class Host extends AppTest {

  /**
   * Joins what drawn() lists with two spaces and removes every "bitmap" substring, so only text is
   * printed; a missing view gives an empty string rather than an exception.
   */
  private static String shown(View view) {
    return view == null ? "" : String.join("  ", drawn(view)).replace("bitmap", "").trim();
  }

  @Test
  public void home() throws Exception {
    box("127.0.0.2", "客厅盒子", "--installed=com.dalvino.receiver");
    box("127.0.0.3", "卧室盒子");
    MainActivity activity = start();
    InstallPage home = (InstallPage) activity.getRootView();
    waitFor("the boxes and the list", () -> home.findViewWithTag("cn-1") != null
        && home.findViewWithTag("zt-1") != null);
    // Forty rounds of idle plus 50 ms sleeps give about two seconds for later loads to post their
    // results, since waitFor above only proves the first box and topic exist.
    for (int i = 0; i < 40; i++) {
      idle();
      Thread.sleep(50);
    }
    GridView list = ((GridPanel) home.findViewWithTag("zt-1").getParent()).getGrid();
    System.out.println("== home page ==");
    System.out.println("status: " + ((TextView) home.getChildAt(0)).getText());
    // Box tags count from ip-0 and cn-0, while topic and app tags count from 1; each loop stops at
    // the first missing tag, so a gap hides every later entry.
    for (int i = 0; home.findViewWithTag("ip-" + i) != null; i++) {
      System.out.println("box: " + shown(home.findViewWithTag("ip-" + i)) + "  [" + shown(home.findViewWithTag("cn-" + i)) + "]");
    }
    for (int i = 1; home.findViewWithTag("zt-" + i) != null; i++) {
      System.out.println("topic: " + shown(home.findViewWithTag("zt-" + i)));
    }
    for (int i = 1; list.findViewWithTag("lt-" + i) != null; i++) {
      System.out.println("app: " + shown(list.findViewWithTag("lt-" + i)) + "  [" + shown(list.findViewWithTag("fb-" + i)) + "]");
    }
  }
}
