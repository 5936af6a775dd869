/*
 * Builds the parameter map for submitting an order evaluation: client type, login, token, order
 * code, two rating classes, content and appraiser.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class AddEvaluateRequest extends BaseRequest {

	public String loginName;
	public String tokenId;
	public String orderCode;
	public String politeClass;
	public String satisfyClass;
	public String content;
	public String appraiser;

	@Override
	public HashMap<String, String> getMap() {
		// A new HashMap is made on each call and also stored in the inherited public map field.
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("loginName", loginName);
		map.put("orderCode", orderCode);
		map.put("politeClass", politeClass);
		map.put("satisfyClass", satisfyClass);
		map.put("content", content);
		map.put("appraiser", appraiser);
		map.put("tokenId", tokenId);
		return (HashMap<String, String>) map;
	}

}
