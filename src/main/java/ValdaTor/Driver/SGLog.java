package ValdaTor.Driver;

import android.util.Log;

/**
 * Logging used throughout the driver.
 */
public class SGLog {
	/**
	 * Passes straight to android.util.Log, so all driver logging goes through one place.
	 */
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
