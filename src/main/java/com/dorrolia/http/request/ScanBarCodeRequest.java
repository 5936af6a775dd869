/*
 * Each call packs barCode, loginName, tokenId and the inherited clientType into a new local
 * HashMap keyed by field name, leaving the inherited map field alone.
 */
package com.dorrolia.http.request;

import java.util.HashMap;
import java.util.Map;

public class ScanBarCodeRequest extends BaseRequest {
	public String loginName;
	public String tokenId;
	public String barCode;

	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("barCode", barCode);
		map.put("loginName", loginName);
		map.put("tokenId", tokenId);
		map.put("clientType", clientType);
		return (HashMap<String, String>) map;
	}
}
