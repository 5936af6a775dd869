/*
 * Cancels an order. The order code comes in the launch intent, and the fragment reads the order
 * and offers two reasons in a spinner. On OK it saves the local order with status 16, sends a
 * cancel request, shows the waiting view and closes the activity at once. The reply flows from
 * onReponse into a Handler keyed by MSG_CANCELORDER, which toasts and finishes on a "1" result.
 * doPrompt offers to call the courier from the order's track info, and each of its buttons closes
 * the screen.
 */
package com.dorrolia.client.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dorrolia.base.ApplicationBase;
import com.dorrolia.base.bean.SDOrder;
import com.dorrolia.base.bean.SDTrackInfo;
import com.dorrolia.client.main.fragment.FragmentBase;
import com.dorrolia.http.message.HttpMessage;
import com.dorrolia.http.request.CancelOrderRequest;
import com.dorrolia.http.response.BaseResponse;
import com.dorrolia.http.service.http.HttpRequesterIntf;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.Util;
import com.dorrolia.util.IntentUtil;
import com.dorrolia.util.PhoneUtil;

import java.io.IOException;
import java.io.InputStream;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class CancelOrderActivity extends ActivityBase {
	public static void show(Context context, String orderCode) {
		Intent itt = new Intent(context, CancelOrderActivity.class);
		// The code stored here is what IntentUtil.getOrder reads back in the fragment's
		// onCreateView.
		IntentUtil.putOrder(itt, orderCode);
		context.startActivity(itt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		if (savedInstanceState == null) {
			setSingleFragment(new PlaceholderFragment());
		}
	}

	public static class PlaceholderFragment extends FragmentBase implements
			HttpRequesterIntf {
		SDOrder order;

		@ViewInject(id = R.id.buttonOk, click = "onOkClicked")
		Button buttonOk;

		@ViewInject(id = R.id.editTextCancelReason)
		EditText editTextCancelReason;

		@ViewInject(id = R.id.spinnerCancelType)
		Spinner spinnerCancelType;

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_cancel_order,
					container, false);
			initDefaultNavbar();
			FinalActivity.initInjectedView(this, rootView);
			setTitle("取消订单");
			// The order is read from the host activity's intent, so this fragment works only under
			// an activity launched through show.
			order = IntentUtil.getOrder(getActivity().getIntent());
			// The spinner position decides cancelType in onOkClicked: position 0 sends "1" and
			// position 1 sends "2".
			String[] mItems = { "不发件了", "长期没取件" };
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_spinner_dropdown_item,
					mItems);
			spinnerCancelType.setAdapter(adapter);
			return rootView;
		}

		public void onOkClicked(View v) {
			// Trace: with the second item selected, pos is 1, cancelReason is that item's label
			// and cancelType becomes "2"; "0" remains only for any other position.
			String cancelType = "0";
			int pos = this.spinnerCancelType.getSelectedItemPosition();
			String cancelReason = this.spinnerCancelType.getItemAtPosition(pos).toString();
			 if (pos == 0) {
			 cancelType = "1";
			 } else if (pos == 1) {
			 cancelType = "2";
			 }
			AjaxParams params = app().createAjaxParams();
			params.put("orderCode", order.orderCode);
			params.put("cancelReason", cancelReason);
			params.put("cancelType",cancelType);
			// The local copy is set to status 16 and saved before the request goes out, whatever
			// the server later replies.
			SDOrder sd = SDOrder.query_ByOrderCode(order.orderCode);
			sd.orderStatus = 16;
			sd.save();
			
			CancelOrderRequest coRequest=new CancelOrderRequest();
			coRequest.loginName=app().getAccount().loginName;
			coRequest.tokenId=app().getAccount().tokenId;
			coRequest.cancelType=cancelType;
			coRequest.cancelReason=cancelReason;
			coRequest.orderCode=order.orderCode;
			
			Object tyep= HttpMessage.getinstance().result(ApplicationBase.context(), HttpConstantUtil.MSG_CANCELORDER, coRequest, "GET",  this);
			httpTyep.put(tyep, HttpConstantUtil.MSG_CANCELORDER);
			// The activity finishes right after sending, so the reply may arrive after the
			// fragment has detached; that is why the handler checks getActivity() for null.
			this.showWaiting();
			getActivity().finish();
		}

		@Override
		public void onReponse(Object id, InputStream data) throws IOException {
			try {
				byte[] catchByte = Util.readDataFromIS(data);
				String res = new String(catchByte);
				// Here a failure is only logged; no toast is shown and the waiting view is not
				// hidden.
				int key= (Integer)httpTyep.get(id);
				Log.e("aff","===================res=="+res+"==="+"key=="+key);
				cancelOrderhandler.sendMessage(HttpMessage.getinstance().getMessage(
						key, res));
			} catch (Exception e) {
				Log.e("error", e.toString());
			}
		}

		/**
		 * Handles only the cancel-order reply, code 100043.
		 */
		private Handler cancelOrderhandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case HttpConstantUtil.MSG_CANCELORDER:
					if (msg.getData().getBoolean("isNetWork")) {
						BaseResponse cancelOrderRes = (BaseResponse) msg.getData()
								.getParcelable("result");
						if (cancelOrderRes!=null) {
							// On success the activity is finished first and the toast is shown
							// after.
							if (cancelOrderRes.result!=null&&cancelOrderRes.result.equals("1")) {
								if (getActivity()!=null) {
									getActivity().finish(); 
									showToast("取消成功");
								}
							} else {
								PlaceholderFragment.this.showToast("修改失败");
							}
						} else {
							PlaceholderFragment.this.showToast("修改失败");
						}
					} else {
						// A network failure closes the screen without any message.
						if (getActivity()!=null)
							getActivity().finish(); 
					}
					break;
				default:
					break;

				}
				return false;

			}

		});

		@Override
		public void onFileDownloaded(Object id, InputStream data)
				throws IOException {

			
		}
		
		/**
		 * Both buttons finish the activity. The positive one first dials the courier from the
		 * order's track info, or shows a toast when there is none.
		 */
		void doPrompt(){
			(new AlertDialog.Builder(getActivity()))
            .setMessage("您需要联系闪递员告知取消发送快件么？")
            .setTitle("提示")
            .setNegativeButton("不联系闪递员", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					getActivity().finish();
				}
			})
            .setPositiveButton("联系闪递员", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SDTrackInfo t = order.getTrackInfo();
					if (t != null) {
						// courierId is passed as the number to dial.
						PhoneUtil.makePhoneCall(getActivity(), t.courierId);
					} else {
						showToast("无效的手机号码，无法拨号！");
					}
					getActivity().finish();
				}
			})
            .show();
		}
		/**
		 * Send errors are ignored here, so a failed request posts nothing to the handler.
		 */
		@Override
		public void onError(Object id, String error) {

		}
	}
}
