/*
 * Wraps one socket.io connection. The constructor configures it, on() adds listeners, init() adds
 * a connect-error callback and starts connecting, and sendmsg emits events. Listeners added only
 * after init can miss events that fired before they were registered.
 */
package com.dorrolia.protocol;

import com.dorrolia.protocol.socket.SocketIOException;

import java.net.URI;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.transports.WebSocket;

/**
 * socket.io client of http://host:port. Listeners added with on() get the event name and its
 * arguments; "connect", "onDisconnect" and "error" stand for the socket's own connect, disconnect
 * and connect-error events.
 */
public class WebSocketClient {
	private Socket mSocket;

	public WebSocketClient(String host, int port) {
		IO.Options options = new IO.Options();
		// Each client has its own connection, and reconnecting is left to ServiceBase.
		options.forceNew = true;
		options.reconnection = false;
		// Straight to a websocket: an event sent while polling is upgraded can be lost.
		options.transports = new String[] { WebSocket.NAME };
		mSocket = IO.socket(URI.create("http://" + host + ":" + port), options);
	}

	public void on(final String event, final DataListener listener) {
		// The mapped name is used only to subscribe; the listener still gets the caller's name.
		// For example, on("onDisconnect") reports "onDisconnect", not the library's disconnect
		// name.
		String name = event;
		if ("connect".equals(event)) {
			name = Socket.EVENT_CONNECT;
		} else if ("onDisconnect".equals(event)) {
			name = Socket.EVENT_DISCONNECT;
		} else if ("error".equals(event)) {
			name = Socket.EVENT_CONNECT_ERROR;
		}
		mSocket.on(name, new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				listener.receiveData(event, args);
			}
		});
	}

	/**
	 * Starts connecting; the outcome arrives later: "connect" listeners on success, the callback
	 * and "error" listeners on failure.
	 */
	public void init(final ErrorCallBack callBack) throws SocketIOException {
		// Each call adds one more handler, so calling init twice reports each failure twice.
		mSocket.on(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				// The library passes the failure as the first argument; anything else gives a null
				// cause.
				Throwable cause = args.length > 0 && args[0] instanceof Throwable ? (Throwable) args[0] : null;
				callBack.CallBackError(new SocketIOException("socket connect error", cause));
			}
		});
		mSocket.connect();
	}

	public void disconnect() {
		mSocket.disconnect();
	}

	public void sendmsg(String event, Object... args) {
		// The varargs array is passed on as the event's arguments.
		mSocket.emit(event, args);
	}

	public boolean getISConnected() {
		return mSocket.connected();
	}
}
