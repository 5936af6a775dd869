/*
 * The tab's view holds only a container. The first onCreateView puts one
 * MyResiveKuaijianSubFragment, set to UIMODE_ReceiveByMe, into it.
 */
package com.dorrolia.client.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolia.client.main.R;

/**
 * 我的快件 tab: the list of the orders sent to me. The list goes into this view's container
 * through the activity's fragment manager.
 */
public class MainMyKuaiJianFragment extends FragmentBase {
	MyResiveKuaijianSubFragment receiveList;

	public MainMyKuaiJianFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setRootView(R.layout.fragment_main_mykuaijian);
		// Null only for the first view of this instance, so a recreated view adds no second list.
		if (receiveList == null) {
			receiveList = new MyResiveKuaijianSubFragment();
			receiveList.uimode = MyResiveKuaijianSubFragment.UIMODE_ReceiveByMe;
			getFragmentManager().beginTransaction()
					.add(R.id.mykuaijian_container, receiveList).commit();
		}
		return rootView;
	}
}
