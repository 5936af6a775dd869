/*
 * Registration screen with two requests on one handler. The first asks for a verification code
 * sent to the phone; the second sends the new user with that code and the MD5 of the password.
 * Each request id is recorded in httpTyep against its message code, so onReponse can tag the reply
 * for the handler's switch. A successful registration reply carries the same login data as a
 * login, so it is passed to LoginActivity.loginSucceeded and the user ends up logged in without a
 * second request.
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

import com.dorrolia.base.ApplicationBase;
import com.dorrolia.client.main.fragment.FragmentBase;
import com.dorrolia.http.message.HttpMessage;
import com.dorrolia.http.request.AddUserRequest;
import com.dorrolia.http.request.CreateVerifyCodeRequest;
import com.dorrolia.http.response.BaseResponse;
import com.dorrolia.http.response.LoginResponse;
import com.dorrolia.http.service.http.HttpRequesterIntf;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.MD5;
import com.dorrolia.http.util.Util;
import com.dorrolia.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class RegisterActivity extends ActivityBase {

	public static void show(Context context) {
		Intent itt = new Intent(context, RegisterActivity.class);
		context.startActivity(itt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		// Only on first creation; a recreated activity keeps its restored fragment.
		if (savedInstanceState == null) {
			setSingleFragment(new PlaceholderFragment());
		}
	}

	public static class PlaceholderFragment extends FragmentBase implements HttpRequesterIntf {

		@ViewInject(id = R.id.editTextPhone)
		EditText editTextPhone;

		@ViewInject(id = R.id.editTextVerify)
		EditText editTextVerify;

		@ViewInject(click = "onGetVerifyClicked", id = R.id.buttonGetVerify)
		Button buttonGetVerify;

		@ViewInject(id = R.id.editTextPassword)
		EditText editTextPassword;

		@ViewInject(id = R.id.editTextPassword2)
		EditText editTextPassword2;

		@ViewInject(click = "onRegisterClicked", id = R.id.buttonRegister)
		Button buttonRegister;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_register, container, false);
			initDefaultNavbar();
			FinalActivity.initInjectedView(this, rootView);
			setTitle("注册");
			return rootView;
		}

		/**
		 * 获取验证码
		 */
		public void onGetVerifyClicked(View sender) {
			String phone = StringUtil.getTrim(editTextPhone);
			// No waiting indicator is shown for this request, so the handler's verify case hides
			// none.
			if (checkInputValid(phone, "请输入手机号")) {
				CreateVerifyCodeRequest verifyRequest = new CreateVerifyCodeRequest();
				verifyRequest.loginName = phone;
				verifyRequest.regOrfindPwd = "1";// 1注册 2找回密码

				// Keyed by MSG_CREATEVERIFYCODE so the handler's switch tells this reply from the
				// register one.
				Object tyep = HttpMessage.getinstance().result(ApplicationBase.context(), HttpConstantUtil.MSG_CREATEVERIFYCODE,
						verifyRequest, "GET", PlaceholderFragment.this);
				httpTyep.put(tyep, HttpConstantUtil.MSG_CREATEVERIFYCODE);
			}
		}

		public void onRegisterClicked(View sender) {
			String phone = StringUtil.getTrim(editTextPhone);
			String verify = StringUtil.getTrim(editTextVerify);
			String password = StringUtil.getTrim(editTextPassword);
			String password2 = StringUtil.getTrim(editTextPassword2);
			// Checks run left to right and stop at the first failure. checkInputEqual compares the
			// two passwords as read by getTrim.
			if (checkInputValid(phone, "请输入手机号") && checkInputValid(verify, "请输入验证码")
					&& checkInputValid(password, "请输入密码") && checkInputValid(password2, "请再次输入密码")
					&& checkInputEqual(password, password2, "两次密码输入不一致，请重新输入！")) {
				showWaiting();
				AddUserRequest addUserRequest = new AddUserRequest();
				addUserRequest.loginName = phone;
				addUserRequest.verify = verify;
				// Hashed as LoginActivity does, so later logins with this password match.
				addUserRequest.password = MD5.md5(password);

				Object tyep = HttpMessage.getinstance().result(ApplicationBase.context(), HttpConstantUtil.MSG_ADDUSER,
						addUserRequest, "GET", PlaceholderFragment.this);
				httpTyep.put(tyep, HttpConstantUtil.MSG_ADDUSER);
			}
		}

		@Override
		public void onReponse(Object id, InputStream data) throws IOException {
			try {
				byte[] catchByte = Util.readDataFromIS(data);
				String res = new String(catchByte);
				// The id maps back to the message code stored when the request was sent; the catch
				// only logs a failure here.
				int key = (Integer) httpTyep.get(id);
				Log.e("aff", "====================onReponse========success=============key==" + key + "==res==" + res);
				handler.sendMessage(HttpMessage.getinstance().getMessage(key, res));
			} catch (Exception e) {
				Log.e("error", e.toString());
			}
		}

		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// Messages not marked isNetWork are dropped before the switch.
				if (!msg.getData().getBoolean("isNetWork")) {
					return;
				}
				switch (msg.what) {
				case HttpConstantUtil.MSG_CREATEVERIFYCODE:
					BaseResponse verifyRes = msg.getData().getParcelable("result");
					// Only result "1" counts as sent; anything else shows the reply's msg or the
					// default text.
					if (verifyRes != null && "1".equals(verifyRes.result)) {
						showToast("验证码已发送");
					} else {
						showToast(LoginActivity.replyMessage(msg.obj, "获取验证码失败"));
					}
					break;
				case HttpConstantUtil.MSG_ADDUSER:
					// Only registering shows waiting, so only its reply hides it.
					hideWaiting();
					LoginResponse addUserRes = msg.getData().getParcelable("result");
					if (addUserRes != null && "1".equals(addUserRes.result) && addUserRes.resultVo != null) {
						// 注册成功即登录
						LoginActivity.loginSucceeded(app(), addUserRes.resultVo);
						showToast("注册成功");
						// By the time the screen closes, loginSucceeded has already saved and
						// announced the account.
						getActivity().finish();
					} else {
						showToast(LoginActivity.replyMessage(msg.obj, "注册失败"));
					}
					break;
				// Other message codes are ignored.
				default:
					break;
				}
			};
		};

		@Override
		public void onFileDownloaded(Object id, InputStream data) throws IOException {

		}

		/**
		 * Only logged; the handler hears nothing of this failure.
		 */
		@Override
		public void onError(Object id, String error) {
			Log.e("error", "==========register onError=========" + error);
		}
	}

}
