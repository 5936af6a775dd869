/*
 * A dialog fragment whose view is the waiting layout, shown on a translucent theme without a title
 * bar.
 */
package com.dorrolia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WaitingFragment extends DialogFragmentBase
{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = (ViewGroup)getActivity().getLayoutInflater().inflate(R.layout.waiting, null);
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// setStyle has to run here in onCreate, before the dialog is built, for the theme to take
		// effect.
		setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
	}
	
}
