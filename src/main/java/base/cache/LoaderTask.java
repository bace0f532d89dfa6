/*
 * Runs the cache's loader loop. Each pass takes up to two tasks from the head, redraws those that
 * load and moves failures to the tail, then sleeps 10 ms.
 */
package base.cache;

import base.model.ImageTask;

class LoaderTask implements Runnable {
  final BitmapCache cache;

  LoaderTask(BitmapCache cache) {
    this.cache = cache;
  }

  @Override
  public void run() {
    try {
      while (cache.running) {
        ImageTask task;
        if (cache.queue.size() > 0) {
          task = cache.queue.remove(0);
          if (task != null) {
            if (cache.loadBitmap(task.url))
              task.callback.redraw();
            else
              cache.queue.add(task);
          }
        }
        if (cache.queue.size() > 0) {
          task = cache.queue.remove(0);
          if (task != null) {
            if (cache.loadBitmap(task.url))
              task.callback.redraw();
            else
              cache.queue.add(task);
          }
        }
        Thread.sleep(10);
      }
    } catch (Exception ex) {
      // Any exception, such as a malformed crop key, ends the loop; the queue is then emptied and
      // loader cleared.
      ex.printStackTrace();
    }
    cache.queue.clear();
    cache.loader = null;
  }
}
