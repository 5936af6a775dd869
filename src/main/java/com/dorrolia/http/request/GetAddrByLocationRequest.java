/*
 * Builds a one-key map holding location; unlike the other request classes here, it sends no
 * clientType.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class GetAddrByLocationRequest extends BaseRequest {
	public String location;// 坐标（纬度,经度）

	@Override
	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		map.put("location", location);
		return (HashMap<String, String>) map;
	}

}
