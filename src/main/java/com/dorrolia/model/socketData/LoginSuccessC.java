/*
 * Marker event tagged loginSuccessC; parseData ignores its arguments and returns itself.
 */
package com.dorrolia.model.socketData;

public class LoginSuccessC extends BaseSocketData {

	public LoginSuccessC() {
		tag = "loginSuccessC";
	}

	@Override
	public LoginSuccessC parseData(Object... args) {
		return this;
	}

}
