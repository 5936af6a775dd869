/*
 * Shows an about screen hosted in one fragment, which inflates its layout, binds views and tap
 * handlers by annotation and shows the installed version name. Taps on the rows open the price or
 * FAQ screen, place a call to the number shown on screen, or start an update check. The update
 * check registers a listener with the static update agent before forcing the check. That listener
 * is cleared in onDestroy so the agent stops holding this fragment.
 */
package com.dorrolia.client.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrolia.client.main.fragment.FragmentBase;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class AboutActivity extends ActivityBase {
	/**
	 * Starts the screen with no extras, since the fragment reads nothing from the intent.
	 */
	public static void show(Context context) {
		Intent itt = new Intent(context, AboutActivity.class);
		context.startActivity(itt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores the existing one, and adding again would stack a second copy in the container.
		if (savedInstanceState == null) {
			setSingleFragment(new PlaceholderFragment());
		}
	}

	public static class PlaceholderFragment extends FragmentBase {
		/**
		 * The click string names the method in this class that runs when the row is tapped, so
		 * renaming a handler means changing its annotation too.
		 */
		@ViewInject(id = R.id.ll_version_info, click = "onUpdateClicked")
		LinearLayout ll_version_info;
		private PackageInfo packageInfo;
		@ViewInject(id = R.id.ll_price_container, click = "onPriceClicked")
		LinearLayout ll_price_container;
		@ViewInject(id = R.id.ll_joinus_container, click = "onJionUsClicked")
		LinearLayout ll_joinus_container;
		@ViewInject(id = R.id.ll_servicephone_container, click = "onServicePhoneClicked")
		LinearLayout ll_servicephone_container;
		@ViewInject(id = R.id.ll_faq_container, click = "onFAQClicked")
		LinearLayout ll_faq_container;
		@ViewInject(id = R.id.kefuPhone)
		TextView kefuPhone;

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_about, container, false);
			initDefaultNavbar();
			// Injection must run after inflation and before initVersionName, which reads
			// ll_version_info; until this call the annotated fields are null.
			FinalActivity.initInjectedView(this, rootView);
			setTitle("关于");
			initVersionName();
			return rootView;
		}

		private void initVersionName() {
			try {
				packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// The version label is looked up inside the version row, not the whole root view.
			TextView tv_versionname = (TextView) ll_version_info.findViewById(R.id.tv_versionname);
			tv_versionname.setText("版本:" + packageInfo.versionName);
		}

		public void onPriceClicked(View v) {
			PriceActivity.show(getActivity());
		}

		public void onJionUsClicked(View v) {

		}

		public void onServicePhoneClicked(View v) {
			// The number dialled is whatever kefuPhone currently displays, so changing that text
			// changes the call target; ACTION_CALL dials without a dialer step and needs the
			// CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + kefuPhone.getText()));
			startActivity(intent);
		}

		public void onFAQClicked(View v) {
			FAQActivity.show(getActivity());
		}

		public void onUpdateClicked(View v) {

			// The listener has to be set before forceUpdate so the reply reaches it; each tap
			// replaces the listener set by the previous tap.
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {

					// Any status other than the three listed falls through without a toast.
					switch (updateStatus) {
					case 1: // has no update
						// Toasts use the application context, so they do not depend on this
						// fragment still being attached to an activity.
						Toast.makeText(
								PlaceholderFragment.this.app()
										.getApplicationContext(),
								"已经是最新版本", Toast.LENGTH_LONG).show();
						break;
					case 2: // none wifi
						Toast.makeText(
								PlaceholderFragment.this.app()
										.getApplicationContext(),
								"只能在wifi环境下更新", Toast.LENGTH_LONG).show();
						break;
					case 3: // time out
						Toast.makeText(
								PlaceholderFragment.this.app()
										.getApplicationContext(),
								"链接超时,请检查网络", Toast.LENGTH_LONG).show();
						break;
					}
				}
			});

			// Starts the check; its outcome arrives later in onUpdateReturned above.
			UmengUpdateAgent.forceUpdate(getActivity());
		}

		@Override
		public void onDestroy() {
			// the static agent lets go of this screen's listener
			UmengUpdateAgent.setUpdateListener(null);
			super.onDestroy();
		}
	}

}
