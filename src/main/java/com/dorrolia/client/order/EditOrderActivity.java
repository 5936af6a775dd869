/*
 * Hosts a single fragment where the user fills in a delivery order: sender and receiver details,
 * goods, and two addresses picked on a location-search screen. Picking an address resets the
 * submit button to price calculation and, once both ends are known, fills in the distance. The
 * first submit tap asks the server for a price; a good reply shows it and relabels the button, and
 * the next tap validates the form and sends the create-order request. Each request handle is
 * recorded in httpTyepOrder so its reply is routed through the handler to the right branch.
 * Listeners on the shared server object update the fragment's courierList and qiandanFlag.
 */
package com.dorrolia.client.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorrolia.base.ApplicationBase;
import com.dorrolia.base.Const;
import com.dorrolia.base.ECode;
import com.dorrolia.base.bean.Result;
import com.dorrolia.base.bean.SDOrder;
import com.dorrolia.client.main.ActivityBase;
import com.dorrolia.client.main.LoginTransformActivity;
import com.dorrolia.client.main.R;
import com.dorrolia.client.main.SDContext;
import com.dorrolia.client.main.UserProtocolActivity;
import com.dorrolia.client.main.WaitingRobOrderActivity;
import com.dorrolia.client.main.fragment.FragmentBase;
import com.dorrolia.http.message.HttpMessage;
import com.dorrolia.http.request.CalculatePriceRequest;
import com.dorrolia.http.request.CreateOrderRequest;
import com.dorrolia.http.request.LBSNearbypoiRequest;
import com.dorrolia.http.response.CalculatePriceResponse;
import com.dorrolia.http.service.http.HttpRequesterIntf;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.Util;
import com.dorrolia.service.ServiceBase;
import com.dorrolia.util.ChoiceResult;
import com.dorrolia.util.IntentUtil;
import com.dorrolia.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Activity that owns the order-entry fragment and connects it to two listeners on the app-wide
 * server object for as long as the activity lives.
 */
@SuppressLint("ValidFragment")
public class EditOrderActivity extends ActivityBase {
    /**
     * The fragment currently shown, either created fresh or found again after recreation; both
     * server listeners write into it.
     */
    PlaceholderFragment place=null;
	public  static int courietCount;
	/**
	 * Starts this screen with the order code stored in the intent by IntentUtil.putOrder.
	 */
	public static void show(Context context,String orderCode) {
        Intent itt=new Intent(context, EditOrderActivity.class);
        IntentUtil.putOrder(itt, orderCode);
        context.startActivity(itt);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		// A new fragment is created only on a fresh start, with no saved state; after a
		// recreation the restored one is taken. The listeners registered below dereference place
		// whenever they fire.
		if (savedInstanceState == null) {
			place=new PlaceholderFragment(getBaseContext());
			setSingleFragment(place);
		} else
			place=(PlaceholderFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// The map SDK is set up here and torn down in onDestroy, so the two calls come in pairs
		// over the activity's lifetime.
		app().iniBaidu();//初始化百度地图
		// A distribution error reported for a courier removes that courier's name from the
		// fragment's list; remove on a name that is not in the list leaves the list unchanged.
		SDContext.getInstance().getServer().setDistributionErrorLintener(new ServiceBase.DistributionErrorLintener() {
			
			@Override
			public void onScResult(String scCourier) {
				Log.e("ffff","============减少List======================"+scCourier);
				place.courierList.remove(scCourier);
			}
		});
		// When the server reports success, qiandanFlag is set to 1, which the field's own note
		// marks as the split-dispatch state.
		SDContext.getInstance().getServer().setQieDanState2Listener(new ServiceBase.QieDanState2Listener() {
			
			@Override
			public void onQieDanSuccess() {
				Log.e("ffff","============设置纷发成功标志======================");
				place.qiandanFlag=1;
			}
		});
	}

	/**
	 * Both listeners are cleared on destroy so the shared server object no longer holds callbacks
	 * that dereference this activity's fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		app().Destorybaidu();
		SDContext.getInstance().getServer().setDistributionErrorLintener(null);
		SDContext.getInstance().getServer().setQieDanState2Listener(null);
	}

	
	public static class PlaceholderFragment extends FragmentBase implements HttpRequesterIntf{
		@ViewInject(click = "onAddReceiverClicked", id = R.id.imageView_add)
		View imageView_add;
		@ViewInject(click = "onSubmitClicked", id = R.id.buttonSubmit)
		Button buttonSubmit;

		@ViewInject(id = R.id.textView_distance)
		TextView textView_distance;
		@ViewInject(id = R.id.textView_price)
		TextView textView_price;
		@ViewInject(id = R.id.textView_weight)
		TextView textView_weight;

		@ViewInject(click = "onKindClicked", id = R.id.editText_kind_button)
		View editText_kind_button;
		@ViewInject(click = "onOrderStandardClicked", id = R.id.editText_orderStandard_button)
		View editText_orderStandard_button;
		@ViewInject(click = "onOrderWeightClicked", id = R.id.editText_orderWeight_button)
		View editText_orderWeight_button;
	    
		@ViewInject(click = "onSenderCity1Clicked", id = R.id.editText_senderCity1)
		Button editText_senderCity1;
		@ViewInject(id = R.id.editText_senderAddr)
		EditText editText_senderAddr;
		@ViewInject(id = R.id.editText_sender)
		EditText editText_sender;
		@ViewInject(id = R.id.editText_senderPhone)
		EditText editText_senderPhone;
		
		@ViewInject(click = "onReceiverCity1Clicked", id = R.id.editText_receiverCity1)
		Button editText_receiverCity1;
		@ViewInject(id = R.id.editText_receiverAddr)
		EditText editText_receiverAddr;
		@ViewInject(id = R.id.editText_receiver)
		EditText editText_receiver;
		@ViewInject(id = R.id.editText_receiverPhone)
		EditText editText_receiverPhone;
		@ViewInject(id = R.id.editText_remark)
		EditText editText_remark;
		
		@ViewInject(id = R.id.editText_orderName)
		EditText editText_orderName;
		@ViewInject(id = R.id.editText_orderWeight)
		EditText editText_orderWeight;
		
		@ViewInject(id = R.id.editText_orderStandard)
		EditText editText_orderStandard;
		@ViewInject(id = R.id.editText_kind)
		EditText editText_kind;
		/**
		 * Tapping the agreement checkbox calls onCalculate by name, as named in the click
		 * attribute.
		 */
		@ViewInject(click = "onCalculate", id = com.dorrolia.base.R.id.checkBoxRead)
		CheckBox checkBoxRead;
		@ViewInject(click = "onUserAgreementClicked", id = com.dorrolia.base.R.id.buttonUserAgreement)
		Button buttonUserAgreement;
		@ViewInject(id = R.id.radioGroup)
		RadioGroup radioGroup;
		//字段尾巴的tv
		@ViewInject(id = R.id.editText_senderAddr_tv)
		TextView editText_senderAddr_tv;
		@ViewInject(id = R.id.editText_sender_tv)
		TextView editText_sender_tv;
		@ViewInject(id = R.id.editText_senderPhone_tv)
		TextView editText_senderPhone_tv;
		@ViewInject(id = R.id.editText_receiver_tv)
		TextView editText_receiver_tv;
		@ViewInject(id = R.id.editText_receiverPhone_tv)
		TextView editText_receiverPhone_tv;
		@ViewInject(id = R.id.editText_receiverAddr_tv)
		TextView editText_receiverAddr_tv;
		@ViewInject(id = R.id.editText_orderName_tv)
		TextView editText_orderName_tv;
		@ViewInject(id = R.id.editText_orderWeight_tv)
		TextView editText_orderWeight_tv;
		@ViewInject(id = R.id.editText_remark_tv)
		TextView editText_remark_tv;
		
		
		/**
		 * Maps the handle returned by HttpMessage.result to the message type of that request;
		 * onReponse reads the type from here and removes the entry once the reply has been handled
		 * or has failed.
		 */
		public 	Map<Object, Object> httpTyepOrder=new HashMap<Object, Object>();
		
		/**
		 * Distance in kilometres, set in onActivityResult once both addresses are known; 0 stops
		 * price calculation.
		 */
		float fdistance=0.0f;
		String currentOrderCode = "";
		int radius=10;
		int page_index=0;
		/**
		 * Courier names added under this fragment's lock by addSucCourier and removed by the
		 * activity's distribution-error listener.
		 */
		List courierList=new ArrayList();
		int qiandanFlag=0;//0不纷发，1纷发
		/**
		 * Context used for the nearby-places request; the no-argument constructor falls back to
		 * the application context.
		 */
		private Context ctx=null;
		public PlaceholderFragment(Context ctx) {
			super();
			this.ctx = ctx;
		}
		/** The one the framework calls to restore the fragment. */
		public PlaceholderFragment() {
			this(ApplicationBase.context());
		}
		/**
		 * Top-level regions and the sub-regions of the first of them, filled in onCreateView and
		 * used to build the city choice lists.
		 */
		ArrayList<Const.SDRegion> regions1 = new ArrayList<Const.SDRegion>();
		ArrayList<Const.SDRegion> regions2 = new ArrayList<Const.SDRegion>();
		/**
		 * Choice lists start empty and receive their items and keys in onCreateView before any
		 * dialog can open.
		 */
		ChoiceResult crStandard = new ChoiceResult("尺寸规格", new String[0]);
		ChoiceResult crKind = new ChoiceResult("物品类型", new String[0]);
		ChoiceResult crSenderCity1 = new ChoiceResult("城市选择", new String[0]);
		ChoiceResult crSenderCity2 = new ChoiceResult("地区选择", new String[0]);
		ChoiceResult crReceiverCity1 = new ChoiceResult("城市选择", new String[0]);
		ChoiceResult crReceiverCity2 = new ChoiceResult("地区选择", new String[0]);

		SDOrder order;
		/**
		 * Coordinate string taken from the location-search result; it is sent as the creator
		 * position of a new order and as the centre of the nearby search.
		 */
		String send_coordinate;
		String receive_coordinate;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// initInjectedView must run after inflation and before any view field is touched,
			// because the fields stay null until afinal binds them to rootView.
			rootView = inflater.inflate(R.layout.fragment_edit_order, container, false);
			initDefaultNavbar();
			FinalActivity.initInjectedView(this, rootView);
			setTitle("订单填写");
			// With no existing order the sender name and phone are prefilled from the logged-in
			// account, and the phone field takes the login name.
			if (order == null) {
				editText_sender.setText(app().getAccount().realName);
				editText_senderPhone.setText(app().getAccount().loginName);
			}

			// The three size options are paired by position with the keys "1" to "3"; the chosen
			// key travels in the view's tag and is sent as goodsSpecId.
			crStandard.items = new String[] { "30×30×20cm", "60×60×40cm",
					"120×80×60cm" };
			crStandard.keys = new String[] { "1", "2", "3" };
			crStandard.idx = 0;

			crKind.items = Const.get_kinds_texts();
			crKind.idx = 0;

			// The second-level lists are built from the sub-regions of the first top-level region,
			// and every selection starts at index 0.
			regions1 = Const.get_regions1_list();
			regions2 = Const.get_regions2_list(regions1.get(0).code);

			crSenderCity1.keys = Const.get_regions_list_keys(regions1);
			crSenderCity1.items = Const.get_regions_list_texts(regions1);
			crSenderCity1.idx = 0;
			crSenderCity2.keys = Const.get_regions_list_keys(regions2);
			crSenderCity2.items = Const.get_regions_list_texts(regions2);
			crSenderCity2.idx = 0;
			crReceiverCity1.keys = Const.get_regions_list_keys(regions1);
			crReceiverCity1.items = Const.get_regions_list_texts(regions1);
			crReceiverCity1.idx = 0;
			crReceiverCity2.keys = Const.get_regions_list_keys(regions2);
			crReceiverCity2.items = Const.get_regions_list_texts(regions2);
			crReceiverCity2.idx = 0;

			// The default size text and key are written to the field here, so goodsSpecId already
			// has a value even if the user never opens the size dialog.
			editText_orderStandard.setText(crStandard.getText());
			editText_orderStandard.setTag(crStandard.getKey());
			editText_kind.setText(crKind.getText());
			// Runs after the prefill so the suffix labels start visible for the sender name and
			// phone fields the account filled in.
			addListener();
			return rootView;
		}
		/**
		 * Each of the nine input fields gets the same treatment: its suffix label starts hidden
		 * when the field is empty and visible otherwise, and a watcher then keeps that in step as
		 * the user types.
		 */
		private void addListener() {
			 //发件人
			if(StringUtil.isEmpty(editText_sender.getEditableText().toString())){
			editText_sender_tv.setVisibility(View.GONE);
			}
			else
			{
			editText_sender_tv.setVisibility(View.VISIBLE);
			}
			// s holds the text before the edit is applied, whose count characters from start give
			// way to after new ones; the suffix label's visibility is set from the length after
			// the edit. The same pattern repeats for each field below.
			editText_sender.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {
					if(s.length()-count+after==0){
						editText_sender_tv.setVisibility(View.GONE);
						}
						else
						{
						editText_sender_tv.setVisibility(View.VISIBLE);
						}
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			 //发件人手机号
			if(StringUtil.isEmpty(editText_senderPhone.getEditableText().toString())){
				editText_senderPhone_tv.setVisibility(View.GONE);
				}
				else
				{
				editText_senderPhone_tv.setVisibility(View.VISIBLE);
				}
				editText_senderPhone.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,int after) {
						if(s.length()-count+after==0){
							editText_senderPhone_tv.setVisibility(View.GONE);
							}
							else
							{
								editText_senderPhone_tv.setVisibility(View.VISIBLE);
							}
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
					}
				});
			//发件详细地址
				if(StringUtil.isEmpty(editText_senderAddr.getEditableText().toString())){
					editText_senderAddr_tv.setVisibility(View.GONE);
					}
					else
					{
					editText_senderAddr_tv.setVisibility(View.VISIBLE);
					}
					editText_senderAddr.addTextChangedListener(new TextWatcher() {
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,int after) {
							if(s.length()-count+after==0){
								editText_senderAddr_tv.setVisibility(View.GONE);
								}
								else
								{
										editText_senderAddr_tv.setVisibility(View.VISIBLE);
								}
							
						}
						
						@Override
						public void afterTextChanged(Editable s) {
						}
					});
					
					//收件人
					if(StringUtil.isEmpty(editText_receiver.getEditableText().toString())){
						editText_receiver_tv.setVisibility(View.GONE);
						}
						else
						{
						editText_receiver_tv.setVisibility(View.VISIBLE);
						}
					editText_receiver.addTextChangedListener(new TextWatcher() {
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,int after) {
							if(s.length()-count+after==0){
								editText_receiver_tv.setVisibility(View.GONE);
								}
								else
								{
								editText_receiver_tv.setVisibility(View.VISIBLE);
								}
							
						}
						
						@Override
						public void afterTextChanged(Editable s) {
						}
					});
					//收件人手机号
					if(StringUtil.isEmpty(editText_receiverPhone.getEditableText().toString())){
						editText_receiverPhone_tv.setVisibility(View.GONE);
						}
						else
						{
						editText_receiverPhone_tv.setVisibility(View.VISIBLE);
						}
						editText_receiverPhone.addTextChangedListener(new TextWatcher() {
							
							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {
							}
							
							@Override
							public void beforeTextChanged(CharSequence s, int start, int count,int after) {
								if(s.length()-count+after==0){
									editText_receiverPhone_tv.setVisibility(View.GONE);
									}
									else
									{
									editText_receiverPhone_tv.setVisibility(View.VISIBLE);
									}
								
							}
							
							@Override
							public void afterTextChanged(Editable s) {
							}
						});
						//收件详细地址
						if(StringUtil.isEmpty(editText_receiverAddr.getEditableText().toString())){
							editText_receiverAddr_tv.setVisibility(View.GONE);
							}
							else
							{
							editText_receiverAddr_tv.setVisibility(View.VISIBLE);
							}
							editText_receiverAddr.addTextChangedListener(new TextWatcher() {
								
								@Override
								public void onTextChanged(CharSequence s, int start, int before, int count) {
								}
								
								@Override
								public void beforeTextChanged(CharSequence s, int start, int count,int after) {
									if(s.length()-count+after==0){
										editText_receiverAddr_tv.setVisibility(View.GONE);
										}
										else
										{
												editText_receiverAddr_tv.setVisibility(View.VISIBLE);
										}
									
								}
								
								@Override
								public void afterTextChanged(Editable s) {
								}
							});
		   //物品名称
			if(StringUtil.isEmpty(editText_orderName.getEditableText().toString())){
				editText_orderName_tv.setVisibility(View.GONE);
				}
				else
				{
				editText_orderName_tv.setVisibility(View.VISIBLE);
				}
				editText_orderName.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,int after) {
						if(s.length()-count+after==0){
							editText_orderName_tv.setVisibility(View.GONE);
							}
							else
							{
							editText_orderName_tv.setVisibility(View.VISIBLE);
							}
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
					}
				});
			//物品重量
						if(StringUtil.isEmpty(editText_orderWeight.getEditableText().toString())){
							editText_orderWeight_tv.setVisibility(View.GONE);
							}
							else
							{
							editText_orderWeight_tv.setVisibility(View.VISIBLE);
							}
							editText_orderWeight.addTextChangedListener(new TextWatcher() {
								
								@Override
								public void onTextChanged(CharSequence s, int start, int before, int count) {
								}
								
								@Override
								public void beforeTextChanged(CharSequence s, int start, int count,int after) {
									if(s.length()-count+after==0){
										editText_orderWeight_tv.setVisibility(View.GONE);
										}
										else
										{
										editText_orderWeight_tv.setVisibility(View.VISIBLE);
										}
									
								}
								
								@Override
								public void afterTextChanged(Editable s) {
								}
							});
							//备注
							if(StringUtil.isEmpty(editText_remark.getEditableText().toString())){
								editText_remark_tv.setVisibility(View.GONE);
								}
								else
								{
								editText_remark_tv.setVisibility(View.VISIBLE);
								}
								editText_remark.addTextChangedListener(new TextWatcher() {
									
									@Override
									public void onTextChanged(CharSequence s, int start, int before, int count) {
									}
									
									@Override
									public void beforeTextChanged(CharSequence s, int start, int count,int after) {
										if(s.length()-count+after==0){
											editText_remark_tv.setVisibility(View.GONE);
											}
											else
											{
											editText_remark_tv.setVisibility(View.VISIBLE);
											}
										
									}
									
									@Override
									public void afterTextChanged(Editable s) {
									}
								});
			
		}
		/**
		 * The button label works as the state: "计算费用" requests a price, and "提交订单" (set only after
		 * a good price reply) validates the form and creates the order. Any other label does
		 * nothing.
		 */
		public void onSubmitClicked(View v) {
			if ("计算费用".equals(buttonSubmit.getText())) {
				showWaiting();
				calculatePrice2() ;
			} else if ("提交订单".equals(buttonSubmit.getText())) {
				String sender = StringUtil.getTrim(editText_sender);
				String senderPhone = StringUtil.getTrim(editText_senderPhone);
				String senderAddr = StringUtil.getTrim(editText_senderAddr);
				// The city value is the address text chosen on the location-search screen, not a
				// code; it is later put in front of the detailed address.
				String senderCityCode = editText_senderCity1.getText().toString();
				String senderCountyCode =crSenderCity2.getKey();
				String receiver = StringUtil.getTrim(editText_receiver);
				String receiverPhone = StringUtil.getTrim(editText_receiverPhone);
				String receiverAddr = StringUtil.getTrim(editText_receiverAddr);
				String receiverCityCode =  editText_receiverCity1.getText().toString();
				
				String receiverCountyCode = crReceiverCity2.getKey();
				String orderName = StringUtil.getTrim(editText_orderName);
				// The size key comes from the field's tag, which the default in onCreateView or
				// the size dialog has set.
				String goodsSpecId = (String)editText_orderStandard.getTag();
				// The kind id is looked up by the dialog's current index in Const.kinds, so
				// crKind's items and Const.kinds must keep the same order.
				String goodsKindId = Const.kinds.get(crKind.idx).code+"";
				String payType = "";
				// The radio_daofu button gives payType "2"; any other selection, or none, gives
				// "1".
				if (radioGroup.getCheckedRadioButtonId() == R.id.radio_daofu) {
					payType = "2";
				} else {
					payType = "1";
					
				}
				String orderWeight = editText_orderWeight.getText().toString();
				// The distance is taken as shown on screen, in the kilometre form written in
				// onActivityResult.
				String disTance=textView_distance.getText().toString();
				String remark=editText_remark.getText().toString();
				// validateInformation shows its own toast on the first missing item, so returning
				// here needs no further message.
				if (!validateInformation(sender, senderPhone, senderAddr,senderCityCode,
						senderCountyCode,receiver, receiverPhone, receiverAddr,receiverCityCode,
						receiverCountyCode,orderName,goodsSpecId,goodsKindId,orderWeight)) {
					return;
				}
				showWaiting();
				CreateOrderRequest createorder=new CreateOrderRequest();
				createorder.loginName=app().getAccount().loginName;
				createorder.tokenId=app().getAccount().tokenId;
				createorder.distance=disTance;
				createorder.sender=sender;
				createorder.senderPhone=senderPhone;
				// Example: a chosen address "A Street" and a detail "Room 5" are sent as "A Street
				// Room 5".
				createorder.senderAddr=senderCityCode+" "+senderAddr;
				createorder.senderCityCode="110000";
				createorder.senderCountyCode=senderCountyCode;
				createorder.receiver=receiver;
				createorder.receiverPhone=receiverPhone;
				createorder.receiverAddr=receiverCityCode+" "+receiverAddr;
				createorder.receiverCityCode="110000";
				createorder.receiverCountyCode=receiverCountyCode;
				createorder.orderName=orderName;
				createorder.goodsSpecId=goodsSpecId;
				createorder.payType=payType;
				createorder.orderWeight=orderWeight;
				createorder.createrXy=this.send_coordinate;
				createorder.goodsKindId=goodsKindId;
				createorder.remark=remark;
				Log.e("aff","===================="+"o提交订单======================="+payType+"=="+goodsSpecId+"=============="+createorder.createrXy);
				// The returned handle is stored with the message type so the reply can be matched
				// to this request in onReponse.
				Object tyep=HttpMessage.getinstance().result(ApplicationBase.context(), HttpConstantUtil.MSG_CREATEORDER, createorder, "GET", this);
				httpTyepOrder.put(tyep, HttpConstantUtil.MSG_CREATEORDER);
			}
		}
		
		/**
		 * Reply callback from HttpMessage. The body is read fully, the request type is found by
		 * the id, and the text is sent to the handler for the UI work.
		 */
		@Override
		public void onReponse(Object id, InputStream data) throws IOException {
			try {
				byte[] catchByte = Util.readDataFromIS(data);
				// The bytes are decoded with the platform default charset.
				String res=new String(catchByte);
				// An id that is not in the map yields null, and unboxing it throws, so that case
				// ends in the catch below.
				int key=(Integer)httpTyepOrder.get(id);
				Log.e("aff","===================="+"onReponse"+"========success"+"=============key=="+key+"=="+"res=="+res);
				// The entry is removed only after the message is sent; if sending throws, the
				// catch removes the entry instead.
				handler.sendMessage(HttpMessage.getinstance().getMessage(key,res));
				httpTyepOrder.remove(id);
			} catch (Exception e) {
				Log.e("error",e.toString());
				httpTyepOrder.remove(id);
				Toast.makeText(getActivity(),"网络异常", Toast.LENGTH_LONG).show();
			}		
		}
		

		
		/**
		 * Holds this fragment's lock, the same one sleepFunc waits on, while appending the name.
		 */
		public void addSucCourier(String courierName){
			synchronized (this) {
				courierList.add(courierName);
				Log.e("ffff","=============加入List==================="+courierName);
			}
			
		}
		
		/**
		 * Blocks the calling thread for up to time milliseconds by waiting on this fragment's
		 * monitor. Because wait releases the lock, addSucCourier can run during the wait, and a
		 * notify on this fragment ends it early.
		 */
		public void sleepFunc(long time){
			try {
				synchronized (this) {
					this.wait(time);
				}
			} catch (InterruptedException e) {
				Log.e("sleep","==============sleep 异常======================");
			}	
		}
		
		@Override
		public void onFileDownloaded(Object id, InputStream data)
				throws IOException {
			
		}

		@Override
		public void onError(Object id, String error) {
			
		}
		
		/**
		 * Receives every reply through dispatchMessage, so the waiting dialog is hidden first for
		 * any message type.
		 */
		private Handler handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				hideWaiting();
				switch (msg.what) {
				// For each listed type the body is read as a Result; a token-not-found or
				// token-invalid code opens the login transfer screen and stops here, so none of
				// the handling below runs.
				case HttpConstantUtil.MSG_CREATEORDER:
				case 200002:
			    case 300003:
				case HttpConstantUtil.MSG_BAIDU_LBS_GETINSTANCE:
				case HttpConstantUtil.MSG_BAIDU_LBS_NEARBY:
				case HttpConstantUtil.MSG_CALCPRICE:
					Result result = new Gson().fromJson(msg.obj.toString(), Result.class);
                    if(ECode.TOKEN_NOT_FOUND.getCode()== result.code || ECode.TOKEN_NOT_VAILD.getCode()==result.code ) {
                    	startActivity(new Intent(getActivity(), LoginTransformActivity.class));
                    	return;
                    }
					break;
				default:
					break;
				}
				// Holds the parsed reply for the create-order branch below.
				Result result;
				// Beyond the token check, a successful price reply (100020) shows the price and
				// switches the button to submitting; the create-order reply (100021) opens the
				// waiting screen. The order code is read from the raw JSON, and an absent
				// "order_code" becomes an empty string.
				switch (msg.what) {
				case HttpConstantUtil.MSG_CALCPRICE:
					// The price result is read from the message's Bundle under "result", not from
					// msg.obj; a missing value or any result other than "1" leaves the screen
					// unchanged.
					CalculatePriceResponse priceRes = msg.getData().getParcelable("result");
					if (priceRes != null && "1".equals(priceRes.result)) {
						textView_price.setText(priceRes.resultVo.realAmount);
						textView_weight.setText(editText_orderWeight.getText().toString());
						buttonSubmit.setText("提交订单");
					}
					break;
				case HttpConstantUtil.MSG_CREATEORDER:
					result = new Gson().fromJson(msg.obj.toString(), Result.class);
                    if( ECode.SUCCESS.getCode() == result.code) {  // 就是提交成功
                        // The body is parsed a second time as a raw JsonObject because Result has
                        // no field for the order code.
                        JsonObject json = new Gson().fromJson(msg.obj.toString(), JsonObject.class);
                        createOrderSuccess(json.has("order_code") ? json.get("order_code").getAsString() : "");
                    } else {
						// The toast shows the reply's msg when present and its desc otherwise.
						Toast.makeText(getActivity(),result.msg==null ? result.desc : result.msg, Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
				}
			}
		};
		
		/**
		 * Builds a nearby-places request around the sender coordinate and records its handle like
		 * the other requests; the handler only checks the token for this type.
		 */
		public void requestNearBy(){
			LBSNearbypoiRequest nearby=new LBSNearbypoiRequest();
			nearby.location=send_coordinate;
			// radius is sent as the search radius and page_index as the result page.
			nearby.radius=String.valueOf(radius);
			nearby.page_index=String.valueOf(page_index);
			Object tyep=HttpMessage.getinstance().result(ctx, HttpConstantUtil.MSG_BAIDU_LBS_NEARBY, nearby, "GET", this);
			httpTyepOrder.put(tyep, HttpConstantUtil.MSG_BAIDU_LBS_NEARBY);
		}
		/**
		 * Public wrapper over the base class's hideWaiting.
		 */
		public void hideWaiting1() {
			hideWaiting();
		}
		
		
		/**
		 * Called with the waiting dialog already shown, so each early exit hides it again; on
		 * success it stays up until the handler receives the reply.
		 */
		private void calculatePrice2() {
			Log.e("", "================calculatePrice==============" + fdistance + "==="
					+ editText_orderWeight.getText() + "----" + (String)editText_orderStandard.getTag());
			String beforeweight=editText_orderWeight.getText().toString();
			// Only the exact texts "0" and "" stop here; any other weight text goes on to the
			// distance check.
			if(beforeweight.equals("0")||beforeweight.toString().equals("")){
				Toast.makeText(app().getApplicationContext(), "请输入重量", Toast.LENGTH_SHORT).show();
				hideWaiting();
				return;
			}
			// A zero distance means onActivityResult has not yet received a result with both
			// addresses known.
			if (fdistance == 0) {
				Toast.makeText(app().getApplicationContext(), "请输入完整区域信息", Toast.LENGTH_SHORT).show();
				hideWaiting();
			}else{
				CalculatePriceRequest calculatePriceReq = new CalculatePriceRequest();
				calculatePriceReq.tokenId=app().getAccount().tokenId;
				calculatePriceReq.loginName=app().getAccount().loginName;
				// The distance and weight are sent as text; fdistance 2.5 is sent as "2.5".
				calculatePriceReq.distance=fdistance+"";
				calculatePriceReq.orderWeight=beforeweight+"";
				calculatePriceReq.goodsSpecId=(String)editText_orderStandard.getTag();
				// The price reply comes back under 100020; the handler checks the token, then shows
				// the price.
				Object tyep=HttpMessage.getinstance().result(ApplicationBase.context(), HttpConstantUtil.MSG_CALCPRICE, calculatePriceReq, "GET", this);
				httpTyepOrder.put(tyep, HttpConstantUtil.MSG_CALCPRICE);
			}
			
		}

		/**
		 * Opens the waiting screen for the new order code, then marks this activity RESULT_OK and
		 * finishes it so the user does not come back to the filled form.
		 */
		final void createOrderSuccess(String ordercode) {
			Log.e("fff","======================aaaaaaaaaaaa==============" + courietCount+ "----"); 
			WaitingRobOrderActivity.show(getActivity(),ordercode);
			hideWaiting();
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}

		/**
		 * The chosen size's text goes into the field and its key into the tag, which is what
		 * submission reads.
		 */
		public void onOrderStandardClicked(View v) {
			showChoiceDialog(crStandard, new ChoiceResult.ChoiceListener() {
				public void onChoiceResult(ChoiceResult result) {
					editText_orderStandard.setText(result.getText());
					editText_orderStandard.setTag(result.getKey());
				}
			});
		}

		/**
		 * Only the visible text changes here; submission reads the kind id through crKind.idx,
		 * which the dialog sets.
		 */
		public void onKindClicked(View v) {
			showChoiceDialog(crKind, new ChoiceResult.ChoiceListener() {
				public void onChoiceResult(ChoiceResult result) {
					editText_kind.setText(result.getText());
				}
			});
		}

		/**
		 * The address texts last returned for the sender and receiver; each stays null until its
		 * search has come back once.
		 */
		String senderLocal=null;
		String reciveLocal=null;
		/**
		 * Request code 4381 marks the sender search, and the receiver's last address is passed
		 * along as the other end.
		 */
		public void onSenderCity1Clicked(View v) {
			startPoi(4381,reciveLocal);
		}
		
		/**
		 * Request code 4382 marks the receiver search, and the sender's last address is passed
		 * along as the other end.
		 */
		public void onReceiverCity1Clicked(View v) {
			startPoi(4382, senderLocal);
		}
		private void startPoi(int requestCode,String onePointAdrr){
			// Choosing an address again returns the button to price calculation, so a changed
			// route has to be priced before it can be submitted.
			buttonSubmit.setText("计算费用");
			Intent intent = new Intent(getActivity(),
					PoiKeywordSearchActivity_reciver.class);
			intent.putExtra("requestcode_", requestCode);
			intent.putExtra("senderLocal", onePointAdrr);
			startActivityForResult(intent, requestCode);
		}
		/**
		 * Opens the user agreement the checkbox refers to.
		 */
		public void onUserAgreementClicked(View v) {
			Intent intent = new Intent(getActivity(), UserProtocolActivity.class);
			startActivity(intent);
		}

		/**
		 * @return true => 验证通过, false => 未通过
		 */
		private boolean validateInformation(String sender, String senderPhone,String senderAddr,
				String senderCityCode,String senderCountyCode,
				String receiver, String receiverPhone,String receiverAddr,
				String receiverCityCode,String receiverCountyCode,
				String orderName,String goodsSpecId,String goodsKindId,String orderWeight) {
			// Checks run in a fixed order and only the first failure is reported: sender name,
			// phone and address, then the same for the receiver, then goods name, weight, size and
			// kind, then the agreement checkbox, then the price.
			if (StringUtil.isEmpty(sender)) {
				showToast("请输入寄件人姓名");
				return false;
			} 
			else if (StringUtil.isEmpty(senderPhone)) {
				showToast("请输入寄件人手机号");
				return false;
			} 
			else if(StringUtil.isEmpty(senderAddr)){
				showToast("请输入寄件人详细地址");
				return false;
			}
			else if (StringUtil.isEmpty(receiver)) {
				showToast("请输入收件人姓名");
				return false;
				} 
			else if (StringUtil.isEmpty(receiverPhone)) {
				showToast("请输入收件人手机号");
				return false;
			} 
			else if(StringUtil.isEmpty(receiverAddr)){
				showToast("请输入收件人详细地址");
				return false;
			}
			else if (StringUtil.isEmpty(orderName)) {
				showToast("请输入物品名称");
				return false;
			} 
			else if (StringUtil.isEmpty(orderWeight)) {
				showToast("请输入物品重量");
				return false;
			} 
			else if (StringUtil.isEmpty(goodsSpecId)) {
				showToast("请输入物品规格");
				return false;
			}
			else if (StringUtil.isEmpty(goodsKindId)) {
				showToast("请输入物品类型");
				return false;
			}
			else if (!checkBoxRead.isChecked()) {
				showToast("请阅读并同意闪递服务用户协议");
				return false;
			}
			else if(textView_price.getText().equals("0.0")){
				showToast("计算价格有误");
				if(String.valueOf(fdistance).equals("0.0")){
					showToast("没有距离");
				}
				return false;
			}
			return true;
		}

		/**
		 * Fills the form with sample values, taking the sender phone from the account.
		 */
		void setDebugData() {
			editText_sender.setText("zhang san");
			editText_senderPhone.setText(app().getAccount().loginName);
			editText_senderAddr.setText("测试路1号");
			editText_receiver.setText("li si");
			editText_receiverPhone.setText("13500000000");
			editText_receiverAddr.setText("芍药居");
			editText_orderName.setText("test something");
		}
		
		/**
		 * Opens the system contact picker with request code 0; the result lands in the RESULT_OK
		 * branch of onActivityResult.
		 */
		public void onAddReceiverClicked(View v) {//点击通讯录
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 0);
		}

		/**
		 * The branch is chosen by resultCode, not requestCode: RESULT_OK is handled as a contact
		 * pick, 4381 as a sender address and 4382 as a receiver address. Any other code, such as a
		 * cancelled pick, changes nothing.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {//绑定数据
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == Activity.RESULT_OK) {
				ContentResolver contentResolver = getActivity()
						.getContentResolver();
				// managedQuery ties the contact cursor's lifetime to the activity, so it is not
				// closed here, unlike the phone cursor below.
				Uri contactData = data.getData();
				@SuppressWarnings("deprecation")
				Cursor cursor = getActivity().managedQuery(contactData, null,
						null, null, null);
				cursor.moveToFirst();
				try{
				// The display name is read with the Phone column constant from a row of the
				// contacts table and becomes the receiver name.
				int index = cursor.getColumnIndex(
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
					String username = cursor.getString(index);
					editText_receiver.setText(username);
					String contactId = cursor.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
					// All phone rows whose CONTACT_ID matches the picked contact's _ID are
					// queried; the id is joined straight into the selection text.
					Cursor phone = contentResolver.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = " + contactId, null, null);
					try {
					// Each number overwrites the last, so a contact with several numbers leaves
					// the last row's number in the field.
					while (phone.moveToNext()) {
						String usernumber = phone
								.getString(phone
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						editText_receiverPhone.setText(usernumber);
						}
					} finally {
						phone.close();
					}
				}catch(Exception e){
					Toast.makeText(getActivity(), "您需要开启读取联系人权限", Toast.LENGTH_SHORT).show();
				}
			}
			else  if(resultCode==4381) {
				// The returned address is shown on the sender button; distance and coordinate are
				// taken only when a receiver address is already known.
				senderLocal=data.getExtras().getString("address");
				editText_senderCity1.setText(senderLocal);
				if(reciveLocal!=null)
				{
					// The result carries the distance in metres; dividing by 1000 gives
					// kilometres, e.g. 2500.0 becomes 2.5 and the label shows "2.5".
					fdistance=data.getExtras().getFloat("sd_distance");//换算成千米
					fdistance=fdistance/1000;
					textView_distance.setText(String.valueOf(fdistance));
					send_coordinate=data.getStringExtra("send_coordinate");
				}
			
				Log.e("aaaa","=============1===============-fdistance="+fdistance);
				}else  if(resultCode==4382) {
					// The mirror of the sender case: the receiver address is shown, and distance
					// and coordinate are updated only when a sender address exists.
					reciveLocal=data.getExtras().getString("address");
					editText_receiverCity1.setText(reciveLocal);
					if(senderLocal!=null)
					{
						fdistance=data.getExtras().getFloat("sd_distance");//换算成千米
						fdistance=fdistance/1000;
						textView_distance.setText(String.valueOf(fdistance));
						// This branch also stores the send_coordinate extra, so the creator
						// position comes from whichever search finished last.
						send_coordinate=data.getStringExtra("send_coordinate");
					}
					Log.e("aaaa","=============2===============-fdistance="+fdistance);
				}
			
		
		}
	}
}
