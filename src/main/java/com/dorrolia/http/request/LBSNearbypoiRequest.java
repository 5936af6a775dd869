/*
 * Builds the nearby-search parameters (location, radius and page_index, all as strings) plus
 * client type; no numeric check is made on radius or page.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class LBSNearbypoiRequest extends BaseRequest {

	public String location;
	public String radius;
	public String page_index;

	@Override
	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("location", location);
		map.put("radius", radius);
		map.put("page_index", page_index);
		return (HashMap<String, String>) map;
	}

}
