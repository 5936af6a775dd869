/*
 * Opens a screen that shows a fixed waiting-for-pickup layout with a title and the default
 * navigation bar. It makes no requests and reads nothing from the intent.
 */
package com.dorrolia.client.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolia.client.main.fragment.FragmentBase;

import net.tsz.afinal.FinalActivity;

public class WaitingTakeOrderActivity extends ActivityBase
{
	/**
	 * Takes no order data; the screen is the same for every caller.
	 */
	public static void show(Context context){
		Intent itt = new Intent(context , WaitingTakeOrderActivity.class);
	    context.startActivity(itt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		if (savedInstanceState == null)
		{
			// The fragment is added only on first creation, because a restored activity already
			// has one.
			setSingleFragment(new PlaceholderFragment());
		}
	}

	public static class PlaceholderFragment extends FragmentBase
	{

		public PlaceholderFragment()
		{

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState)
		{
			rootView = inflater.inflate(R.layout.fragment_waiting_take_order, container,
					false);
			initDefaultNavbar();
			FinalActivity.initInjectedView(this, rootView);
			setTitle("等待取件");
			return rootView;
		}
	}
}
