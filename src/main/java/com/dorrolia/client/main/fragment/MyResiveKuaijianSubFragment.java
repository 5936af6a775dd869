/*
 * Shows the signed-in account's orders in a pull-to-refresh list. A refresh runs only in receive
 * mode with an account: it calls SDOrder.deleteBySender and delete_byReceiver for the login, then
 * sends two GET requests that differ only in interType, "5" and "6". Each reply reaches onReponse,
 * which maps the request handle back to its message kind through httpTyep, parses the JSON with
 * Gson and posts it to orderListHandler. The handler saves every returned order through SDOrder,
 * refills the list from SDOrder.queryAll_ByReceiver and redraws it. Failures end the refresh and
 * show a toast.
 */
package com.dorrolia.client.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorrolia.base.ApplicationBase;
import com.dorrolia.base.EventBase;
import com.dorrolia.base.bean.SDOrder;
import com.dorrolia.client.bean.AllOrderInfoBean;
import com.dorrolia.client.main.OrderDetailActivity;
import com.dorrolia.client.main.OrderPursueActivity;
import com.dorrolia.client.main.PingJiaOrderActivity;
import com.dorrolia.client.main.R;
import com.dorrolia.client.widget.DragRefreshListView;
import com.dorrolia.http.entity.Order;
import com.dorrolia.http.message.HttpMessage;
import com.dorrolia.http.request.QueryAllOrderRequest;
import com.dorrolia.http.service.http.HttpRequesterIntf;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.HttpErrorString;
import com.dorrolia.http.util.Util;
import com.dorrolia.util.DelayRunner;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class MyResiveKuaijianSubFragment extends FragmentBase implements
		HttpRequesterIntf {

	public static final int UIMODE_SendByMe = 0;
	public static final int UIMODE_ReceiveByMe = 1;

	/**
	 * Public, with no setter; it defaults to 0, which is UIMODE_SendByMe, and in that mode pulling
	 * to refresh sends no requests.
	 */
	public int uimode;
	/**
	 * Backs the adapter, so it must change only on the UI thread and be followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<SDOrder> orders = new ArrayList<SDOrder>();
	@ViewInject(id = R.id.order_listview)
	private DragRefreshListView order_listview;
	@ViewInject(id = R.id.tv_no_order)
	private TextView tv_no_order;
	private DaiQuJianAdapter mAdapter;

	private String loginName;

	/**
	 * Appends without clearing or redrawing, so duplicates are kept until the next reply replaces
	 * the whole list.
	 */
	public void setOrders(List<SDOrder> orders) {
		this.orders.addAll(orders);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The root view must exist before injection, since the injected fields are found inside
		// rootView, and initView uses order_listview.
		setRootView(R.layout.daiqujian_listview);
		FinalActivity.initInjectedView(this, rootView);
		initView();
		addListener();
		return rootView;
	}

	private void initView() {
		// With no account, loginName stays null.
		if (app().getAccount() != null) {
			loginName = app().getAccount().loginName;
		}
		mAdapter = new DaiQuJianAdapter();
		order_listview.setAdapter(mAdapter);
	}

	private void addListener() {
		order_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// the list has a header row, so positions are shifted by one
						SDOrder sdo = (SDOrder) mAdapter.getItem(position - 1);
						OrderDetailActivity.show(getActivity(), sdo.orderCode);
					}
				});
		// In send mode the listener returns at once, without sending requests or calling
		// onRefreshComplete.
		order_listview.setonRefreshListener(new DragRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (uimode == UIMODE_ReceiveByMe
						&& app().getAccount() != null) {
					loginName = app().getAccount().loginName;
					reload(loginName);
				}

			}
		});
	}

	/**
	 * Both requests share one request object; each call overwrites its fields before sending. Each
	 * reply reloads the full list, so the rows are redrawn twice.
	 */
	void reload(String loginName) {
		SDOrder.deleteBySender(loginName);
		SDOrder.delete_byReceiver(loginName);

		QueryAllOrderRequest request = new QueryAllOrderRequest();
		getAllOrderList(loginName, request, "5");
		getAllOrderList(loginName, request, "6");
	}

	private void getAllOrderList(String loginName, QueryAllOrderRequest request, String interType) {
		request.loginName = loginName;
		// Reads the account without a null check, so callers must make sure an account exists.
		request.tokenId = this.app().getAccount().tokenId;
		request.interType = interType;
		Object tyep = HttpMessage.getinstance().result(ApplicationBase.context(),
				HttpConstantUtil.MSG_GETMYORDERS, request, "GET", this);
		httpTyep.put(tyep, HttpConstantUtil.MSG_GETMYORDERS);
		// Without a network nothing is sent, and no reply will come.
		if (tyep == null)
			onError(null, HttpErrorString.Error);
	}

	/**
	 * Reads orders directly, so getCount also counts the rows that getView hides.
	 */
	class DaiQuJianAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.e("aff",
					"========myKuaijianSub============getView==============="
							+ orders.size());
			ViewHolder holder;
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.cell_invoice_order, null);
				holder = new ViewHolder();
				holder.textViewOrderCode = (TextView) convertView
						.findViewById(R.id.textViewOrderCode);
				holder.textViewOrderState = (TextView) convertView
						.findViewById(R.id.textViewOrderState);
				holder.textViewTime = (TextView) convertView
						.findViewById(R.id.textViewTime);
				holder.textViewPrice = (TextView) convertView
						.findViewById(R.id.textViewPrice);
				holder.textViewDiatance = (TextView) convertView
						.findViewById(R.id.textViewDiatance);
				holder.textViewWeight = (TextView) convertView
						.findViewById(R.id.textViewWeight);
				holder.imageViewLoc = (TextView) convertView
						.findViewById(R.id.imageViewLoc);
				holder.textViewPingJia = (TextView) convertView
						.findViewById(R.id.textViewPingJia);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// Each bind resets the state text, location button, rating button and row visibility,
			// so the status branches below only need to turn on what their state shows.
			final SDOrder o = orders.get(position);
			// A recycled row keeps what its last order set, so each bind starts from the layout's
			// state.
			convertView.setVisibility(View.VISIBLE);
			holder.textViewOrderState.setText("");
			holder.imageViewLoc.setVisibility(View.INVISIBLE);
			holder.textViewPingJia.setVisibility(View.GONE);
			holder.textViewOrderCode.setText(o.orderCode);
			// createDate is used as epoch milliseconds and formatted in the device's default time
			// zone.
			Date d = new Date(o.createDate);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			holder.textViewTime.setText(formatter.format(d));
			// A status outside these five keeps the cleared state text and a visible row.
			if (o.orderStatus == SDOrder.OrderStatus_YiQianShou) {
				holder.textViewOrderState.setText("完成");
				holder.textViewOrderState.setTextColor(Color
						.parseColor("#f40000"));
				holder.textViewPingJia.setVisibility(View.VISIBLE);
			} else if (o.orderStatus == SDOrder.OrderStatus_DaiQuJian) {
				// Orders in this state and in the DaiQiangDan state are hidden but stay in the
				// adapter.
				convertView.setVisibility(View.GONE);
				holder.textViewOrderState.setText("待取件");
				holder.textViewOrderState.setTextColor(Color
						.parseColor("#ff0000"));
			} else if (o.orderStatus == SDOrder.OrderStatus_OnRoad) {
				holder.textViewOrderState.setText("配送中");
				holder.textViewOrderState.setTextColor(Color
						.parseColor("#21af5d"));
				holder.imageViewLoc.setVisibility(View.VISIBLE);
			} else if (o.orderStatus == SDOrder.OrderStatus_Invalid) {
				holder.textViewOrderState.setText("已取消");
				holder.textViewOrderState.setTextColor(Color
						.parseColor("#ff0000"));
				holder.imageViewLoc.setVisibility(View.INVISIBLE);
			} else if (o.orderStatus == SDOrder.OrderStatus_DaiQiangDan) {
				convertView.setVisibility(View.GONE);
				holder.textViewOrderState.setText("待抢单");
				holder.textViewOrderState.setTextColor(Color
						.parseColor("#21af5d"));
			}
			// An evaluated order never shows the rating button, even when it is complete.
			if (o.isEvaluate == SDOrder.OrderEvaluate_done) {
				holder.textViewPingJia.setVisibility(View.GONE);
			}
			holder.textViewPrice.setText(o.realAmount + "");
			holder.textViewDiatance.setText(o.distance + "");
			holder.textViewWeight.setText(o.orderWeight + "");
			// New listeners are set on every bind, so a recycled row opens the order it now shows,
			// not the one it showed before.
			holder.textViewPingJia.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PingJiaOrderActivity.show(getActivity(), o.orderCode);

				}
			});
			holder.imageViewLoc.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					OrderPursueActivity.show(getActivity(), o.orderCode);
				}
			});
			return convertView;
		}
	}
	/**
	 * The Handler is created when the fragment is built, so handleMessage runs on the thread that
	 * built it, where the list may be touched.
	 */
	public Handler orderListHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			AllOrderInfoBean abAllOrderInfoBean = (AllOrderInfoBean) msg.obj;
			// A null result list saves nothing, but the list is still reloaded from the stored
			// orders and the refresh still ends.
			List<Order> list = abAllOrderInfoBean.getResultVo();
			if (list != null)
			for (Order order : list) {
				SDOrder sdOrder = new SDOrder();
				sdOrder.copyFromJson(order);
				sdOrder.save();
			}
			// The rows come from SDOrder.queryAll_ByReceiver, not from the reply itself, so only
			// orders this login received are shown.
			orders.clear();
			orders.addAll(SDOrder.queryAll_ByReceiver(app()
					.getAccount().loginName));
			order_listview.onRefreshComplete();
			mAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * When DelayRunner runs this task, the list is redrawn from the current orders.
	 */
	DelayRunner delayRunner = new DelayRunner(new Runnable() {

		@Override
		public void run() {
			mAdapter.notifyDataSetChanged();
		}
	});

	static class ViewHolder {
		TextView textViewOrderCode;
		TextView textViewOrderState;
		TextView textViewTime;
		TextView textViewPrice;
		TextView textViewDiatance;
		TextView textViewWeight;
		TextView imageViewLoc;
		TextView textViewPingJia;

	}

	/**
	 * Does nothing; the list changes only through a refresh.
	 */
	public void onEventMainThread(EventBase.OrderListChangedEvent ev) {
	}

	@Override
	public void onReponse(Object id, InputStream data) throws IOException {
		try {
			// Reads the whole reply and decodes it with the platform's default charset.
			byte[] catchByte = Util.readDataFromIS(data);
			String res = new String(catchByte);
			// A handle missing from httpTyep unboxes null and throws; the catch below then ends
			// the refresh.
			int key = (Integer) httpTyep.get(id);
			Log.e("error", "==================onReponse===============key="+key+"==res="+res);

			if (key == HttpConstantUtil.MSG_GETMYORDERS) {

				Message msg = new Message();
				msg.what = key;
				Gson gson = new Gson();
				AllOrderInfoBean aoi = gson.fromJson(res,
						AllOrderInfoBean.class);
				// isNetWork is always true here, so the check below only writes a log line.
				Bundle bundle = new Bundle();
				bundle.putBoolean("isNetWork", true);
				msg.setData(bundle);
				msg.obj = aoi;
				if (msg.getData().getBoolean("isNetWork")) {
					Log.e("MMMMMMMMMM", "============gogogo!!============");

				}

				orderListHandler.sendMessage(msg);

			} else {
				// Any other message kind goes through HttpMessage.getMessage to the same handler.
				orderListHandler.sendMessage(HttpMessage.getinstance().getMessage(
						key, res));
			}
		} catch (Exception e) {
			Log.e("error", e.toString());
			order_listview.onRefreshComplete();
		}
	}

	@Override
	public void onFileDownloaded(Object id, InputStream data)
			throws IOException {

	}

	@Override
	public void onError(Object id, final String error) {
		// Called on the request thread: the refresh ends on the UI thread, keeping the rows shown.
		orderListHandler.post(new Runnable() {
			public void run() {
				order_listview.onRefreshComplete();
				showToast(error);
			}
		});
	}
}
