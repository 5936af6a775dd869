/*
 * Shows the signed-in account's orders in a pull-to-refresh list, in one of two modes chosen by
 * uimode. A pull starts a background task that clears the account's stored orders and sends two
 * order-list requests. The task then waits on the replies latch until orderListHandler has saved
 * each reply or the reply has failed, queries the store for the current mode, and hands the rows
 * to the UI thread, which replaces orders and redraws. Network callbacks arrive at onReponse or
 * onError, which tell requests apart through httpTyep. DaiQuJianAdapter draws each order, shows or
 * hides fields by order status, and links rows to the detail, edit and courier screens.
 */
package com.dorrolia.client.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorrolia.base.ApplicationBase;
import com.dorrolia.base.EventBase;
import com.dorrolia.base.bean.SDOrder;
import com.dorrolia.client.bean.AllOrderInfoBean;
import com.dorrolia.client.main.DengDaiQuJianActivity;
import com.dorrolia.client.main.ModifyOrderActivity;
import com.dorrolia.client.main.OrderDetailActivity;
import com.dorrolia.client.main.R;
import com.dorrolia.client.widget.DragRefreshListView;
import com.dorrolia.http.entity.Order;
import com.dorrolia.http.message.HttpMessage;
import com.dorrolia.http.request.QueryAllOrderRequest;
import com.dorrolia.http.service.http.HttpRequesterIntf;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.Util;
import com.dorrolia.util.DelayRunner;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Implements HttpRequesterIntf because getAllOrderList passes this fragment as the callback, so
 * replies and errors for both requests come back here.
 */
public class DaiQuJianTabFragment extends FragmentBase implements HttpRequesterIntf{
	@ViewInject(id=R.id.tv_no_order)TextView tv_no_order;
	@ViewInject(id=R.id.order_listview)DragRefreshListView order_listview;
	private DaiQuJianAdapter mAdapter;
	/**
	 * Read by the adapter for the isFirst flag. It is set in onCreateView before the adapter can
	 * draw a row.
	 */
	private SharedPreferences mPrefs; 
	/**
	 * Written by the refresh task on its background thread, and passed to reload as a parameter.
	 */
	private String loginName;
	public static final int UIMODE_DaiQuJian=0;
	public static final int UIMODE_DaiQiangDan=1;
	/**
	 * An int field defaults to 0, so the fragment runs as UIMODE_DaiQuJian unless this is set. The
	 * mode picks the store query after a refresh and decides whether the call-courier row gets a
	 * listener.
	 */
	public int uimode;
	/**
	 * Backing list of the adapter. A refresh replaces its whole content on the UI thread, while
	 * setOrders only appends to it.
	 */
	private ArrayList<SDOrder> orders=new ArrayList<SDOrder>();
	/**
	 * Counts down once per 100045 request of the running refresh, as its reply is stored or as it
	 * fails.
	 */
	private CountDownLatch replies;
	/**
	 * Appends without clearing and without notifying the adapter. The next refresh discards
	 * whatever was added here.
	 */
	public void setOrders(List<SDOrder> orders){
		this.orders.addAll(orders);
	}
	public DaiQuJianTabFragment() {
		super();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setRootView(R.layout.daiqujian_listview);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Binds the @ViewInject fields from rootView. It must come before initView, which uses
		// order_listview and would find it null otherwise.
		FinalActivity.initInjectedView(DaiQuJianTabFragment.this, rootView);
		initView();
		addListener();
		return rootView;
	}

	private void initView() {
		// The adapter takes its inflater from getActivity() when it is built, so it can only be
		// created while the fragment is attached.
		mAdapter=new DaiQuJianAdapter();
		order_listview.setAdapter(mAdapter);
	}

	private void addListener() {
		order_listview.setonRefreshListener(new DragRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// The wait on the latch blocks, so it runs in doInBackground and never on the UI
				// thread.
				new AsyncTask<Void, Void, List<SDOrder>>()
				{
					protected List<SDOrder> doInBackground(Void[] params)
					{
						// Read into a list of its own, which replaces orders on the UI thread; with no
						// logged-in account the refresh ends with an empty list.
						List<SDOrder> found=new ArrayList<SDOrder>();
						// If uimode holds neither constant, no request is sent and found stays
						// empty.
						if(uimode==UIMODE_DaiQuJian){
									if(app().getAccount()!=null){
										loginName = app().getAccount().loginName;
										reload(loginName);
										try {
											// Waits until orderListHandler has saved both replies (or
											// they failed), then queries the store.
											replies.await();
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										// Queried only after the latch opens, so rows saved from
										// both replies are already in the store.
										found=SDOrder.queryAll_DaiQuJian(loginName);
									}
								
						}else if(uimode==UIMODE_DaiQiangDan){
							if(app().getAccount()!=null){
								loginName = app().getAccount().loginName;
								reload(loginName);
								try {
									replies.await();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								found=SDOrder.queryAll_DaiQiangDan(loginName);
							}
						}
						return found;
					}

					@Override
					protected void onPostExecute(List<SDOrder> result) {
						// Runs on the UI thread: ends the refresh indicator, then redraws from
						// orders, which now hold this refresh's result.
						order_listview.onRefreshComplete();
						orders.clear();
						orders.addAll(result);
						mAdapter.notifyDataSetChanged();
					}

				}.execute();
			}

		});
	}
	/**
	 * Needs a logged-in account, since getAllOrderList reads its tokenId. The latch counts 2, one
	 * for each request sent below.
	 */
	void reload(String loginName){
		// The latch is replaced before either request goes out, because a reply, an error or a
		// null handle may count it down straight away.
		replies=new CountDownLatch(2);
		// 刷新之前删除以前的数据
		SDOrder.deleteBySender(loginName);
		// One request object serves both calls. getAllOrderList overwrites loginName, tokenId and
		// interType before each send.
		QueryAllOrderRequest param=new QueryAllOrderRequest();
		getAllOrderList(loginName,param,"5");  
		getAllOrderList(loginName,param,"6");  
	}
	/**
	 * Fills the request and sends it as a GET through HttpMessage. It then records the returned
	 * handle against MSG_GETMYORDERS so that onReponse can recognise the reply.
	 */
	private void getAllOrderList(String loginName,QueryAllOrderRequest param,String interType) {
		param.loginName=loginName;
		param.tokenId=app().getAccount().tokenId;
		param.interType=interType;
		
		Object tyep=HttpMessage.getinstance().result(ApplicationBase.context(), HttpConstantUtil.MSG_GETMYORDERS, param,"GET", this);
		httpTyep.put(tyep,HttpConstantUtil.MSG_GETMYORDERS);
		// Without a network nothing is sent, and no reply will come.
		if(tyep==null)replies.countDown();
	}

	public void onEventMainThread(EventBase.OrderListChangedEvent ev) {
	}

	/**
	 * Reads the whole body and looks up the code stored for this id. An unknown id fails the
	 * Integer unboxing, and bad JSON fails parsing. Both are only logged, so nothing is saved, and
	 * the reply counts as failed.
	 */
	@Override
	public void onReponse(Object id, InputStream data) throws IOException {
		try {
			byte[] catchByte = Util.readDataFromIS(data);
			String res = new String(catchByte);
			int key = (Integer) httpTyep.get(id);
			Log.e("error", "==================onReponse===============key="
					+ key + "==res=" + res);
			if(key==HttpConstantUtil.MSG_GETMYORDERS){
				Message msg = new Message();
				msg.what = key;
				Gson gson = new Gson();
				// Gson parses the body into AllOrderInfoBean, and msg.obj carries it to
				// orderListHandler, where the rows are saved on that handler's looper.
				AllOrderInfoBean aoi = gson.fromJson(res,AllOrderInfoBean.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isNetWork", true);
				msg.setData(bundle);
				msg.obj = aoi;
				
				if(msg.getData().getBoolean("isNetWork"))Log.e("DDDDDDDDD", "============gogogo!!============");
				orderListHandler.sendMessage(msg);
			}
			else{
				// Replies for any other stored code are sent to the same handler, as a message
				// built by HttpMessage.
				orderListHandler.sendMessage(HttpMessage.getinstance()
						.getMessage(key, res)); 
			}
		} catch (Exception e) {
			Log.e("error", e.toString());
			// Without this count the refresh task would wait forever for a reply that never
			// reaches the handler.
			replies.countDown();
		}
	}



	@Override
	public void onFileDownloaded(Object id, InputStream data)
			throws IOException {

	}

	@Override
	public void onError(Object id, String error) {
		// One count per failed request, so the waiting refresh task can still finish.
		replies.countDown();
	}

	/**
	 * Built at fragment construction, so messages are handled on that thread's looper. It saves
	 * every Order in the result (none in a refused reply) as an SDOrder and does not touch the
	 * adapter; the refresh task reads the saved rows.
	 */
	public Handler orderListHandler = new Handler() {
		public void handleMessage(Message msg) {
			AllOrderInfoBean abAllOrderInfoBean = (AllOrderInfoBean) msg.obj;
			// A null result list saves nothing, but the latch is still counted down below.
			List<Order> list = abAllOrderInfoBean.getResultVo();
			if(list!=null)
			for(Order order:list){
				final SDOrder sdo = new SDOrder();
				sdo.copyFromJson(order);
				sdo.save();
			}
			// The count comes after the saves, so the refresh task queries the store only once
			// this reply's rows are written.
			replies.countDown();
		}
	};

	DelayRunner delayRunner = new DelayRunner(new Runnable() {
		public void run() {
			mAdapter.notifyDataSetChanged();
		}
	});

	//代取件适配器
	class DaiQuJianAdapter extends BaseAdapter{
		private LayoutInflater inflater=(LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		public DaiQuJianAdapter() {
		}

		@Override
		public int getCount() {
			// The ListView reads orders through these methods, so orders must change only on the
			// UI thread and be followed by notifyDataSetChanged.
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// Recycled row views keep their ViewHolder in the tag, so findViewById runs only when
			// a row is first inflated.
			if(convertView==null){
				convertView=inflater.inflate(R.layout.daiqujian_listview_item, null);
				holder=new ViewHolder();
				holder.tv_qiangdanTime=(TextView) convertView.findViewById(R.id.tv_qiangdanTime);
				holder.tv_orderStatus=(TextView) convertView.findViewById(R.id.tv_orderStatus);
				holder.tv_jiedanren=(TextView) convertView.findViewById(R.id.tv_jiedanren);
				holder.tv_jiedanren_tile=(TextView) convertView.findViewById(R.id.tv_jiedanren_title);
				holder.tv_hint=(TextView) convertView.findViewById(R.id.tv_hint);
				holder.iv_edit=(ImageView) convertView.findViewById(R.id.iv_edit);
				holder.iv_delete=(ImageView) convertView.findViewById(R.id.iv_delete);
				holder.tv_waitingqd=(TextView) convertView.findViewById(R.id.tv_waitingqd);
				holder.go_order_detail_id=(RelativeLayout) convertView.findViewById(R.id.go_order_detail_id);
				holder.go_call_shandiyuan_id=(RelativeLayout) convertView.findViewById(R.id.go_call_shandiyuan_id);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// Kept final so the click listeners below capture this row's order.
			final SDOrder o = orders.get(position);
			// Shows the creation time as a four-digit year, month and day separated by dots, then
			// hours, minutes and seconds on a 24-hour clock.
			holder.tv_qiangdanTime.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(o.createDate));
			holder.tv_orderStatus.setText(o.getDisplayOrderStatus());
			// Orders waiting to be grabbed and orders relayed by customer service both show the
			// waiting label and hide the hint and courier fields. Every other status shows the
			// hint and courier fields instead.
			if (o.orderStatus == SDOrder.OrderStatus_DaiQiangDan) {
				holder.tv_waitingqd.setVisibility(View.VISIBLE);
				holder.tv_hint.setVisibility(View.GONE);
				holder.tv_jiedanren_tile.setVisibility(View.GONE);
				holder.tv_jiedanren.setVisibility(View.GONE);
			}
			else if(o.orderStatus == SDOrder.OrderStatus_KeFuZhongZhuan){
				holder.tv_waitingqd.setVisibility(View.VISIBLE);
				holder.tv_hint.setVisibility(View.GONE);
				holder.tv_jiedanren_tile.setVisibility(View.GONE);
				holder.tv_jiedanren.setVisibility(View.GONE);
			}
			
			else {
				holder.tv_waitingqd.setVisibility(View.GONE);
				holder.tv_hint.setVisibility(View.VISIBLE);
				holder.tv_jiedanren_tile.setVisibility(View.VISIBLE);
				holder.tv_jiedanren.setVisibility(View.VISIBLE);
			}
			// The courier name is written only when the order has track info.
			if (o.getTrackInfo() != null) {
				holder.tv_jiedanren.setText(o.couriername);
				holder.tv_jiedanren.setText(o.couriername);
			}
			
			// The listener is set again on each bind, so a recycled row opens the order it now
			// shows.
			holder.go_order_detail_id.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					OrderDetailActivity.show(getActivity(),o.orderCode);
				}
			});
			
			
			//进入修改页面
			boolean isFirst = mPrefs.getBoolean("isFirst", true);
			// isFirst is read as true when the key is absent. When true, the edit icon opens
			// ModifyOrderActivity with the order and the current uimode. When false, the icon is
			// hidden.
			if(isFirst){   
				holder.iv_edit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),ModifyOrderActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("order",o);
						bundle.putInt("uimode", uimode);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}else{
				holder.iv_edit.setVisibility(View.GONE);
			}
			
			//呼叫闪递员
			if(uimode==UIMODE_DaiQuJian)
			holder.go_call_shandiyuan_id.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent=new Intent(getActivity(),DengDaiQuJianActivity.class);
					intent.putExtra("ordercode", o.orderCode);
					intent.putExtra("couriername", o.couriername);
					intent.putExtra("courierid", o.courierid);
					startActivity(intent);
				}
			});
			
			return convertView;
		}
		
	}
	/**
	 * Holds one row's child views, found once at inflation and reused for every later bind of that
	 * view.
	 */
	static class ViewHolder{
		TextView tv_qiangdanTime;
		TextView tv_orderStatus;
		TextView tv_jiedanren_tile;
		TextView tv_hint;
		ImageView iv_edit;
		ImageView iv_delete;
		TextView tv_jiedanren;
		TextView tv_waitingqd;
		LinearLayout ll_hint;
		LinearLayout ll_jiedanren;
		LinearLayout ll_waitingqd;
		RelativeLayout go_order_detail_id;
		RelativeLayout go_call_shandiyuan_id;
	}
}
