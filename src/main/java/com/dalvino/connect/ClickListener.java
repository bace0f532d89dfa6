/*
 * Click handler bound to an InstallPage; each click only records the fixed event name
 * "lianjie_shuip" through MainActivity.recordEvent.
 */
package com.dalvino.connect;

import android.view.View;

import base.app.MainActivity;

class ClickListener implements View.OnClickListener {

  final InstallPage owner;

  ClickListener(final InstallPage owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final View view) {
    MainActivity.recordEvent("lianjie_shuip");
  }

}
