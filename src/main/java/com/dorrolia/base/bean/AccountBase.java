/*
 * Holds account fields. Each readFromJo call overwrites all four, so a field absent from jo
 * replaces the previous value instead of keeping it.
 */
package com.dorrolia.base.bean;

import org.json.JSONObject;

/**
 * Account fields as the server sends them; missing ones become empty strings.
 */
public class AccountBase {
	public String loginName;
	public String tokenId;
	public String userId;
	public String realName;

	public void readFromJo(JSONObject jo) {
		loginName = jo.optString("loginName");
		tokenId = jo.optString("tokenId");
		userId = jo.optString("userId");
		realName = jo.optString("realName");
	}
}
