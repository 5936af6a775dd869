/*
 * Builds the parameters for a route query between an origin and a destination, each with its
 * region, plus client type; the snake_case keys match the field names exactly.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class LBSGetInstanceRequest extends BaseRequest {

	public String origin;
	public String origin_region;
	public String destination;
	public String destination_region;

	@Override
	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("origin", origin);
		map.put("origin_region", origin_region);
		map.put("destination", destination);
		map.put("destination_region", destination_region);
		return (HashMap<String, String>) map;
	}

}
