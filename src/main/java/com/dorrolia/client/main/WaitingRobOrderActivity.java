/*
 * Waiting screen for one order. It reads the order code from the intent, shows it, and sets a grab
 * listener on the server from SDContext. The listener ignores grabs of other codes. For this order
 * it posts to mHandler, which opens DengDaiQuJianActivity with the order code, courier name and
 * courier id and then finishes this screen, so back does not return here.
 */
package com.dorrolia.client.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrolia.client.main.fragment.FragmentBase;
import com.dorrolia.service.ServiceBase;
import com.dorrolia.util.IntentUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Shown after an order is created, until a courier grabs it; then it opens DengDaiQuJianActivity.
 */
public class WaitingRobOrderActivity extends ActivityBase {
	/**
	 * Set in onCreate before the fragment is added; the fragment reads it through getActivity().
	 */
	String orderCode;
	/**
	 * The grab comes on the socket's thread; the next screen is opened from the main thread.
	 */
	private Handler mHandler = new Handler();

	public static void show(Context context, String orderCode) {
		Intent itt = new Intent(context, WaitingRobOrderActivity.class);
		IntentUtil.putOrder(itt, orderCode);
		context.startActivity(itt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		orderCode = IntentUtil.getOrderCode(getIntent());
		if (savedInstanceState == null) {
			setSingleFragment(new PlaceholderFragment());
		}
		// Registered on every creation, including recreation, and cleared in onDestroy.
		SDContext.getInstance().getServer().setQieDanStateListener(new ServiceBase.QieDanStateListener() {

			@Override
			public void onQieDanSuccess(final String ordercode, final String courierid, final String couriername) {
				// Only the grab of this screen's order is followed.
				if (ordercode == null || !ordercode.equals(orderCode)) {
					return;
				}
				mHandler.post(new Runnable() {
					public void run() {
						Intent intent = new Intent(WaitingRobOrderActivity.this, DengDaiQuJianActivity.class);
						intent.putExtra("ordercode", ordercode);
						intent.putExtra("couriername", couriername);
						intent.putExtra("courierid", courierid);
						startActivity(intent);
						finish();
					}
				});
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cleared first, so a grab that arrives later opens nothing from this finished screen.
		SDContext.getInstance().getServer().setQieDanStateListener(null);
		super.onDestroy();
	}

	public static class PlaceholderFragment extends FragmentBase {

		@ViewInject(id = R.id.tv_order_code)
		TextView tv_order_code;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_waiting_rob_order, container, false);
			initDefaultNavbar();
			FinalActivity.initInjectedView(this, rootView);
			setTitle("等待抢单");
			// Needs orderCode set by the activity's onCreate before this view is built.
			tv_order_code.setText(((WaitingRobOrderActivity) getActivity()).orderCode);
			return rootView;
		}
	}

}
