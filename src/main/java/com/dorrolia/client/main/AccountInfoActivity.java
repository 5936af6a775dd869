/*
 * Lets the user change the account's real name. The fragment fills the name and phone fields from
 * the application's account. On OK it sends a modify-name request through the shared HTTP message
 * service and records the returned handle against MSG_MODIFYNAME in httpTyep. The reply arrives in
 * onReponse, which looks up that code and posts a message to a Handler. The Handler hides the
 * waiting view and, when the result is "1", writes the new name into the stored account. A failed
 * send reaches the same Handler through onError with no payload.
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
import android.widget.TextView;
import android.widget.Toast;

import com.dorrolia.base.ApplicationBase;
import com.dorrolia.client.main.fragment.FragmentBase;
import com.dorrolia.http.message.HttpMessage;
import com.dorrolia.http.request.ModifyMemNameRequest;
import com.dorrolia.http.response.BaseResponse;
import com.dorrolia.http.service.http.HttpRequesterIntf;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.Util;
import com.dorrolia.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class AccountInfoActivity extends ActivityBase {
	public static void show(Context context) {
		Intent itt = new Intent(context, AccountInfoActivity.class);
		context.startActivity(itt);
	}

	/**
	 * Set only on a fresh start; after recreation it stays null.
	 */
	PlaceholderFragment place = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		if (savedInstanceState == null) {
			place = new PlaceholderFragment();
			setSingleFragment(place);
		}
	}

	public static class PlaceholderFragment extends FragmentBase implements
			HttpRequesterIntf {
		@ViewInject(id = R.id.buttonOk, click = "onOkClicked")
		Button buttonOk;

		@ViewInject(id = R.id.editTextRealName)
		EditText editTextRealName;

		@ViewInject(id = R.id.textViewPhone)
		TextView textViewPhone;


		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_account_info,
					container, false);
			initDefaultNavbar();
			FinalActivity.initInjectedView(this, rootView);
			setTitle("用户信息");
			updateUI();
			return rootView;
		}

		void updateUI() {
			// The account's loginName is what the phone field shows.
			editTextRealName.setText(app().getAccount().realName);
			textViewPhone.setText(app().getAccount().loginName);
		}

		public void onOkClicked(View v) {
			String realNameNew = StringUtil.getTrim(editTextRealName);
			// A trimmed name equal to the stored one closes the screen without sending anything.
			if (StringUtil
					.isEqual(realNameNew, app().getAccount().realName)){
				getActivity().finish();
				return;
			}
			// Stops when checkInputValid rejects the trimmed name, passing the prompt to show in
			// that case.
			if (!this.checkInputValid(realNameNew, "用户姓名不能为空")){
				return;
			}
			this.showWaiting();
			
			ModifyMemNameRequest mmnRequest=new ModifyMemNameRequest();
			mmnRequest.loginName=app().getAccount().loginName;
			mmnRequest.realName=realNameNew;
			mmnRequest.tokenId=app().getAccount().tokenId;
			
			// The returned object is the handle that onReponse later receives as its id.
			Object tyep= HttpMessage.getinstance().result(ApplicationBase.context(), HttpConstantUtil.MSG_MODIFYNAME, mmnRequest, "GET",  this); 
			// The handle is stored even when null, which HashMap accepts as a key.
			httpTyep.put(tyep, HttpConstantUtil.MSG_MODIFYNAME);
			if (tyep == null) // no network: nothing was sent
				onError(tyep, null);
		}

		@Override
		public void onReponse(Object id, InputStream data) throws IOException {
			try {
				// The whole body is read first, then decoded with the platform default charset.
				byte[] catchByte = Util.readDataFromIS(data);
				String res = new String(catchByte);
				// An id missing from the map unboxes null and throws; the catch below then hides
				// the waiting view and shows the network-error toast.
				int key= (Integer)httpTyep.get(id);
				Log.e("aff","===================res=="+res+"==="+"key=="+key);
				// Posting to the handler moves the UI work onto the thread that created the
				// fragment, rather than whichever thread delivered the reply.
				modifyNamehandler.sendMessage(HttpMessage.getinstance().getMessage(
						key, res));
			} catch (Exception e) {
				hideWaiting();
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_LONG).show();
				Log.e("error", e.toString());
			}
		}
		private Handler modifyNamehandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// The case must match the code stored with the request in onOkClicked.
				switch (msg.what) {
				case HttpConstantUtil.MSG_MODIFYNAME:
					hideWaiting1();
					// When isNetWork is false, the handler shows the network toast and closes the
					// screen instead of reading a result.
					if (msg.getData().getBoolean("isNetWork")) {
						BaseResponse modifyNameRes = (BaseResponse) msg.getData()
								.getParcelable("result");
						if (modifyNameRes!=null) {
							// Only the exact string "1" counts as success; a null or any other
							// result shows the failure toast.
							if (modifyNameRes.result!=null&&modifyNameRes.result.equals("1")) {
								showToast("修改成功");
								// The local account takes the new name only once the server has it.
								app().getAccount().realName = StringUtil.getTrim(editTextRealName);
								// The modified account object is passed back through setAccount,
								// so whatever the application does on a new account also applies
								// to this name change.
								app().setAccount(app().getAccount());
								
							} else {
								PlaceholderFragment.this.showToast("修改失败");
							}
						} else {
							PlaceholderFragment.this.showToast("修改失败");
						}
					} else {
						// network error
						Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_LONG).show();
						getActivity().finish();
					}
					break;
				default:
					break;

				}
				// Returning false lets the Handler's own handleMessage run after this callback.
				return false;

			}

		});
		@Override
		public void onFileDownloaded(Object id, InputStream data)
				throws IOException {

		}

		public void hideWaiting1(){
			hideWaiting();
		
		}
		@Override
		public void onError(Object id, String error) {
			// id and error are ignored; a MSG_MODIFYNAME message with null data is sent, so the
			// handler's failure branches deal with it.
			modifyNamehandler.sendMessage(HttpMessage.getinstance().getMessage(HttpConstantUtil.MSG_MODIFYNAME, null));
		}
	}

}
