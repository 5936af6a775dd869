package com.dorrolia.model.socketData;

public abstract class BaseSocketData {

	/**
	 * Static, so every constructor overwrites the single value shared by all subclasses.
	 */
	public static String tag = "";

	public BaseSocketData() {
	}

	/**
	 * Fills fields from positional socket arguments and returns this instance.
	 */
	public abstract BaseSocketData parseData(Object... args);
	
	public String dump(){
		return "";
	}
}
