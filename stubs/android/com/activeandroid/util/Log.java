// Replacement for ActiveAndroid's util.Log: passes through to android.util.Log.
package com.activeandroid.util;

public final class Log {
	private Log() {
	}

	/**
	 * Always logs here; ActiveAndroid's Log writes only when logging is enabled.
	 */
	public static int e(String tag, String msg) {
		return android.util.Log.e(tag, msg);
	}
}
