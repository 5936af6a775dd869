/*
 * Holds two DaiQuJianTabFragment lists in one container and shows one at a time. The first
 * onCreateView adds both, one per uimode, with the grab list hidden; a later view reuses them. Tab
 * changes swap visibility with show and hide transactions, so each list keeps its state instead of
 * being rebuilt.
 */
package com.dorrolia.client.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dorrolia.client.main.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 待取件 tab: two order lists, 待取件 and 待抢单, switched by two tabs. The support library in use
 * has no child fragment manager, so the lists go into this view's container through the
 * activity's one.
 */
public class MainDaiQuJianFragment extends FragmentBase {
	@ViewInject(id = R.id.daiqujian_tab)RadioGroup daiqujian_tab;
	DaiQuJianTabFragment daiQuJianList;
	DaiQuJianTabFragment daiQiangDanList;

	public MainDaiQuJianFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setRootView(R.layout.fragment_main_daiqujian);
		FinalActivity.initInjectedView(this, rootView);
		// The lists live as long as this fragment instance, so a recreated view does not add them
		// twice.
		if (daiQuJianList == null) {
			daiQuJianList = new DaiQuJianTabFragment();
			daiQuJianList.uimode = DaiQuJianTabFragment.UIMODE_DaiQuJian;
			daiQiangDanList = new DaiQuJianTabFragment();
			daiQiangDanList.uimode = DaiQuJianTabFragment.UIMODE_DaiQiangDan;
			getFragmentManager().beginTransaction()
					.add(R.id.daiqujian_container, daiQuJianList)
					.add(R.id.daiqujian_container, daiQiangDanList)
					.hide(daiQiangDanList).commit();
		}
		// Checked before the listener is set, so this starts no transaction.
		daiqujian_tab.check(R.id.tab_daiqujian);
		daiqujian_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.tab_daiqujian) {
					getFragmentManager().beginTransaction().show(daiQuJianList).hide(daiQiangDanList).commit();
				} else if (checkedId == R.id.tab_daiqiangdan) {
					getFragmentManager().beginTransaction().show(daiQiangDanList).hide(daiQuJianList).commit();
				}
			}
		});
		return rootView;
	}
}
