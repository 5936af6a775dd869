package com.dorrolia.client.main;

import android.os.Bundle;

import com.dorrolia.base.EventBase;

import de.greenrobot.event.EventBus;

/**
 * Opened when the server no longer accepts the token: drops the account and sends the user to
 * the login screen.
 */
public class LoginTransformActivity extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app().setAccount(null);
		EventBus.getDefault().post(new EventBase.AccountChangedEvent());
		LoginActivity.show(this);
		finish();
	}

}
