/*
 * Callback contract: an implementer receives the message object handed to onSendmsg.
 */
package com.dorrolia.base;

public interface DorroLiaListener {
	public void onSendmsg(Object msg);
}
