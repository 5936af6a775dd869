/*
 * Holds one history message from socket arguments: a numeric type, content and time, in that
 * order; a missing argument stops parsing silently.
 */
package com.dorrolia.model.socketData;

import com.dorrolia.service.BaseSocketApi;

public class HistoryMessageC extends BaseSocketData {

	public int MessageType;
	public String MessageContent;
	public String MessageTime;

	public HistoryMessageC() {
		tag = "HistoryMessageC";
	}

	@Override
	public HistoryMessageC parseData(Object... args) {
		try {
			MessageType = BaseSocketApi.i(args[0].toString());
			MessageContent = args[1].toString();
			MessageTime = args[2].toString();
		} catch (Exception e) {
		}
		return this;
	}


}
