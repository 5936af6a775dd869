/*
 * Builds a map of only client type, login name and token, for a count query that takes no other
 * input.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class GetCommiCountNumRequest extends BaseRequest {

	public String loginName;
	public String tokenId;

	@Override
	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("loginName", loginName);
		map.put("tokenId", tokenId);
		return (HashMap<String, String>) map;
	}

}
