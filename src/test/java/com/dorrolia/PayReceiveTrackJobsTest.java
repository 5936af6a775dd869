/*
 * Drives the client through paying, receiving and tracking orders. Each test signs a phone number
 * in through AppStart and TestSupport and has orders created over HTTP. It then plays the courier
 * by emitting socket.io events: RobOrdS to grab, StorOrdS for each status and position, and
 * SenderOrderPayS to ask for payment. waitUntil holds each test until the local SDOrder store or
 * the screens reflect those events. Screens the app starts are taken from the shadow of the
 * starting activity and built with Robolectric. The helpers set main, me and courier, which are
 * shared within one test.
 */
package com.dorrolia;

import static com.dorrolia.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.dorrolia.base.bean.LoginBase;
import com.dorrolia.base.bean.SDOrder;
import com.dorrolia.client.main.MainActivity;
import com.dorrolia.client.main.OrderDetailActivity;
import com.dorrolia.client.main.OrderPursueActivity;
import com.dorrolia.client.main.PingJiaOrderActivity;
import com.dorrolia.client.main.R;
import com.dorrolia.client.main.SelectPayMethodActivity;
import com.dorrolia.client.main.TrackOrderActivity;
import com.dorrolia.client.order.PaymentActivity;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.HttpErrorString;
import com.dorrolia.http.util.MD5;
import com.dorrolia.http.util.UrlMapInfo;
import com.dorrolia.http.util.UrlParamter;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying, receiving and tracking: the app signed in, the backend replacement
 * in-process, a socket.io client acting as the courier and HTTP calls acting as another sender.
 */
@RunWith(RobolectricTestRunner.class)
public class PayReceiveTrackJobsTest {
	/**
	 * Replaced whenever a helper makes a new courier client; events emitted on it play the
	 * courier's side.
	 */
	Socket courier;
	/**
	 * Null until signIn, so receivedOrder signs in only once per test.
	 */
	MainActivity main;
	LoginBase me;

	@After
	public void stop() {
		// JUnit runs @After methods after every test, passed or failed, so a failing test still
		// tears the app down.
		TestSupport.stop();
	}

	// ---- paying ----

	@Test
	public void courierAsksPaymentAndCashPaysOrder() throws Exception {
		String code = grabbedOwnOrder("13900006001");
		AtomicReference<Object[]> payed = new AtomicReference<>();
		// Registered before paying so the PayedC event sent to the courier is caught; its first
		// argument is the order code.
		courier.on("PayedC", payed::set);
		SelectPayMethodActivity pay = askPayment(code, "BC6001");
		assertEquals(code, TestSupport.text(pay, R.id.tv_ordercode));
		assertEquals("10.0", TestSupport.text(pay, R.id.tv_orderprice));

		// Clicking the coupon box first makes the backend record orderCoupon 1.
		pay.findViewById(R.id.checkBoxCoupon).performClick(); // use a coupon
		pay.findViewById(R.id.crash_pay).performClick();
		// Payment is asynchronous; waiting for PayedC means the backend has stored it before local
		// and backend state are checked.
		waitUntil(() -> payed.get() != null);
		assertEquals(SDOrder.OrderStatus_OnRoad, SDOrder.query_ByOrderCode(code).orderStatus);
		Map<String, String> o = AppStart.backend.order(code);
		assertEquals("23", o.get("payState"));
		assertEquals("1", o.get("orderCoupon"));
		assertEquals("BC6001", o.get("orderBarcode"));
		assertEquals(code, payed.get()[0]);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The message uses the code's last four characters, e.g. a code ending in 0042 gives
		// 订单0042付费成功.
		assertEquals("订单" + code.substring(code.length() - 4) + "付费成功", text(dialog, R.id.dialog_message));

		// Confirming the dialog starts MainActivity and finishes the pay screen.
		dialog.findViewById(R.id.dialog_positive).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void onlinePaymentOpensPaymentPageAndPaysNothing() throws Exception {
		String code = grabbedOwnOrder("13900006011");
		SelectPayMethodActivity pay = askPayment(code, "BC6011");
		// Online payment only hands off to PaymentActivity: the backend payState is 21, not the 23
		// of the cash path, and the local status is still DaiQuJian.
		pay.findViewById(R.id.online_pay).performClick();
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(pay.isFinishing());

		PaymentActivity page = Robolectric.buildActivity(PaymentActivity.class, next).setup().get();
		// The WebView is read as the content frame's first child; its loaded URL must carry the
		// order code and the amount.
		WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("orderCode=" + code) && url.contains("realAccount=10.0"));
		assertEquals("21", AppStart.backend.order(code).get("payState"));
		assertEquals(SDOrder.OrderStatus_DaiQuJian, SDOrder.query_ByOrderCode(code).orderStatus);
	}

	/**
	 * Paying an order that is already paid (from another device) is refused: 付费失败, nothing
	 * stored. The pay screen was turned (recreated) before.
	 */
	@Test
	public void refusedPaymentShowsFailure() throws Exception {
		String code = grabbedOwnOrder("13900006021");
		// Pays the order over HTTP first, as another device would, so that the app's own cash
		// payment is refused.
		TestSupport.get(HttpConstantUtil.getApiUrl() + "order/payOrder?loginName=" + me.loginName + "&tokenId=" + me.tokenId
				+ "&orderCode=" + code + "&payMethod=1&orderCoupon=0");
		// recreate() turns the screen before use; the order code must survive it.
		SelectPayMethodActivity pay = payScreen(code, "BC6021").recreate().get();
		assertEquals(code, TestSupport.text(pay, R.id.tv_ordercode));
		pay.findViewById(R.id.crash_pay).performClick();
		// The failure arrives asynchronously as a dialog. The local status stays DaiQuJian and the
		// pay screen stays open.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& "付费失败".equals(text(ShadowDialog.getLatestDialog(), R.id.dialog_message)));
		assertEquals(SDOrder.OrderStatus_DaiQuJian, SDOrder.query_ByOrderCode(code).orderStatus);
		assertFalse(pay.isFinishing());
	}

	// ---- receiving and tracking ----

	@Test
	public void myParcelsListFilledByPull() throws Exception {
		// Receiver 13900006031 gets one order from sender 13900006032, with a single courier step.
		String code = receivedOrder("13900006031", "13900006032", "14", "116.44,39.92", "朝阳区");
		ListView list = pullMyParcels();
		// Two rows: the header row plus the one order, which therefore sits at position 1.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(code, text(row, R.id.textViewOrderCode));
		assertEquals("配送中", text(row, R.id.textViewOrderState));
		assertEquals("10.0", text(row, R.id.textViewPrice));
		assertEquals("2.0", text(row, R.id.textViewDiatance));
		assertEquals("1.0", text(row, R.id.textViewWeight));

		// Position 1 and id 1 open OrderDetailActivity with the orderCode extra; the row's
		// location icon opens OrderPursueActivity instead.
		list.performItemClick(row, 1, 1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(code, detail.getStringExtra("orderCode"));
		row.findViewById(R.id.imageViewLoc).performClick();
		assertEquals(OrderPursueActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** A row reused for another order shows that order's own state, track and rate buttons. */
	@Test
	public void reusedRowShowsItsOwnOrder() throws Exception {
		// One receiver gets three orders from different senders, each ending in a different
		// status, so the rows differ in state text and button visibility.
		receivedOrder("13900006101", "13900006102", "13", "116.41,39.93", "东城区");
		receivedOrder("13900006101", "13900006103", "14", "116.44,39.92", "朝阳区");
		receivedOrder("13900006101", "13900006104", "15", "116.44,39.92", "朝阳区");
		ListView list = pullMyParcels();
		waitUntil(() -> list.getAdapter().getCount() == 4);
		for (int i = 1; i <= 3; i++)
			for (int j = 1; j <= 3; j++) {
				View fresh = list.getAdapter().getView(i, null, list);
				// Builds row i over a view first made for row j, for every pair including i == j.
				// A field not reset on reuse would show row j's value and fail against the fresh
				// row.
				View reused = list.getAdapter().getView(i, list.getAdapter().getView(j, null, list), list);
				assertEquals(text(fresh, R.id.textViewOrderState), text(reused, R.id.textViewOrderState));
				assertEquals(fresh.findViewById(R.id.imageViewLoc).getVisibility(), reused.findViewById(R.id.imageViewLoc).getVisibility());
				assertEquals(fresh.findViewById(R.id.textViewPingJia).getVisibility(), reused.findViewById(R.id.textViewPingJia).getVisibility());
			}
	}

	/**
	 * Pulls that fail end the refresh and keep the rows shown: the server cannot be reached (its
	 * message shown), there is no network, the token is refused (the user logged in elsewhere).
	 */
	@Test
	public void failedPullsEndTheRefresh() throws Exception {
		receivedOrder("13900006091", "13900006092", "14", "116.44,39.92", "朝阳区");
		ListView list = pullMyParcels();
		waitUntil(() -> list.getAdapter().getCount() == 2);
		// The URL is changed in the shared UrlMapInfo entry, so it must be restored in finally or
		// later requests in this JVM would keep failing.
		UrlParamter up = UrlMapInfo.getInstance().getMapUrl().get(HttpConstantUtil.MSG_GETMYORDERS);
		String url = up.url;
		up.url = "http://127.0.0.1:1/order/queryMyOrderList"; // nothing listens there
		try {
			pullUntilEnded(list);
		} finally {
			up.url = url;
		}
		assertEquals(HttpErrorString.IOError, ShadowToast.getTextOfLatestToast());
		// Rows from the earlier pull are kept.
		assertEquals(2, list.getAdapter().getCount());

		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A null active network makes the app see no connection; the original is restored
		// afterwards.
		shadowOf(cm).setActiveNetworkInfo(null);
		try {
			pullUntilEnded(list);
		} finally {
			shadowOf(cm).setActiveNetworkInfo(network);
		}

		// Signing the same user in again over HTTP makes the server refuse the app's stored token
		// on the next pull.
		TestSupport.get(HttpConstantUtil.getApiUrl() + "users/login?loginName=" + me.loginName + "&password=" + MD5.md5("123456"));
		pullUntilEnded(list);
	}

	/** The track list: newest first, without the grab entry and without entries that have no address. */
	@Test
	public void trackListShowsPositionsNewestFirst() throws Exception {
		// Steps are 东城区, then one with an empty address, then 朝阳区. The empty-address step and the
		// grab are dropped, and the newest comes first, giving 朝阳区, 东城区.
		String code = receivedOrder("13900006041", "13900006042", "13", "116.41,39.93", "东城区", "36", "116.42,39.93", "",
				"14", "116.44,39.92", "朝阳区");
		TrackOrderActivity.show(main, code);
		Activity track = Robolectric.buildActivity(TrackOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = track.findViewById(R.id.listView);
		waitUntil(() -> list.getAdapter().getCount() > 0);
		List<String> addrs = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			addrs.add(text(list.getAdapter().getView(i, null, list), R.id.textViewAddr));
		assertEquals(List.of("朝阳区", "东城区"), addrs);
	}

	/** One courier position: its address; after a second one: the route from the first to the latest. */
	@Test
	public void followOrderOnMap() throws Exception {
		String code = receivedOrder("13900006051", "13900006052", "13", "116.41,39.93", "东城区");
		OrderPursueActivity map = pursue(code);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		// The position is sent as "lng,lat" but shown latitude first: "116.41,39.93" becomes
		// 39.93,116.41附近.
		assertEquals("39.93,116.41附近", ShadowToast.getTextOfLatestToast());

		// A second position is sent, and the map is reopened to draw the route with markers at
		// both ends.
		courier.emit("StorOrdS", code, "14", "116.44,39.92", "朝阳区");
		waitUntil(() -> SDOrder.query_ByOrderCode(code).orderStatus == SDOrder.OrderStatus_OnRoad);
		map = pursue(code);
		MapView mapView = map.findViewById(R.id.map);
		waitUntil(() -> mapView.getMap().getMapScreenMarkers().size() == 2);
		List<String> ends = new ArrayList<>();
		for (Marker m : mapView.getMap().getMapScreenMarkers())
			ends.add(m.getPosition().latitude + "," + m.getPosition().longitude);
		assertTrue(ends.toString(), ends.contains("39.93,116.41") && ends.contains("39.92,116.44"));

		// The right navbar text opens the track list.
		map.findViewById(R.id.navbarRighTextView).performClick();
		assertEquals(TrackOrderActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Before the courier's first position (only the grab) the map shows nothing; a position
	 * without coordinates is looked up at 0,0.
	 */
	@Test
	public void followOrderWithoutPosition() throws Exception {
		// The first order has only its grab entry, so pursuing it shows nothing.
		String grabbed = grabbedOwnOrder("13900006081");
		String code = TestSupport.createOrder(me.loginName, me.tokenId, "13800000000");
		courier.emit("RobOrdS", code, "c13900006081", "李师傅", "116.40,39.90");
		// Empty coordinates, so the position is looked up at 0,0.
		courier.emit("StorOrdS", code, "13", "", "东城区");
		waitUntil(() -> SDOrder.query_ByOrderCode(code) != null && SDOrder.query_ByOrderCode(code).orderStatus == SDOrder.OrderStatus_ZhongZhuan);
		// Reset so the only toast seen comes from these two pursuits.
		ShadowToast.reset();
		pursue(grabbed);
		pursue(code); // answered after the first: one request at a time
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("0.0,0.0附近", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void evaluateSignedOrder() throws Exception {
		String code = receivedOrder("13900006061", "13900006062", "15", "116.44,39.92", "朝阳区");
		ListView list = pullMyParcels();
		// Position 1 is the only order, after the header.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("完成", text(row, R.id.textViewOrderState));
		row.findViewById(R.id.textViewPingJia).performClick();
		PingJiaOrderActivity pj = Robolectric.buildActivity(PingJiaOrderActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		((RatingBar) pj.findViewById(R.id.ratingBarLiMao)).setRating(5);
		((RatingBar) pj.findViewById(R.id.ratingBarSongDa)).setRating(4);
		((EditText) pj.findViewById(R.id.editTextPingYu)).setText("很快");
		pj.findViewById(R.id.buttonOk).performClick();
		// The screen finishes only after the server answers, on another thread.
		waitUntil(pj::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, SDOrder.query_ByOrderCode(code).isEvaluate);
	}

	/**
	 * The average of the two ratings, an empty comment refused, and no evaluation of an unsigned
	 * order; the screen was turned (recreated) before.
	 */
	@Test
	public void evaluationRules() throws Exception {
		String code = receivedOrder("13900006071", "13900006072", "14", "116.44,39.92", "朝阳区");
		PingJiaOrderActivity.show(main, code);
		PingJiaOrderActivity pj = Robolectric.buildActivity(PingJiaOrderActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().recreate().get();
		((RatingBar) pj.findViewById(R.id.ratingBarLiMao)).setRating(4);
		((RatingBar) pj.findViewById(R.id.ratingBarSongDa)).setRating(3);
		// The shown score is the mean of the two bars: (4 + 3) / 2 = 3.5.
		assertEquals("3.5分", TestSupport.text(pj, R.id.textViewCourierStar));

		((EditText) pj.findViewById(R.id.editTextPingYu)).setText("  ");
		// A comment of spaces is refused before any request and the screen stays open.
		pj.findViewById(R.id.buttonOk).performClick();
		assertEquals("请您输入您宝贵的评语，谢谢！", ShadowToast.getTextOfLatestToast());
		assertFalse(pj.isFinishing());

		((EditText) pj.findViewById(R.id.editTextPingYu)).setText("不错");
		pj.findViewById(R.id.buttonOk).performClick();
		waitUntil(pj::isFinishing);
		// The order is not signed, so the server refuses it and the local isEvaluate stays 0.
		assertEquals("评价失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, SDOrder.query_ByOrderCode(code).isEvaluate);
	}

	// ---- helpers ----

	/** Starts the app and signs phone in. */
	void signIn(String phone) throws Exception {
		main = AppStart.start();
		me = TestSupport.signIn(phone);
	}

	/** Signs phone in, sends an order from it and lets the courier grab it. */
	String grabbedOwnOrder(String phone) throws Exception {
		signIn(phone);
		String code = TestSupport.createOrder(me.loginName, me.tokenId, "13800000000");
		// Waits until the app has stored the new order; otherwise the status wait below would meet
		// a null lookup.
		waitUntil(() -> SDOrder.query_ByOrderCode(code) != null);
		courier = TestSupport.courier();
		// RobOrdS carries the code, a courier id of "c" plus the phone, a name and "lng,lat". The
		// grab is done once the local order reaches DaiQuJian.
		courier.emit("RobOrdS", code, "c" + phone, "李师傅", "116.40,39.90");
		waitUntil(() -> SDOrder.query_ByOrderCode(code).orderStatus == SDOrder.OrderStatus_DaiQuJian);
		return code;
	}

	SelectPayMethodActivity askPayment(String code, String barCode) {
		return payScreen(code, barCode).get();
	}

	/** The courier asks for payment; MainActivity opens the pay screen, built here as Android would. */
	ActivityController<SelectPayMethodActivity> payScreen(String code, String barCode) {
		// getNextStartedActivity consumes the intent, so the poll keeps it in next rather than
		// asking twice.
		courier.emit("SenderOrderPayS", code, barCode);
		AtomicReference<Intent> next = new AtomicReference<>();
		waitUntil(() -> {
			next.set(shadowOf(main).getNextStartedActivity());
			return next.get() != null;
		});
		assertEquals(SelectPayMethodActivity.class.getName(), next.get().getComponent().getClassName());
		// Returns the controller after setup so a caller can recreate before get.
		return Robolectric.buildActivity(SelectPayMethodActivity.class, next.get()).setup();
	}

	/**
	 * Signs receiver in (unless the app is started); another sender's order to it is grabbed, then
	 * reported by the courier in the given (status, "lng,lat", addr) steps; waits until the app
	 * stored the last state.
	 */
	String receivedOrder(String receiver, String sender, String... steps) throws Exception {
		// Later orders for the same receiver reuse the running app.
		if (main == null)
			signIn(receiver);
		// Registers the sender: a verify code is requested, read back from the backend and passed
		// to addUser, and resultVo's tokenId authorises createOrder.
		TestSupport.get(HttpConstantUtil.getApiUrl() + "users/createVerifyCode?loginName=" + sender + "&regOrfindPwd=1");
		JSONObject vo = new JSONObject(TestSupport.get(HttpConstantUtil.getApiUrl() + "users/addUser?loginName=" + sender
				+ "&password=" + MD5.md5("123456") + "&verify=" + AppStart.backend.lastVerifyCode(sender) + "&userType=1"))
				.getJSONObject("resultVo");
		String code = TestSupport.createOrder(sender, vo.getString("tokenId"), receiver);
		courier = TestSupport.courier();
		courier.emit("RobOrdS", code, "c" + receiver, "李师傅", "116.40,39.90");
		// steps must hold at least one whole triple of status, "lng,lat" and address, since the
		// last status is read at steps.length - 3.
		for (int i = 0; i < steps.length; i += 3)
			courier.emit("StorOrdS", code, steps[i], steps[i + 1], steps[i + 2]);
		String last = steps[steps.length - 3];
		// The stored int status is compared as text, e.g. orderStatus 15 matches the step "15".
		waitUntil(() -> SDOrder.query_ByOrderCode(code) != null
				&& String.valueOf(SDOrder.query_ByOrderCode(code).orderStatus).equals(last));
		return code;
	}

	/** 我的快件 tab, then a real downward drag on its list; returns the list once it is filled. */
	ListView pullMyParcels() {
		main.findViewById(R.id.maintab_tab_MyKuaiJian).performClick();
		assertEquals("我的快件", TestSupport.text(main, R.id.main_title));
		ListView list = main.findViewById(R.id.mykuaijian_container).findViewById(R.id.order_listview);
		// Only the header row is there before the pull, so a count above 1 means orders arrived.
		assertEquals(1, list.getAdapter().getCount()); // the header row only
		TestSupport.pull(list);
		waitUntil(() -> list.getAdapter().getCount() > 1);
		return list;
	}

	/** Pulls the list again and waits until its refresh has ended. */
	static void pullUntilEnded(ListView list) {
		TestSupport.pull(list);
		// Waits for the refresh to end, not for rows, since failed pulls add none.
		waitUntil(() -> TestSupport.refreshEnded(list));
	}

	OrderPursueActivity pursue(String code) {
		OrderPursueActivity.show(main, code);
		// Built from the intent that show() started.
		return Robolectric.buildActivity(OrderPursueActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static String text(Dialog d, int id) {
		// Both overloads read a TextView's text by id, from a dialog or from a view.
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
