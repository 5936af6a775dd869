/*
 * Holds one lazily created shared instance wrapping a WebSocketClient and forwards messages to it
 * under fixed event names. setClient must be called first; until then each send method returns
 * false and sends nothing.
 */
package com.dorrolia.util;

import com.dorrolia.protocol.WebSocketClient;

public class Shareparm {
/**
 * Null until setClient is called; it can be replaced at any time, and later sends then use the new
 * client.
 */
private   WebSocketClient client;
public static  Shareparm shareparm=null;
public static  Shareparm getinstance(){
	if(shareparm==null){
		shareparm=new Shareparm();
	}
	return shareparm;
}
public void setClient(WebSocketClient client) {
	this.client = client;
}
private boolean sendMsg(String event, Object... objs) {
	boolean isSend = false;
	if (client == null) {
		isSend = false;
	} else {
		client.sendmsg(event, objs);
		isSend = true;
	}
	return isSend;
}

/**
 * Arguments go to the client unchanged; true only means sendmsg was called.
 */
public boolean sendSOP(Object... objs) {
	boolean isSend = true;
	if (client == null) {
		isSend = false;
	} else {
		client.sendmsg("SenderOrderPayS", objs);
		isSend = true;
	}
	return isSend;
}
public boolean sendMP(Object... objs) {
	boolean isSend = true;
	if (client == null) {
		isSend = false;
	} else {
		client.sendmsg("MoneyPayS", objs);
		isSend = true;
	}
	return isSend;
}
public boolean sendLOGIN(Object... objs) {
	boolean isSend = true;
	if (client == null) {
		isSend = false;
	} else {
		client.sendmsg("LoginS", objs);
		isSend = true;
	}
	return isSend;
}

public boolean sendSO(Object... objs) {
	boolean isSend = true;
	if (client == null) {
		isSend = false;
	} else {
		client.sendmsg("SendOrdS", objs);
		isSend = true;
	}
	return isSend;
}
public boolean sendRO(Object... objs) {
	boolean isSend = true;
	if (client == null) {
		isSend = false;
	} else {
		client.sendmsg("RobOrdS", objs);
		isSend = true;
	}
	return isSend;
}
}
