/*
 * Marker event tagged loginfailC; parseData ignores its arguments and returns itself.
 */
package com.dorrolia.model.socketData;

public class LoginfailC extends BaseSocketData {

	public LoginfailC() {
		tag = "loginfailC";
	}

	@Override
	public LoginfailC parseData(Object... args) {
		return this;
	}
}
