/*
 * Price information screen opened through show(context). onCreate puts a PlaceholderFragment in
 * the default container only on a fresh start. The fragment inflates fragment_price, sets up the
 * navbar and title, and lets afinal bind button_experience to onExperienceClicked, which opens
 * EditOrderActivity once the user passes the registration check.
 */
package com.dorrolia.client.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorrolia.client.main.fragment.FragmentBase;
import com.dorrolia.client.order.EditOrderActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class PriceActivity extends ActivityBase {
	
	public static void  show(Context context)
	{
		Intent itt=new Intent(context,PriceActivity.class);
		context.startActivity(itt);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		// After recreation the fragment manager restores the earlier fragment, so adding a new one
		// would stack a second copy.
		if (savedInstanceState == null) {
			setSingleFragment(new PlaceholderFragment());
		}
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends FragmentBase {
		
		/**
		 * afinal finds the click handler by this method name through reflection, so renaming
		 * onExperienceClicked breaks the button.
		 */
		@ViewInject(id = R.id.button_experience, click = "onExperienceClicked")
		Button button_experience;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_price, container, false);

			initDefaultNavbar();
			// Injection reads the views from rootView, so it must come after inflate.
			FinalActivity.initInjectedView(this, rootView);
			setTitle("闪递价格");
			return rootView;
		}

		  public void onExperienceClicked(View v){  
	            if (!checkRegister())
	                return;
	            Intent intent = new Intent();  
	            intent.setClass(getActivity(), EditOrderActivity.class);  
	            startActivity(intent);  
	    }

		
	
	}


}
