/*
 * Turns an order payment's login name, token, order code, coupon, pay method and inherited
 * clientType into a HashMap keyed by those field names.
 */
package com.dorrolia.http.request;

import java.util.HashMap;
import java.util.Map;

public class PayOrderRequest extends BaseRequest {
	public String loginName;
	public String tokenId;
	public String orderCode;
	public String orderCoupon;
	public String payMethod;

	public HashMap<String, String> getMap() {
		// This local map hides the inherited map field, so that field is left as it was.
		Map<String, String> map = new HashMap<String, String>();
		map.put("loginName", loginName);
		map.put("tokenId", tokenId);
		map.put("orderCode", orderCode);
		map.put("orderCoupon", orderCoupon);
		map.put("payMethod", payMethod);
		map.put("clientType", clientType);
		return (HashMap<String, String>) map;
	}
}
