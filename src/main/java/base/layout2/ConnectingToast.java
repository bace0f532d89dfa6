/*
 * Runnable that shows a connecting-to-device toast; PageLayout.showConnecting posts it to the UI
 * thread.
 */
package base.layout2;

import com.dalvino.core.Toaster;

import base.app.MainActivity;

class ConnectingToast implements Runnable {
	final PageLayout owner;

	ConnectingToast(PageLayout owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toaster.show(MainActivity.getInstance(), "正在连接设备");
	}
}
