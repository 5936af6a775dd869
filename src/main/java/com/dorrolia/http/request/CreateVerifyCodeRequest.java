/*
 * Builds the verify-code request parameters: client type, login name and the regOrfindPwd value as
 * given.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class CreateVerifyCodeRequest extends BaseRequest {

	public String loginName;
	public String regOrfindPwd;

	@Override
	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("loginName", loginName);
		map.put("regOrfindPwd", regOrfindPwd);
		return (HashMap<String, String>) map;
	}

}
