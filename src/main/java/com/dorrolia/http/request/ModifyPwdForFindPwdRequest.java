/*
 * Builds three parameters for setting a new password during recovery: client type, login name and
 * password.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class ModifyPwdForFindPwdRequest extends BaseRequest {
	public String loginName;
	public String password;

	@Override
	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("loginName", loginName);
		map.put("password", password);
		return (HashMap<String, String>) map;
	}
}
