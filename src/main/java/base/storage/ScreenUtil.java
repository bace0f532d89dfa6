/*
 * Scales sizes given for the AppConfig design screen to the real display; initMetrics must run
 * first or every result is 0.
 */
package base.storage;

import android.util.DisplayMetrics;

import base.app.MainActivity;
import base.config.AppConfig;

public class ScreenUtil {

	private static int screenWidth;
	private static int screenHeight;

	public static int scaleWidth(int value) {
		// Multiplying before dividing truncates only once: a 1920-pixel screen against a 1280
		// design width maps 100 to 150.
		return screenWidth * value / AppConfig.screenWidth;
	}

	public static void initMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		MainActivity.getInstance().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		ScreenUtil.screenWidth = metrics.widthPixels;
		ScreenUtil.screenHeight = metrics.heightPixels;
	}

	public static int scaleHeight(int value) {
		return screenHeight * value / AppConfig.screenHeight;
	}

	public static int scaleMin(int v) {
		return Math.min(screenWidth, screenHeight) * v
				/ Math.min(AppConfig.screenWidth, AppConfig.screenHeight);
	}
}
