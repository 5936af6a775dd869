/*
 * Robolectric tests for the main screen's tabs and back key, for pushes reaching the app, and for
 * the smaller screens. Most tests start the app with AppStart.start, sometimes sign in, then act
 * through a view, the backend or a direct call. Pushes arrive off the main thread, so those tests
 * poll with AppStart.waitUntil. Work posted to the UI is run with idle() before the asserts. After
 * every test, TestSupport.stop ends what the test started. Tests that change the static
 * HttpConstantUtil.SOCKET_PORT put it back in a finally block.
 */
package com.dorrolia;

import static com.dorrolia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrolia.base.ApplicationBase;
import com.dorrolia.base.bean.HistoryMessage;
import com.dorrolia.base.bean.LoginBase;
import com.dorrolia.base.bean.SDOrder;
import com.dorrolia.client.main.LoadWebActivity;
import com.dorrolia.client.main.MainActivity;
import com.dorrolia.client.main.MessageHomeActivity;
import com.dorrolia.client.main.R;
import com.dorrolia.client.main.SDContext;
import com.dorrolia.client.main.WaitingTakeOrderActivity;
import com.dorrolia.control.customdialog.CustomDialog;
import com.dorrolia.control.customdialog.CustomDialog_pay_type2;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.service.ServiceBase;
import com.dorrolia.shared.BarCodeScanActivity;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The main screen's tabs and back key, pushes and messages, the remaining screens. */
@RunWith(RobolectricTestRunner.class)
public class PushAndScreensJobsTest {
	/**
	 * TABS and TITLES run in parallel with the pager's pages: page i is checked through TABS[i]
	 * and titled TITLES[i]. The app opens on page 2, 首页.
	 */
	static final int[] TABS = { R.id.maintab_tab_DaiQuJian, R.id.maintab_tab_MyKuaiJian, R.id.maintab_tab_Home,
			R.id.maintab_tab_Message, R.id.maintab_tab_Account };
	static final String[] TITLES = { "待取件", "我的快件", "首页", "消息", "账户" };

	/**
	 * Runs after every test, pass or fail, so that the next test starts the app afresh.
	 */
	@After
	public void stop() {
		TestSupport.stop();
	}

	/**
	 * Under Robolectric, tasks posted to the main looper run only when it is idled. This drains
	 * them, so tab switches, list updates and posted toasts have taken effect before the next
	 * assertion.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicking a tab turns the pager and sets the title; swiping the pager checks the tab and sets the title. */
	@Test
	public void tabsAndPagerKeepInStep() {
		MainActivity main = AppStart.start();
		ViewPager pager = main.findViewById(R.id.viewpager);
		RadioGroup tabs = main.findViewById(R.id.maintab);
		// The pager and the tab group must agree from the start: page 2 and the 首页 button.
		assertEquals(2, pager.getCurrentItem());
		assertEquals(R.id.maintab_tab_Home, tabs.getCheckedRadioButtonId());
		for (int i = 0; i < TABS.length; i++) {
			((RadioButton) main.findViewById(TABS[(i + 3) % 5])).performClick();
			idle();
			assertEquals((i + 3) % 5, pager.getCurrentItem());
			assertEquals(TITLES[(i + 3) % 5], text(main, R.id.main_title));
		}
		for (int i = 0; i < TABS.length; i++) {
			// Starting from page 2, page 0 is a real change, so the pager's page listener has to
			// check the tab and set the title itself.
			pager.setCurrentItem(i); // the swipe's end
			idle();
			assertEquals(TABS[i], tabs.getCheckedRadioButtonId());
			assertEquals(TITLES[i], text(main, R.id.main_title));
			assertEquals(i, pager.getCurrentItem());
		}
	}

	/** The first back only shows the tip; a second one within 2.5 s leaves. */
	@Test
	public void backTwiceLeaves() {
		MainActivity main = AppStart.start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// dispatchKeyEvent returns true because the app consumes the first back and shows the exit
		// tip instead of finishing.
		assertTrue(main.dispatchKeyEvent(back));
		assertEquals(main.getString(R.string.main_exit_tips), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// The second press comes right after the first, well inside the window, so the activity
		// finishes.
		assertTrue(main.dispatchKeyEvent(back));
		assertTrue(main.isFinishing());
	}

	/** The backend issues a coupon: the pushed NewCouponsC shows the coupon dialog and plays the notification sound. */
	@Test
	public void couponPushShowsCouponDialog() throws Exception {
		AppStart.start();
		// The coupon is issued to this phone, so it must be the signed-in account for its push to
		// arrive.
		TestSupport.signIn("13900070001");
		// A device whose ringer is up and whose media player knows the notification sound.
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// ShadowMediaPlayer needs media info for any data source it is given, or it cannot
		// prepare. Each source gets a 1000 ms duration with no preparation delay. The create
		// listener collects every player's shadow, so the newest one can be checked.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// The coupon code, amount, start date and end date are the fields the dialog lists below,
		// each on its own line.
		AppStart.backend.issueCoupon("13900070001", "20990101", "CP7", "8", "2025-01-01", "2025-02-01");
		// The push arrives on the socket's thread, so the test polls until a CustomDialog is the
		// latest dialog rather than idling once.
		AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The newest player is the one created for the notification sound; STARTED shows that it
		// was prepared and played.
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
		assertEquals("优惠券信息", ((TextView) d.findViewById(com.dorrolia.base.R.id.dialog_title)).getText().toString());
		assertEquals("优惠券编码:CP7\n优惠券金额:8\n开始日期:2025-01-01\n结束日期:2025-02-01\n",
				((TextView) d.findViewById(com.dorrolia.base.R.id.dialog_message)).getText().toString());
		// The positive button must dismiss the dialog.
		d.findViewById(com.dorrolia.base.R.id.dialog_positive).performClick();
		assertFalse(d.isShowing());
	}

	/**
	 * Builds "content|time" for every adapter position. Calling getView with no recycled view
	 * binds each row on its own, so the check does not depend on the ListView having laid out any
	 * rows.
	 */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.tv_message_content)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.tv_message_time)).getText());
		}
		return rows;
	}

	/**
	 * An order the user submits elsewhere pushes HistoryMessageC: it is stored and listed above an
	 * older message in the 消息 tab at once, and in MessageHomeActivity.
	 */
	@Test
	public void pushedMessagesListedNewestFirst() throws Exception {
		HistoryMessage old = new HistoryMessage();
		old.MessageContent = "旧消息";
		old.MessageTime = "2020-01-01 08:00:00";
		// Saved before the app starts, so the 消息 list must load stored messages, not only pushed
		// ones.
		old.save();
		MainActivity main = AppStart.start();
		LoginBase me = TestSupport.signIn("13900070002");
		((RadioButton) main.findViewById(R.id.maintab_tab_Message)).performClick();
		idle();
		ListView list = main.findViewById(R.id.lv_messages);
		// Before any push, only the stored message is listed.
		assertEquals(List.of("旧消息|2020-01-01 08:00:00"), rows(list));
		// Creating an order for this account makes the backend push a HistoryMessageC to it.
		String code = TestSupport.createOrder(me.loginName, me.tokenId, "13800007002");
		AppStart.waitUntil(() -> list.getAdapter().getCount() == 2);
		List<String> shown = rows(list);
		// The prefix is checked, not the whole row, because the time part is stamped when the push
		// arrives.
		assertTrue(shown.get(0), shown.get(0).startsWith("订单" + code + "已提交，等待闪递员抢单|"));
		assertEquals("旧消息|2020-01-01 08:00:00", shown.get(1));

		// show records the start on main, and the screen is built from that intent. It must list
		// the same rows in the same order as the tab.
		MessageHomeActivity.show(main);
		Intent next = shadowOf(main).getNextStartedActivity();
		MessageHomeActivity messages = Robolectric.buildActivity(MessageHomeActivity.class, next).setup().get();
		assertEquals("消息", text(messages, R.id.navbarTextViewTitle));
		assertEquals(shown, rows((ListView) messages.findViewById(R.id.lv_messages)));
		messages.findViewById(R.id.navbarBack).performClick();
		assertTrue(messages.isFinishing());

		// Starting from the application context rather than an activity must still start
		// MessageHomeActivity.
		MessageHomeActivity.show(RuntimeEnvironment.getApplication()); // from outside any screen
		assertEquals(MessageHomeActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	/** A user who stays signed in gets pushes after the app starts again: the start logs the socket in. */
	@Test
	public void storedAccountGetsPushesAfterRestart() throws Exception {
		AppStart.start();
		LoginBase me = TestSupport.signIn("13900070004");
		// Between stopApp and the second start, only the stored account carries the sign-in over.
		AppStart.stopApp(); // the app ends; the account stays stored
		AppStart.start();
		String code = TestSupport.createOrder(me.loginName, me.tokenId, "13800007004");
		// The order is stored only if the push reaches the restarted app, so this wait is the
		// check itself.
		AppStart.waitUntil(() -> SDOrder.query_ByOrderCode(code) != null);
	}

	/** The next user signed in on this device gets their own pushes, none of the user before. */
	@Test
	public void pushesFollowTheSignedInUser() throws Exception {
		MainActivity main = AppStart.start();
		LoginBase before = TestSupport.signIn("13900070005");
		// Signing in a second phone on the same app makes it the current account.
		LoginBase me = TestSupport.signIn("13900070006");
		((RadioButton) main.findViewById(R.id.maintab_tab_Message)).performClick();
		idle();
		ListView list = main.findViewById(R.id.lv_messages);
		String theirs = TestSupport.createOrder(before.loginName, before.tokenId, "13800007005");
		// theirs was created before mine.
		String mine = TestSupport.createOrder(me.loginName, me.tokenId, "13800007006");
		// Once mine is listed, theirs has had at least as long to arrive, so its absence below is
		// meaningful.
		AppStart.waitUntil(() -> rows(list).toString().contains(mine));
		assertFalse(rows(list).toString().contains(theirs));
	}

	@Test
	public void waitingTakeOrderScreen() {
		// A bare Activity is enough, since show only needs something to start the screen from.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		WaitingTakeOrderActivity.show(host);
		Intent next = shadowOf(host).getNextStartedActivity();
		WaitingTakeOrderActivity a = Robolectric.buildActivity(WaitingTakeOrderActivity.class, next).setup().get();
		assertEquals("等待取件", text(a, R.id.navbarTextViewTitle));
		a.findViewById(R.id.navbarBack).performClick();
		assertTrue(a.isFinishing());
	}

	/** The activity page is loaded for the account, and its "android" object answers the page's calls. */
	@Test
	public void loadWebPageWithJavaScriptInterface() {
		LoginBase me = new LoginBase();
		me.loginName = "13900070003";
		me.tokenId = "tok7";
		me.userId = "u7";
		((ApplicationBase) RuntimeEnvironment.getApplication()).setAccount(me);
		LoadWebActivity a = Robolectric.buildActivity(LoadWebActivity.class).setup().get();
		WebView web = a.findViewById(R.id.wv_loadWeb);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals("http://203.0.113.26:8080/Sdweb/activities/wap/aprilFoolDay.html?loginName=13900070003&tokenId=tok7&userId=u7",
				shadowOf(web).getLastLoadedUrl());
		// The WebView shadow keeps each object added with addJavascriptInterface under its name.
		// The page reaches this one as "android".
		LoadWebActivity.CallJavaScriptInterface js = (LoadWebActivity.CallJavaScriptInterface) shadowOf(web)
				.getJavascriptInterface("android");
		// getUserInfo returns an array in the order loginName, tokenId, userId.
		assertEquals(List.of("13900070003", "tok7", "u7"), List.of(js.getUserInfo()));
		js.clickOnAndroid("领取成功");
		// The toast is asserted only after idling, in case clickOnAndroid posts it to the main
		// thread.
		idle();
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
	}

	/** The order, time and amount are shown; each button closes the dialog and reports its pay method. */
	@Test
	public void selectPayTypeDialog2ReportsTheChoice() {
		MainActivity main = AppStart.start();
		// One-element array so the lambda passed to the dialog can record the pay method it
		// reports.
		int[] chosen = { 0 };
		int[] buttons = { com.dorrolia.base.R.id.dialog_pay_online, com.dorrolia.base.R.id.dialog_pay_cash };
		int[] methods = { SDOrder.PayMethod_Online, SDOrder.PayMethod_Cash };
		// Pass 0 presses the online button and pass 1 the cash button. Each pass opens a new
		// dialog.
		for (int i = 0; i < 2; i++) {
			main.showSelectPayTypeDialog2(m -> chosen[0] = m, "201501010001", "2015-01-01 10:00", "12.5");
			Dialog d = ShadowDialog.getLatestDialog();
			assertTrue(d instanceof CustomDialog_pay_type2);
			assertTrue(d.isShowing());
			// The content joins the order number, the time and the amount with 元 appended, one per
			// line.
			assertEquals("订单号：201501010001\n时间：2015-01-01 10:00\n金额：12.5元",
					((TextView) d.findViewById(com.dorrolia.base.R.id.dialog_pay_content)).getText().toString());
			d.findViewById(buttons[i]).performClick();
			assertFalse(d.isShowing());
			assertEquals(methods[i], chosen[0]);
		}
	}

	/** The scanned text comes back with RESULT_OK; nothing scanned gives RESULT_CANCELED. */
	@Test
	public void barCodeScanReturnsTheText() {
		Context app = RuntimeEnvironment.getApplication();
		// Only create() is run: with a "scan" extra the activity finishes in onCreate and returns
		// that text under "result".
		BarCodeScanActivity ok = Robolectric.buildActivity(BarCodeScanActivity.class,
				new Intent(app, BarCodeScanActivity.class).putExtra("scan", "SD20150101")).create().get();
		assertTrue(ok.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(ok).getResultCode());
		assertEquals("SD20150101", shadowOf(ok).getResultIntent().getStringExtra("result"));
		// With no "scan" extra, the result is RESULT_CANCELED.
		BarCodeScanActivity none = Robolectric.buildActivity(BarCodeScanActivity.class,
				new Intent(app, BarCodeScanActivity.class)).create().get();
		assertTrue(none.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
	}

	/**
	 * Reconnect back-off: 1000 ms grows to 4000, then caps at 5000 while attempts come quickly,
	 * and resets to 1000 after a long wait; one RECONNECT alarm is pending each time.
	 */
	@Test
	public void reconnectBackOff() {
		AppStart.start();
		ServiceBase service = SDContext.getInstance().getServer();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE));
		// The stored retry delay starts at 1000. The first two quick attempts give 4000, then 5000
		// at the cap; a third stays at 5000. An attempt given a time 60 s in the past counts as a
		// long wait and resets the delay to 1000.
		long[] expected = { 4000, 5000, 5000, 1000 };
		for (int i = 0; i < expected.length; i++) {
			long now = System.currentTimeMillis();
			// The argument is the time the delay is judged against: now for the first three
			// passes, 60 s back for the last.
			service.scheduleReconnect(i < 3 ? now : now - 60000);
			assertEquals(expected[i], service.getSharedPreferences(ServiceBase.TAG, Context.MODE_PRIVATE)
					.getLong(ServiceBase.PREF_RETRY, 0));
			// Only one alarm is pending after each call, so a new schedule replaces the previous
			// one rather than adding to it.
			assertEquals(1, alarms.getScheduledAlarms().size());
			ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
			long delay = alarm.triggerAtTime - now;
			// The upper bound allows up to 1000 ms to pass between reading now and the alarm being
			// set.
			assertTrue(String.valueOf(delay), delay >= expected[i] && delay < expected[i] + 1000);
			// The alarm's PendingIntent must start ServiceBase with the RECONNECT action, which
			// onStartCommand handles.
			Intent reconnect = shadowOf(alarm.operation).getSavedIntent();
			assertEquals("RECONNECT", reconnect.getAction());
			assertEquals(ServiceBase.class.getName(), reconnect.getComponent().getClassName());
		}
	}

	/** A server that refuses the socket is tried again by the back-off alarm only, not at once. */
	@Test
	public void refusedConnectionWaitsForBackOff() throws Exception {
		AppStart.start();
		ServiceBase service = AppStart.service.get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE));
		// The original port is restored in finally, because SOCKET_PORT is static and later tests
		// connect through it.
		int port = HttpConstantUtil.SOCKET_PORT;
		AtomicInteger tries = new AtomicInteger();
		// Port 0 picks any free port. The thread accepts and closes each connection at once,
		// counting it; closing the server socket ends accept with an IOException and so ends the
		// thread.
		try (ServerSocket refusing = new ServerSocket(0)) {
			new Thread(() -> {
				try {
					while (true) {
						refusing.accept().close();
						tries.incrementAndGet();
					}
				} catch (IOException closed) {
				}
			}).start();
			HttpConstantUtil.SOCKET_PORT = refusing.getLocalPort();
			service.getWebSocketClient().disconnect(); // lost; the alarm connects again, to a server that closes every connection
			AppStart.waitUntil(() -> alarms.peekNextScheduledAlarm() != null);
			// The alarm's saved intent is handed to onStartCommand, as the AlarmManager would
			// deliver it. This makes the one alarm-driven connection attempt.
			service.onStartCommand(shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent(), 0, 3);
			// After that attempt fails, a new back-off alarm must be pending.
			AppStart.waitUntil(() -> alarms.peekNextScheduledAlarm() != null);
			// The pause gives any immediate retry time to reach the server. A count of 1 shows
			// that only the alarm-driven attempt was made.
			Thread.sleep(1000);
			assertEquals(1, tries.get());
			// After the failed attempt, the service holds no client until the next alarm.
			assertNull(service.getWebSocketClient());
		} finally {
			HttpConstantUtil.SOCKET_PORT = port;
		}
	}
}
