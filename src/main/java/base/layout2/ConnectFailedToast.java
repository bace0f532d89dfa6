/*
 * Runnable that shows a connection-failed toast on the main activity; PageLayout posts it to the
 * UI thread.
 */
package base.layout2;

import com.dalvino.core.Toaster;

import base.app.MainActivity;

class ConnectFailedToast implements Runnable {
	final PageLayout owner;

	ConnectFailedToast(PageLayout owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toaster.show(MainActivity.getInstance(), "连接失败...");
	}
}
