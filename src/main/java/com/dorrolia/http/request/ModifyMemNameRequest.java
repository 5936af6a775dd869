/*
 * Holds the parameters for changing an account's real name: the client type from the base request
 * plus login name, new name and token.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class ModifyMemNameRequest extends BaseRequest {
	public String loginName;
	public String realName;
	public String tokenId;

	/**
	 * Builds a fresh map per call; null fields go in as null values.
	 */
	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("loginName", loginName);
		map.put("realName", realName);
		map.put("tokenId", tokenId);
		return (HashMap<String, String>) map;
	}
}
