package com.dorrolia.model.socketData;

import com.dorrolia.service.BaseSocketApi;

/**
 * Holds a numeric code from the first socket argument; with no arguments it stays 0 on a new
 * instance.
 */
public class PayedFailC extends BaseSocketData {

	public int Msg;

	public PayedFailC() {
		tag = "PayedFailC";
	}

	@Override
	public PayedFailC parseData(Object... args) {
		try {
			Msg = BaseSocketApi.i(args[0].toString());
		} catch (Exception e) {
		}
		return this;
	}

}
