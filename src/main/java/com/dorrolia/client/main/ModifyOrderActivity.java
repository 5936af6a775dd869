/*
 * Lets a user edit an existing order's receiver, distance, goods details and remark, then resubmit
 * it. The fragment fills its fields from the "order" intent extra, and a city picked on the search
 * screen replaces the distance. Pressing OK first sends a price request. Its reply is routed
 * through the httpTyep map and modifyOrderhandler and shows a confirm dialog; only confirming
 * calls doModifyOrder, which saves the local record, sends the modify request and closes the
 * screen. The right navbar item instead hands the order code to CancelOrderActivity.
 */
package com.dorrolia.client.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorrolia.base.ApplicationBase;
import com.dorrolia.base.Const;
import com.dorrolia.base.bean.SDOrder;
import com.dorrolia.client.main.fragment.FragmentBase;
import com.dorrolia.client.order.PoiKeywordSearchActivity_reciver;
import com.dorrolia.http.message.HttpMessage;
import com.dorrolia.http.request.CalculatePriceRequest;
import com.dorrolia.http.request.ModifyOrderRequest;
import com.dorrolia.http.response.BaseResponse;
import com.dorrolia.http.response.CalculatePriceResponse;
import com.dorrolia.http.service.http.HttpRequesterIntf;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.Util;
import com.dorrolia.util.ChoiceResult;
import com.dorrolia.util.IntentUtil;
import com.dorrolia.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class ModifyOrderActivity extends ActivityBase {
    /**
     * Default shared preferences, set in onCreate; doModifyOrder writes through it, so it must be
     * set before any order is submitted.
     */
    public static SharedPreferences mPrefs;

	public static void show(Context context, String orderCode) {

		Intent itt = new Intent(context, ModifyOrderActivity.class);
		IntentUtil.putOrder(itt, orderCode);
		context.startActivity(itt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// On recreation the framework restores the existing fragment, so a new one is added only
		// on first creation; adding it again would stack a second copy.
		if (savedInstanceState == null) {
			setSingleFragment(new PlaceholderFragment());
		}
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends FragmentBase implements HttpRequesterIntf {

		@ViewInject(id = R.id.et_receiver)
		EditText et_receiver;

		@ViewInject(id = R.id.et_receiverPhone)
		EditText et_receiverPhone;

		@ViewInject(id = R.id.et_receiverAddr)
		EditText et_receiverAddr;

		@ViewInject(click = "onReceiverCity2Clicked", id = R.id.btn_receiverCity)
		Button btn_receiverCity;
		
		@ViewInject(id = R.id.product_info_container)
		LinearLayout product_info_container;

		
		@ViewInject(id = R.id.editText_orderName)
		EditText editText_orderName;

		@ViewInject(id = R.id.editText_orderWeight)
		EditText editText_orderWeight;

		@ViewInject(id = R.id.editText_orderStandard)
		EditText editText_orderStandard;

		@ViewInject(click = "onOrderStandardClicked", id = R.id.editText_orderStandard_button)
		View editText_orderStandard_button;

		/**
		 * Spec choices. Items and keys are filled in onCreateView, and the selected key is kept as
		 * the tag of editText_orderStandard, which is what both requests send as goodsSpecId.
		 */
		ChoiceResult crStandard = new ChoiceResult("尺寸规格", new String[0]);

		@ViewInject(id = R.id.editText_kind)
		EditText editText_kind;

		@ViewInject(click = "onKindClicked", id = R.id.editText_kind_button)
		View editText_kind_button;

		/**
		 * Kind choices. doModifyOrder turns crKind.idx into a code through Const.kinds, so the
		 * dialog items and Const.kinds must be in the same order.
		 */
		ChoiceResult crKind = new ChoiceResult("物品类型", new String[0]);

		@ViewInject(id = R.id.editText)
		EditText editText_remark;

		@ViewInject(click = "onModifyOrderClicked", id = R.id.buttonOk)
		Button buttonOk;

		SDOrder order;
		/**
		 * Delivery distance in kilometres. It starts as the order's distance and is replaced when
		 * a new receiver city is picked; both the price and modify requests send it.
		 */
		float newfdistance;
		/**
		 * Read from the "uimode" intent extra, 0 when absent; it decides where the weight is read
		 * from.
		 */
		int uimode;
		private String newReceiverCity=null;

		public  static ArrayList<Const.GoodsSpec> specs = new ArrayList<Const.GoodsSpec>();

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_modify_order, container, false);
			initDefaultNavbar();
			// Opens the cancel screen for this order and closes this one; order is read at click
			// time, after initIntent has set it.
			navbar.tvNavbarRight1.setVisibility(View.VISIBLE);
			navbar.tvNavbarRight1.setText("取消");
			navbar.tvNavbarRight1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(getActivity(),CancelOrderActivity.class);
					intent.putExtra("orderCode",order.orderCode);
					startActivity(intent);
					getActivity().finish();
				}
			});

            // Binds the @ViewInject fields and their click handlers by method name, so it must run
            // before any field below is used.
            FinalActivity.initInjectedView(this, rootView);
			setTitle("修改订单");
			// Keys 1 to 3 line up with the items by position; initIntent looks up the order's
			// goodsSpecId among these keys.
			crStandard.items = new String[] { "30×30×20cm", "60×60×40cm", "120×80×60cm" };
			crStandard.keys = new String[] { "1", "2", "3" };
			crStandard.idx = 0;

			editText_orderStandard.setText(crStandard.getText());
			editText_orderStandard.setTag(crStandard.getKey());

			crKind.items = Const.get_kinds_texts();
			crKind.idx = 0;

			// Runs after the defaults above, so the order's own values overwrite them.
			initIntent();
			return rootView;
		}

		private void initIntent() {
			order = (SDOrder) getActivity().getIntent().getSerializableExtra("order");
			et_receiver.setText(order.receiver);
			et_receiverPhone.setText(order.receiverPhone);
			// The stored address must contain a space, else addrs[1] throws. The text before the
			// first space goes to the city button and the next token to the address field, so "A B
			// C" shows "A" and "B".
			String[] addrs = order.receiverAddr.split(" ");
			btn_receiverCity.setText(addrs[0]);
			et_receiverAddr.setText(addrs[1]);
			newfdistance=(float) order.distance;
			editText_orderName.setText(order.orderName);
			editText_orderWeight.setText(order.orderWeight+"");
			// Both dialogs start at the order's own spec and kind.
			crStandard.idx = Arrays.asList(crStandard.keys).indexOf(order.goodsSpecId + "");
			// Kind is matched by its display text rather than by a code, so order.getKindText must
			// return exactly one of crKind.items.
			crKind.idx = Arrays.asList(crKind.items).indexOf(order.getKindText());
			editText_orderStandard.setText(crStandard.getText());
			editText_orderStandard.setTag(crStandard.getKey());
			Log.e("TAG","========从上一页面拿到的规格======"+order.goodsSpecId);
			editText_kind.setText(crKind.getText());
			if (order.remark != null && !"".equals(order.remark)) {
				editText_remark.setText(order.remark);
			}else {
				editText_remark.setText("");
			}
			Log.e("TAG","===========从上一界面拿的距离======="+order.distance);
			// In mode 1 the name, weight and spec text are set again from the order, the spec text
			// coming from getSpecText instead of crStandard.
			uimode = getActivity().getIntent().getIntExtra("uimode", 0);
			if (uimode == 0) {
				product_info_container.setVisibility(View.VISIBLE);
			} else {
				product_info_container.setVisibility(View.VISIBLE);
				editText_orderName.setText(order.orderName);
				editText_orderWeight.setText(order.orderWeight+"");
				editText_orderStandard.setText(order.getSpecText());
			}
		}

		public void onReceiverCity2Clicked(View v) {
			Log.e("aff","===========order.senderCityCode============="+ order.senderCityCode);
			Intent intent = new Intent(getActivity(),PoiKeywordSearchActivity_reciver.class);
			// The search screen must return result code 4382, because onActivityResult checks the
			// result code, not the request code.
			intent.putExtra("requestcode_",4382);
			intent.putExtra("senderLocal",order.senderAddr);
			Log.e("TAG","==========发送者的地址======="+order.senderAddr);
			startActivityForResult(intent,4382);
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Matches on resultCode, so any other result, a cancel included, leaves the city and
			// distance unchanged and data unread.
			if(resultCode==4382){
				newReceiverCity = data.getExtras().getString("address");
				//根据PoiKeywordSearchActivity的回调结果 获取修改后的距离和地址
				newfdistance=data.getExtras().getFloat("sd_distance") / 1000;
				btn_receiverCity.setText(newReceiverCity);
			}
		}

		private void calculatePrice() {
			CalculatePriceRequest calculatePriceReq = new CalculatePriceRequest();
			calculatePriceReq.tokenId = app().getAccount().tokenId;
			calculatePriceReq.loginName = app().getAccount().loginName;
			calculatePriceReq.distance = newfdistance+"";
			Log.e("TAG","==============新的距离啊！算钱的呢~==========="+newfdistance);
			// Mode 0 sends the trimmed weight; other modes send the raw field text.
			if(uimode==0) {
				calculatePriceReq.orderWeight = StringUtil.getTrim(editText_orderWeight);
				Log.e("TAG","========被抢单的物品的重量========"+StringUtil.getTrim(editText_orderWeight));
			}
			else {
				calculatePriceReq.orderWeight = editText_orderWeight.getText().toString();
			}
			// The tag holds the spec key set in initIntent or by the spec dialog.
			calculatePriceReq.goodsSpecId = (String) editText_orderStandard.getTag();
			Log.e("TAG","==========物品的规格是。。。。。走起！！"+(String) editText_orderStandard.getTag());

			// The returned id is mapped to the message type so onReponse and onError can tell
			// which request a reply belongs to.
			Object tyep = HttpMessage.getinstance().result(ApplicationBase.context(),
					HttpConstantUtil.MSG_CALCPRICE, calculatePriceReq, "GET", this);
			httpTyep.put(tyep, HttpConstantUtil.MSG_CALCPRICE);
		}

		@Override
		public void onReponse(Object id, InputStream data) throws IOException {
			try {
				// The body is decoded with the platform default charset.
				byte[] catchByte = Util.readDataFromIS(data);
				String res = new String(catchByte);
				// An id missing from httpTyep unboxes null and throws, which lands in the catch
				// below like any read failure.
				int key = (Integer) httpTyep.get(id);
				Log.e("aff","===================res=="+res+"===key=="+key);
				// Parsing is left to HttpMessage.getMessage. The handler was created on the main
				// thread, where onCreate built this fragment, so the UI work below runs there.
				modifyOrderhandler.sendMessage(HttpMessage.getinstance().getMessage(key, res));
			} catch (Exception e) {
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_LONG).show();
				hideWaiting();
				Log.e("error", e.toString());
			}
		}

		/**
		 * Handles both replies by msg.what. Returning false lets the Handler's own handleMessage
		 * run as well.
		 */
		private Handler modifyOrderhandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case HttpConstantUtil.MSG_CALCPRICE:
						hideWaiting();
						CalculatePriceResponse calculatePriceResp = msg.getData().getParcelable("result");
						if (calculatePriceResp != null){
							Log.e("TAG", "============没返回回来？============="+calculatePriceResp.result);
						// Result "1" marks success; anything else, a null result included, only
						// shows a toast.
						if(calculatePriceResp.result != null && calculatePriceResp.result.equals("1")) {
							String price = calculatePriceResp.resultVo.realAmount;
							String weight;
							// The dialog shows the order's stored weight in mode 0 and the edited
							// field otherwise.
							if(uimode==0)
								weight = order.orderWeight + "";
							else
								weight = editText_orderWeight.getText().toString();
							// Declining closes the screen with no changes. Confirming hides OK so
							// it can't be pressed again while doModifyOrder runs; doModifyOrder
							// shows it again if validation fails.
							showDIalog("订单修改后变更配送价格：￥" + price + "/" + newfdistance + "公里/" + weight + "公斤", "提示", "不修改",
									"确定修改", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											getActivity().finish();
										}
									}, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											buttonOk.setVisibility(View.GONE);
											dialog.dismiss();
											doModifyOrder();
										}
									}, false);
						}
						else {
							Toast.makeText(app().getBaseContext(), "获取费用失败", Toast.LENGTH_SHORT).show();
						}
						}
						else {
							Toast.makeText(app().getBaseContext(), "外层这个就有问题", Toast.LENGTH_SHORT).show();
						}
						break;
					case HttpConstantUtil.MSG_MODIFYORDER:
						boolean isNetWork = msg.getData().getBoolean("isNetWork");
						// When isNetWork is false the result is not read, and the screen is closed
						// if the fragment is still attached.
						if (isNetWork) {
							BaseResponse modifyOrderRes = msg.getData().getParcelable("result");
							if (modifyOrderRes != null && modifyOrderRes.result != null
									&&  modifyOrderRes.result.equals("1")) {
								showToast("修改成功");
							} else {
								showToast("修改失败");
							}
						}else if (getActivity() != null) {
							getActivity().finish();
						}
						break;
				}
				return false;
			}
		});

		/**
		 * Nothing is modified here; the order only changes after the price dialog is confirmed.
		 */
		public void onModifyOrderClicked(View view) {
			showWaiting();
			calculatePrice();
			// 先试算价格
		};

		final void doModifyOrder() {

			// OK is shown again here because the confirm button hid it.
			if (!validateInfo()) {
				buttonOk.setVisibility(View.VISIBLE);
				return;
			}

			// Updates the locally stored order before sending; the city button's text is stored as
			// receiverCityCode.
			SDOrder sd = SDOrder.query_ByOrderCode(order.orderCode);
			sd.receiver = StringUtil.getTrim(et_receiver);
			sd.receiverPhone = StringUtil.getTrim(et_receiverPhone);
			sd.receiverCityCode = btn_receiverCity.getText().toString();
			sd.receiverAddr = StringUtil.getTrim(et_receiverAddr);
			sd.distance = newfdistance;

			sd.orderName = StringUtil.getTrim(editText_orderName);
			// Double.valueOf needs a numeric weight. validateInfo only rules out an empty one, so
			// text like "abc" throws NumberFormatException here.
			sd.orderWeight = Double.valueOf(editText_orderWeight.getText().toString());
			if (uimode == 1) {
				sd.orderName = StringUtil.getTrim(editText_orderName);
				sd.orderWeight = Double.parseDouble(StringUtil.getTrim(editText_orderWeight));
			}
			sd.save();

			ModifyOrderRequest corequest = new ModifyOrderRequest();
			corequest.loginName = app().getAccount().loginName;
			corequest.tokenId = app().getAccount().tokenId;
			corequest.orderCode = order.orderCode;
			corequest.receiver = StringUtil.getTrim(et_receiver);
			corequest.receiverPhone = StringUtil.getTrim(et_receiverPhone);
			corequest.receiverCityCode = btn_receiverCity.getText().toString();
			corequest.receiverAddr = StringUtil.getTrim(et_receiverAddr);
			corequest.distance = newfdistance+"";
			corequest.orderName = StringUtil.getTrim(editText_orderName);
			corequest.orderWeight = StringUtil.getTrim(editText_orderWeight);
			corequest.goodsSpecId = (String) editText_orderStandard.getTag();
			// Picks the kind code by position: idx 1 sends Const.kinds.get(1).code.
			corequest.goodsKindId = Const.kinds.get(crKind.idx).code+"";
			// An empty remark field keeps the order's old remark, so clearing the field leaves the
			// remark unchanged.
			if(!"".equals(editText_remark.getText().toString())&&editText_remark.getText().toString()!=null){
				corequest.remark = StringUtil.getTrim(editText_remark);
			}else{
				corequest.remark = order.remark;
			}
			if (uimode == 1) {
				corequest.orderName = StringUtil.getTrim(editText_orderName);
				corequest.orderWeight = StringUtil.getTrim(editText_orderWeight);
			}
			// The screen closes right after sending, without waiting for the reply that
			// modifyOrderhandler handles.
			Object tyep = HttpMessage.getinstance().result(ApplicationBase.context(),
					HttpConstantUtil.MSG_MODIFYORDER, corequest, "GET", this);
			httpTyep.put(tyep, HttpConstantUtil.MSG_MODIFYORDER);

			showWaiting();
			// Sets the "isFirst" preference to false once an order has been submitted.
			mPrefs.edit().putBoolean("isFirst",false).commit();
			getActivity().finish();
		}

		/**
		 * The chosen key goes into the tag, which is what the requests send as the spec.
		 */
		public void onOrderStandardClicked(View v) {
			showChoiceDialog(crStandard, new ChoiceResult.ChoiceListener() {
				@Override
				public void onChoiceResult(ChoiceResult cr) {
					editText_orderStandard.setText(cr.getText());
					editText_orderStandard.setTag(cr.getKey());
				}
			});
		}

		/**
		 * Only the text changes here; the kind sent later comes from crKind.idx.
		 */
		public void onKindClicked(View v) {
			showChoiceDialog(crKind, new ChoiceResult.ChoiceListener() {
				@Override
				public void onChoiceResult(ChoiceResult cr) {
					editText_kind.setText(cr.getText());
				}
			});
		}

		/**
		 * Weight is required in both modes, as doModifyOrder parses it. The phone number's format is
		 * not checked.
		 */
		private boolean validateInfo() {

			if (StringUtil.isEmpty(StringUtil.getTrim(et_receiver))) {
				showToast("请输入收件人姓名");
				return false;
			}

			if (StringUtil.isEmpty(StringUtil.getTrim(et_receiverPhone))) {
				showToast("请输入收件人手机号");
				return false;
			}

			if (StringUtil.isEmpty(StringUtil.getTrim(et_receiverAddr))) {
				showToast("请输入详细地址");
				return false;
			}
			if (StringUtil.isEmpty(StringUtil.getTrim(editText_orderWeight))) {
				showToast("请输入物品重量");
				return false;
			}
			return true;
		}

		/**
		 * A failed request is handed to the handler as a reply without network result, on the main
		 * thread, where its id was stored.
		 */
		@Override
		public void onError(final Object id, String error) {
			modifyOrderhandler.post(new Runnable() {
				@Override
				public void run() {
					modifyOrderhandler.sendMessage(HttpMessage.getinstance().getMessage((Integer) httpTyep.get(id), null));
				}
			});
		}

		@Override
		public void onFileDownloaded(Object id, InputStream data) throws IOException {
		}
	}

}
