/*
 * Event listener that gets a tag string and the event's raw arguments.
 */
package com.dorrolia.protocol;

import java.util.EventListener;

public interface DataListener  extends EventListener {
	public void receiveData(String tag, Object... args);
}
