/*
 * Marker event tagged nickExistedC; parseData ignores its arguments and returns itself.
 */
package com.dorrolia.model.socketData;

public class NickExistedC extends BaseSocketData {

	public NickExistedC() {
		tag = "nickExistedC";
	}

	@Override
	public NickExistedC parseData(Object... args) {
		return this;
	}


}
