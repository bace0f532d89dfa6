/*
 * Turns a SelectListener item-change event into an install: the AppFileCallback's owner installs
 * the app using that callback's name and label plus the file name given here.
 */
package com.dalvino.connect;

import base.callback.SelectListener;

class DownloadProgressListener implements SelectListener {

  final AppFileCallback owner;
  final String fileName;

  DownloadProgressListener(final AppFileCallback owner, final String fileName) {
    this.fileName = fileName;
    this.owner = owner;
  }

  /**
   * Selection and confirm events do nothing; only item changes trigger the install.
   */
  @Override
  public void onItemSelected(final String label) {
  }

  @Override
  public void onItemChanged(final String itemName) {
    owner.owner.installApp(owner.name, owner.label, fileName);
  }

  @Override
  public void onConfirm() {
  }

}
