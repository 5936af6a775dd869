/*
 * Base for parameter objects, holding a default clientType and a map that getMap returns as
 * stored.
 */
package com.dorrolia.http.request;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest {

	public String clientType = "android";

	public HashMap<String, String> getMap() {
		return (HashMap<String, String>) map;
	}

	public Map<String, String> map;
}
