/*
 * Callback that receives one response as a JSON object.
 */
package com.dorrolia.protocol;

import org.json.JSONObject;

public interface DataCallBack {
	void responseData(JSONObject json);
}
