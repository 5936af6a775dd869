/*
 * Holds the order code from the first socket argument; with no arguments it stays null on a new
 * instance.
 */
package com.dorrolia.model.socketData;

public class OrderPaySucessC extends BaseSocketData {

	public String OrderCode;

	public OrderPaySucessC() {
		tag = "OrderPaySucessC";
	}

	@Override
	public OrderPaySucessC parseData(Object... args) {
		try {
			OrderCode = args[0].toString();
		} catch (Exception e) {
		}
		return this;
	}

}
