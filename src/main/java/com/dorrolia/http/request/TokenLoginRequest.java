/*
 * Puts loginName, userType, tokenId and the inherited clientType into a new HashMap, assigns it to
 * the inherited map field and returns that same map.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class TokenLoginRequest extends BaseRequest {
	public String loginName;
	public String userType;// 人员标识
	public String tokenId;

	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		map.put("loginName", loginName);
		map.put("userType", userType);
		map.put("tokenId", tokenId);
		map.put("clientType", clientType);
		return (HashMap<String, String>) map;
	}
}
