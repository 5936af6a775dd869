/*
 * Builds three parameters, client type, login name and verify code, for confirming a verify code
 * during password recovery.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class ConfirmForFindPwdRequest extends BaseRequest {
	public String loginName;
	public String verify;

	@Override
	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("loginName", loginName);
		map.put("verify", verify);
		return (HashMap<String, String>) map;
	}
}
