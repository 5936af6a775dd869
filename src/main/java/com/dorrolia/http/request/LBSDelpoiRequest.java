/*
 * Builds the delete parameters, sending the userPoiId field under the key "id" along with client
 * type.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class LBSDelpoiRequest extends BaseRequest {
	public String userPoiId;

	@Override
	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("id", userPoiId);
		return (HashMap<String, String>) map;
	}
}
