/*
 * Process-wide map from variable name to button view; registering again replaces, and unknown
 * names give null.
 */
package base.cache;

import com.dalvino.view.ButtonView;

import java.util.HashMap;

public class Registry {
  public static HashMap<String, ButtonView> views = new HashMap<String, ButtonView>();

  public static ButtonView lookup(String variable) {
    return views.get(variable);
  }

  public static void register(String variable, ButtonView view) {
    views.put(variable, view);
  }
}
