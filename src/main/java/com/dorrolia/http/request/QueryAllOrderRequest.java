/*
 * Builds a new map of clientType, loginName, tokenId and interType, stores it in the inherited map
 * field and returns it. Fields never set go in as null values.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class QueryAllOrderRequest extends BaseRequest {
	public String loginName;
	public String tokenId;
	public String interType;

	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("loginName", loginName);
		map.put("tokenId", tokenId);
		map.put("interType", interType);
		return (HashMap<String, String>) map;
	}
}
