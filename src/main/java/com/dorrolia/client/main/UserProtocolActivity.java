/*
 * Shows the user agreement screen inside a single fragment. The back arrow on the navigation bar
 * is hidden, so the OK button, which finishes the activity, is the screen's own way out.
 */
package com.dorrolia.client.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorrolia.client.main.fragment.FragmentBase;

import net.tsz.afinal.FinalActivity;

public class UserProtocolActivity extends ActivityBase
{
	/**
	 * Needs no extras; the fragment shows only layout content.
	 */
	public static void show(Context context)
	{
		Intent itt = new Intent(context, UserProtocolActivity.class);
		context.startActivity(itt);
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		// Skips adding the fragment when the activity is restored, since the saved one comes back
		// by itself.
		if (savedInstanceState == null)
		{
			setSingleFragment(new PlaceholderFragment());
		}
	}
	
	public static class PlaceholderFragment extends FragmentBase 
	{
		public PlaceholderFragment()
		{
		}
		
		TextView tv_protocol;
		Button btnOK;
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState)
		{
			rootView = inflater.inflate(R.layout.fragment_userprotocol, container, false);
			initDefaultNavbar();
			// With the back arrow hidden, the OK button is the on-screen way to leave.
			navbar.hideBack();
			tv_protocol = (TextView) rootView.findViewById(R.id.tv_protocol);
			Button  btnOK = (Button) rootView.findViewById(R.id.btnOK);
			btnOK.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Finishing the host activity returns to whichever screen launched it.
					getActivity().finish();
				}
			});
			FinalActivity.initInjectedView(this, rootView);
			setTitle("用户协议");
			return rootView;
		}
	}
}
