/*
 * Debounces a runnable on a Handler bound to the creating thread's looper: each hit cancels any
 * pending run and reschedules it, after 1000 ms by default.
 */
package com.dorrolia.util;

import android.os.Handler;

public class DelayRunner {

	Handler handler = new Handler();
	Runnable run_reload;
	
	public DelayRunner(Runnable runnable) {
		run_reload = runnable;
	}
	
	public void hit() {
		handler.removeCallbacks(run_reload);
		handler.postDelayed(run_reload, 1000);
	}

	public void hit(long timeDelay) {
		handler.removeCallbacks(run_reload);
		handler.postDelayed(run_reload, timeDelay);
	}
}
