/*
 * Shows a splash screen, asks SDContext to start and bind its service, and hands it a handler
 * backed by this activity. After one second it opens MainActivity and closes itself. Any message
 * the service side sends back to that handler before then shows a "connect" toast. When the screen
 * is destroyed, the handler is withdrawn from SDContext and, if one exists, from its server.
 */
package com.dorrolia.client.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Toast;

import com.dorrolia.util.RomUtils;

public class SplashActivity extends Activity implements Handler.Callback {
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_splash);
		RomUtils.openMiuiPermissionActivity(this);
		// Created on the UI thread, so messages sent to it run handleMessage on that thread, where
		// showing a toast is allowed.
		mHandler = new android.os.Handler(this);
		SDContext.getInstance().startAndBindService();
		SDContext.getInstance().setmHandler(mHandler);
		// This is a separate handler with no callback, used only for the one-second delay before
		// moving on; finish() removes the splash from the back stack.
		new android.os.Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent itt = new Intent(SplashActivity.this, MainActivity.class);
				startActivity(itt);
				finish();
			}
		}, 1000);

	}

	@Override
	protected void onDestroy() {
		// the service and SDContext let go of this finished screen's handler
		SDContext.getInstance().setmHandler(null);
		// The server-side registration is cleared only when SDContext currently holds a server.
		if (SDContext.getInstance().getServer() != null)
			SDContext.getInstance().registermHandler(null);
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {

		// Every message, whatever its what value, gives the same toast; returning false lets the
		// Handler's own handleMessage run after it.
		Toast.makeText(this, "connect", Toast.LENGTH_LONG).show();
		return false;
	}

}
