/*
 * Abstract base for protocol messages that serialize their fields to JSON with Gson and parse JSON
 * back into a new instance of their own runtime class.
 */
package com.dorrolia.service;

import com.google.gson.Gson;

public abstract class SocketEvent {

	// 1网络协议最基类
	public static abstract class SocketEventBaseObject {
		public static String tag = ""; // 操作标识
		public String toString() {
			Gson g = new Gson();
			return g.toJson(this);
		}
		
		public Object fromString(String s) {
			Gson g = new Gson();
			return g.fromJson(s, this.getClass());
		}
		public String dump() {
			return "";
		}
		
		abstract public SocketEventBaseObject parseData(Object ... datas);
	}


}
