/*
 * Hosts the five-tab main screen and turns socket-server callbacks and HTTP replies into dialogs,
 * screens and local order updates. A ViewPager and a RadioGroup are kept in step, with each index
 * tied to one tab. Server listeners registered in onCreate post numbered messages to mHandler,
 * which handleMessage then dispatches. getOrderDetail sends a query whose id is stored in
 * httpTyep, so that onReponse can route the reply to handler. That handler saves the order data
 * locally or shows a result dialog. The OrderCode field is set by incoming pay and coupon messages
 * and is read later when a payment result arrives.
 */
package com.dorrolia.client.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrolia.base.EventBase;
import com.dorrolia.base.bean.SDOrder;
import com.dorrolia.client.main.fragment.FragmentBase;
import com.dorrolia.client.main.fragment.MainAccountFragment;
import com.dorrolia.client.main.fragment.MainDaiQuJianFragment;
import com.dorrolia.client.main.fragment.MainHomeFragment;
import com.dorrolia.client.main.fragment.MainMyKuaiJianFragment;
import com.dorrolia.client.main.fragment.MessageHomeFragment;
import com.dorrolia.control.customdialog.CustomDialog_pay_type2;
import com.dorrolia.http.message.HttpMessage;
import com.dorrolia.http.request.QueryOrderInfoRequest;
import com.dorrolia.http.response.PayOrderResponse;
import com.dorrolia.http.response.QueryOrderInfoResponse;
import com.dorrolia.http.service.http.HttpRequesterIntf;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.Util;
import com.dorrolia.service.ServiceBase;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class MainActivity extends ActivityBase  implements Handler.Callback ,HttpRequesterIntf {
	@ViewInject(id=R.id.viewpager)ViewPager viewpager;
	@ViewInject(id=R.id.maintab)RadioGroup maintab;
	@ViewInject(id=R.id.main_title)TextView main_title;
	@ViewInject(id=R.id.title_container)View title_container;
	/**
	 * Pager index to show first; onCreate sets it to 2 (Home) only on a fresh start, so a
	 * recreated activity keeps 0.
	 */
	private int mCurrentPageIndex = 0;
	FragmentPagerAdapter adapter;
	/**
	 * Order matters: index 0 DaiQuJian, 1 MyKuaiJian, 2 Home, 3 Message, 4 Account, matching the
	 * tab ids in initUI's two listeners.
	 */
	ArrayList<FragmentBase> fragments = new ArrayList<FragmentBase>();
	MainHomeFragment homeFragment;
	MainDaiQuJianFragment daiqujianFragment;
	MainMyKuaiJianFragment mykuaijianFragment;
	MessageHomeFragment messageFragment;
	MainAccountFragment accountFragment;
	private long mExitTime; 
	private Handler mHandler;
	/**
	 * Last ORDERCODE seen by handleMessage; the payment-success branch looks up and updates the
	 * local order by it.
	 */
	String OrderCode;
	/**
	 * Sent as the coupon-state argument of the MoneyPayS notice after a successful payment.
	 */
	String orderCouponSate = "0";
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only messages whose Bundle has isNetWork set to true are handled; Bundle.getBoolean
			// returns false when the key is absent, so other messages are dropped.
			if(msg.getData().getBoolean("isNetWork")){
				switch (msg.what) {
				case HttpConstantUtil.MSG_PAYORDER:
					final PayOrderResponse payOrderRs = msg.getData().getParcelable("result");
					if(payOrderRs!=null)
					{
						// Success needs both a non-null resultVo and result "1"; anything else
						// falls to the failure dialog.
						if(payOrderRs.resultVo!=null&&payOrderRs.result.equals("1"))//支付成功
						{
							Log.e("sdConetext", "================="+"付款成功"+"============1==="+SDOrder.query_ByOrderCode(OrderCode).orderStatus);
							SDOrder sd = SDOrder.query_ByOrderCode(OrderCode);
							// Status 14 marks the local order as paid; it is saved before the
							// server is told, so the stored order is already updated when the
							// notice goes out.
							sd.orderStatus = 14;//已付款成功
							sd.save();
							Log.e("sdConetext", "================="+"付款成功"+"=============2=="+SDOrder.query_ByOrderCode(OrderCode).orderStatus);
							SDContext.getInstance().sendMsgToServer("MoneyPayS", payOrderRs.resultVo.orderCode,app().getBarCode(), orderCouponSate, payOrderRs.resultVo.paidAmount, payOrderRs.resultVo.paidAmount);//通知服务器
							// Shows only the last four characters of the barcode, e.g.
							// "1234567890" becomes "7890".
							showDIalog("订单"+app().getBarCode().substring(app().getBarCode().length()-4) + "付费成功", "下单提示", "确认", "",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
							}, null, false);
						}else
						{
							showDIalog("付费失败", "提示", "确认", "",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
							}, null, false);
						}
					}
					break;
				case HttpConstantUtil.MSG_QUERYORDERINFO:
					QueryOrderInfoResponse querorderinfo = msg.getData().getParcelable("result");
					if(querorderinfo!=null){
						if(querorderinfo.result.equals("1")){
							// Reuses the local order with this code or creates one, copies the
							// server fields into it, saves it and records it in the app as the
							// newest order.
							SDOrder o = SDOrder.queryOrInsert_ByOrderCode(querorderinfo.resultVo.orderCode);
							o.copyFrom(querorderinfo.resultVo);
							o.save();	
							app().setNewOrder(o);// 记录每个单子
						}else{
							showDIalog("获取数据失败", "提示", "确认", "",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
							}, null, false);
								}
					}else{
							showDIalog("获取数据失败", "提示", "确认", "",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}, null, false);
						}
					break;
	 			}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// 检查更新
		UmengUpdateAgent.update(this);
		// 更新结果监听
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				default:
					break;
				}
			}
		});
		setContentView(R.layout.activity_main);
		if(savedInstanceState==null)
		{
			// Starts on the Home page when there is no saved state.
			mCurrentPageIndex =2 ;
		}
		daiqujianFragment = new MainDaiQuJianFragment();
		mykuaijianFragment= new MainMyKuaiJianFragment();
		homeFragment = new MainHomeFragment();
		messageFragment = new MessageHomeFragment();
		accountFragment = new MainAccountFragment();
		fragments.add(daiqujianFragment);
		fragments.add(mykuaijianFragment);
		fragments.add(homeFragment);
		fragments.add(messageFragment);
		fragments.add(accountFragment);
		// Must run after setContentView and before initUI, because initUI uses the injected views.
		FinalActivity.initInjectedView(this);
		initUI();
		// Bound to the main thread's looper, so server callbacks reach handleMessage on the UI
		// thread; it must exist before the listeners below can fire.
		mHandler = new Handler (this);
		
		//socket服务器连接状态回调
		SDContext.getInstance().getServer().setmSocketServerConnectState(new ServiceBase.SocketServerConnectState() {
			
			@Override
			public void connect(boolean isSuccess) {
				// 连接成功且已登录时重新登录socket服务器
				if ((isSuccess)&&(app().getAccount()!=null)) {
					SDContext.getInstance().sendMsgToServer("LoginS", app().getAccount().loginName,app().getAccount().tokenId);
				}
			}
		});
		SDContext.getInstance().getServer().setLoginErrorListener(new ServiceBase.loginErrorListener() {
			@Override
			public void loginerr(int Type) {
				switch (Type) {
				case 1://账号已在其他地方登陆 
					// Codes 103 and 104 are handled in handleMessage.
					mHandler.sendEmptyMessage(103);
					break;
				case 2://账号登陆失败 
					mHandler.sendEmptyMessage(104);
					break;
				}
			}
		});
		SDContext.getInstance().getServer().setNewCouponsCListener(new ServiceBase.NewCouponsCListener() {
			@Override
			public void onNewCouponsC(final String orderCode, final String BardCode,final String SenderPhone,final String CouponsID,final String CouponsMoney,final String CouponsBegin,final String CouponsEnd) {
				Message msg = mHandler.obtainMessage();
				Bundle data = new Bundle();
				data.putString("BARCODE", BardCode);
				data.putString("ORDERCODE", orderCode);
				data.putString("COUPONSID",CouponsID);
				data.putString("COUPONSMONEY", CouponsMoney);
				data.putString("COUPONSBEGIN", CouponsBegin);
				data.putString("COUPONSEND", CouponsEnd);
				// Carries the coupon fields and order code to case 101 of handleMessage.
				msg.what = 101;//优惠卷信息
				msg.setData(data);
				mHandler.sendMessage(msg);	
			}
		});
		SDContext.getInstance().getServer().setCCOrderSuccessCListener(new ServiceBase.CCOrderSuccessCListener() {
			@Override
			public void onCCOrderSuccessC(String orderCode) {
				// Posts 102, which handleMessage handles only through its default branch.
				mHandler.sendEmptyMessage(102);//抢单成功
			}
		});
		SDContext.getInstance().getServer().setOrderPayListener(new ServiceBase.OrderPayListener() {
			@Override
			public void onPay(String Ordercode, String barcade,String Money) {
				Message msg = mHandler.obtainMessage();
				Bundle data = new Bundle();
				data.putString("ORDERCODE", Ordercode);
				data.putString("BARCODE", barcade);
				data.putString("MONEY", Money);
				// Code 100 opens the payment-method screen in handleMessage.
				msg.what = 100;
				msg.setData(data);
				mHandler.sendMessage(msg);
			}
		});
		SDContext.getInstance().getServer().setModifyOrderStateLintener(new ServiceBase.ModifyOrderStateLintener() {
			@Override
			public void onOrderStateChange(String orderCode, String orderState,int payState, String isModify) {
				SDOrder so;
					so = SDOrder.query_ByOrderCode(orderCode);			
					Log.e("fff", "=========MainActivity=======onOrderStateChange===========================");
					// A server detail request is made only for orders with no local copy; orders
					// already stored are left unchanged here.
					if(so ==null)//本地可能为空
					{					  
						getOrderDetail(orderCode);	
					}
			}
		});
	}
	
	/**
	 * Needs a logged-in account, since it reads loginName and tokenId from app().getAccount(). The
	 * reply arrives in onReponse under the returned id.
	 */
	public void getOrderDetail(String OrderCode)
	{
		QueryOrderInfoRequest queryorderinfo = new QueryOrderInfoRequest();
		queryorderinfo.orderCode = OrderCode;
		queryorderinfo.loginName = app().getAccount().loginName;
		queryorderinfo.tokenId = app().getAccount().tokenId;
		Object tyep= HttpMessage.getinstance().result(app().getBaseContext(), HttpConstantUtil.MSG_QUERYORDERINFO, queryorderinfo, "GET",this);
		// Maps the request id to its message type so onReponse knows which parser and handler
		// branch to use.
		httpTyep.put(tyep, HttpConstantUtil.MSG_QUERYORDERINFO);
	}
	@Override
	public boolean handleMessage(Message msg) {
		// Only a message that carries an ORDERCODE overwrites OrderCode.
		if (msg.getData().containsKey("ORDERCODE"))
			OrderCode = msg.getData().getString("ORDERCODE");
		// May be null for messages that carry no BARCODE, such as 102 to 104.
		String BarCode = msg.getData().getString("BARCODE");
		String CouponsID ;
		String CouponsMoney ;
		String CouponsBegin ;
		String CouponsEnd ;
		String diamsg ;
		String money;
		switch (msg.what) {
		case 100:	//付费方式选择
			money = msg.getData().getString("MONEY");
			// Stores the barcode in the app; the payment-success dialog reads it back later.
			app().setBarCode(BarCode);
			Intent itt = new Intent(MainActivity.this,SelectPayMethodActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("orderCode",OrderCode);
			bundle.putString("money",money);
			itt.putExtra("dataBundle", bundle);
			startActivity(itt);
			break;
		case 101:	//优惠卷信息
			CouponsID = msg.getData().getString("COUPONSID");
			CouponsMoney = msg.getData().getString("COUPONSMONEY");
			CouponsBegin = msg.getData().getString("COUPONSBEGIN");
			CouponsEnd = msg.getData().getString("COUPONSEND");
			diamsg="优惠券编码:"+CouponsID+"\n优惠券金额:"+CouponsMoney+"\n开始日期:"+CouponsBegin+"\n结束日期:"+CouponsEnd+"\n";
			showDIalog(diamsg, "优惠券信息", "确认", "", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				},null, true);
			break;
		case 103://账号已在其他地方登陆
			diamsg="亲！您的帐户已在他外登陆，如有\n问题请重新登陆。";
			// The account is cleared right away and again on confirm. Subscribers learn of the
			// change only through the AccountChangedEvent posted when the dialog is confirmed.
			app().setAccount(null);
			showDIalog(diamsg, "登陆", "确认", "", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					app().setAccount(null);
					EventBus.getDefault().post(new EventBase.AccountChangedEvent());
					dialog.dismiss();
				}
			},null, true);
			break;
		case 104://账号登陆失败
			diamsg="亲！您的帐户已在登陆失败，请确认后重试。";
			// Unlike 103, this clears the account without posting AccountChangedEvent.
			app().setAccount(null);
			Toast.makeText(getApplicationContext(), diamsg, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
		// Returning false tells Handler to also run its own handleMessage, which is empty for this
		// Handler.
		return false;
	}
	public void showSelectPayTypeDialog2(final CustomDialog_pay_type2.PayTypeDialogLisener payTypeDialogLisener,String orderCode,String time,String money) {
		// Built with the application context, and the window type is set to TYPE_SYSTEM_ALERT so
		// the dialog can appear as a system alert window instead of an activity window.
		CustomDialog_pay_type2.Builder builder = new CustomDialog_pay_type2.Builder(app().getBaseContext());
		builder.setPositiveButton(payTypeDialogLisener);
		CustomDialog_pay_type2 dialog = builder.create();
		builder.setContent(orderCode,time,money);
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);  
		dialog.show();
	}
	@Override
	public void onReponse(Object id, InputStream data) throws IOException {
		try{
			// Reads the whole reply body before decoding it with the platform default charset.
			byte[] catchByte = Util.readDataFromIS(data);
			String res  = new String(catchByte);
			// Looks up the message type stored by getOrderDetail. Any failure from here to the
			// send is caught and only logged.
			int key = (Integer)httpTyep.get(id);
			Log.e("aff", "====================onReponse========success============="+"key=="+key+"==res=="+res);
			// HttpMessage turns the raw text into a Message for that type, and handler processes
			// it on the main thread.
			handler.sendMessage(HttpMessage.getinstance().getMessage(key,res));
		}catch(Exception e){
			Log.e("error", e.toString());
		}
	}
	@Override
	public void onError(Object id, String error) {
		
	}
	@Override
	public void onFileDownloaded(Object id, InputStream data)
			throws IOException {
		
	}
	void initUI(){
		adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.size();
			}
			@Override
			public FragmentBase getItem(int position) {
				return fragments.get(position);
			}
		};
		viewpager.setAdapter(adapter);
		// A limit of 5 is above the four neighbours any page can have, so all five fragments stay
		// alive.
		viewpager.setOffscreenPageLimit(5);
		// Checked before the tab listener is set, so this does not move the pager. The title is
		// set to Home whatever mCurrentPageIndex is.
		maintab.check(R.id.maintab_tab_Home);	
		viewpager.setCurrentItem(mCurrentPageIndex);
		main_title.setText(R.string.shouye);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Each fragment is told to refresh whenever its page becomes selected.
				fragments.get(position).onRefresh();
				if(position ==0){
					maintab.check(R.id.maintab_tab_DaiQuJian);
					main_title.setText(R.string.daiqujian);
				}
				if(position ==1){
					maintab.check(R.id.maintab_tab_MyKuaiJian);
					main_title.setText(R.string.wodekuaijian);
				}
				if(position ==2){
					maintab.check(R.id.maintab_tab_Home);
					main_title.setText(R.string.shouye);
				}
				if(position==3){
					maintab.check(R.id.maintab_tab_Message);
					main_title.setText(R.string.xiaoxi);
				}
				if(position==4){
					maintab.check(R.id.maintab_tab_Account);
					main_title.setText(R.string.zhanghu);
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		 maintab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		 	@Override
		 	public void onCheckedChanged(RadioGroup group, int checkedId) {
		 		// Tab ids map to the same indices used in onPageSelected, keeping the tabs and
		 		// pages in two-way sync.
		 		if(checkedId==R.id.maintab_tab_DaiQuJian)
		 		{
		 			viewpager.setCurrentItem(0);
		 		}
		 		if(checkedId==R.id.maintab_tab_MyKuaiJian)
		 		{
		 			viewpager.setCurrentItem(1);
		 		}
		 		if(checkedId==R.id.maintab_tab_Home)
		 		{
		 			viewpager.setCurrentItem(2);
		 		}
		 		if(checkedId==R.id.maintab_tab_Message)
		 		{
		 			viewpager.setCurrentItem(3);
		 		}
		 		if(checkedId==R.id.maintab_tab_Account)
		 		{
		 			viewpager.setCurrentItem(4);
		 		}
			}
		 });
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back must be pressed twice within 2.5 s to finish. mExitTime starts at 0, so the
			// first press always shows the tip. For example, a press at 10000 ms stores that time,
			// and a second press at 11500 ms (1500 ≤ 2500) finishes the activity.
			if ((System.currentTimeMillis() - mExitTime) > 2500) {
				Toast.makeText(this, getString(R.string.main_exit_tips),Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// Consumes every Back press so the default handling never runs.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
