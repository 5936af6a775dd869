/*
 * Opens a screen that holds one MessageHomeFragment built with 1. show() adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. The fragment is added only on first
 * creation.
 */
package com.dorrolia.client.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrolia.client.main.fragment.MessageHomeFragment;

public class MessageHomeActivity extends ActivityBase {
	
	public static void show(Context context){
		Intent itt = new Intent(context,MessageHomeActivity.class);
		if (!(context instanceof Activity))
			itt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(itt);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		if(savedInstanceState==null)
			setSingleFragment(new MessageHomeFragment(1));
	}

}
