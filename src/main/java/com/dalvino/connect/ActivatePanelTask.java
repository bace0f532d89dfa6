/*
 * Timer task that, when it fires, finds the GridPanel inside the NScrollView at the owner's
 * adapter position index and marks it active.
 */
package com.dalvino.connect;

import base.nview.NScrollView;
import com.dalvino.list.GridPanel;

import java.util.TimerTask;

// 激活该 Panel
class ActivatePanelTask extends TimerTask {

  final InstallPage owner;

  final int index;

  ActivatePanelTask(final InstallPage owner, final int index) {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public void run() {
    ((GridPanel) ((NScrollView) owner.adapter.getView(index)).getChildAt(0))
        .setActive(true);
  }

}
