/*
 * Keeps decoded bitmaps in memory by key, fed by a background loader thread. Callers enqueue
 * ImageTasks. A key already cached triggers an immediate redraw; otherwise the task waits until
 * LoaderTask calls loadBitmap. loadBitmap decodes from the cache folder or assets, optionally
 * crops, stores the result and lets the task redraw. running and loader are shared with LoaderTask
 * to start and stop that thread.
 */
package base.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import base.app.MainActivity;
import base.config.AppConfig;
import base.model.ImageTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

public class BitmapCache {

  private Hashtable<String, Bitmap> bitmaps = new Hashtable<String, Bitmap>();
  /**
   * Names decoded as ARGB_8888; any other name is decoded as RGB_565.
   */
  private HashSet<String> argbKeys = new HashSet<String>();

  /**
   * The UI thread adds and the loader thread removes, so the list is synchronized.
   */
  List<ImageTask> queue = Collections.synchronizedList(new ArrayList<ImageTask>());

  volatile boolean running = true;
  Thread loader;

  /**
   * Cuts a horizontal slice given in percent of the width, and only the anchor "H" is handled; any
   * other anchor gives null. Example: width 400, from 25, to 75 gives x 100 and width 200.
   */
  private Bitmap crop(Bitmap bitmap, String anchor, int from, int to) {
    if (bitmap == null)
      return null;

    Bitmap cropped = null;
    if (anchor.equals("H")) {
      cropped = Bitmap.createBitmap(bitmap, bitmap.getWidth() * from / 100, 0, bitmap.getWidth() * (to - from) / 100,
          bitmap.getHeight());
    }
    return cropped;
  }

  /**
   * Tries the exact key first, then the part before the first dot, so "icon.png" can find a bitmap
   * stored as "icon".
   */
  public Bitmap getBitmap(String key) {
    Bitmap bitmap = null;
    if (key != null) {
      if (bitmaps.containsKey(key)) {
        bitmap = bitmaps.get(key);
      } else {
        if(key.indexOf('.') >= 0){
          key = key.substring(0, key.indexOf('.'));
          if (bitmaps.containsKey(key)) {
            bitmap = bitmaps.get(key);
          }
        }
      }
    }

    return bitmap;
  }
  public void preloadSkins() {
    argbKeys.add("skin.jpg");
    argbKeys.add("splash.jpg");
  }

  public void enqueue(ImageTask task) {
    if (task.url == null || task.url.length() == 0) {
      return;
    }
    // Already in memory, so the redraw happens at once on the caller's thread instead of queuing.
    if (getBitmap(task.url)!=null) {
      task.callback.redraw();
    } else {
      queue.add(task);
    }
  }

  public void startLoader() {
    running = true;
    // Keeps at most one loader thread; LoaderTask clears this field when it ends, so a later call
    // can start a new one.
    if (loader == null) {
      loader = new Thread(new LoaderTask(this));
      loader.start();
    }
  }

  public void removeTask(ImageTask task) {
    synchronized (bitmaps) {
      bitmaps.remove(task.url);
      task.callback.redraw();
    }
  }

  public boolean loadBitmap(String key) {
    // Holds the table's lock so removeTask cannot run between the lookup and the put.
    synchronized (bitmaps) {
      if (key == null)
        return false;
      if (getBitmap(key)!=null) {
        return true;
      }

      Bitmap src, bitmap = null;
      // A key with '#' must have four parts, source#anchor#from#to, e.g. "bg.jpg#H#0#50"; only the
      // cropped result is cached, under the full key.
      String[] parts = key.split("#");
      if (parts.length > 1) {
        src = getBitmap(parts[0]);
        if(src == null){
          src = decodeFile(parts[0]);
        }
        bitmap = crop(src, parts[1], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
      } else {
        bitmap = decodeFile(parts[0]);
      }

      if (bitmap != null) {
        bitmaps.put(key, bitmap);

        return true;
      }

    }

    return false;
  }

  public Bitmap decodeFile(String name) {
    InputStream inputStream = null;
    Bitmap ret = null;
    File file = null;
    File stemFile = null;
    try {
      file = new File(AppConfig.getCachePath(), name);
      int dot = name.indexOf('.');
      if(dot < 0){
        stemFile = null;
      }else{
        stemFile = new File(AppConfig.getCachePath(), name.substring(0, dot));
      }
      // A cache file named by the stem before the dot wins over the full name; the assets image
      // folder is the last resort.
      if(dot >=0 && stemFile !=null && stemFile.exists()){
        inputStream = new FileInputStream(stemFile);
      }else if (file.exists()) {
        inputStream = new FileInputStream(file);
      } else {
        inputStream = MainActivity.getInstance().getAssets().open("image/" + name);
      }
      if (inputStream != null) {
        BitmapFactory.Options o;
        if (argbKeys.contains(name)) {
          o = new BitmapFactory.Options();
          o.inPreferredConfig = Bitmap.Config.ARGB_8888;
          o.inPurgeable = true;
          o.inInputShareable = true;
        } else {
          o = new BitmapFactory.Options();
          o.inPreferredConfig = Bitmap.Config.RGB_565;
          o.inPurgeable = true;
          o.inInputShareable = true;
        }
        ret = BitmapFactory.decodeStream(inputStream, null, o);
      }
    } catch (Exception ex) {
      // drop the cached file when it could not be read or decoded
      if (file != null)
        file.delete();
    } finally {
      try {
        if (inputStream != null)
          inputStream.close();
      } catch (Exception ex) {
      }
    }
    return ret;
  }

  public void stopLoader() {
    running = false;
  }
}
