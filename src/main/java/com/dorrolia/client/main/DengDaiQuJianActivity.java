/*
 * Shows the wait-for-pickup screen for an order. The activity reads the order code, courier name
 * and courier id from the launching intent, and its fragment shows the courier name and places a
 * call when the phone icon is tapped. The courier fields are static so the nested static fragment
 * can read them, which means they hold the values from the last launch.
 */
package com.dorrolia.client.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorrolia.client.main.fragment.FragmentBase;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class DengDaiQuJianActivity extends ActivityBase {
	String ordercode;
	static String couriername;
	static String courierid;

	public static void show(Context context) {
		Intent itt = new Intent(context, DengDaiQuJianActivity.class);
		context.startActivity(itt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		if (savedInstanceState == null) {
			setSingleFragment(new PlaceholderFragment());
		}
		// The fragment reads couriername when its view is built, so these statics must be set
		// before that happens; show() passes no extras, which leaves them at earlier values or
		// null.
		if (getIntent() != null && getIntent().getExtras() != null) {
			ordercode = getIntent().getExtras().getString("ordercode");
			couriername = getIntent().getExtras().getString("couriername");
			courierid = getIntent().getExtras().getString("courierid");

		}

	}

	public static class PlaceholderFragment extends FragmentBase {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.dengdaiqujian, container, false);
			initDefaultNavbar();
			FinalActivity.initInjectedView(this, rootView);
			setTitle("等待取件");
			addListener();
			tv_sdy_name.setText(couriername);
			return rootView;
		}

		@ViewInject(id = R.id.iv_sdy_avatar)
		private ImageView iv_sdy_avatar;

		@ViewInject(id = R.id.tv_sdy_name)
		private TextView tv_sdy_name;
		@ViewInject(id = R.id.iv_phone_call)
		private ImageView iv_phone_call;

		@ViewInject(id = R.id.rate_sdy_manner)
		private RatingBar rate_sdy_manner;
		@ViewInject(id = R.id.tv_sdy_manner)
		private TextView tv_sdy_manner;
		@ViewInject(id = R.id.tv_express_send_satisfaction)
		private TextView tv_express_send_satisfaction;
		@ViewInject(id = R.id.rate_express_send_satisfaction)
		private RatingBar rate_express_send_satisfaction;

		public void onCancelClicked(View v) {

		}

		private void addListener() {
			iv_phone_call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 拨打快递员电话
					String phoneNumber = courierid;
					// courierid is used as the number to dial; ACTION_CALL places the call
					// directly rather than opening the dialer, which Android allows only with the
					// CALL_PHONE permission.
					Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
					startActivity(intentPhone);
				}
			});

		}
	}
}
