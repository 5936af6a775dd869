/*
 * Callback that receives one Android Message per event and returns nothing.
 */
package com.dorrolia.http.listeners;

import android.os.Message;

public interface MainListener {
	public void onEvent(Message msg);
}
