package com.dorrolia.model.socketData;

public abstract class BaseSocketData {

	/**
	 * The event name of this instance, set by each subclass's constructor.
	 */
	public String tag = "";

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
