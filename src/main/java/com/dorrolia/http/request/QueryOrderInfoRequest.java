/*
 * Builds a new map of clientType, orderCode, loginName and tokenId, stores it in the inherited map
 * field and returns it. Fields never set go in as null values.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class QueryOrderInfoRequest extends BaseRequest {
	public String orderCode;
	public String loginName;
	public String tokenId;

	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("orderCode", orderCode);
		map.put("loginName", loginName);
		map.put("tokenId", tokenId);
		return (HashMap<String, String>) map;
	}
}
