/*
 * Holds a payment result read from six socket arguments: order code, barcode, payment method,
 * coupon, original amount and actual amount, in that order.
 */
package com.dorrolia.model.socketData;

import com.dorrolia.base.bean.SDOrder;
import com.dorrolia.service.BaseSocketApi;

public class PayedC extends BaseSocketData {

	public String OrderCode;
	public String Barcode;

	public int PayMethod; // PayMethod == 1 (在线支付) PayMethod== 2 (现金支付)
	public String Coupon; // 优惠券
	public double PainMoney; // 原金额

	public double DealMoney; // 实际金额

	public PayedC() {
		tag = "PayedC";
	}

	@Override
	public String dump() {
		String s = "";
		// Compares against the method constants in SDOrder; any other value gives an empty string.
		switch (PayMethod) {
		case SDOrder.PayMethod_Online:
			s += "PayMethod == 在线支付";
			break;
		case SDOrder.PayMethod_Cash:
			s += "PayMethod == 现金支付";
			break;
		default:
			break;
		}
		return s;
	}

	@Override
	public PayedC parseData(Object... args) {
		// Parsing stops at the first missing argument and the exception is swallowed, so the
		// remaining fields keep their earlier values.
		try {
			OrderCode = args[0].toString();
			Barcode = args[1].toString();
			PayMethod = BaseSocketApi.i(args[2].toString());
			Coupon = args[3].toString();
			PainMoney = BaseSocketApi.d(args[4].toString());
			DealMoney = BaseSocketApi.d(args[5].toString());
		} catch (Exception e) {
		}
		return this;
	}

}
