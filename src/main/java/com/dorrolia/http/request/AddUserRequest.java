/*
 * Builds the sign-up parameter map from login, verify code, password, client type and the two IDs.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class AddUserRequest extends BaseRequest {

	public String loginName;
	public String verify;
	public String password;
	/**
	 * This field hides BaseRequest.clientType, so getMap sends this one, which is null until
	 * assigned rather than "android".
	 */
	public String clientType;

	public String requestId;
	public String channelId;

	@Override
	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("loginName", loginName);
		map.put("verify", verify);
		map.put("password", password);
		map.put("clientType", clientType);
		map.put("requestId", requestId);
		map.put("channelId", channelId);
		return (HashMap<String, String>) map;
	}
}
