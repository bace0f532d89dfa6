package com.dalvino.connect;

import base.callback.SelectListener;

class DownloadProgressListener implements SelectListener {

  final AppFileCallback owner;
  final String fineName;

  DownloadProgressListener(final AppFileCallback owner, final String fineName) {
    this.fineName = fineName;
    this.owner = owner;
  }

  @Override
  public void onItemSelected(final String label) {
  }

  @Override
  public void onItemChanged(final String itemName) {
    owner.owner.installApp(owner.name, owner.label, fineName);
  }

  @Override
  public void onConfirm() {
  }

}
