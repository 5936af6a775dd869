/*
 * Login screen. The fragment checks that phone and password are filled, sends a login request with
 * the MD5 of the password and the app's user type, and records the request id in httpTyep.
 * onReponse reads the reply bytes, turns them into a Message through HttpMessage under the
 * recorded code, and passes it to the handler. A reply with result "1" and a resultVo goes through
 * loginSucceeded, which RegisterActivity reuses; anything else shows the server's msg or a default
 * text.
 */
package com.dorrolia.client.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.dorrolia.base.ApplicationBase;
import com.dorrolia.base.EventBase;
import com.dorrolia.base.bean.LoginBase;
import com.dorrolia.base.bean.Result;
import com.dorrolia.client.main.fragment.FragmentBase;
import com.dorrolia.http.entity.LoginRsEntity;
import com.dorrolia.http.message.HttpMessage;
import com.dorrolia.http.request.LoginRequest;
import com.dorrolia.http.response.LoginResponse;
import com.dorrolia.http.service.http.HttpRequesterIntf;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.MD5;
import com.dorrolia.http.util.Util;
import com.dorrolia.protocol.WebSocketClient;
import com.dorrolia.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class LoginActivity extends ActivityBase {

	/**
	 * Opens the screen. On success it finishes itself, returning to the screen below.
	 */
	public static void show(Context context) {
		Intent itt = new Intent(context, LoginActivity.class);
		context.startActivity(itt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		// A recreated activity gets its fragment back from the fragment manager, so one is added
		// only on first creation.
		if (savedInstanceState == null) {
			setSingleFragment(new PlaceholderFragment());
		}
	}

	/**
	 * Keeps the account from a login (or register) reply, tells the listeners and logs the push
	 * socket in when it is already connected. Also used by RegisterActivity.
	 */
	static void loginSucceeded(ApplicationBase app, LoginRsEntity resultVo) {
		LoginBase account = new LoginBase();
		account.setUserEntityCopy(resultVo);
		// Saved before the event is posted, so listeners reading app().getAccount() already see
		// the new account.
		app.setAccount(account);
		EventBus.getDefault().post(new EventBase.AccountChangedEvent());
		// MainActivity logs the socket in only at its start and on a new connection, so a login made
		// meanwhile is sent here.
		WebSocketClient client = SDContext.getInstance().getServer().getWebSocketClient();
		if (client != null && client.getISConnected()) {
			SDContext.getInstance().sendMsgToServer("LoginS", account.loginName, account.tokenId);
		}
	}

	/**
	 * The readable text of a failure reply, or def when it has none.
	 */
	static String replyMessage(Object raw, String def) {
		// A null raw, a reply Gson reads as null, or an empty msg gives def; e.g.
		// {"code":1001,"msg":""} returns def. Text that is not JSON makes Gson throw.
		Result result = raw == null ? null : new Gson().fromJson(raw.toString(), Result.class);
		if (result == null || StringUtil.isEmpty(result.msg)) {
			return def;
		}
		return result.msg;
	}

	public static class PlaceholderFragment extends FragmentBase implements HttpRequesterIntf {

		@ViewInject(id = R.id.editTextPhone)
		EditText editTextPhone;

		@ViewInject(id = R.id.editTextPassword)
		EditText editTextPassword;

		@ViewInject(click = "onLoginClicked", id = R.id.buttonLogin)
		Button buttonLogin;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_login, container, false);
			initDefaultNavbar();
			FinalActivity.initInjectedView(this, rootView);
			setTitle("登录");
			return rootView;
		}

		public void onLoginClicked(View sender) {
			String phone = StringUtil.getTrim(editTextPhone);
			String password = StringUtil.getTrim(editTextPassword);
			// The && stops at the first failing check, so with an empty phone the password is not
			// checked and nothing is sent.
			if (checkInputValid(phone, "请输入手机号") && checkInputValid(password, "请输入密码")) {
				showWaiting();
				LoginRequest loginRequest = new LoginRequest();
				loginRequest.loginName = phone;
				// Only the MD5 digest is sent. RegisterActivity hashes the same way, so a
				// registered password logs in.
				loginRequest.password = MD5.md5(password);
				loginRequest.userType = app().getUserType();

				// The returned id is mapped to MSG_LOGIN in httpTyep so onReponse can tag the
				// reply.
				Object tyep = HttpMessage.getinstance().result(ApplicationBase.context(), HttpConstantUtil.MSG_LOGIN,
						loginRequest, "GET", PlaceholderFragment.this);
				httpTyep.put(tyep, HttpConstantUtil.MSG_LOGIN);
			}
		}

		@Override
		public void onReponse(Object id, InputStream data) throws IOException {
			try {
				byte[] catchByte = Util.readDataFromIS(data);
				String res = new String(catchByte);
				int key = (Integer) httpTyep.get(id);
				Log.e("aff", "====================onReponse========success=============key==" + key + "==res==" + res);
				// UI work is left to the handler, which runs on the thread that created the
				// fragment.
				handler.sendMessage(HttpMessage.getinstance().getMessage(key, res));
			} catch (Exception e) {
				Log.e("error", e.toString());
			}
		}

		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// Hidden for every message, before any check, so a dropped or failed reply also
				// clears it.
				hideWaiting();
				if (msg.what == HttpConstantUtil.MSG_LOGIN && msg.getData().getBoolean("isNetWork")) {
					LoginResponse loginRes = msg.getData().getParcelable("result");
					if (loginRes != null && "1".equals(loginRes.result) && loginRes.resultVo != null) {
						loginSucceeded(app(), loginRes.resultVo);
						showToast("登录成功");
						getActivity().finish();
					} else {
						// Also reached when the reply parsed but lacked result "1" or a resultVo.
						showToast(replyMessage(msg.obj, "登录失败"));
					}
				}
			};
		};

		@Override
		public void onFileDownloaded(Object id, InputStream data) throws IOException {

		}

		/**
		 * Only logged; no message reaches the handler for this failure.
		 */
		@Override
		public void onError(Object id, String error) {
			Log.e("error", "==========login onError=========" + error);
		}
	}

}
