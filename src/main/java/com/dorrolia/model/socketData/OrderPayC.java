/*
 * Holds an order code, barcode and amount read from the first three socket arguments. An exception
 * from a missing argument is swallowed, and fields parsed before it are kept.
 */
package com.dorrolia.model.socketData;

import com.dorrolia.service.BaseSocketApi;

public class OrderPayC extends BaseSocketData {

	public String OrderCode;
	public String Barcode;
	public double Money;

	public OrderPayC() {
		tag = "OrderPayC";
	}

	@Override
	public OrderPayC parseData(Object... args) {
		try {
			this.OrderCode = args[0].toString();
			this.Barcode = args[1].toString();
			this.Money = BaseSocketApi.d(args[2].toString());
		} catch (Exception e) {
		}
		return this;
	}

}
