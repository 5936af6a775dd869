/*
 * Lets a user set a new password during password recovery for the phone number passed in the
 * intent. The fragment checks two password entries, hashes the password with MD5 and posts message
 * 41 to the activity's handler. The handler builds a ModifyPwdForFindPwdRequest and sends it
 * through HttpMessage with GET. It then records the returned request id in httpTyep. onReponse
 * reads the reply, looks up the message key by that id and posts the parsed message back to the
 * same handler, which reaches the fragment through place.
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

import com.dorrolia.client.main.fragment.FragmentBase;
import com.dorrolia.http.message.HttpMessage;
import com.dorrolia.http.request.ModifyPwdForFindPwdRequest;
import com.dorrolia.http.response.BaseResponse;
import com.dorrolia.http.service.http.HttpRequesterIntf;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.MD5;
import com.dorrolia.http.util.Util;
import com.dorrolia.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("ValidFragment")
public class InputNewPasswordActivity extends ActivityBase implements HttpRequesterIntf {

	PlaceholderFragment place = null;
	/**
	 * Starts the screen with the phone number under the "phone" extra, which the fragment later
	 * sends as the login name.
	 */
	public static void show(Context context,String phone){
		Intent itt = new Intent(context, InputNewPasswordActivity.class);
		itt.putExtra("phone", phone);
		context.startActivity(itt);
	}

	/**
	 * Handles both the outgoing request (what 41) and its reply (what MSG_MODIFYPWDFORFINDPWD).
	 * Returning false lets the Handler's own handleMessage run as well.
	 */
	private Handler findmodifypwdhandler = new Handler(new Handler.Callback() {
		@Override          
		public boolean handleMessage(Message msg) {   
			switch (msg.what) {    
			case 41:
				ModifyPwdForFindPwdRequest modifypwd = new ModifyPwdForFindPwdRequest();
				modifypwd.loginName = msg.getData().getString("loginName");
               modifypwd.password = msg.getData().getString("password");
				Object tyep = HttpMessage.getinstance().result(InputNewPasswordActivity.this, HttpConstantUtil.MSG_MODIFYPWDFORFINDPWD, modifypwd, "GET",
						InputNewPasswordActivity.this);
				// onReponse uses this entry to turn the request id back into the message key, so
				// it must be stored before the reply is handled.
				httpTyep.put(tyep, HttpConstantUtil.MSG_MODIFYPWDFORFINDPWD);
				break;
			case HttpConstantUtil.MSG_MODIFYPWDFORFINDPWD:
				place.hideWaiting1();
				BaseResponse modifyRes = (BaseResponse)msg.getData().getParcelable("result");
				if(modifyRes!=null){
					// Only a result string of exactly "1" counts as success. A null response, a
					// null result or any other value shows the same failure dialog.
					if((modifyRes.result != null)&&(modifyRes.result.equals("1"))){
						place.nextStep();
					}else{
						showDIalog("修改密码失败", "找回密码提示", "确认", "", null, null, false);
					}
				}else{
					showDIalog("修改密码失败", "找回密码提示", "确认", "", null, null, false);
				}
				break;
			}              
			return false;    
		}
	});
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		if (savedInstanceState == null) {
			// Passing the handler in lets the OK button post requests without holding the
			// activity.
			place = new PlaceholderFragment(findmodifypwdhandler);
			setSingleFragment(place);
		}
	}


	public static class PlaceholderFragment extends FragmentBase {
		Handler Passwordhandler;
		String phone;
		
		
		public void hideWaiting1() {
			hideWaiting();
		}
		public PlaceholderFragment(Handler handler) {
			Passwordhandler = handler;
		}
		public PlaceholderFragment() {

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			rootView = inflater.inflate(
					R.layout.fragment_input_new_password, container,
					false);
			initDefaultNavbar();
			initInjectedView();
			// Reads the number that show put into the hosting activity's intent.
			phone = getActivity().getIntent().getStringExtra("phone");
			setTitle("输入新密码");
			return rootView;
		}
        void initInjectedView(){
        	editTextPassword = (EditText)rootView.findViewById(R.id.editTextPassword);
        	editTextPassword2 = (EditText)rootView.findViewById(R.id.editTextPassword2);
        	buttonOk = (Button)rootView.findViewById(R.id.buttonOk);
        	buttonOk.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onOkClicked(v);
				}
			});
        }
        EditText editTextPassword;
        EditText editTextPassword2;
        Button buttonOk;
		public void nextStep(){
			 showToast("密码找回成功。");
		        getActivity().finish();
		}
		
		@Override
		protected boolean checkInputEqual(String v1,String v2, String prompt) {
		    if (!StringUtil.isEqual(v1, v2)) {
		        showToast(prompt);
		        return false;
		    }
		    return true;
		}
		
		public void onOkClicked(View sender) {
			// Both entries are trimmed, so leading and trailing spaces are neither checked nor
			// sent.
			String pwd = editTextPassword.getText().toString().trim();
			String pwd2 = editTextPassword2.getText().toString().trim();
		    // 检查空
		    if (!checkInputValid(pwd,          "密码不能为空") ||
		        !checkInputValid(pwd2,              "确认密码不能为空") ||
		        !checkInputEqual(pwd, pwd2, "密码输入不一致，请重新输入！")) {
		        return;
		    }
		    // The handler hides this indicator when the reply message arrives.
		    showWaiting();
		    Message msg = Passwordhandler.obtainMessage(41);
		    msg.getData().putString("loginName", phone);
		    // Only the MD5 hash of the password is put into the message.
		    msg.getData().putString("password", MD5.md5(pwd));
		    Passwordhandler.sendMessage(msg);
		}
	}

	@Override
	public void onReponse(Object id, InputStream data) throws IOException {
		try {
			String res = new String(Util.readDataFromIS(data));
			// Any exception while reading the stream, looking up the key or building the message
			// is logged, and no message is posted.
			int key = (Integer) httpTyep.get(id);
			findmodifypwdhandler.sendMessage(HttpMessage.getinstance().getMessage(key, res));
		} catch (Exception e) {
			Log.e("error", e.toString());
		}
	}

	@Override
	public void onFileDownloaded(Object id, InputStream data) throws IOException {
	}

	/**
	 * Posts nothing to the handler, so an error produces no dialog.
	 */
	@Override
	public void onError(Object id, String error) {
	}
}
