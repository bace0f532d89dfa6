/*
 * Base page view that routes remote-control keys, tracks a page's image tasks and drives their
 * loading. Tasks are grouped in itemsByIndex and, through most add methods, enqueued in the page's
 * own BitmapCache, whose loader runs only while the window is visible. handleKey sends each key to
 * the first entry of keyHandlers or to the page's overridable hooks, and throttles D-pad keys.
 * Connection state is reported by toasts posted to the UI thread.
 */
package base.layout2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

import base.app.MainActivity;
import base.cache.BitmapCache;
import base.callback.KeyHandler;
import base.callback.Refreshable;
import base.model.ImageTask;
import com.dalvino.core.TvBoxConnection;

public class PageLayout extends RelativeLayout implements Refreshable {

	/**
	 * Static, so adds and removals on every PageLayout instance share one lock rather than one per
	 * page.
	 */
	private static Object LOCK = new Object();
	private ArrayList<KeyHandler> keyHandlers = new ArrayList<KeyHandler>();
	private BitmapCache imageCache;
	/**
	 * Time of the last accepted D-pad key; it starts at 0, so the first press always passes the 50
	 * ms gap.
	 */
	private long lastKeyTime;
	protected String cur;
	protected int mode;

	/**
	 * 这里的为每页中的所有的图片任务HashMap(index,ImageTaskList)
	 */
	private HashMap<Integer, ArrayList<ImageTask>> itemsByIndex;

	@SuppressLint("UseSparseArrays")
	public PageLayout(Context context) {
		super(context);
		// Each page owns its cache, and skins are preloaded before any task is enqueued.
		this.imageCache = new BitmapCache();
		imageCache.preloadSkins();
		itemsByIndex = new HashMap<Integer, ArrayList<ImageTask>>();
	}

	/**
	 * Files the task under key index + 1, leaving key 0 to addItem, and enqueues it for loading;
	 * for example addItemAt(0, t) lands in the list at key 1.
	 */
	public void addItemAt(int index, ImageTask item) {
		synchronized (LOCK) {
			ArrayList<ImageTask> itemList = itemsByIndex.get(index + 1);
			if (itemList == null) {
				itemList = new ArrayList<ImageTask>();
				itemsByIndex.put(index + 1, itemList);
			}
			itemList.add(item);
			imageCache.enqueue(item);// 入队列
		}
	}

	/**
	 * Appends to the list at key 0, which holds items added without an index, and enqueues the
	 * task.
	 */
	public void addItem(ImageTask item) {
		synchronized (LOCK) {
			ArrayList<ImageTask> itemList = itemsByIndex.get(0);
			if (itemList == null) {
				itemList = new ArrayList<ImageTask>();
				itemsByIndex.put(0, itemList);
			}
			itemList.add(item);
			imageCache.enqueue(item);// 入队列
		}
	}

	public void setTitle(String title) {

	}

	/**
	 * 这里获取按键事件
	 */
	public boolean handleKey(int keyCode, KeyEvent event) {
		// When keyHandlers is non-empty only its first entry gets keys; otherwise the page's own
		// hooks do. A D-pad key is dropped unless 50 ms have passed since the last accepted one: a
		// press at 1000 ms is accepted, one at 1030 ms is ignored yet still reported as handled.
		// Back, menu and enter are not throttled, HOME exits the app, other keys return false.
		try{
		if (this.keyHandlers.size() > 0) {
			KeyHandler handler = this.keyHandlers.get(0);
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				handler.onBack();
			} else if (keyCode == KeyEvent.KEYCODE_MENU) {
				handler.onMenu();
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				if (System.currentTimeMillis() - lastKeyTime >= 50) {
					handler.onLeft();
					lastKeyTime = System.currentTimeMillis();
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (System.currentTimeMillis() - lastKeyTime >= 50) {
					handler.onRight();
					lastKeyTime = System.currentTimeMillis();
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				if (System.currentTimeMillis() - lastKeyTime >= 50) {
					handler.onUp();
					lastKeyTime = System.currentTimeMillis();
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				if (System.currentTimeMillis() - lastKeyTime >= 50) {
					handler.onDown();
					lastKeyTime = System.currentTimeMillis();
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
					|| keyCode == KeyEvent.KEYCODE_ENTER) {
				handler.onEnter();
			} else if (keyCode == KeyEvent.KEYCODE_HOME) {
				MainActivity.getInstance().exitApp();
			} else {
				return false;
			}
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				this.onBack();
			} else if (keyCode == KeyEvent.KEYCODE_MENU) {
				this.onMenu();
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				if (System.currentTimeMillis() - lastKeyTime >= 50) {
					this.onLeft();
					lastKeyTime = System.currentTimeMillis();
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

				if (System.currentTimeMillis() - lastKeyTime >= 50) {
					this.onRight();
					lastKeyTime = System.currentTimeMillis();
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

				if (System.currentTimeMillis() - lastKeyTime >= 50) {
					this.onUp();
					lastKeyTime = System.currentTimeMillis();
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				if (System.currentTimeMillis() - lastKeyTime >= 50) {
					this.onDown();
					lastKeyTime = System.currentTimeMillis();

				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
					|| keyCode == KeyEvent.KEYCODE_ENTER) {
				this.onEnter();
			} else if (keyCode == KeyEvent.KEYCODE_HOME) {
				MainActivity.getInstance().exitApp();
			} else {
				return false;
			}
		}
		// every recognised key is consumed
		return true;
		}catch(Exception e){e.printStackTrace();}
		// Reached when a handler or hook threw; the stack trace is printed and the key is reported
		// unhandled.
		return false;
	}

	@Override
	public void redraw() {
		// postInvalidate schedules the redraw on the UI thread, so callers may run on any thread.
		this.postInvalidate();
	}

	public void onBackPressed() {
	}

	/**
	 * Uses the same bucketing as addItemAt but does not enqueue the task, so it is tracked without
	 * being loaded.
	 */
	public void putItemAt(int index, ImageTask item) {
		synchronized (LOCK) {
			ArrayList<ImageTask> itemList = itemsByIndex.get(index + 1);
			if (itemList == null) {
				itemList = new ArrayList<ImageTask>();
				itemsByIndex.put(index + 1, itemList);
			}
			itemList.add(item);
		}
	}

	/**
	 * Only the cache queue is touched; the task stays in its itemsByIndex list.
	 */
	public void removeItem(ImageTask item) {
		synchronized (LOCK) {
			imageCache.removeTask(item);
		}
	}

	public void setSubtitle(String subtitle) {
	}

	/**
	 * The empty hooks below are what handleKey calls when keyHandlers is empty; subclasses
	 * override them to react to keys.
	 */
	public void onEnter() {
	}

	/**
	 * Enqueues for loading without recording the task in itemsByIndex.
	 */
	public void addFocusItem(ImageTask item) {
		synchronized (LOCK) {
			imageCache.enqueue(item);// 入队列
		}
	}

	public void setFooter(String footer) {
	}

	public void onDown() {
	}

	public void setHint(String hint) {
	}

	public void onUp() {
	}

	public void onRight() {
	}

	public void onLeft() {
	}

	public void onMenu() {
	}

	public void onBack() {
	}

	public String getCur() {
		return cur;
	}

	public String getDefaultFocus() {
		return null;
	}

	public BitmapCache getImageCache() {
		return imageCache;
	}

	public void showConnecting() {
		// Toaster runs inside the posted runnable on the UI thread, so this may be called from a
		// worker thread.
		MainActivity.getInstance().runOnUiThread(new ConnectingToast(this));
	}

	public void checkConnection() {
		// The connection is queried on the calling thread; only the resulting toast is posted to
		// the UI thread.
		boolean connected = TvBoxConnection.getInstance().isConnected();
		System.out.println("Client isConn:" + connected);
		MainActivity.getInstance().runOnUiThread(connected ? new ConnectedToast(this) : new ConnectFailedToast(this));
	}

	public void showConnectFailed() {
		MainActivity.getInstance().runOnUiThread(new ConnectFailedToast(this));
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {

		super.onWindowVisibilityChanged(visibility);
		// Loading runs only while the window is visible and stops for INVISIBLE or GONE.
		if (visibility == VISIBLE) {
			this.imageCache.startLoader();
		} else {
			this.imageCache.stopLoader();
		}
	}

	public void setCur(String cur) {
		this.cur = cur;
	}
}
