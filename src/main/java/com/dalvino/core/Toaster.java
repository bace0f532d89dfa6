package com.dalvino.core;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast; callers post it to the UI thread.
 */
public class Toaster {
  public static void show(Context context, String text) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
  }
}
