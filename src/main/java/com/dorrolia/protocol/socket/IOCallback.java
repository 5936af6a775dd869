/*
 * Receiver for a socket connection: JSON or text messages and named events each arrive with an
 * IOAcknowledge, plus connect, disconnect and error notices.
 */
package com.dorrolia.protocol.socket;

import org.json.JSONObject;

/**
 * The Interface IOCallback.
 * 
 */

public interface IOCallback {

	public void onMessage(JSONObject json, IOAcknowledge ack);

	public void onMessage(String data, IOAcknowledge ack);

	public void onError(final SocketIOException socketIOException);

	public void onDisconnect();

	public void onConnect();

	public void on(String event, IOAcknowledge ack, Object... args);

}
