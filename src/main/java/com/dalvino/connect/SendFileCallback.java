/*
 * Checks the reply to a file send: a null reply logs a failure, and a reply whose text contains
 * "200" reports the path to the InstallManager.
 */
package com.dalvino.connect;

import com.dalvino.download.DataCallback;

class SendFileCallback implements DataCallback {

  final InstallManager owner;

  final String path;

  SendFileCallback(final InstallManager owner, final String path) {
    this.owner = owner;
    this.path = path;
  }

  @Override
  public void onResult(final Object result) {
    if (result == null) {
      System.out.println("M2_URL 获取失败....");
    } else {
      System.out.println("sendFile d:" + result.toString());
      // A substring test, so a reply such as "code=200" counts as sent; other replies are only
      // logged.
      if (result.toString().contains("200")) {
        owner.onSent(path);
      }
    }
  }

}
