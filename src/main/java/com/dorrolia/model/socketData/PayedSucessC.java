/*
 * Marker event tagged PayedSucessC; parseData ignores its arguments and returns itself.
 */
package com.dorrolia.model.socketData;

public class PayedSucessC extends BaseSocketData {

	public PayedSucessC() {
		tag = "PayedSucessC";
	}

	@Override
	public PayedSucessC parseData(Object... args) {
		return this;
	}

}
