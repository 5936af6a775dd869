/*
 * Robolectric tests that walk the account jobs through the real screens. They type into fields,
 * click, and wait with waitUntil for the toast, dialog or state each step leads to. They then
 * check the stored account, the account tab's buttons, and what the test backend accepts
 * afterwards. Helpers set up backend state from outside the app over plain HTTP, registering a
 * user or logging in again to make the app's token stale. Other helpers rebuild the application
 * object to read what was saved and force a socket reconnect through ServiceBase's alarm. Each
 * test works on its own phone numbers, so backend records made by one test do not meet another.
 */
package com.dorrolia;

import static com.dorrolia.AppStart.backend;
import static com.dorrolia.AppStart.waitUntil;
import static com.dorrolia.TestSupport.opened;
import static com.dorrolia.TestSupport.text;
import static com.dorrolia.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrolia.base.ApplicationBase;
import com.dorrolia.base.EventBase;
import com.dorrolia.base.bean.LoginBase;
import com.dorrolia.base.bean.SDOrder;
import com.dorrolia.client.main.AboutActivity;
import com.dorrolia.client.main.AccountInfoActivity;
import com.dorrolia.client.main.ChangePasswordActivity;
import com.dorrolia.client.main.DorroLiaClientApplication;
import com.dorrolia.client.main.FAQActivity;
import com.dorrolia.client.main.FeedBackActivity;
import com.dorrolia.client.main.InputNewPasswordActivity;
import com.dorrolia.client.main.LoginActivity;
import com.dorrolia.client.main.LoginTransformActivity;
import com.dorrolia.client.main.MainActivity;
import com.dorrolia.client.main.PriceActivity;
import com.dorrolia.client.main.R;
import com.dorrolia.client.main.RegisterActivity;
import com.dorrolia.client.main.UserProtocolActivity;
import com.dorrolia.client.order.EditOrderActivity;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.MD5;
import com.dorrolia.http.util.UrlMapInfo;
import com.dorrolia.service.ServiceBase;

import de.greenrobot.event.EventBus;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The account jobs (sign-in and push login, register, login, logout, profile, passwords, about, feedback) from their screens, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	static String api() {
		// The base of the users endpoints that the helpers call directly, bypassing the app.
		return HttpConstantUtil.getApiUrl() + "users/";
	}

	@After
	public void stop() {
		// Shared teardown after every test, which runs even when the test fails.
		TestSupport.stop();
	}

	// ---- helpers ----

	static ApplicationBase app() {
		// The application under test, cast so the stored account can be reached.
		return (ApplicationBase) RuntimeEnvironment.getApplication();
	}

	/** The account tab of the main screen, signed in as phone unless it is null. */
	static MainActivity accountTab(String phone) throws Exception {
		MainActivity main = AppStart.start();
		if (phone != null) {
			// Signs in without the login screen, then announces it, so the tab shows the signed-in
			// state before it is opened.
			TestSupport.signIn(phone);
			EventBus.getDefault().post(new EventBase.AccountChangedEvent()); // as LoginActivity does
		}
		main.findViewById(R.id.maintab_tab_Account).performClick();
		// Runs the main-thread tasks that the click and the event posted, so the tab is settled
		// when the caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Clicks and waits for the toast the click leads to. */
	static void clickFor(Activity a, int id, String toast) {
		// Clearing first means a toast with the same text from an earlier step cannot end the wait
		// at once.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Whether the waiting view a screen shows while its request runs is still up. */
	static boolean waiting() {
		// Only the latest dialog is checked; that is the screen's waiting dialog as long as
		// nothing was shown after it.
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing();
	}

	static boolean loggedIn(MainActivity main) {
		// All three must hold: the logout button is shown, and login and register are hidden.
		return main.findViewById(R.id.buttonLogout).getVisibility() == View.VISIBLE
				&& main.findViewById(R.id.buttonLogin).getVisibility() == View.GONE
				&& main.findViewById(R.id.buttonRegister).getVisibility() == View.GONE;
	}

	/** Registers phone (password "123456") from another device. */
	static void registerElsewhere(String phone) throws Exception {
		// Asks the backend for a verify code, then registers with the MD5 of the password and the
		// code the backend last issued for that phone.
		TestSupport.get(api() + "createVerifyCode?loginName=" + phone + "&regOrfindPwd=1");
		TestSupport.get(api() + "addUser?loginName=" + phone + "&password=" + MD5.md5("123456") + "&verify="
				+ backend.lastVerifyCode(phone) + "&userType=1");
	}

	/** Logs phone in from another device; true when the backend accepts it. Older tokens stop working. */
	static boolean loginElsewhere(String phone, String password) throws Exception {
		// A result of "1" counts as accepted; any other result, such as the one for a wrong
		// password, gives false.
		return "1".equals(new JSONObject(TestSupport.get(api() + "login?loginName=" + phone + "&password="
				+ MD5.md5(password) + "&userType=1")).getString("result"));
	}

	/** The account a new application object reads at start, from the same preferences. */
	static LoginBase afterRestart() {
		Application current = RuntimeEnvironment.getApplication();
		DorroLiaClientApplication fresh = new DorroLiaClientApplication();
		// attachBaseContext is protected, so it is called by reflection to give the new object the
		// current base context. Its onCreate then loads the account as a real start would.
		ReflectionHelpers.callInstanceMethod(ContextWrapper.class, fresh, "attachBaseContext",
				ClassParameter.from(Context.class, current.getBaseContext()));
		fresh.onCreate();
		return fresh.getAccount();
	}

	/** The socket drops; ServiceBase's alarm fires and connects again. */
	static ServiceBase reconnect() {
		ServiceBase service = AppStart.service.get();
		service.getWebSocketClient().disconnect();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE));
		// The disconnect leads ServiceBase to schedule an alarm, so the test waits until one is
		// registered.
		waitUntil(() -> alarms.peekNextScheduledAlarm() != null);
		// Robolectric records alarms without firing them, so the saved intent of the alarm's
		// PendingIntent is handed to onStartCommand by hand.
		Intent reconnect = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
		service.onStartCommand(reconnect, 0, 3);
		return service;
	}

	// ---- the jobs ----

	/** A second login of the same user elsewhere: the dialog, and the account is dropped. */
	@Test
	public void pushLoginElsewhereLogsOut() throws Exception {
		MainActivity main = accountTab("13900040001");
		LoginBase account = app().getAccount();
		assertTrue(loggedIn(main));
		// A second, independent socket.io connection plays the other device; forceNew keeps it off
		// any connection the app already has.
		IO.Options own = new IO.Options();
		own.forceNew = true;
		Socket other = IO.socket("http://127.0.0.1:" + HttpConstantUtil.SOCKET_PORT, own);
		try {
			other.connect();
			waitUntil(other::connected);
			// Sends LoginS from the other connection with the same name and token the app logged
			// in with; the app is expected to answer with a dialog.
			other.emit("LoginS", account.loginName, account.tokenId);
			waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		} finally {
			// Closed in finally, so the extra connection ends even when the wait times out.
			other.disconnect();
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(com.dorrolia.base.R.id.dialog_message)).getText().toString()
				.contains("已在他外登陆"));
		// The account is already gone while the dialog is still showing; the button only closes
		// the dialog.
		assertNull(app().getAccount());
		dialog.findViewById(com.dorrolia.base.R.id.dialog_positive).performClick();
		// The click's posted work has to run before the tab's buttons are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(loggedIn(main));
	}

	/**
	 * After a lost connection ServiceBase's alarm reconnects and MainActivity logs in again;
	 * a token that went stale meanwhile is refused: a toast, and the account is dropped.
	 */
	@Test
	public void pushReloginWithStaleTokenLogsOut() throws Exception {
		AppStart.start();
		TestSupport.signIn("13900040002");
		// Logging in elsewhere makes the app's saved token stale before the socket comes back.
		assertTrue(loginElsewhere("13900040002", "123456"));
		ServiceBase service = reconnect();
		// The relogin on the new socket is refused, and that refusal drops the account.
		waitUntil(() -> app().getAccount() == null);
		assertEquals("亲！您的帐户已在登陆失败，请确认后重试。", ShadowToast.getTextOfLatestToast());
		// Only the account is dropped; the reconnected socket stays up.
		assertTrue(service.getWebSocketClient().getISConnected());
	}

	/** Register with a verify code; logged in, the tab offers 注销. */
	@Test
	public void registerWithVerifyCode() throws Exception {
		MainActivity main = accountTab(null);
		main.findViewById(R.id.buttonRegister).performClick();
		RegisterActivity reg = opened(main, RegisterActivity.class);
		String phone = "13900040003";
		type(reg, R.id.editTextPhone, phone);
		// The backend keeps the last code issued per phone, so the test reads the code from there.
		clickFor(reg, R.id.buttonGetVerify, "验证码已发送");
		type(reg, R.id.editTextVerify, backend.lastVerifyCode(phone));
		type(reg, R.id.editTextPassword, "abc123");
		type(reg, R.id.editTextPassword2, "abc123");
		clickFor(reg, R.id.buttonRegister, "注册成功");
		assertEquals(phone, app().getAccount().loginName);
		assertNotNull(app().getAccount().tokenId);
		// Success closes the register screen, and the account tab switches to the signed-in
		// buttons.
		assertTrue(reg.isFinishing());
		assertTrue(loggedIn(main));
	}

	/** A login made after the socket reconnected logs the new socket in: the user's pushes arrive. */
	@Test
	public void logInAfterReconnectGetsPushes() throws Exception {
		String phone = "13900040020";
		MainActivity main = accountTab(null);
		registerElsewhere(phone);
		// Reconnects first while signed out, so the login below is the only thing that can log the
		// new socket in.
		ServiceBase service = reconnect();
		waitUntil(() -> service.getWebSocketClient() != null && service.getWebSocketClient().getISConnected());
		main.findViewById(R.id.buttonLogin).performClick();
		LoginActivity login = opened(main, LoginActivity.class);
		type(login, R.id.editTextPhone, phone);
		type(login, R.id.editTextPassword, "123456");
		clickFor(login, R.id.buttonLogin, "登录成功");
		// An order made for this user outside the app. The wait passes once the order shows up in
		// the local order store, which the test expects a push to bring.
		String code = TestSupport.createOrder(phone, app().getAccount().tokenId, "13800004020");
		waitUntil(() -> SDOrder.query_ByOrderCode(code) != null);
	}

	/** A wrong password is refused with the backend's message; the right one logs in, and the login survives a restart. */
	@Test
	public void logInAndWrongPasswordRefused() throws Exception {
		String phone = "13900040004";
		registerElsewhere(phone);
		MainActivity main = accountTab(null);
		main.findViewById(R.id.buttonLogin).performClick();
		LoginActivity login = opened(main, LoginActivity.class);
		type(login, R.id.editTextPhone, phone);
		type(login, R.id.editTextPassword, "654321");
		// The toast carries the backend's refusal; nothing is stored and the tab stays signed out.
		clickFor(login, R.id.buttonLogin, "密码错误");
		assertNull(app().getAccount());
		assertFalse(loggedIn(main));
		// Same screen with the corrected password: the screen stays usable after a refusal.
		type(login, R.id.editTextPassword, "123456");
		clickFor(login, R.id.buttonLogin, "登录成功");
		assertTrue(login.isFinishing());
		assertTrue(loggedIn(main));
		LoginBase account = app().getAccount();
		// The token and user id, not just the login name, must survive the restart unchanged.
		LoginBase restarted = afterRestart();
		assertEquals(phone, restarted.loginName);
		assertEquals(account.tokenId, restarted.tokenId);
		assertEquals(account.userId, restarted.userId);
	}

	/** 注销, confirmed: the account is gone, also for the next start. */
	@Test
	public void logOut() throws Exception {
		MainActivity main = accountTab("13900040005");
		assertTrue(loggedIn(main));
		main.findViewById(R.id.buttonLogout).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// The confirming action sits on the dialog's negative button.
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(app().getAccount());
		assertFalse(loggedIn(main));
		// A null account after restart shows that logging out also cleared the saved preferences.
		assertNull(afterRestart());
	}

	/** A new real name reaches the backend and stays with the stored account. */
	@Test
	public void changeRealName() throws Exception {
		String phone = "13900040006";
		MainActivity main = accountTab(phone);
		main.findViewById(R.id.ll_user_info_container).performClick();
		AccountInfoActivity info = opened(main, AccountInfoActivity.class);
		assertEquals(phone, text(info, R.id.textViewPhone));
		type(info, R.id.editTextRealName, "王五");
		clickFor(info, R.id.buttonOk, "修改成功");
		// The name is checked three ways: the account in memory, the one saved for the next start,
		// and the name the backend returns at login.
		assertEquals("王五", app().getAccount().realName);
		assertEquals("王五", afterRestart().realName);
		assertEquals("王五", new JSONObject(TestSupport.get(api() + "login?loginName=" + phone + "&password="
				+ MD5.md5("123456"))).getJSONObject("resultVo").getString("realName"));
	}

	/** Change the password; the backend then takes the new one only. */
	@Test
	public void changePassword() throws Exception {
		String phone = "13900040007";
		MainActivity main = accountTab(phone);
		main.findViewById(R.id.ll_user_password_change_container).performClick();
		ChangePasswordActivity change = opened(main, ChangePasswordActivity.class);
		type(change, R.id.et_old_psd, "123456");
		type(change, R.id.et_new_psd, "246810");
		type(change, R.id.et_confrim_psd, "246810");
		clickFor(change, R.id.btn_modify_psd, "修改成功");
		assertTrue(change.isFinishing());
		// Both checks go to the backend directly, so they do not depend on what the app stored.
		assertFalse(loginElsewhere(phone, "123456"));
		assertTrue(loginElsewhere(phone, "246810"));
	}

	/** A new password for a phone (100030). */
	@Test
	public void newPasswordForPhone() throws Exception {
		MainActivity main = AppStart.start();
		String phone = "13900040008";
		registerElsewhere(phone);
		// Opened directly through its static show with the phone, skipping any screens before it.
		InputNewPasswordActivity.show(main, phone);
		InputNewPasswordActivity input = opened(main, InputNewPasswordActivity.class);
		type(input, R.id.editTextPassword, "135790");
		type(input, R.id.editTextPassword2, "135790");
		clickFor(input, R.id.buttonOk, "密码找回成功。");
		assertTrue(input.isFinishing());
		// The new password is checked against the backend, not against the app.
		assertTrue(loginElsewhere(phone, "135790"));
	}

	/** The token went stale (a login elsewhere) while ordering: asking the price leads to the login screen. */
	@Test
	public void expiredTokenWhileOrderingLeadsToLogin() throws Exception {
		MainActivity main = AppStart.start();
		String phone = "13900040009";
		TestSupport.signIn(phone);
		main.findViewById(R.id.buttonSend).performClick();
		EditOrderActivity edit = opened(main, EditOrderActivity.class);
		// The weight and both addresses are filled in so that the submit gets as far as the price
		// request.
		type(edit, R.id.editText_orderWeight, "2");
		edit.findViewById(R.id.editText_senderCity1).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivity();
		// The address pickers' results are fed back with the request codes the screen used; the
		// receiver's result also carries the distance and a coordinate.
		shadowOf(edit).receiveResult(pick, 4381, new Intent().putExtra("address", "北京市朝阳区"));
		edit.findViewById(R.id.editText_receiverCity1).performClick();
		pick = shadowOf(edit).getNextStartedActivity();
		shadowOf(edit).receiveResult(pick, 4382, new Intent().putExtra("address", "北京市海淀区")
				.putExtra("sd_distance", 9000f).putExtra("send_coordinate", "116.44,39.92"));
		// The distance extra of 9000 is shown as 9.0, one thousandth of it.
		assertEquals("9.0", text(edit, R.id.textView_distance));
		// The token goes stale only now, after the form is filled.
		assertTrue(loginElsewhere(phone, "123456"));
		edit.findViewById(R.id.buttonSubmit).performClick();
		waitUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
		// The refused price request routes through LoginTransformActivity, which drops the
		// account, finishes itself and opens the login screen.
		LoginTransformActivity transform = opened(edit, LoginTransformActivity.class);
		assertNull(app().getAccount());
		assertTrue(transform.isFinishing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(transform).getNextStartedActivity().getComponent().getClassName());
		// The submit button has its price-request label back.
		assertEquals("计算费用", text(edit, R.id.buttonSubmit));
	}

	/** About: version, price page (its button opens the order form, with the user agreement), FAQ, service phone, update check. */
	@Test
	public void aboutScreens() throws Exception {
		MainActivity main = accountTab("13900040010");
		main.findViewById(R.id.ll_about_container).performClick();
		AboutActivity about = opened(main, AboutActivity.class);
		assertEquals("版本:1.0", text(about, R.id.tv_versionname));

		about.findViewById(R.id.ll_price_container).performClick();
		PriceActivity price = opened(about, PriceActivity.class);
		price.findViewById(R.id.button_experience).performClick();
		EditOrderActivity edit = opened(price, EditOrderActivity.class);
		edit.findViewById(com.dorrolia.base.R.id.buttonUserAgreement).performClick();
		UserProtocolActivity agreement = opened(edit, UserProtocolActivity.class);
		assertEquals("用户协议", text(agreement, R.id.navbarTextViewTitle));
		// The agreement screen opened from the order form shows its title and some text, and its
		// OK button only closes it.
		assertFalse(text(agreement, R.id.tv_protocol).isEmpty());
		agreement.findViewById(R.id.btnOK).performClick();
		assertTrue(agreement.isFinishing());

		about.findViewById(R.id.ll_faq_container).performClick();
		FAQActivity faq = opened(about, FAQActivity.class);
		ListView list = faq.findViewById(R.id.lv_faqs);
		// Expects at least three FAQ rows; the first row's title is checked through the adapter,
		// without scrolling.
		assertTrue(list.getAdapter().getCount() >= 3);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("怎样寄快递？", ((TextView) row.findViewById(R.id.tv_faq_title)).getText().toString());

		about.findViewById(R.id.ll_servicephone_container).performClick();
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call goes straight to the number shown on the screen, as an ACTION_CALL intent.
		assertEquals("tel:" + text(about, R.id.kefuPhone), call.getDataString());

		// The update check answers with a toast when the version is already current.
		clickFor(about, R.id.ll_version_info, "已经是最新版本");
	}

	/** Signed out, the price page's 立即体验 asks to log in first, as the other ways into the order form do. */
	@Test
	public void priceExperienceAsksToLogIn() throws Exception {
		MainActivity main = accountTab(null);
		main.findViewById(R.id.ll_about_container).performClick();
		AboutActivity about = opened(main, AboutActivity.class);
		about.findViewById(R.id.ll_price_container).performClick();
		PriceActivity price = opened(about, PriceActivity.class);
		price.findViewById(R.id.button_experience).performClick();
		// When signed out, the button starts nothing and asks with a list dialog instead.
		assertNull(shadowOf(price).getNextStartedActivity());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 登录
		opened(price, LoginActivity.class);
	}

	/** Feedback (100034). */
	@Test
	public void feedback() throws Exception {
		MainActivity main = AppStart.start();
		TestSupport.signIn("13900040011");
		// Opened through its static show, with an account signed in beforehand.
		FeedBackActivity.show(main);
		FeedBackActivity fb = opened(main, FeedBackActivity.class);
		type(fb, R.id.editTextTitle, "速度");
		type(fb, R.id.editTextContent, "取件很快");
		clickFor(fb, R.id.buttonOk, "意见已提交");
		assertTrue(fb.isFinishing());
	}

	// ---- rules, branches, errors ----

	/** Each screen refuses an empty field with its message and sends nothing. */
	@Test
	public void emptyFieldsRefused() throws Exception {
		MainActivity main = accountTab(null);
		main.findViewById(R.id.buttonRegister).performClick();
		RegisterActivity reg = opened(main, RegisterActivity.class);
		// With no phone typed, the code request is refused before anything is sent.
		clickFor(reg, R.id.buttonGetVerify, "请输入手机号");
		type(reg, R.id.editTextPhone, "13900040017");
		type(reg, R.id.editTextPassword, "abc123");
		type(reg, R.id.editTextPassword2, "abc123");
		clickFor(reg, R.id.buttonRegister, "请输入验证码");
		// No code is on record for this phone, which shows that neither click reached the backend.
		assertNull(backend.lastVerifyCode("13900040017"));

		// A user with a name, registered elsewhere, logs in here.
		String phone = "13900040012";
		registerElsewhere(phone);
		JSONObject vo = new JSONObject(TestSupport.get(api() + "login?loginName=" + phone + "&password=" + MD5.md5("123456")))
				.getJSONObject("resultVo");
		// The name is set on the backend directly, so the app can only learn it from the login
		// reply.
		TestSupport.get(api() + "modifyMemberName?loginName=" + phone + "&tokenId=" + vo.getString("tokenId") + "&realName=Zhang");
		main.findViewById(R.id.buttonLogin).performClick();
		LoginActivity login = opened(main, LoginActivity.class);
		// The phone is checked before the password: with both fields empty, the phone message
		// appears.
		clickFor(login, R.id.buttonLogin, "请输入手机号");
		type(login, R.id.editTextPhone, phone);
		clickFor(login, R.id.buttonLogin, "请输入密码");
		assertNull(app().getAccount());
		type(login, R.id.editTextPassword, "123456");
		clickFor(login, R.id.buttonLogin, "登录成功");

		main.findViewById(R.id.ll_user_info_container).performClick();
		AccountInfoActivity info = opened(main, AccountInfoActivity.class);
		assertEquals("Zhang", text(info, R.id.editTextRealName));
		// A name made of only a space counts as empty, and the saved name stays as the backend
		// gave it.
		type(info, R.id.editTextRealName, " ");
		clickFor(info, R.id.buttonOk, "用户姓名不能为空");
		assertFalse(info.isFinishing());
		assertEquals("Zhang", afterRestart().realName);

		main.findViewById(R.id.ll_user_password_change_container).performClick();
		ChangePasswordActivity change = opened(main, ChangePasswordActivity.class);
		// Only the current password is left out; the two new ones match.
		type(change, R.id.et_new_psd, "246810");
		type(change, R.id.et_confrim_psd, "246810");
		clickFor(change, R.id.btn_modify_psd, "当前密码不能为空");

		InputNewPasswordActivity.show(main, phone);
		InputNewPasswordActivity input = opened(main, InputNewPasswordActivity.class);
		type(input, R.id.editTextPassword, "135790");
		// The confirmation field is left empty.
		clickFor(input, R.id.buttonOk, "确认密码不能为空");

		FeedBackActivity.show(main);
		FeedBackActivity fb = opened(main, FeedBackActivity.class);
		type(fb, R.id.editTextContent, "取件很快");
		// The title is checked before the content, each with its own message.
		clickFor(fb, R.id.buttonOk, "请填写意见标题！");
		type(fb, R.id.editTextTitle, "速度");
		type(fb, R.id.editTextContent, "");
		clickFor(fb, R.id.buttonOk, "请填写您宝贵的意见，谢谢！");
		assertFalse(fb.isFinishing());
		// The password is still the original one: none of the refused screens changed it.
		assertTrue(loginElsewhere(phone, "123456"));
	}

	/** A password entered twice differently is refused on each screen that asks twice. */
	@Test
	public void passwordsTwiceDifferentRefused() throws Exception {
		MainActivity main = accountTab(null);
		String phone = "13900040013";
		main.findViewById(R.id.buttonRegister).performClick();
		RegisterActivity reg = opened(main, RegisterActivity.class);
		type(reg, R.id.editTextPhone, phone);
		clickFor(reg, R.id.buttonGetVerify, "验证码已发送");
		type(reg, R.id.editTextVerify, backend.lastVerifyCode(phone));
		type(reg, R.id.editTextPassword, "abc123");
		type(reg, R.id.editTextPassword2, "abc124");
		clickFor(reg, R.id.buttonRegister, "两次密码输入不一致，请重新输入！");
		assertNull(app().getAccount());
		assertNotNull(backend.lastVerifyCode(phone)); // not used up: nothing was sent

		// A second account is signed in for the two password screens.
		TestSupport.signIn("13900040014");
		main.findViewById(R.id.ll_user_password_change_container).performClick();
		ChangePasswordActivity change = opened(main, ChangePasswordActivity.class);
		type(change, R.id.et_old_psd, "123456");
		type(change, R.id.et_new_psd, "246810");
		type(change, R.id.et_confrim_psd, "246811");
		clickFor(change, R.id.btn_modify_psd, "新密码输入不一致，请重新输入！");

		InputNewPasswordActivity.show(main, "13900040014");
		InputNewPasswordActivity input = opened(main, InputNewPasswordActivity.class);
		type(input, R.id.editTextPassword, "135790");
		type(input, R.id.editTextPassword2, "135791");
		clickFor(input, R.id.buttonOk, "密码输入不一致，请重新输入！");
		// Neither refused screen changed the backend password.
		assertTrue(loginElsewhere("13900040014", "123456"));
	}

	/** Replies with result "0": each screen says it failed and keeps what was stored. */
	@Test
	public void refusedRepliesShowFailure() throws Exception {
		MainActivity main = accountTab(null);
		main.findViewById(R.id.buttonRegister).performClick();
		RegisterActivity reg = opened(main, RegisterActivity.class);
		type(reg, R.id.editTextPhone, "13900040015");
		// No code was requested for this phone, so the typed one is refused.
		type(reg, R.id.editTextVerify, "000000");
		type(reg, R.id.editTextPassword, "abc123");
		type(reg, R.id.editTextPassword2, "abc123");
		clickFor(reg, R.id.buttonRegister, "验证码无效");
		assertNull(app().getAccount());
		assertFalse(reg.isFinishing());

		InputNewPasswordActivity.show(main, "13900040015"); // not registered
		InputNewPasswordActivity input = opened(main, InputNewPasswordActivity.class);
		type(input, R.id.editTextPassword, "135790");
		type(input, R.id.editTextPassword2, "135790");
		input.findViewById(R.id.buttonOk).performClick();
		// This refusal comes as a CustomDialog, not a toast. Waiting for a dialog that has the
		// message view skips the waiting dialog, which lacks that view.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(com.dorrolia.base.R.id.dialog_message) != null);
		assertEquals("修改密码失败", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(com.dorrolia.base.R.id.dialog_message)).getText().toString());
		assertFalse(input.isFinishing());

		// A stale token: the backend refuses what needs it.
		String phone = "13900040016";
		TestSupport.signIn(phone);
		// Making the token stale here makes every later request that needs it fail.
		assertTrue(loginElsewhere(phone, "123456"));
		main.findViewById(R.id.ll_user_info_container).performClick();
		AccountInfoActivity info = opened(main, AccountInfoActivity.class);
		type(info, R.id.editTextRealName, "赵六");
		clickFor(info, R.id.buttonOk, "修改失败");
		// Both the saved and the in-memory account keep the empty name after the refusal.
		assertEquals("", afterRestart().realName);
		assertEquals("", app().getAccount().realName);
		// The waiting dialog is down again after the failure.
		assertFalse(waiting());
		clickFor(info, R.id.buttonOk, "修改失败"); // tried again, it is sent again
		assertFalse(info.isFinishing());

		main.findViewById(R.id.ll_user_password_change_container).performClick();
		ChangePasswordActivity change = opened(main, ChangePasswordActivity.class);
		type(change, R.id.et_old_psd, "123456");
		type(change, R.id.et_new_psd, "246810");
		type(change, R.id.et_confrim_psd, "246810");
		clickFor(change, R.id.btn_modify_psd, "修改失败");
		assertFalse(change.isFinishing());
		// The old password still works, so the refused change had no effect.
		assertTrue(loginElsewhere(phone, "123456"));

		FeedBackActivity.show(main);
		FeedBackActivity fb = opened(main, FeedBackActivity.class);
		type(fb, R.id.editTextTitle, "速度");
		type(fb, R.id.editTextContent, "取件很快");
		// Feedback sent with the stale token is refused too.
		clickFor(fb, R.id.buttonOk, "意见提交失败");
	}

	/** The backend cannot be reached, or there is no network: each screen takes its waiting view down and says so. */
	@Test
	public void networkFailureShown() throws Exception {
		MainActivity main = accountTab("13900140001");
		// Points the three request kinds at a local address the test expects to get no reply from.
		for (int id : new int[] { HttpConstantUtil.MSG_MODIFYNAME, HttpConstantUtil.MSG_MODIFYPWD, HttpConstantUtil.MSG_ADDSUGGSFEED }) // the next start maps them again
			UrlMapInfo.getInstance().getMapUrl().get(id).url = "http://127.0.0.1:1/";
		submitWithoutReply(main);
		// With no active network info, HttpUtils.isNetwork now returns false.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		submitWithoutReply(main);
	}

	/**
	 * Runs the three screens once each and expects each to report the failure and take its waiting
	 * dialog down.
	 */
	static void submitWithoutReply(MainActivity main) {
		main.findViewById(R.id.ll_user_info_container).performClick();
		AccountInfoActivity info = opened(main, AccountInfoActivity.class);
		type(info, R.id.editTextRealName, "孙七");
		clickFor(info, R.id.buttonOk, "网络异常");
		assertFalse(waiting());
		// The failed change leaves the stored name empty.
		assertEquals("", app().getAccount().realName);

		main.findViewById(R.id.ll_user_password_change_container).performClick();
		ChangePasswordActivity change = opened(main, ChangePasswordActivity.class);
		type(change, R.id.et_old_psd, "123456");
		type(change, R.id.et_new_psd, "246810");
		type(change, R.id.et_confrim_psd, "246810");
		change.findViewById(R.id.btn_modify_psd).performClick();
		// Unlike the other two screens, the password screen closes itself on this failure, so the
		// wait is for it to finish.
		waitUntil(change::isFinishing);
		assertFalse(waiting());

		FeedBackActivity.show(main);
		FeedBackActivity fb = opened(main, FeedBackActivity.class);
		type(fb, R.id.editTextTitle, "速度");
		type(fb, R.id.editTextContent, "取件很快");
		clickFor(fb, R.id.buttonOk, "网络异常");
		assertFalse(waiting());
		// The feedback screen stays open after the failure.
		assertFalse(fb.isFinishing());
	}
}
