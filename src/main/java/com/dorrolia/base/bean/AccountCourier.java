/*
 * Another AccountBase subclass whose readFromJo just calls the parent's version.
 */
package com.dorrolia.base.bean;

import org.json.JSONObject;

public class AccountCourier extends AccountBase {
	
	@Override
	public void readFromJo(JSONObject jo) {
		super.readFromJo(jo);
	}
}
