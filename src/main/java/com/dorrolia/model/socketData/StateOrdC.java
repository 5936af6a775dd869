/*
 * Holds an order state update read from four socket arguments: order code, state, pay state and a
 * modified flag.
 */
package com.dorrolia.model.socketData;

import com.dorrolia.service.BaseSocketApi;

public class StateOrdC extends BaseSocketData {

	public String OrderCode;
	public int OrderState;
	public String PayState;
	public boolean ismodify;

	public StateOrdC() {
		tag = "StateOrdC";
	}

	@Override
	public StateOrdC parseData(Object... args) {
		// Nothing is caught here, so a missing or null argument throws to the caller.
		this.OrderCode = args[0].toString();
		this.OrderState = BaseSocketApi.i(args[1].toString());
		this.PayState = args[2].toString();
		this.ismodify = BaseSocketApi.b(args[3].toString());
		return this;
	}

}
