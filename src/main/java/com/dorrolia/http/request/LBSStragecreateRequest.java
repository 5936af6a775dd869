/*
 * Builds a create map whose title is userID and whose latitude and longitude are fixed literals
 * rather than fields.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class LBSStragecreateRequest extends BaseRequest {

	public String userID = "";

	@Override
	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("title", userID);
		map.put("latitude", "40.32");
		map.put("longitude", "116.46");
		return (HashMap<String, String>) map;
	}

}
