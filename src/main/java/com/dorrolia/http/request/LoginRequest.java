/*
 * Builds the five login parameters (login name, password, userType, requestId and client type)
 * into a fresh HashMap that also becomes the inherited map field.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class LoginRequest extends BaseRequest {

	public String loginName;
	public String password;
	public String userType;// 状态（0-普通用户，1-派单员）
	public String requestId;

	@Override
	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		map.put("loginName", loginName);
		map.put("password", password);
		map.put("userType", userType);
		map.put("clientType", clientType);
		map.put("requestId", requestId);
		return (HashMap<String, String>) map;
	}

}
