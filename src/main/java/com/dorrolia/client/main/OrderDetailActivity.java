/*
 * Shows a read-only summary of one order. show records the code and starts the screen. The
 * fragment loads the order with IntentUtil.getOrder from the activity's intent, and updateUI
 * copies its fields into text views, turning status, pay type, pay state, spec and kind codes into
 * text. When no order is found the views keep their layout defaults.
 */
package com.dorrolia.client.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrolia.base.bean.SDOrder;
import com.dorrolia.client.main.fragment.FragmentBase;
import com.dorrolia.util.IntentUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class OrderDetailActivity extends ActivityBase {
	/**
	 * Set by show(). Because it is static it holds the code from the last show() call, and it is
	 * null if the activity is started any other way, so onCreate reads the intent instead.
	 */
	private static String PointOrderCode;

	/**
	 * Stores the code in PointOrderCode before starting, and packs it into the intent with
	 * IntentUtil.putOrder for the fragment to read.
	 */
	public static void show(Context context, String orderCode) {
		PointOrderCode = orderCode;
		Intent itt = new Intent(context, OrderDetailActivity.class);
		IntentUtil.putOrder(itt, orderCode);
		context.startActivity(itt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		
		// A restored fragment is kept on recreation, so a new one is added only on first creation.
		if(savedInstanceState == null) {
			setSingleFragment(new PlaceholderFragment());
		}
		// This runs on every create, including recreation. The order may have no stored record.
		SDOrder order = IntentUtil.getOrder(getIntent());

		if (order != null)
			Log.e("fff","==============detial===================="+order.sender);


	}

	public static class PlaceholderFragment extends FragmentBase {

	    @ViewInject(id = R.id.textView_orderStatus)
	    TextView textView_orderStatus;

	    @ViewInject(id = R.id.textView_orderCode)
	    TextView textView_orderCode;

	    @ViewInject(id = R.id.textView_paidNum)
	    TextView textView_paidNum;

	    @ViewInject(id = R.id.textView_sender)
	    TextView textView_sender;

	    @ViewInject(id = R.id.textView_senderPhone)
	    TextView textView_senderPhone;
	    
	    @ViewInject(id = R.id.textView_senderAddr)
	    TextView textView_senderAddr;

	    @ViewInject(id = R.id.textView_receiver)
	    TextView textView_receiver;

	    @ViewInject(id = R.id.textView_receiverPhone)
	    TextView textView_receiverPhone;
	    
	    @ViewInject(id = R.id.textView_receiverAddr)
	    TextView textView_receiverAddr;

	    @ViewInject(id = R.id.textView_payType)
	    TextView textView_payType;
	    
	    @ViewInject(id = R.id.textView_orderName)
	    TextView textView_orderName;

	    @ViewInject(id = R.id.textView_orderWeight)
	    TextView textView_orderWeight;
	    
	    @ViewInject(id = R.id.textView_orderStandard)
	    TextView textView_orderStandard;

	    @ViewInject(id = R.id.textView_remark)
	    TextView textView_remark;

		@ViewInject(id = R.id.textView)
	    TextView textView_goodsKind;

	    SDOrder order;
	    
		/**
		 * Fragments need a public no-argument constructor so the framework can rebuild this one
		 * after recreation.
		 */
		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_order_detail, container,
					false);
			initDefaultNavbar();

            // Binds the @ViewInject fields; it must run before updateUI writes to them.
            FinalActivity.initInjectedView(this, rootView);
            setTitle("订单详情");

			order = IntentUtil.getOrder(getActivity().getIntent());

			updateUI();

			return rootView;
		}

	    void updateUI() {
	    	if(order != null) {
				textView_orderStatus.setText(SDOrder.orderStatus2Text(order.orderStatus));
				textView_orderCode.setText(order.orderCode);
				textView_paidNum.setText(String.valueOf(order.realAmount));

				textView_sender.setText(order.sender);
				textView_senderPhone.setText(order.senderPhone);
				textView_senderAddr.setText(order.senderAddr);

				textView_receiver.setText(order.receiver);
				textView_receiverPhone.setText(order.receiverPhone);
				textView_receiverAddr.setText(order.receiverAddr);

				// Shows the pay type with its pay state in full-width brackets, as "type（state）".
				textView_payType.setText(String.format("%s（%s）", SDOrder.payType2Text(order.payType), SDOrder.payState2Text(order.payState)));

				textView_orderName.setText(order.orderName);
				textView_orderWeight.setText(String.valueOf(order.orderWeight));
				String []strs={"30*30*20cm","60*60*40cm","120*80*60"};
				// goodsSpecId must be 1 to 3: 2 picks index 1, "60*60*40cm", and any other value
				// throws ArrayIndexOutOfBoundsException.
				textView_orderStandard.setText(strs[order.goodsSpecId - 1]);
				textView_remark.setText(order.remark);
				// goodsKindId follows the same 1-to-3 rule, with 1 giving "文件/书籍".
				textView_goodsKind.setText(new String[] { "文件/书籍", "贵重物品", "其他" }[order.goodsKindId - 1]);
	    	}
		}
	}

}
