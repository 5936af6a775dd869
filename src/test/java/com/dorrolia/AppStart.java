package com.dorrolia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrolia.base.ApplicationBase;
import com.dorrolia.base.bean.LoginBase;
import com.dorrolia.client.main.MainActivity;
import com.dorrolia.client.main.R;
import com.dorrolia.client.main.SDContext;
import com.dorrolia.client.main.SplashActivity;
import com.dorrolia.http.request.CreateOrderRequest;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.MD5;
import com.dorrolia.server.Backend;
import com.dorrolia.service.ServiceBase;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The start: Robolectric is the app's host here. It starts the backend replacement in-process,
 * builds ServiceBase and registers its binder (Robolectric neither starts nor binds a service by
 * itself), launches SplashActivity as Android would, lets its second pass and prints the screen
 * MainActivity shows. The other tests start the app through it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	public static Backend backend;
	static ServiceController<ServiceBase> service;
	static final List<Socket> couriers = new ArrayList<>();

	public static MainActivity start() {
		Application app = RuntimeEnvironment.getApplication();
		if (backend == null) {
			// The ports the app read from its server.properties asset at start-up.
			backend = new Backend();
			backend.start(HttpConstantUtil.API_PORT, HttpConstantUtil.SOCKET_PORT);
		}
		Intent intent = new Intent(app, ServiceBase.class).setAction(ServiceBase.ACTION_START);
		service = Robolectric.buildService(ServiceBase.class, intent).create().startCommand(0, 1);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceBase.class),
				service.get().onBind(intent));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		waitUntil(() -> service.get().getWebSocketClient() != null && service.get().getWebSocketClient().getISConnected());
		return main;
	}

	/**
	 * Registers phone (password "123456") at the backend as another device would, logs the app in
	 * with it and sends LoginS, as LoginActivity does on success, until the push server takes it.
	 */
	public static LoginBase signIn(String phone) throws Exception {
		String api = HttpConstantUtil.getApiUrl() + "users/";
		get(api + "createVerifyCode?loginName=" + phone + "&regOrfindPwd=1");
		JSONObject vo = new JSONObject(get(api + "addUser?loginName=" + phone + "&password=" + MD5.md5("123456")
				+ "&verify=" + backend.lastVerifyCode(phone) + "&userType=1")).getJSONObject("resultVo");
		LoginBase account = new LoginBase();
		account.loginName = vo.getString("loginName");
		account.tokenId = vo.getString("tokenId");
		account.userId = vo.getString("userId");
		account.realName = vo.optString("realName");
		((ApplicationBase) RuntimeEnvironment.getApplication()).setAccount(account);
		boolean[] in = { false };
		service.get().getWebSocketClient().on("loginSuccessC", (event, args) -> in[0] = true);
		SDContext.getInstance().sendMsgToServer("LoginS", account.loginName, account.tokenId);
		waitUntil(() -> in[0]);
		return account;
	}

	static String get(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Runs the main looper until the condition holds; replies arrive on worker threads. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A courier's app: a socket.io client of the push server, connected; stopApp() closes it. */
	public static Socket courier() {
		IO.Options own = new IO.Options();
		own.forceNew = true; // not the closed socket of an earlier test
		own.transports = new String[] { WebSocket.NAME }; // as the app's own client: no events lost in a transport upgrade
		Socket courier = IO.socket(URI.create("http://127.0.0.1:" + HttpConstantUtil.SOCKET_PORT), own);
		couriers.add(courier);
		courier.connect();
		waitUntil(courier::connected);
		return courier;
	}

	/**
	 * The sender's other device submits an order from loginName to receiverPhone (100021), made
	 * with the app's CreateOrderRequest; the backend pushes StateOrdC. Returns its code.
	 */
	public static String createOrder(String loginName, String tokenId, String receiverPhone) throws Exception {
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
		r.goodsSpecId = "1";
		r.goodsKindId = "1";
		r.payType = "1";
		r.orderName = "书";
		r.remark = "轻放";
		StringBuilder q = new StringBuilder();
		for (Map.Entry<String, String> e : r.getMap().entrySet())
			q.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
		return new JSONObject(get(HttpConstantUtil.getApiUrl() + "order/createOrder?" + q.substring(1))).getString("order_code");
	}

	/** Builds the activity a screen has just started, as the user's navigation would bring it up. */
	public static <T extends Activity> T opened(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Pulls the list down from its top and lets go, as a finger would. */
	public static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		float[] ys = { 10, 100, 250, 400 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + 40 * i, action, 50, ys[i], 0);
			list.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** Ends the service, and so its socket, after a test that started the app. */
	@After
	public void stop() {
		stopApp();
	}

	/** Closes the couriers the test opened, then destroys the service. */
	public static void stopApp() {
		for (Socket courier : couriers)
			courier.close();
		couriers.clear();
		if (service != null)
			service.destroy();
		service = null;
	}

	@Test
	public void startShowsMainScreen() {
		MainActivity main = start();
		String title = ((TextView) main.findViewById(R.id.main_title)).getText().toString();
		System.out.println("MainActivity: " + title);
		RadioGroup tabs = main.findViewById(R.id.maintab);
		for (int i = 0; i < tabs.getChildCount(); i++)
			if (tabs.getChildAt(i) instanceof RadioButton)
				System.out.println("  tab: " + ((RadioButton) tabs.getChildAt(i)).getText());
		assertEquals("首页", title);
	}
}
