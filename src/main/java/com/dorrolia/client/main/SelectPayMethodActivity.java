/*
 * Lets the user pay for an order either online or in cash. onCreate copies orderCode and money
 * from the intent into static fields and installs PaddingContentFragment, which shows the code,
 * the amount and the creation time stored in the local SDOrder. The online button hands the order
 * to PaymentActivity and closes this screen; the cash button builds a PayOrderRequest and posts it
 * as message 201 to the activity handler, which sends it through HttpMessage and records the
 * request handle in httpTyep. onReponse maps the reply back to MSG_PAYORDER, and the handler then
 * shows a failure dialog, or updates the local order, notifies the socket server and returns to
 * MainActivity.
 */
package com.dorrolia.client.main;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.activeandroid.util.Log;
import com.dorrolia.base.bean.SDOrder;
import com.dorrolia.client.main.fragment.FragmentBase;
import com.dorrolia.client.order.PaymentActivity;
import com.dorrolia.client.view.OnlinePayImageTextButton;
import com.dorrolia.client.view.RmbImageTextButton;
import com.dorrolia.http.message.HttpMessage;
import com.dorrolia.http.request.PayOrderRequest;
import com.dorrolia.http.response.PayOrderResponse;
import com.dorrolia.http.service.http.HttpRequesterIntf;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 选择支付方式Activity
 * 
 */
public class SelectPayMethodActivity extends ActivityBase implements
		HttpRequesterIntf {
	/**
	 * These are static so the nested fragment and the handler share the values. They are
	 * overwritten each time onCreate reads the intent.
	 */
	public static String orderCode;
	public static String payMoney;
	public static boolean isChecked;
	/**
	 * "1" when the coupon box was checked at the last cash-payment click, otherwise "0"; the
	 * handler sends it to the socket server after a successful payment.
	 */
	public static String orderCouponSate="0";
	public PaddingContentFragment place = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		// The launching intent must carry a "dataBundle" extra holding "orderCode" and "money";
		// without it getBundleExtra yields null and this line throws.
		Bundle dataBundle = getIntent().getBundleExtra("dataBundle");
		orderCode = dataBundle.getString("orderCode");
		payMoney = dataBundle.getString("money");

		if (savedInstanceState == null) {
			// The fragment gets the handler directly here; place stays null when the activity is
			// recreated with saved state.
			place = new PaddingContentFragment(handler);
			setSingleFragment(place);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * This has a constructor argument, which the lint check flags. It is built with it only on a
	 * fresh start; the fragment manager restores it through the no-arg constructor, and
	 * onCreateView then takes the new activity's handler.
	 */
	@SuppressLint("ValidFragment")
	public static class PaddingContentFragment extends FragmentBase {
		@ViewInject(id = R.id.tv_ordercode)
		TextView tv_ordercode;

		@ViewInject(id = R.id.tv_ordertime)
		TextView tv_ordertime;

		@ViewInject(id = R.id.tv_orderprice)
		TextView tv_orderprice;
		
		@ViewInject(id = R.id.tv_orderprice_count)
		TextView tv_orderprice_count;
		
		@ViewInject(id = R.id.checkBoxCoupon)
		CheckBox checkBoxCoupon;
		
		@ViewInject(id = R.id.tv_offsetticket)
		TextView tv_offsetticket;
		
		Handler mHandler;

		public PaddingContentFragment(Handler handler) {
			mHandler = handler;
		}

		public PaddingContentFragment() {
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_select_paymethod,
					container, false);
			FinalActivity.initInjectedView(this, rootView);
			initDefaultNavbar();
			setTitle("支付选择");
			if (mHandler == null)
				mHandler = ((SelectPayMethodActivity) getActivity()).handler;
			Log.e("orderCode========", orderCode);
			tv_ordercode.setText(orderCode);
			tv_orderprice.setText(payMoney);
			// Needs a local SDOrder row for orderCode whose createDate is a millisecond timestamp
			// in text; a missing row or a non-numeric value throws here.
			tv_ordertime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(Long.valueOf(SDOrder.query_ByOrderCode(orderCode)
							.createDate)));
			initButton();
			return rootView;
		}

		private void initButton() {
			OnlinePayImageTextButton online_pay = (OnlinePayImageTextButton) rootView
					.findViewById(R.id.online_pay);
			online_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onLineClicked(v);
				}

			});
			RmbImageTextButton crash_pay = (RmbImageTextButton) rootView
					.findViewById(R.id.crash_pay);
			crash_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out
							.println("==========================点击了!!!=======================");
					onRmbClicked(v);
				}

			});

		}

		protected void onLineClicked(View v) {
			Intent intent = new Intent(getActivity(), PaymentActivity.class);
			intent.putExtra("money", payMoney);
			intent.putExtra("OrderCode", orderCode);
			startActivity(intent);
			if (getActivity() != null)
				getActivity().finish();
		}

		protected void onRmbClicked(View v) {
			Message msg = new Message();
			PayOrderRequest payOrder = new PayOrderRequest();
			payOrder.loginName = app().getAccount().loginName;
			payOrder.tokenId = app().getAccount().tokenId;
			payOrder.orderCode = orderCode;
			isChecked = checkBoxCoupon.isChecked(); 
			// Example: a checked box gives "1", so orderCoupon is "1" in the request; unchecked
			// gives "0".
			orderCouponSate= isChecked==true?"1":"0";
			payOrder.orderCoupon = orderCouponSate;//是否使用优惠卷
			payOrder.payMethod = "1";
			msg.obj = payOrder;
			// 201 is a local code, separate from MSG_PAYORDER, so the same handler can tell the
			// click that starts a request from the server reply that ends it.
			msg.what = 201;
			mHandler.sendMessage(msg);
		}
	}

	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			Object tyep = null;
			switch (msg.what) {
			case 201:// 现金支付,发送支付请求
				PayOrderRequest payOrder = (PayOrderRequest) msg.obj;
				// HttpMessage.result sends the request with this activity as callback and returns
				// a handle that identifies the reply in onReponse.
				tyep = HttpMessage.getinstance().result(
						app().getBaseContext(), HttpConstantUtil.MSG_PAYORDER, payOrder, "GET",
						SelectPayMethodActivity.this);
				// Maps the request handle to 100022 so onReponse can tag the reply. 100022 must
				// match the payOrder entry in DorroLiaClientApplication.setUrlMap.
				httpTyep.put(tyep, HttpConstantUtil.MSG_PAYORDER);
				break;
			case HttpConstantUtil.MSG_PAYORDER:// 支付后,返回结果
				// The reply arrives as a Parcelable under "result"; a null reply ends the case
				// without any dialog.
				PayOrderResponse payOrderRs = msg.getData()
						.getParcelable("result");
				if (payOrderRs != null) {
					// Success requires both resultVo present and result equal to "1"; anything
					// else shows the failure dialog.
					if (payOrderRs.resultVo == null
							|| !payOrderRs.result.equals("1")) {
						showDIalog("付费失败", "提示", "确认", "", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}, null, false);
					} else {
						Log.e("sdConetext",
								"=================付款成功============1==="
								+SDOrder.query_ByOrderCode(orderCode).orderStatus);
						SDOrder sd=SDOrder.query_ByOrderCode(orderCode);
						// The local order status is updated and saved before the server is
						// notified; the logs on either side print its value before and after the
						// change.
						sd.orderStatus = 14;
						sd.save();
						Log.e("sdConetext",
								"=================付款成功=============2=="
								+SDOrder.query_ByOrderCode(orderCode).orderStatus);
						// Notifies the socket server of the cash payment; the arguments are the
						// order code from the reply, the app's barcode, the coupon flag and
						// paidAmount passed twice.
						SDContext.getInstance().sendMsgToServer(
								"MoneyPayS",
								payOrderRs.resultVo.orderCode, app()
										.getBarCode(), orderCouponSate,
								payOrderRs.resultVo.paidAmount,
								payOrderRs.resultVo.paidAmount);

						// Shows only the last four characters: orderCode "AB12345678" becomes
						// "订单5678付费成功"; a code shorter than four characters makes substring throw.
						String orderCodeView = "订单"
								+ orderCode.substring(orderCode.length() - 4)
								+ "付费成功";
						showDIalog(orderCodeView, "下单提示", "确认", "",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										goHomeFragment();
									}
								}, null, false);

					}
				}
				break;
			}
		}
	};

	private void goHomeFragment() {
		Intent itt = new Intent(this, MainActivity.class);
		startActivity(itt);
		finish();
	}

	@Override
	public void onReponse(Object id, InputStream data) throws IOException {
		try {
			byte[] catchByte = Util.readDataFromIS(data);
			String res = new String(catchByte);
			// If no key was recorded for id, the Integer unboxing throws, the catch only logs it
			// and the handler receives nothing.
			int key = (Integer) httpTyep.get(id);
			Log.e("aff",
					"====================onReponse========success=============key=="
							+ key + "==res==" + res);
			// getMessage builds the Message for key from the raw text; the MSG_PAYORDER case reads
			// the parsed response from its data under "result".
			handler.sendMessage(HttpMessage.getinstance().getMessage(key, res));
		} catch (Exception e) {
			Log.e("error", e.toString());
		}
	}

	@Override
	public void onFileDownloaded(Object id, InputStream data) throws IOException {

	}

	@Override
	public void onError(Object id, String error) {
	}

}
