/*
 * Dialog button handler that only cancels its dialog; the stored activity is not used here.
 */
package base.app;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
  final MainActivity mainActivity;

  CancelListener(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
