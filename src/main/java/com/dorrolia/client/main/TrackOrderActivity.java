/*
 * Shows the delivery history of one order as a vertical timeline. show() puts the order code into
 * the launch intent; the fragment reads the order back from it, sends a track query tagged with
 * its message type, and waits. The HTTP layer calls onReponse, which turns the body into a Message
 * for mHandler. The handler then fills the shared qtrs list, which the list adapter reads
 * directly. The order must be read before the request is built, because the request takes its
 * code, courier name and coordinates from it.
 */
package com.dorrolia.client.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrolia.base.ApplicationBase;
import com.dorrolia.base.bean.SDOrder;
import com.dorrolia.client.main.fragment.FragmentBase;
import com.dorrolia.http.entity.QueryTrackRsEntity;
import com.dorrolia.http.message.HttpMessage;
import com.dorrolia.http.request.QueryTrackRequest;
import com.dorrolia.http.response.QueryTrackResponse;
import com.dorrolia.http.service.http.HttpRequesterIntf;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.Util;
import com.dorrolia.util.DateUtil;
import com.dorrolia.util.IntentUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class TrackOrderActivity extends ActivityBase
{
	/**
	 * The order code travels in the intent extras and is read back in the fragment's onCreateView.
	 */
	public static void show(Context context ,String orderCode){
		Intent itt = new Intent(context , TrackOrderActivity.class);
		IntentUtil.putOrder(itt, orderCode);
	    context.startActivity(itt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		if (savedInstanceState == null)
		{
			// On recreation the fragment is restored from saved state, so a new one is added only
			// on first creation.
			setSingleFragment(new PlaceholderFragment());
		}
	}

	public static class PlaceholderFragment extends FragmentBase implements HttpRequesterIntf
	{

		public PlaceholderFragment()
		{
		}

		@ViewInject(id=R.id.listView)
		ListView listView;
		
		SDOrder order;
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState)
		{
			rootView = inflater.inflate(R.layout.fragment_track_order, container,
					false);
			initDefaultNavbar();
			FinalActivity.initInjectedView(this, rootView);
			setTitle("订单追踪");
			initListView();
			
			// Must come before getTrackOrder, which dereferences order for the request fields.
			order = IntentUtil.getOrder(getActivity().getIntent());
			getTrackOrder();
			return rootView;
		}

		/**
		 * Shared by the response handler, which rewrites it, and the adapter, which reads it; both
		 * run on the UI thread.
		 */
		List <QueryTrackRsEntity> qtrs = new ArrayList<QueryTrackRsEntity>();
		public void getTrackOrder() {
			showWaiting();
			QueryTrackRequest qtr = new QueryTrackRequest();
			qtr.loginName = app().getAccount().loginName;
			qtr.tokenId = app().getAccount().tokenId;
			qtr.orderCode = order.orderCode;
			qtr.courierName = order.couriername;
			qtr.courierXy = order.createrXy;
			qtr.courierId = app().getAccount().curiorId;
			Log.e("aff", "====================走起向服务器整数据啊！！！！========success=============qtr===="+qtr.courierXy);
			// The returned object identifies this request; storing it against MSG_ORDER_TRACK lets
			// onReponse recover the message type for the reply.
			Object tyep = HttpMessage.getinstance().result(
					ApplicationBase.context(),
					HttpConstantUtil.MSG_ORDER_TRACK, qtr,
					"GET", this);
			httpTyep.put(tyep, HttpConstantUtil.MSG_ORDER_TRACK);
		}
		
		/**
		 * Built with no explicit looper, so it runs on the thread that creates the fragment, the
		 * UI thread, where the adapter can be notified.
		 */
		Handler mHandler = new Handler()
		{
			public void handleMessage(android.os.Message msg)
			{
				hideWaiting();
				// Nothing happens, and the list stays unchanged, unless the message is flagged as
				// a network result.
				if (msg.getData().getBoolean("isNetWork"))
				{
					QueryTrackResponse qRs = null;
					switch (msg.what)
					{
					//物流配送
					case HttpConstantUtil.MSG_ORDER_TRACK:
						qRs = msg.getData().getParcelable("result");
						if(qRs!=null){
							// Only a result of "1" with a non-null resultVo replaces the list; any
							// other reply leaves the previous entries shown.
							if("1".equals(qRs.result)){
								if(qRs.resultVo!=null){
									qtrs.clear();
									qtrs.addAll(qRs.resultVo);
									// Removing at i shifts the next entry into slot i, so i is
									// stepped back to check it too; for [A(state 31), B(empty
									// addr), C], A and then B are removed at index 0, leaving [C].
									for(int i=0;i<qtrs.size();i++){
										if(qtrs.get(i).eventState.equals("31")||TextUtils.isEmpty(qtrs.get(i).addr)){
											qtrs.remove(i);
											i--;
										}
									}
									adapter.notifyDataSetChanged();
								}
							}
						}
						break;
					}
				}

			}
		};
		BaseAdapter adapter;
		void initListView()
		{
			adapter = new BaseAdapter()
			{
				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					if (convertView == null)
					{
						convertView = getActivity().getLayoutInflater().inflate(R.layout.cell_order_track, null);
					}
					View lineUp = convertView.findViewById(R.id.lineUp);
					View lineDivider = convertView.findViewById(R.id.lineDivider);
					ImageView circle = (ImageView) convertView.findViewById(R.id.imageViewCircle);
					TextView  textViewAddr=(TextView) convertView.findViewById(R.id.textViewAddr);
					TextView  textViewTime=(TextView) convertView.findViewById(R.id.textViewTime);
					// The first row gets the end icon, green text and no line above it; all later
					// rows get the in-progress icon and grey text.
					if (position == 0)
					{
						lineUp.setVisibility(View.INVISIBLE);
						circle.setImageResource(R.drawable.icon_end);
						lineDivider.setVisibility(View.INVISIBLE);
						textViewAddr.setTextColor(Color.parseColor("#21af54"));
					}
					else
					{
						lineUp.setVisibility(View.VISIBLE);
						circle.setImageResource(R.drawable.icon_guocheng);
						lineDivider.setVisibility(View.VISIBLE);
						textViewAddr.setTextColor(Color.parseColor("#888888"));
					}
					Log.e("aff", "====================到哪了啊到哪了!!===============" +qtrs.get(position).addr);
					textViewAddr.setText(qtrs.get(position).addr);
					// trackTime is held as text and parsed as a long here, so a non-numeric value
					// throws NumberFormatException from getView.
					textViewTime.setText(DateUtil.dateFormatter(Long.parseLong(qtrs.get(position).trackTime)));
					return convertView;
				}
				
				@Override
				public long getItemId(int position)
				{
					return position;
				}
				
				@Override
				public Object getItem(int position)
				{
					return qtrs.get(position);
				}
				
				@Override
				public int getCount()
				{
					return qtrs.size();
				}
			};
			
			listView.setAdapter(adapter);
		}

		@Override
		public void onReponse(Object id, InputStream data) throws IOException
		{
			try
			{
				byte[] catchByte = Util.readDataFromIS(data);
				// 返回一个包含所有字节的字符串
				String res = new String(catchByte);
				// An id missing from httpTyep makes this unboxing throw; the catch below then
				// hides the waiting indicator.
				int key = (Integer) httpTyep.get(id);
				Log.e("aff", "====================onReponse========success=============key==" + key+"==res=="+res);
				// Hands the raw body to mHandler, so parsing results and updating views happen on
				// the UI thread.
				mHandler.sendMessage(HttpMessage.getinstance().getMessage(key, res));
			}
			catch (Exception e)
			{
				hideWaiting();
				Log.e("error", e.toString());
			}
		}

		@Override
		public void onFileDownloaded(Object id, InputStream data)
				throws IOException
		{
		}

		@Override
		public void onError(Object id, String error)
		{
		}

	}
}
