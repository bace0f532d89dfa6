/*
 * Runnable that shows a connection-succeeded toast; PageLayout.checkConnection posts it to the UI
 * thread.
 */
package base.layout2;

import com.dalvino.core.Toaster;

import base.app.MainActivity;

class ConnectedToast implements Runnable {
	final PageLayout owner;

	ConnectedToast(PageLayout owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toaster.show(MainActivity.getInstance(), "连接成功");
	}
}
