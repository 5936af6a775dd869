/*
 * Builds the same six order and courier parameters as a pickup, used here for marking an order
 * signed for, plus client type.
 */
package com.dorrolia.http.request;

import java.util.HashMap;
import java.util.Map;

public class CompleteSignForRequest extends BaseRequest {

	public String loginName;
	public String tokenId;
	public String orderCode;
	public String courierId;
	public String courierName;
	public String courierXy;

	@Override
	public HashMap<String, String> getMap() {
		// A local map shadows the inherited field and leaves it untouched; each call returns a new
		// HashMap.
		Map<String, String> map = new HashMap<String, String>();
		map.put("loginName", loginName);
		map.put("tokenId", tokenId);
		map.put("orderCode", orderCode);
		map.put("courierId", courierId);
		map.put("courierName", courierName);
		map.put("courierXy", courierXy);
		map.put("clientType", clientType);
		return (HashMap<String, String>) map;
	}
}
