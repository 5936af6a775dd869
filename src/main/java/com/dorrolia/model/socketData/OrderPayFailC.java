/*
 * Holds a failed order payment: order code, barcode and a numeric reason code read from three
 * socket arguments. dump turns the reason code into a Chinese message.
 */
package com.dorrolia.model.socketData;

import com.dorrolia.service.BaseSocketApi;

public class OrderPayFailC extends BaseSocketData {

	public static final int OrderPay_ = 0; // 错误(其它错误)

	public static final int OrderPay_OrderNotFound = -1;// 订单不存在
	public static final int OrderPay_OrderInfoNotFound = -2; // 订单保护信息找不到

	public static final int OrderPay_OrderInfoError = -3;// 订单保护基础信息错误
	public static final int OrderPay_OrderSenderEmpty = -4;// 发件人为空
	public String OrderCode;
	public String Barcode;
	public int Msg;

	public OrderPayFailC() {
		tag = "OrderPayFailC";
	}

	@Override
	public OrderPayFailC parseData(Object... args) {
		// An exception is swallowed, so a missing argument leaves that field and the fields after
		// it unchanged.
		try {
			OrderCode = args[0].toString();
			Barcode = args[1].toString();
			Msg = BaseSocketApi.i(args[2].toString());
		} catch (Exception e) {
		}
		return this;
	}

	@Override
	public String dump() {
		String s = "";
		// Code 0 and any unlisted code give an empty string. -5 has no named constant but still
		// gets its own message.
		switch (Msg) {
		case OrderPay_:
			break;
		case OrderPay_OrderNotFound:
			s = "订单不存在";
			break;
		case OrderPay_OrderInfoNotFound:
			s = "订单保护信息找不到";
			break;
		case OrderPay_OrderInfoError:
			s = "订单基础信息错误";
			break;
		case OrderPay_OrderSenderEmpty:
			s = "发件人为空";
			break;
		case -5:
			s = "到付订单";
			break;
		default:
			break;
		}
		return s;
	}

}
