/*
 * Callback taking one event as an arbitrary object plus a source string.
 */
package com.dorrolia.http.listeners;

public interface EventListener{
	public void onEvent(Object obj, String source);
}
