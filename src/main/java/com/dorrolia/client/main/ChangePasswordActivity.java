/*
 * Lets the signed-in user change the password: the activity hosts one fragment that checks three
 * fields, sends the login name, token and MD5 of the new password, and handles the reply. The HTTP
 * layer answers through onReponse or onError, and both hand a Message to changePasswordhandler, so
 * the spinner, the toasts and closing the screen are all decided in one place. The id returned for
 * the request is stored in httpTyep so the response can be mapped back to MSG_MODIFYPWD.
 */
package com.dorrolia.client.main;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import com.dorrolia.base.ApplicationBase;
import com.dorrolia.client.main.fragment.FragmentBase;
import com.dorrolia.http.message.HttpMessage;
import com.dorrolia.http.request.ModifyPwdRequest;
import com.dorrolia.http.response.BaseResponse;
import com.dorrolia.http.service.http.HttpRequesterIntf;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.MD5;
import com.dorrolia.http.util.Util;
import com.dorrolia.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("ValidFragment")
public class ChangePasswordActivity extends ActivityBase {

	public static void show(Context context)
	{
		Intent itt = new Intent(context, ChangePasswordActivity.class);
		context.startActivity(itt);
	}
    PlaceholderFragment place=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		// Only a first launch adds the fragment; on recreation the fragment manager restores the
		// old one, and place stays null.
		if (savedInstanceState == null) {
			place=new PlaceholderFragment();
			setSingleFragment(place);
		}
	}

	public static class PlaceholderFragment extends FragmentBase implements HttpRequesterIntf {

		EditText et_old_psd;
		EditText et_new_psd;
		EditText et_confrim_psd;
		Button btn_modify_psd;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
			initDefaultNavbar();
			initInjectedView();
			setTitle("修改密码");
			return rootView;
		}

		void initInjectedView() {
			et_old_psd = (EditText) rootView.findViewById(R.id.et_old_psd);
			et_new_psd = (EditText) rootView.findViewById(R.id.et_new_psd);
			et_confrim_psd = (EditText) rootView.findViewById(R.id.et_confrim_psd);
			btn_modify_psd = (Button) rootView.findViewById(R.id.btn_modify_psd);
			btn_modify_psd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onOkClicked(v);
				}
			});
		}

		public void onOkClicked(View sender) {

			String oldpassword = StringUtil.getTrim(et_old_psd);
			String password = StringUtil.getTrim( et_new_psd);
			String password2 =StringUtil.getTrim(et_confrim_psd);
			// The && chain stops at the first failed check, so only one message is shown per tap,
			// and the equality check runs only after all three fields are non-empty.
			if (checkInputValid(oldpassword, "当前密码不能为空") && checkInputValid(password, "新密码不能为空") && checkInputValid(password2, "确认密码不能为空")
					&& checkInputEqual(password, password2, "新密码输入不一致，请重新输入！")) {
				showWaiting();
				ModifyPwdRequest modifypwd = new ModifyPwdRequest();
				modifypwd.loginName = app().getAccount().loginName;
				modifypwd.tokenId = app().getAccount().tokenId;
				modifypwd.password = MD5.md5(password);
				
				Object tyep = HttpMessage.getinstance().result(ApplicationBase.context(), HttpConstantUtil.MSG_MODIFYPWD, modifypwd, "GET",
						PlaceholderFragment.this);
				httpTyep.put(tyep, HttpConstantUtil.MSG_MODIFYPWD);
				if (tyep == null) // no network: nothing was sent
					onError(tyep, null);
			}
		}

		@Override
		public void onReponse(Object id, InputStream data) throws IOException {
			try {
				// Any failure here is caught, including an id missing from httpTyep, where the
				// unboxing to int throws; the catch hides the spinner and shows a network-error
				// toast.
				byte[] catchByte = Util.readDataFromIS(data);
				String res = new String(catchByte);
				int key = (Integer) httpTyep.get(id);
				Log.e("aff", "===================res==" + res + "===key==" + key);
				changePasswordhandler.sendMessage(HttpMessage.getinstance().getMessage(key, res));
			} catch (Exception e) {
				hideWaiting();
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_LONG).show();
				Log.e("error", e.toString());
			}
		}

		/**
		 * Returning false lets the Handler's own handleMessage run after this callback; only
		 * MSG_MODIFYPWD is acted on.
		 */
		private Handler changePasswordhandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.what) {
				case HttpConstantUtil.MSG_MODIFYPWD:
					hideWaiting1();
					// Without network the screen simply closes. With a reply, only a result of
					// exactly "1" closes it; a null response or any other result shows a failure
					// toast and keeps the form open for another try.
					if (msg.getData().getBoolean("isNetWork")) {
						BaseResponse modifyPwdRes = (BaseResponse) msg.getData().getParcelable("result");
						if (modifyPwdRes != null) {
							if (modifyPwdRes.result != null && modifyPwdRes.result.equals("1")) {
								hideWaiting1();
								nextStep();
								showToast("修改成功");
							} else {
								Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_LONG).show();
						}
					} else {
						getActivity().finish();
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
		
		public void nextStep() {
			getActivity().finish();
		}
		public void hideWaiting1(){
			hideWaiting();
		}
		
		@Override
		public void onFileDownloaded(Object id, InputStream data) throws IOException {

		}

		@Override
		public void onError(Object id, String error) {
			// Routes every transport failure through the same handler path as a reply, using a
			// null body for MSG_MODIFYPWD.
			changePasswordhandler.sendMessage(HttpMessage.getinstance().getMessage(HttpConstantUtil.MSG_MODIFYPWD, null));
		}
	}
}
