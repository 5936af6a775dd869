/*
 * Builds the address lookup parameters, putting address and citity under keys of the same names,
 * with client type.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class LBSGetLongLatRequest extends BaseRequest {

	public String address;
	public String citity;

	@Override
	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("address", address);
		map.put("citity", citity);
		return (HashMap<String, String>) map;
	}

}
