/*
 * Holds page layouts by id for one hand-off: takeView removes the entry, so a second take gets
 * null.
 */
package base.cache;

import base.layout2.PageLayout;

import java.util.HashMap;

public class ViewRegistry {
  private static HashMap<String, PageLayout> views = new HashMap<String, PageLayout>();

  public static PageLayout takeView(String id) {
    return views.remove(id);
  }

  public static void storeView(String id, PageLayout view) {
    views.put(id, view);
  }
}
