// Replacement for the courier service's push socket, which cannot be had here: a socket.io server
// (netty-socketio) for the app's socket.io client and for a courier's client (tests act as it).
// Order changes go to Backend; this class only knows which socket is whose.
package com.dorrolia.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class PushServer {
	private final Backend backend;
	private final SocketIOServer server;
	private final Map<String, SocketIOClient> users = new ConcurrentHashMap<>(); // loginName -> its latest socket
	private final Map<String, SocketIOClient> couriers = new ConcurrentHashMap<>(); // courierId -> socket

	PushServer(Backend backend, int port) {
		this.backend = backend;
		Configuration config = new Configuration();
		config.setPort(port);
		config.getSocketConfig().setReuseAddress(true);
		server = new SocketIOServer(config);
		server.addDisconnectListener(client -> {
			users.values().remove(client);
			couriers.values().remove(client);
		});
		// From the app.
		on("LoginS", 2, (client, a) -> {
			if (!backend.ownsToken(a[0], a[1])) {
				client.sendEvent("loginfailC");
				return;
			}
			users.values().remove(client); // this socket's earlier login, if any
			SocketIOClient older = users.put(a[0], client);
			if (older != null && older != client)
				older.sendEvent("nickExistedC");
			client.sendEvent("loginSuccessC");
		});
		on("MoneyPayS", 5, (client, a) -> {
			String courierId = backend.paid(a[0], a[1], a[2], a[3]);
			SocketIOClient courier = courierId == null ? null : couriers.get(courierId);
			if (courier != null)
				courier.sendEvent("PayedC", (Object[]) a);
		});
		// From a courier.
		on("RobOrdS", 4, (client, a) -> {
			couriers.put(a[1], client);
			backend.robOrder(a[0], a[1], a[2], a[3]);
		});
		on("SenderOrderPayS", 2, (client, a) -> backend.askPayment(a[0], a[1]));
		on("StorOrdS", 4, (client, a) -> backend.orderState(a[0], a[1], a[2], a[3]));
	}

	interface Handler {
		void on(SocketIOClient client, String[] args);
	}

	/** Listens for an event of count arguments, each read as text (missing ones as ""). */
	private void on(String event, int count, Handler handler) {
		Class<?>[] types = new Class<?>[count];
		Arrays.fill(types, String.class);
		server.addMultiTypeEventListener(event, (client, data, ack) -> {
			String[] a = new String[count];
			for (int i = 0; i < count; i++)
				a[i] = i < data.size() && data.get(i) != null ? data.get(i).toString() : "";
			System.out.println("backend: socket " + event + " " + Arrays.toString(a));
			handler.on(client, a);
		}, types);
	}

	/** Sends event to loginName's socket, if it is connected. */
	void send(String loginName, String event, Object... args) {
		SocketIOClient client = loginName == null ? null : users.get(loginName);
		System.out.println("backend: push " + event + " " + Arrays.toString(args) + " to " + loginName + (client == null ? " (not connected)" : ""));
		if (client != null)
			client.sendEvent(event, args);
	}

	void start() {
		server.start();
	}

	void stop() {
		server.stop();
	}
}
