/*
 * Checks what MainActivity shows at start. With Wi-Fi on, the root view is an InstallPage and no
 * alert dialog was ever built. After wifi(false), a dialog opens; its positive button starts the
 * Wi-Fi settings activity and its negative button only closes it.
 */
package base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import base.AppTest;
import com.dalvino.connect.InstallPage;

public class MainActivityTest extends AppTest {

  @Test
  public void startsOnTheHomePage() throws Exception {
    MainActivity activity = start();
    assertTrue(activity.getRootView() instanceof InstallPage);
    assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void withoutWifiItOffersTheWifiSettings() throws Exception {
    wifi(false);
    MainActivity activity = start();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    // The positive click must both dismiss the dialog and leave an intent with
    // Settings.ACTION_WIFI_SETTINGS, read back from the activity's shadow.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertFalse(dialog.isShowing());
    assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

    // A second start() is expected to raise a new dialog, and getLatestAlertDialog now returns
    // that one, so the negative button is checked on a dialog that was never clicked.
    start();
    dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle();
    assertFalse(dialog.isShowing());
  }
}
