/*
 * Builds the update parameters: userPoiId under the key "id", the new latitude and longitude as
 * strings, and client type.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class LBSUpdatepoiRequest extends BaseRequest {

	public String userPoiId;
	public String latitude;
	public String longitude;

	@Override
	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("id", userPoiId);
		map.put("latitude", latitude);
		map.put("longitude", longitude);
		return (HashMap<String, String>) map;
	}

}
