/*
 * Builds the parameter map for a feedback submission: login name, title, content, token and client
 * type.
 */
package com.dorrolia.http.request;

import java.util.HashMap;
import java.util.Map;

public class AddSuggsFeedbackRequest extends BaseRequest {

	public String loginName;
	public String tokenId;
	public String title;
	public String content;

	@Override
	public HashMap<String, String> getMap() {
		// This local map hides the inherited map field, which stays unchanged.
		Map<String, String> map = new HashMap<String, String>();
		map.put("loginName", loginName);
		map.put("title", title);
		map.put("content", content);
		map.put("tokenId", tokenId);
		map.put("clientType", clientType);
		return (HashMap<String, String>) map;
	}

}
