/*
 * Pairs an image key, used as the cache key, with the callback redrawn once it loads.
 */
package base.model;

import base.callback.Refreshable;

public class ImageTask {
  public String url;

  public Refreshable callback;

  public ImageTask(String url, Refreshable callback) {
    this.url = url;
    this.callback = callback;
  }
}
