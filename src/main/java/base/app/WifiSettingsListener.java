/*
 * Positive-button handler for the Wi-Fi warning: it cancels the dialog, then asks the activity to
 * open the system Wi-Fi settings.
 */
package base.app;

import android.content.DialogInterface;

class WifiSettingsListener implements DialogInterface.OnClickListener {
  final MainActivity mainActivity;

  WifiSettingsListener(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
    mainActivity.openWifiSettings();
  }
}
