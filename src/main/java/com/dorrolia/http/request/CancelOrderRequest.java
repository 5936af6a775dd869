/*
 * Builds the cancel-order parameters: login, token, order code, cancel type and reason, and client
 * type.
 */
package com.dorrolia.http.request;

import java.util.HashMap;
import java.util.Map;

public class CancelOrderRequest extends BaseRequest {

	public String loginName;
	public String tokenId;
	public String orderCode;
	public String cancelType;
	public String cancelReason;

	@Override
	public HashMap<String, String> getMap() {
		// A local variable shadows the inherited map field, so the field is not updated by this
		// call.
		Map<String, String> map = new HashMap<String, String>();
		map.put("loginName", loginName);
		map.put("tokenId", tokenId);
		map.put("orderCode", orderCode);
		map.put("cancelType", cancelType);
		map.put("cancelReason", cancelReason);
		map.put("clientType", clientType);
		return (HashMap<String, String>) map;
	}
}
