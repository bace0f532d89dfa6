/*
 * Thread body that scans hosts from to to, inclusive, on adb's port, then takes one finished run
 * off the page's pending count.
 */
package com.dalvino.connect;

import com.dalvino.core.AdbHelper;

class ScanRangeTask implements Runnable {

  final InstallPage owner;

  final int from;
  final int to;

  ScanRangeTask(final InstallPage owner, final int from, final int to) {
    this.owner = owner;
    this.from = from;
    this.to = to;
  }

  @Override
  public void run() {
    AdbHelper.scanRange(owner, from, to);
    owner.pending--;
  }

}
