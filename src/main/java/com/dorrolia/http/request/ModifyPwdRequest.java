/*
 * Packs loginName, tokenId, password and the inherited clientType into a map keyed by those names.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class ModifyPwdRequest extends BaseRequest {
	public String loginName;
	public String tokenId;
	public String password;

	public HashMap<String, String> getMap() {
		// Each call replaces the inherited map field with a new HashMap, so entries from earlier
		// calls are gone.
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("loginName", loginName);
		map.put("tokenId", tokenId);
		map.put("password", password);
		return (HashMap<String, String>) map;
	}
}
