/*
 * Helpers for the Robolectric job tests that stand up the other parties of a delivery and drive
 * the app's screens. signIn registers a user at the running backend over plain HTTP, then logs the
 * app's push socket in with that account. createOrder posts an order from the sender's side, and
 * courier opens extra socket.io clients. The UI helpers act on screens directly: opened builds the
 * activity the current one just launched, text and type read and fill views, and pull feeds a
 * synthetic drag into a ListView. couriers is static state shared across tests: every courier()
 * call adds to it, and stop() closes and empties it before stopping the app.
 */
package com.dorrolia;

import static com.dorrolia.AppStart.backend;
import static com.dorrolia.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrolia.base.ApplicationBase;
import com.dorrolia.base.bean.LoginBase;
import com.dorrolia.client.main.SDContext;
import com.dorrolia.http.request.CreateOrderRequest;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.MD5;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the job tests share beside the start: a signed-in user, another device's order, a
 * courier's socket, and a user's taps, typing and pulls.
 */
public class TestSupport {
	static final List<Socket> couriers = new ArrayList<>();

	/**
	 * Registers phone (password "123456") at the backend as another device would, logs the app in
	 * with it and sends LoginS, as LoginActivity does on success, until the push server takes it.
	 */
	public static LoginBase signIn(String phone) throws Exception {
		// The verify code must be requested first, because addUser is then given the code the test
		// backend recorded for that phone, read through backend.lastVerifyCode.
		String api = HttpConstantUtil.getApiUrl() + "users/";
		get(api + "createVerifyCode?loginName=" + phone + "&regOrfindPwd=1");
		// The password is sent as its MD5 digest. getJSONObject throws if the reply has no
		// resultVo object, so a failed registration stops the test here.
		JSONObject vo = new JSONObject(get(api + "addUser?loginName=" + phone + "&password=" + MD5.md5("123456")
				+ "&verify=" + backend.lastVerifyCode(phone) + "&userType=1")).getJSONObject("resultVo");
		LoginBase account = new LoginBase();
		account.loginName = vo.getString("loginName");
		account.tokenId = vo.getString("tokenId");
		account.userId = vo.getString("userId");
		// optString gives an empty string when realName is absent, while the getString calls above
		// throw.
		account.realName = vo.optString("realName");
		((ApplicationBase) RuntimeEnvironment.getApplication()).setAccount(account);
		// A one-element array lets the listener lambda set a flag that the waiting thread reads,
		// since a captured local must be effectively final.
		boolean[] in = { false };
		// The listener is registered before LoginS is sent, so a fast loginSuccessC reply cannot
		// be missed.
		AppStart.service.get().getWebSocketClient().on("loginSuccessC", (event, args) -> in[0] = true);
		SDContext.getInstance().sendMsgToServer("LoginS", account.loginName, account.tokenId);
		waitUntil(() -> in[0]);
		return account;
	}

	/**
	 * Reads the whole response body as UTF-8. An HTTP error status surfaces as an IOException from
	 * openStream.
	 */
	static String get(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** A courier's app: a socket.io client of the push server, connected; stop() closes it. */
	public static Socket courier() {
		IO.Options own = new IO.Options();
		own.forceNew = true; // not the closed socket of an earlier test
		own.transports = new String[] { WebSocket.NAME }; // as the app's own client: no events lost in a transport upgrade
		Socket courier = IO.socket(URI.create("http://127.0.0.1:" + HttpConstantUtil.SOCKET_PORT), own);
		// The socket is added before connect, so stop() still closes it if the wait below never
		// ends.
		couriers.add(courier);
		courier.connect();
		waitUntil(courier::connected);
		return courier;
	}

	public static String createOrder(String loginName, String tokenId, String receiverPhone) throws Exception {
		// The short form fixes both goodsSpecId and goodsKindId to "1".
		return createOrder(loginName, tokenId, receiverPhone, "1", "1");
	}

	/**
	 * The sender's other device submits an order from loginName to receiverPhone (100021) of the
	 * given size and kind, made with the app's CreateOrderRequest; the backend pushes StateOrdC.
	 * Returns its code.
	 */
	public static String createOrder(String loginName, String tokenId, String receiverPhone, String spec, String kind) throws Exception {
		// Apart from the four parameters, every field is fixed, so all orders from this helper
		// share addresses, distance, weight and pay type.
		CreateOrderRequest r = new CreateOrderRequest();
		r.loginName = loginName;
		r.tokenId = tokenId;
		r.sender = "张三";
		r.senderPhone = loginName;
		r.senderAddr = "朝阳区 建国路1号";
		r.receiver = "李四";
		r.receiverPhone = receiverPhone;
		r.receiverAddr = "海淀区 中关村2号";
		r.senderCityCode = r.receiverCityCode = "110000";
		r.senderCountyCode = "110105";
		r.receiverCountyCode = "110108";
		r.createrXy = "116.41,39.93";
		r.distance = "2";
		r.orderWeight = "1";
		r.goodsSpecId = spec;
		r.goodsKindId = kind;
		r.payType = "1";
		r.orderName = "书";
		r.remark = "轻放";
		// The query carries exactly what CreateOrderRequest.getMap() returns. Each value is
		// URL-encoded as UTF-8 so that the non-ASCII text and the comma in createrXy survive, but
		// keys are sent as they are.
		StringBuilder q = new StringBuilder();
		for (Map.Entry<String, String> e : r.getMap().entrySet())
			q.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
		// substring(1) drops the '&' written before the first pair. getString throws if the reply
		// lacks order_code.
		return new JSONObject(get(HttpConstantUtil.getApiUrl() + "order/createOrder?" + q.substring(1))).getString("order_code");
	}

	/** Builds the activity a screen has just started, as the user's navigation would bring it up. */
	public static <T extends Activity> T opened(Activity from, Class<T> cls) {
		// Takes the next intent from the shadow's record of activities started by from, so each
		// call consumes one. With none recorded it returns null, and the next line throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// The same intent is passed on so the new screen sees its extras. setup() runs create,
		// start, postCreate, resume and visible, as a real launch would.
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	public static String text(Activity a, int id) {
		// Casts to TextView, so EditText and Button ids work too, but any other view type throws
		// ClassCastException.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Whether list's pull-to-refresh has ended: its header row reads 下拉刷新 again. */
	static boolean refreshEnded(ListView list) {
		// Builds adapter row 0 anew, with no convert view, and compares its text. This needs row 0
		// to be a bare TextView.
		return "下拉刷新".equals(((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
	}

	/** Pulls the list down from its top and lets go, as a finger would. */
	public static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		// y goes 10, 100, 250, 400 at x = 50, which makes a 390-pixel downward drag.
		float[] ys = { 10, 100, 250, 400 };
		for (int i = 0; i < ys.length; i++) {
			// For i = 0 the action is DOWN, for the last index (3) it is UP, and the two steps
			// between are MOVEs.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Every event keeps down time t so the list sees one gesture. Event times run t, t+40,
			// t+80 and t+120 ms, and the final 0 is the meta state.
			MotionEvent e = MotionEvent.obtain(t, t + 40 * i, action, 50, ys[i], 0);
			list.dispatchTouchEvent(e);
			// obtain takes events from a pool, so each one is recycled once it has been
			// dispatched.
			e.recycle();
		}
	}

	/** Closes the couriers the test opened, then ends the app's service. */
	public static void stop() {
		for (Socket courier : couriers)
			courier.close();
		// The list is static, so it is cleared to keep the next test's stop() from closing these
		// sockets again.
		couriers.clear();
		AppStart.stopApp();
	}
}
