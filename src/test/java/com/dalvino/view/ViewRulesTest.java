/*
 * Checks the drawing and lifecycle rules of the custom views through drawn() and reflection.
 * ButtonView draws a rect only from ACTION_DOWN until the touch ends. LoadingView consumes
 * touches, and its animation thread runs only while it is attached and visible. GridView draws its
 * focus frame only when focusRect is set and focusHidden is false.
 */
package com.dalvino.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;

import base.AppTest;
import base.app.MainActivity;

public class ViewRulesTest extends AppTest {

  @Test
  public void aButtonIsDrawnPressedFromDownToUpOrCancel() throws Exception {
    ButtonView button = new ButtonView(start());
    button.setText("点击连接");
    // The pressed look is a drawn rect: absent before DOWN, present after it and gone after
    // CANCEL, while the label is drawn throughout.
    assertFalse(drawn(button).contains("rect"));
    button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    assertTrue(drawn(button).contains("rect"));
    button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
    assertFalse(drawn(button).contains("rect"));
    assertTrue(drawn(button).contains("点击连接"));
  }

  @Test
  public void theLoadingViewTakesTouchesAndTurnsOnlyWhileShown() throws Exception {
    MainActivity activity = start();
    LoadingView loading = new LoadingView(activity);
    // The animation thread is a private field of AnimatedView; null means no animation is running.
    Field thread = AnimatedView.class.getDeclaredField("thread");
    thread.setAccessible(true);
    activity.getRootView().addView(loading);
    assertNotNull(thread.get(loading));
    // Returning true for ACTION_DOWN means the view consumes touches, so views beneath it get
    // none.
    assertTrue(loading.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
    loading.setVisibility(View.INVISIBLE);
    // INVISIBLE must clear the thread, VISIBLE must start a new one, and removal from the window
    // must clear it again.
    assertNull(thread.get(loading));
    loading.setVisibility(View.VISIBLE);
    assertNotNull(thread.get(loading));
    activity.getRootView().removeView(loading);
    assertNull(thread.get(loading));
  }

  @Test
  public void theFocusFrameIsDrawnUnlessHidden() throws Exception {
    MainActivity activity = start();
    GridView grid = new GridView(activity);
    activity.getRootView().addView(grid);
    // Both focus images load into the root's image cache, so the test waits for them before
    // counting bitmaps.
    waitFor("the frame's images",
        () -> activity.getRootView().getImageCache().getBitmap("liebiao_focus_light.png") != null
            && activity.getRootView().getImageCache().getBitmap("liebiao_focus.png") != null);
    assertEquals(0, Collections.frequency(drawn(grid), "bitmap"));
    grid.focusRect = new int[] { 0, 0, 1000, 220 };
    // A set focusRect yields nine bitmap draws for the frame; with focusHidden true, none are
    // drawn even though the rect is still set.
    assertEquals(9, Collections.frequency(drawn(grid), "bitmap"));
    grid.focusHidden = true;
    assertEquals(0, Collections.frequency(drawn(grid), "bitmap"));
  }
}
