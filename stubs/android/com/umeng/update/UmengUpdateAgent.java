// Stand-in for Umeng's update service (no update server here): every check reports "no update" to the listener.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	/** Status reported when the app is up to date. */
	static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener sListener;

	public static void setUpdateListener(UmengUpdateListener listener) {
		sListener = listener;
	}

	public static void update(Context context) {
		check();
	}

	/**
	 * Same as update here; Umeng's forceUpdate also checks when not on Wi-Fi.
	 */
	public static void forceUpdate(Context context) {
		check();
	}

	/** Reports on the main thread, to the listener set at that time. */
	private static void check() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (sListener != null) {
					sListener.onUpdateReturned(STATUS_NO_UPDATE, new UpdateResponse());
				}
			}
		});
	}
}
