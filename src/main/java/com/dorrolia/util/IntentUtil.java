/*
 * Passes an order between components as just its code in an Intent extra, and rebuilds the order
 * on the receiving side by looking that code up.
 */
package com.dorrolia.util;

import android.content.Intent;

import com.dorrolia.base.bean.SDOrder;

public class IntentUtil {
	public static final String EXTRA_orderCode = "orderCode";

	public static void putOrder(Intent intent, SDOrder order) {
		// A null intent or order is ignored; the String overload does not check for null.
		if (intent == null || order == null) {
			return;
		}
		putOrder(intent, order.orderCode);
	}
	
	public static void putOrder (Intent intent,String orderCode){
		intent.putExtra(EXTRA_orderCode, orderCode);
	}

	public static SDOrder getOrder(Intent intent) {
		String orderCode = intent.getStringExtra(EXTRA_orderCode);
		if (orderCode != null && orderCode.length() > 0) {
			return SDOrder.query_ByOrderCode(orderCode);
		} else {
			return null;
		}
	}

	public static String getOrderCode(Intent intent) {
		String orderCode = intent.getStringExtra(EXTRA_orderCode);
		return orderCode;
	}
}
