/*
 * Home tab with a single send button. Its layout is inflated by setRootView, and the click is
 * bound by afinal's view injection.
 */
package com.dorrolia.client.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorrolia.client.main.R;
import com.dorrolia.client.order.EditOrderActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Home tab: the way into sending a parcel.
 */
public class MainHomeFragment extends FragmentBase {
	@ViewInject(id = R.id.buttonSend, click = "onSendClicked")Button buttonSend;

	public MainHomeFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setRootView(R.layout.fragment_main_home);
		FinalActivity.initInjectedView(this, rootView);
		return rootView;
	}

	/**
	 * 寄快递
	 * @param sender
	 */
	public void onSendClicked(View sender) {
		// checkRegister decides. When it fails nothing opens here; otherwise EditOrderActivity
		// starts with a null second argument.
		if (checkRegister())
			EditOrderActivity.show(getActivity(), null);
	}
}
