/*
 * Robolectric tests for sending parcels: the order form and address picker, courier grabs, the 待取件
 * and 待抢单 lists, and the detail, modify and cancel screens. Each test signs a phone in with start,
 * then creates orders through the form or TestSupport.createOrder, and sends courier events with
 * TestSupport.courier(). It checks the stored SDOrder rows, the screens, and the backend's record
 * read with order(code). The helpers pick, lists, refresh and edit drive the screens as a user
 * would. Screens started by one screen are built from the intents Robolectric records. Results go
 * back to their callers through receiveResult.
 */
package com.dorrolia;

import static com.dorrolia.TestSupport.opened;
import static com.dorrolia.TestSupport.pull;
import static com.dorrolia.TestSupport.text;
import static com.dorrolia.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorrolia.base.bean.LoginBase;
import com.dorrolia.base.bean.SDOrder;
import com.dorrolia.client.main.CancelOrderActivity;
import com.dorrolia.client.main.DengDaiQuJianActivity;
import com.dorrolia.client.main.MainActivity;
import com.dorrolia.client.main.ModifyOrderActivity;
import com.dorrolia.client.main.OrderDetailActivity;
import com.dorrolia.client.main.R;
import com.dorrolia.client.main.WaitingRobOrderActivity;
import com.dorrolia.client.order.EditOrderActivity;
import com.dorrolia.client.order.PoiKeywordSearchActivity_reciver;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.MD5;
import com.dorrolia.http.util.UrlMapInfo;
import com.dorrolia.http.util.UrlParamter;
import com.dorrolia.control.customdialog.CustomDialog;

import com.activeandroid.query.Select;

import io.socket.client.Socket;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sending a parcel, the courier's grab, the 待取件/待抢单 lists, detail, modify, cancel. */
@RunWith(RobolectricTestRunner.class)
public class SendingJobsTest {
	/**
	 * Set by start. orderStatusQueries never calls start, so it leaves both fields null.
	 */
	MainActivity main;
	LoginBase me;

	@After
	public void stop() {
		TestSupport.stop();
	}

	/** Starts the app and signs phone in. */
	void start(String phone) throws Exception {
		main = AppStart.start();
		me = TestSupport.signIn(phone);
	}

	/** Taps the address button, types the address into the picker, searches and hands its result back. */
	static PoiKeywordSearchActivity_reciver pick(Activity form, int button, String address) {
		// Tapping the address field starts the picker. Robolectric records the intent instead of
		// launching it, so the picker is built from that intent.
		form.findViewById(button).performClick();
		Intent i = shadowOf(form).getNextStartedActivity();
		PoiKeywordSearchActivity_reciver picker = Robolectric.buildActivity(PoiKeywordSearchActivity_reciver.class, i).setup().get();
		type(picker, R.id.editTextKeyword, address);
		// Clears earlier toasts, so only a toast from this search can end the wait below.
		ShadowToast.reset();
		picker.findViewById(R.id.buttonSearch).performClick();
		// A search either finishes the picker with its result or leaves it open with a toast. The
		// wait accepts either outcome.
		AppStart.waitUntil(() -> picker.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		// Only a finished picker has a result. Passing it to receiveResult calls the form's
		// onActivityResult, as Android would.
		if (picker.isFinishing())
			shadowOf(form).receiveResult(i, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return picker;
	}

	static Map<String, String> order(String code) {
		// The backend's stored fields for the order, as strings keyed by field name.
		return AppStart.backend.order(code);
	}

	/** 首页 寄快递 → form → both addresses → 计算费用 (price) → 提交订单 → waiting screen. */
	@Test
	public void sendParcel() throws Exception {
		start("13900050001");
		main.findViewById(R.id.buttonSend).performClick();
		EditOrderActivity form = opened(main, EditOrderActivity.class);
		// Before a price has been computed, the submit button reads 计算费用.
		assertEquals("计算费用", text(form, R.id.buttonSubmit));
		type(form, R.id.editText_sender, "张三");
		// The sender's phone is filled in from the signed-in account.
		assertEquals(me.loginName, text(form, R.id.editText_senderPhone));
		type(form, R.id.editText_senderAddr, "建国路1号");
		type(form, R.id.editText_receiver, "李四");
		type(form, R.id.editText_receiverPhone, "13800001111");
		type(form, R.id.editText_receiverAddr, "中关村2号");
		type(form, R.id.editText_orderName, "书");
		type(form, R.id.editText_orderWeight, "3");
		pick(form, R.id.editText_senderCity1, "朝阳区建国路");
		assertEquals("朝阳区建国路", text(form, R.id.editText_senderCity1));
		pick(form, R.id.editText_receiverCity1, "海淀区中关村");
		assertEquals("海淀区中关村", text(form, R.id.editText_receiverCity1));
		// The distance appears once both ends have been picked.
		double km = Double.parseDouble(text(form, R.id.textView_distance));
		assertTrue("" + km, km > 10 && km < 20); // 朝阳区's centre to 中关村
		form.findViewById(R.id.checkBoxRead).performClick();
		form.findViewById(R.id.buttonSubmit).performClick();
		// The first press fetches the price. Its reply arrives off the main thread and relabels
		// the button 提交订单, so the test polls for that.
		AppStart.waitUntil(() -> "提交订单".equals(text(form, R.id.buttonSubmit)));
		String price = text(form, R.id.textView_price);
		assertEquals("3", text(form, R.id.textView_weight));
		// The second press submits the order. The form finishes with RESULT_OK and opens the
		// waiting screen with the new order code.
		form.findViewById(R.id.buttonSubmit).performClick();
		AppStart.waitUntil(form::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		WaitingRobOrderActivity waiting = opened(form, WaitingRobOrderActivity.class);
		String code = text(waiting, R.id.tv_order_code);
		Map<String, String> o = order(code);
		// The backend charges exactly the price the form showed.
		assertEquals(price, o.get("realAmount"));
		assertEquals("11", o.get("orderStatus"));
		// The stored addresses join the picked area and the typed detail with one space.
		assertEquals("朝阳区建国路 建国路1号", o.get("senderAddr"));
		assertEquals("海淀区中关村 中关村2号", o.get("receiverAddr"));
		assertEquals("李四", o.get("receiver"));
		// The weight typed as "3" is sent as a decimal.
		assertEquals("3.0", o.get("orderWeight"));
		// The distance is sent as the same value the form displayed.
		assertEquals("" + km, o.get("distance"));
	}

	/** StateOrdC of an order not stored yet fetches it (100040) and stores it; a later one updates it. */
	@Test
	public void orderStatePushStoresOrder() throws Exception {
		start("13900050002");
		String code = TestSupport.createOrder(me.loginName, me.tokenId, "13800002222");
		// Waiting for receiver as well as the row shows that the order's details have been stored,
		// not just its code.
		AppStart.waitUntil(() -> SDOrder.query_ByOrderCode(code) != null && SDOrder.query_ByOrderCode(code).receiver != null);
		SDOrder o = SDOrder.query_ByOrderCode(code);
		assertEquals(SDOrder.OrderStatus_DaiQiangDan, o.orderStatus);
		assertEquals("李四", o.receiver);
		assertEquals(Double.parseDouble(order(code).get("realAmount")), o.realAmount, 0.001);
		assertEquals("21", o.payState);
		// A StorOrdS event with status 13 for the same order moves the stored order to
		// OrderStatus_ZhongZhuan.
		TestSupport.courier().emit("StorOrdS", code, "13", "116.4,39.9", "中转站");
		AppStart.waitUntil(() -> SDOrder.query_ByOrderCode(code).orderStatus == SDOrder.OrderStatus_ZhongZhuan);
		// The later state updates the existing row instead of inserting a second one for the code.
		assertEquals(1, new Select().from(SDOrder.class).where("orderCode = ?", code).execute().size());
	}

	/**
	 * The courier grabs the order on the waiting screen: DengDaiQuJianActivity with the
	 * courier's name, its phone icon calls the courier. Another order's grab is not followed.
	 */
	@Test
	public void courierGrabOpensWaitingForPickUp() throws Exception {
		start("13900050003");
		String other = TestSupport.createOrder(me.loginName, me.tokenId, "13800003333");
		String code = TestSupport.createOrder(me.loginName, me.tokenId, "13800003333");
		AppStart.waitUntil(() -> SDOrder.query_ByOrderCode(code) != null && SDOrder.query_ByOrderCode(other) != null);
		WaitingRobOrderActivity.show(main, code);
		WaitingRobOrderActivity waiting = opened(main, WaitingRobOrderActivity.class);
		Socket courier = TestSupport.courier();
		// This grab is for the other order. Its stored status changes, but the waiting screen for
		// code must not react.
		courier.emit("RobOrdS", other, "13700009999", "王五", "116.4,39.9");
		AppStart.waitUntil(() -> SDOrder.query_ByOrderCode(other).orderStatus == SDOrder.OrderStatus_DaiQuJian);
		// Idling runs anything the grab posted, so a screen change would be recorded by now.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(waiting).getNextStartedActivity());
		// The grab for the screen's own order finishes it and opens DengDaiQuJianActivity with the
		// courier's name.
		courier.emit("RobOrdS", code, "13700008888", "赵六", "116.4,39.9");
		AppStart.waitUntil(waiting::isFinishing);
		DengDaiQuJianActivity taken = opened(waiting, DengDaiQuJianActivity.class);
		assertEquals("赵六", text(taken, R.id.tv_sdy_name));
		SDOrder o = SDOrder.query_ByOrderCode(code);
		assertEquals(SDOrder.OrderStatus_DaiQuJian, o.orderStatus);
		assertEquals("赵六", o.couriername);
		// The phone icon starts ACTION_CALL with a tel: URI of the courier's phone from the grab.
		taken.findViewById(R.id.iv_phone_call).performClick();
		Intent call = shadowOf(taken).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13700008888", call.getDataString());
	}

	/**
	 * An order sent from another device while the app was closed is not stored here; its grab
	 * still takes the waiting screen on to DengDaiQuJianActivity.
	 */
	@Test
	public void grabOfOrderNotStoredHere() throws Exception {
		start("13900051601");
		// The order below is created while the app is stopped, so no push for it is stored.
		AppStart.stopApp(); // the app closes; the account stays
		String code = TestSupport.createOrder(me.loginName, me.tokenId, "13800051601");
		main = AppStart.start();
		assertNull(SDOrder.query_ByOrderCode(code));
		WaitingRobOrderActivity.show(main, code);
		WaitingRobOrderActivity waiting = opened(main, WaitingRobOrderActivity.class);
		// The grab must move the waiting screen on, even though no SDOrder row for the code exists
		// beforehand.
		TestSupport.courier().emit("RobOrdS", code, "13700051601", "钱八", "116.4,39.9");
		AppStart.waitUntil(waiting::isFinishing);
		assertEquals("钱八", text(opened(waiting, DengDaiQuJianActivity.class), R.id.tv_sdy_name));
	}

	/** The 待取件 tab's two lists: [待取件, 待抢单]. */
	ListView[] lists() {
		((RadioButton) main.findViewById(R.id.maintab_tab_DaiQuJian)).performClick();
		// Runs the tab switch, so the container's pages exist before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup box = main.findViewById(R.id.daiqujian_container);
		// The container's first child is the 待取件 page and its second the 待抢单 page; each holds its
		// own order_listview.
		return new ListView[] { box.getChildAt(0).findViewById(R.id.order_listview), box.getChildAt(1).findViewById(R.id.order_listview) };
	}

	/** Pulls list and returns its rows once the refresh has ended (the header is row 0). */
	static View[] refresh(ListView list, int rows) {
		// pull starts the list's pull-to-refresh.
		pull(list);
		// The adapter counts the header as row 0, so rows data rows give a count of rows + 1. The
		// refresh must also have ended, so a stale count seen mid-refresh cannot pass.
		AppStart.waitUntil(() -> list.getAdapter().getCount() == rows + 1 && TestSupport.refreshEnded(list));
		View[] v = new View[rows];
		for (int i = 0; i < rows; i++)
			v[i] = list.getAdapter().getView(i + 1, null, list);
		return v;
	}

	/**
	 * A pull on 待取件 lists the sender's order in status 12, one on 待抢单 those in 11;
	 * rows open the detail, the edit screen and 呼叫闪递员.
	 */
	@Test
	public void pullToRefreshFillsLists() throws Exception {
		start("13900050004");
		String taken = TestSupport.createOrder(me.loginName, me.tokenId, "13800004444");
		String waiting = TestSupport.createOrder(me.loginName, me.tokenId, "13800004444");
		TestSupport.courier().emit("RobOrdS", taken, "13700007777", "孙七", "116.4,39.9");
		// The grab is confirmed at the backend, status 12, before the lists are pulled, so 待取件 can
		// include taken.
		AppStart.waitUntil(() -> "12".equals(order(taken).get("orderStatus")));
		ListView[] lists = lists();
		View[] rows = refresh(lists[0], 1);
		assertEquals("待取件", ((TextView) rows[0].findViewById(R.id.tv_orderStatus)).getText().toString());
		assertEquals(View.VISIBLE, rows[0].findViewById(R.id.tv_jiedanren).getVisibility());
		rows[0].findViewById(R.id.go_order_detail_id).performClick();
		// The detail link starts a screen whose intent carries the order's code under "orderCode".
		assertEquals(taken, shadowOf(main).getNextStartedActivity().getStringExtra("orderCode"));
		rows[0].findViewById(R.id.go_call_shandiyuan_id).performClick();
		assertEquals("孙七", text(opened(main, DengDaiQuJianActivity.class), R.id.tv_sdy_name));

		((RadioButton) main.findViewById(R.id.tab_daiqiangdan)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, lists[1].getVisibility());
		rows = refresh(lists[1], 1);
		assertEquals("未抢单", ((TextView) rows[0].findViewById(R.id.tv_orderStatus)).getText().toString());
		assertEquals(View.VISIBLE, rows[0].findViewById(R.id.tv_waitingqd).getVisibility());
		rows[0].findViewById(R.id.iv_edit).performClick();
		Intent edit = shadowOf(main).getNextStartedActivity();
		assertEquals(ModifyOrderActivity.class.getName(), edit.getComponent().getClassName());
		// The edit intent carries the whole SDOrder as a Serializable under "order". The list's
		// mode goes under "uimode", so the edit screen knows where it was opened from.
		assertEquals(waiting, ((SDOrder) edit.getSerializableExtra("order")).orderCode);
		assertEquals(com.dorrolia.client.main.fragment.DaiQuJianTabFragment.UIMODE_DaiQiangDan, edit.getIntExtra("uimode", -1));
	}

	/**
	 * A second pull on a list that shows rows, while the backend is slow to answer (1.5 s): the
	 * rows stay and the order is listed once its reply is stored; a pull with a refused token
	 * (the user logged in on another device) and one that cannot reach the server end the refresh.
	 */
	@Test
	public void slowOrFailingPullsEndWithTheirResult() throws Exception {
		start("13900050016");
		String taken = TestSupport.createOrder(me.loginName, me.tokenId, "13800001616");
		AppStart.waitUntil(() -> SDOrder.query_ByOrderCode(taken) != null);
		TestSupport.courier().emit("RobOrdS", taken, "13700001616", "钱九", "116.4,39.9");
		AppStart.waitUntil(() -> "12".equals(order(taken).get("orderStatus")));
		ListView list = lists()[0];
		refresh(list, 1);
		CountDownLatch held = new CountDownLatch(1);
		new Thread(() -> {
			// Holding the backend's monitor for 1.5 s holds up the backend's own work that locks
			// it, so the list's refresh request waits for an answer.
			synchronized (AppStart.backend) {
				held.countDown();
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
				}
			}
		}).start();
		// The pull starts only after the lock is held, so the request cannot slip in before it.
		held.await();
		pull(list);
		Thread.sleep(300);
		assertEquals(2, list.getAdapter().getCount()); // the row shown stays while the refresh runs
		AppStart.waitUntil(() -> TestSupport.refreshEnded(list));
		assertEquals(2, list.getAdapter().getCount());
		// Once the slow reply is stored, the one data row is still the taken order.
		assertEquals(taken, ((SDOrder) list.getAdapter().getItem(1)).orderCode);

		// UrlMapInfo is a shared instance, so the edited url is restored in finally for the tests
		// that follow.
		UrlParamter up = UrlMapInfo.getInstance().getMapUrl().get(HttpConstantUtil.MSG_GETMYORDERS);
		String url = up.url;
		up.url = "http://127.0.0.1:1/order/queryMyOrderList"; // nothing listens there
		try {
			// refresh(list, 0) waits for a count of 1, the header alone. A failed pull must end
			// the refresh and empty the list rather than spin.
			refresh(list, 0);
		} finally {
			up.url = url;
		}
		// A fresh login over HTTP for the same account lets the backend refuse the app's old
		// tokenId, as when the user signs in on another device.
		TestSupport.get(HttpConstantUtil.getApiUrl() + "users/login?loginName=" + me.loginName + "&password="
				+ MD5.md5("123456"));
		// A pull with the refused token must also end the refresh, with no rows.
		refresh(list, 0);
	}

	/** The detail screen shows the stored order. */
	@Test
	public void orderDetailShowsStoredOrder() throws Exception {
		start("13900050005");
		String code = TestSupport.createOrder(me.loginName, me.tokenId, "13800005555");
		AppStart.waitUntil(() -> SDOrder.query_ByOrderCode(code) != null);
		OrderDetailActivity.show(main, code);
		OrderDetailActivity d = opened(main, OrderDetailActivity.class);
		assertEquals("未抢单", text(d, R.id.textView_orderStatus));
		assertEquals(code, text(d, R.id.textView_orderCode));
		// The detail values come from the defaults TestSupport.createOrder sends for the order.
		assertEquals("10.0", text(d, R.id.textView_paidNum));
		assertEquals("朝阳区 建国路1号", text(d, R.id.textView_senderAddr));
		assertEquals("李四", text(d, R.id.textView_receiver));
		assertEquals("取付（取付）", text(d, R.id.textView_payType));
		assertEquals("30*30*20cm", text(d, R.id.textView_orderStandard));
		assertEquals("文件/书籍", text(d, R.id.textView));
	}

	/** The detail screen as Android rebuilds it from its intent alone (the process was gone meanwhile). */
	@Test
	public void orderDetailRebuiltFromIntent() throws Exception {
		start("13900050014");
		String code = TestSupport.createOrder(me.loginName, me.tokenId, "13800001414");
		AppStart.waitUntil(() -> SDOrder.query_ByOrderCode(code) != null);
		// Only the orderCode extra is given, and no show call is made. The screen must find
		// everything else through the stored order.
		Intent i = new Intent(main, OrderDetailActivity.class).putExtra("orderCode", code);
		OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
		assertEquals(code, text(d, R.id.textView_orderCode));
	}

	/** Opens the edit screen from the 待抢单 row of the order, as the user would. */
	ModifyOrderActivity edit() {
		ListView list = lists()[1];
		// The order is expected to be the only 待抢单 row.
		View row = refresh(list, 1)[0];
		// Edit is offered only while the order has not been modified; modifyOrderOnce checks that
		// it disappears afterwards.
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_edit).getVisibility());
		row.findViewById(R.id.iv_edit).performClick();
		return opened(main, ModifyOrderActivity.class);
	}

	/**
	 * New receiver and address → price quote (100020) → 确定修改 → 100042, the order's size and
	 * kind kept; afterwards the list no longer offers editing.
	 */
	@Test
	public void modifyOrderOnce() throws Exception {
		start("13900050006");
		// The two extra arguments become the order's goodsSpecId 3 and goodsKindId 2, shown on the
		// edit screen as 120×80×60cm and 贵重物品.
		String code = TestSupport.createOrder(me.loginName, me.tokenId, "13800006666", "3", "2");
		AppStart.waitUntil(() -> SDOrder.query_ByOrderCode(code) != null);
		ModifyOrderActivity m = edit();
		assertEquals("120×80×60cm", text(m, R.id.editText_orderStandard));
		assertEquals("贵重物品", text(m, R.id.editText_kind));
		assertEquals("李四", text(m, R.id.et_receiver));
		assertEquals("中关村2号", text(m, R.id.et_receiverAddr));
		type(m, R.id.et_receiver, "周八");
		type(m, R.id.et_receiverAddr, "金融街3号");
		pick(m, R.id.btn_receiverCity, "西城区金融街");
		// OK first asks the backend for a new price, then shows it in a CustomDialog.
		m.findViewById(R.id.buttonOk).performClick();
		AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		Dialog quote = ShadowDialog.getLatestDialog();
		String msg = ((TextView) quote.findViewById(R.id.dialog_message)).getText().toString();
		assertTrue(msg, msg.startsWith("订单修改后变更配送价格：￥"));
		quote.findViewById(R.id.dialog_negative).performClick(); // 确定修改
		// Accepting finishes the screen at once. The modification reaches the backend afterwards,
		// hence the wait on isModify.
		assertTrue(m.isFinishing());
		AppStart.waitUntil(() -> "1".equals(order(code).get("isModify")));
		assertEquals("周八", order(code).get("receiver"));
		assertEquals("金融街3号", order(code).get("receiverAddr"));
		// Size and kind were not edited and must reach the backend unchanged.
		assertEquals("3", order(code).get("goodsSpecId"));
		assertEquals("2", order(code).get("goodsKindId"));
		// The quoted amount is followed by "/" in the message and equals the realAmount the
		// backend stored.
		assertTrue(msg, msg.contains("￥" + order(code).get("realAmount") + "/"));
		// The local copy of the order is updated too.
		assertEquals("周八", SDOrder.query_ByOrderCode(code).receiver);
		View row = refresh(lists()[1], 1)[0];
		// Edit is now hidden on the refreshed row.
		assertEquals(View.GONE, row.findViewById(R.id.iv_edit).getVisibility());
	}

	/**
	 * The price request failing (no network) takes the waiting indicator down; a quote accepted
	 * with the receiver's name emptied is refused, and 修改 stays offered.
	 */
	@Test
	public void modifyOrderFailuresKeepScreenUsable() throws Exception {
		start("13900050015");
		String code = TestSupport.createOrder(me.loginName, me.tokenId, "13800001515");
		AppStart.waitUntil(() -> SDOrder.query_ByOrderCode(code) != null);
		ModifyOrderActivity m = edit();
		UrlParamter quote = UrlMapInfo.getInstance().getMapUrl().get(HttpConstantUtil.MSG_CALCPRICE);
		String url = quote.url;
		// The socket is opened only to get a free port and closed at once, so the quote url points
		// at a port where nothing listens.
		try (ServerSocket closed = new ServerSocket(0)) {
			quote.url = "http://127.0.0.1:" + closed.getLocalPort() + "/order/calculatePrice";
		}
		View ok = m.findViewById(R.id.buttonOk);
		ok.performClick();
		// Runs pending fragment transactions, so the waiting indicator added under tag "" can be
		// found synchronously.
		m.getSupportFragmentManager().executePendingTransactions();
		assertNotNull(m.getSupportFragmentManager().findFragmentByTag("")); // the waiting indicator
		// After the failed request, the indicator fragment must be removed, or the screen would
		// stay blocked.
		AppStart.waitUntil(() -> m.getSupportFragmentManager().findFragmentByTag("") == null);
		quote.url = url;

		// With the quote url back, the price request succeeds. The empty receiver is refused only
		// after the quote is accepted.
		type(m, R.id.et_receiver, "");
		ok.performClick();
		AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick(); // 确定修改
		assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast());
		// The OK button stays visible and the screen stays open, so the user can correct the name
		// and try again.
		assertEquals(View.VISIBLE, ok.getVisibility());
		assertFalse(m.isFinishing());
	}

	/** 取消 on the edit screen → reason → 100043: cancelled at the backend and stored as 已取消. */
	@Test
	public void cancelOrder() throws Exception {
		start("13900050007");
		String code = TestSupport.createOrder(me.loginName, me.tokenId, "13800007777");
		AppStart.waitUntil(() -> SDOrder.query_ByOrderCode(code) != null);
		ModifyOrderActivity m = edit();
		// The navbar's right-hand text opens CancelOrderActivity for the order.
		m.findViewById(R.id.navbarRighTextView).performClick();
		CancelOrderActivity c = opened(m, CancelOrderActivity.class);
		((android.widget.Spinner) c.findViewById(R.id.spinnerCancelType)).setSelection(1);
		c.findViewById(R.id.buttonOk).performClick();
		// Status 16 at the backend is the cancelled state; locally it displays as 已取消.
		AppStart.waitUntil(() -> "16".equals(order(code).get("orderStatus")));
		assertEquals("2", order(code).get("cancelType"));
		assertEquals("长期没取件", order(code).get("cancelReason"));
		assertEquals("已取消", SDOrder.query_ByOrderCode(code).getDisplayOrderStatus());
		AppStart.waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * The form's rules: no price without a weight or before both ends are picked; then missing
	 * fields refused one at a time, and the agreement; nothing is sent meanwhile.
	 */
	@Test
	public void formRefusesUntilComplete() throws Exception {
		start("13900050008");
		main.findViewById(R.id.buttonSend).performClick();
		EditOrderActivity form = opened(main, EditOrderActivity.class);
		View submit = form.findViewById(R.id.buttonSubmit);
		// The weight is checked first, before any area.
		submit.performClick();
		assertEquals("请输入重量", ShadowToast.getTextOfLatestToast());
		type(form, R.id.editText_orderWeight, "2");
		// With only the sender's area picked, the price is refused and the button stays 计算费用.
		pick(form, R.id.editText_senderCity1, "朝阳区");
		submit.performClick();
		assertEquals("请输入完整区域信息", ShadowToast.getTextOfLatestToast());
		assertEquals("计算费用", text(form, R.id.buttonSubmit));
		pick(form, R.id.editText_receiverCity1, "东城区");
		submit.performClick();
		AppStart.waitUntil(() -> "提交订单".equals(text(form, R.id.buttonSubmit)));
		int[] fields = { R.id.editText_sender, R.id.editText_senderPhone, R.id.editText_senderAddr, R.id.editText_receiver,
				R.id.editText_receiverPhone, R.id.editText_receiverAddr, R.id.editText_orderName, R.id.editText_orderWeight };
		String[] refusals = { "请输入寄件人姓名", "请输入寄件人手机号", "请输入寄件人详细地址", "请输入收件人姓名", "请输入收件人手机号",
				"请输入收件人详细地址", "请输入物品名称", "请输入物品重量" };
		// All fields are cleared after the price, so each one's check can be reached in turn.
		for (int f : fields)
			type(form, f, "");
		// Each press refuses the first empty field, in form order, and the field is then filled.
		// The weight (index 7) gets "2"; the others get a phone-shaped value that passes every
		// check.
		for (int i = 0; i < fields.length; i++) {
			submit.performClick();
			assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
			type(form, fields[i], i == 7 ? "2" : "13800008888");
		}
		// With every field filled, only the unchecked agreement box blocks the submission.
		submit.performClick();
		assertEquals("请阅读并同意闪递服务用户协议", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		// No order with this account's loginName reached the backend during any of these refusals.
		for (Map<String, String> o : AppStart.backend.orders())
			assertNotEquals(me.loginName, o.get("loginName"));
	}

	/**
	 * The form is recreated from its saved state (a rotation) and still follows the server's
	 * report that a courier grabbed an order.
	 */
	@Test
	public void formSurvivesRecreation() throws Exception {
		start("13900050017");
		String code = TestSupport.createOrder(me.loginName, me.tokenId, "13800001717");
		AppStart.waitUntil(() -> SDOrder.query_ByOrderCode(code) != null);
		main.findViewById(R.id.buttonSend).performClick();
		ActivityController<EditOrderActivity> form = Robolectric
				.buildActivity(EditOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		// recreate destroys the activity and builds a new one from its saved state, as a rotation
		// does.
		form.recreate();
		assertEquals("计算费用", text(form.get(), R.id.buttonSubmit));
		TestSupport.courier().emit("RobOrdS", code, "13700001717", "吴十", "116.4,39.9");
		// qiandanFlag is private, so reflection reads it. It goes to 1 when the form's fragment
		// handles a grab.
		Field flag = EditOrderActivity.PlaceholderFragment.class.getDeclaredField("qiandanFlag");
		flag.setAccessible(true);
		// The fragment is looked up on the recreated activity, so the grab must reach the new
		// fragment, not the one destroyed by recreate.
		Object place = form.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		AppStart.waitUntil(() -> {
			try {
				return flag.getInt(place) == 1;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
	}

	/** Two addresses in one district lie apart, so the form quotes their price. */
	@Test
	public void sameDistrictAddressesQuoted() throws Exception {
		start("13900050013");
		main.findViewById(R.id.buttonSend).performClick();
		EditOrderActivity form = opened(main, EditOrderActivity.class);
		type(form, R.id.editText_orderWeight, "1");
		pick(form, R.id.editText_senderCity1, "海淀区中关村");
		pick(form, R.id.editText_receiverCity1, "海淀区五道口");
		double km = Double.parseDouble(text(form, R.id.textView_distance));
		// Two addresses in one district must give a real distance of a few kilometres, not zero.
		assertTrue("" + km, km > 1 && km < 5);
		form.findViewById(R.id.buttonSubmit).performClick();
		// A price is quoted, so the button relabels to 提交订单.
		AppStart.waitUntil(() -> "提交订单".equals(text(form, R.id.buttonSubmit)));
	}

	/** The picker: an empty address is refused, one the geocoder does not know keeps the picker open. */
	@Test
	public void pickerRefusesUnknownAddress() throws Exception {
		start("13900050009");
		main.findViewById(R.id.buttonSend).performClick();
		EditOrderActivity form = opened(main, EditOrderActivity.class);
		form.findViewById(R.id.editText_receiverCity1).performClick();
		PoiKeywordSearchActivity_reciver picker = opened(form, PoiKeywordSearchActivity_reciver.class);
		// An empty keyword is refused at once with a toast, before any lookup.
		picker.findViewById(R.id.buttonSearch).performClick();
		assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
		type(picker, R.id.editTextKeyword, "火星基地1号");
		picker.findViewById(R.id.buttonSearch).performClick();
		// The unknown address goes to the geocoder. The refusal arrives asynchronously, and the
		// picker stays open for another try.
		AppStart.waitUntil(() -> "未找到该地址，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(picker.isFinishing());
	}

	/**
	 * The backend's refusals reach the user: a second modification (the order was modified on
	 * another device, so this one still offers it) and cancelling a signed order.
	 */
	@Test
	public void refusedModificationAndCancellation() throws Exception {
		start("13900050010");
		String code = TestSupport.createOrder(me.loginName, me.tokenId, "13800001010");
		AppStart.waitUntil(() -> SDOrder.query_ByOrderCode(code) != null);
		// Modifying over HTTP marks the order modified at the backend. The app's stored copy still
		// offers editing, so the app's own attempt is refused.
		TestSupport.get(HttpConstantUtil.getApiUrl() + "order/modifyOrder?loginName=" + me.loginName + "&tokenId=" + me.tokenId
				+ "&orderCode=" + code + "&distance=5&orderWeight=1&goodsSpecId=1&receiver=x");
		ModifyOrderActivity m = edit();
		m.findViewById(R.id.buttonOk).performClick();
		AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
		AppStart.waitUntil(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
		// The backend kept the receiver from the first modification.
		assertEquals("x", order(code).get("receiver"));

		// A StorOrdS event with status 15 marks the order signed, OrderStatus_YiQianShou, in the
		// stored row.
		TestSupport.courier().emit("StorOrdS", code, "15", "116.4,39.9", "签收");
		AppStart.waitUntil(() -> SDOrder.query_ByOrderCode(code).orderStatus == SDOrder.OrderStatus_YiQianShou);
		// Clears the earlier 修改失败 toast, so the wait below can only pass on a new one.
		ShadowToast.reset();
		// The cancel screen is built straight from an intent carrying only orderCode.
		Intent i = new Intent(main, CancelOrderActivity.class).putExtra("orderCode", code);
		CancelOrderActivity c = Robolectric.buildActivity(CancelOrderActivity.class, i).setup().get();
		c.findViewById(R.id.buttonOk).performClick();
		AppStart.waitUntil(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal leaves the order at status 15 at the backend.
		assertEquals("15", order(code).get("orderStatus"));
	}

	/** SDOrder's status queries behind the lists: by status and by sender or receiver phone. */
	@Test
	public void orderStatusQueries() {
		String me = "13900050011", other = "13900050012";
		// Seven orders with statuses 11 to 17. Even statuses are sent by me to other, odd ones by
		// other to me. createDate equals the status, so a list ordered newest first runs from the
		// higher status down.
		for (int status = 11; status <= 17; status++) {
			SDOrder o = SDOrder.queryOrInsert_ByOrderCode("Q" + status);
			o.orderStatus = status;
			o.senderPhone = status % 2 == 0 ? me : other;
			o.receiverPhone = status % 2 == 0 ? other : me;
			o.createDate = status;
			o.save();
		}
		// 待取件 for me holds only status 12.
		assertEquals("[Q12]", codes(SDOrder.queryAll_DaiQuJian(me)));
		// 待抢单 for other includes statuses 11 and 17, newest first.
		assertEquals("[Q17, Q11]", codes(SDOrder.queryAll_DaiQiangDan(other)));
		// Neither 待抢单 status was sent by me, so the list is empty.
		assertEquals("[]", codes(SDOrder.queryAll_DaiQiangDan(me)));
		// Q12 is absent although me sent it: the sender query excludes the 待取件 order.
		assertEquals("[Q16, Q14]", codes(SDOrder.queryAll_BySender(me)));
		// Q11 and Q17 are absent although they were sent to me: the receiver query excludes both
		// 待抢单 statuses.
		assertEquals("[Q15, Q13]", codes(SDOrder.queryAll_ByReceiver(me)));
		// Statuses 12 and 14 are set to OrderStatus_Invalid; 11 and 15 keep theirs.
		SDOrder.clearAllPendingStatus();
		assertEquals(SDOrder.OrderStatus_Invalid, SDOrder.query_ByOrderCode("Q12").orderStatus);
		assertEquals(SDOrder.OrderStatus_Invalid, SDOrder.query_ByOrderCode("Q14").orderStatus);
		assertEquals(SDOrder.OrderStatus_DaiQiangDan, SDOrder.query_ByOrderCode("Q11").orderStatus);
		assertEquals(SDOrder.OrderStatus_YiQianShou, SDOrder.query_ByOrderCode("Q15").orderStatus);
	}

	/**
	 * Keeps the query's order, so the assertions above check the sort as well as membership.
	 */
	static String codes(java.util.List<SDOrder> list) {
		java.util.List<String> c = new java.util.ArrayList<>();
		for (SDOrder o : list)
			c.add(o.orderCode);
		return c.toString();
	}
}
