/*
 * Base for the app's screens. It removes the title bar and reports resume and pause to the
 * analytics agent. It has helpers to host one fragment in R.id.fragment_container and to put a
 * waiting fragment over that same container or remove it. It also reaches the application object
 * and shows a custom dialog as a system alert window. httpTyep is a map that subclasses fill with
 * request handle to message code.
 */
package com.dorrolia.client.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.dorrolia.base.ApplicationBase;
import com.dorrolia.base.WaitingFragment;
import com.dorrolia.control.customdialog.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ActivityBase extends FragmentActivity {
	WaitingFragment waitingFragment;
	/**
	 * Keys are the handles returned when a request is sent; values are the message codes that the
	 * reply handlers switch on.
	 */
	public Map<Object, Object> httpTyep=new HashMap<Object, Object>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before any content view is set; subclasses call
		// setContentViewDefault after super.onCreate, which keeps that order.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The analytics agent needs both onResume and onPause calls to measure time on each
		// screen.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		  super.onPause();
		  MobclickAgent.onPause(this);
	}
	public void setContentViewDefault(){
		this.setContentView(R.layout.activity_empty);
	}
	/**
	 * Adds rather than replaces, so calling it twice leaves two fragments in the container.
	 */
	public void setSingleFragment(Fragment f){
		this.getSupportFragmentManager().beginTransaction()
		.add(R.id.fragment_container, f).commit();
	}
	public ApplicationBase app(){
		return (ApplicationBase)getApplication();
	}
	public void showWaiting(){
		// The waiting fragment is created and added lazily, into the same container as the
		// content; repeated calls only show the existing one.
		if (waitingFragment==null){
			waitingFragment=new WaitingFragment();
			this.getSupportFragmentManager().beginTransaction()
			.add(R.id.fragment_container, waitingFragment).commit();
		}
		this.getSupportFragmentManager().beginTransaction()
		.show(waitingFragment).commit();
	}
	public void hideWaiting(){
		if (this.waitingFragment!=null){
			this.getSupportFragmentManager().beginTransaction()
			.hide(waitingFragment).remove(waitingFragment).commit();
			// The field is cleared because the removed fragment is not reused; the next
			// showWaiting builds a fresh one.
			waitingFragment=null;
		}
	}
	public void showDIalog(String msg, String title, String posttitle,
            String Negattitle,
            DialogInterface.OnClickListener positiveButtonClickListener,
            DialogInterface.OnClickListener negativeButtonClickListener,boolean isSound) {
    	// The dialog is built on the application's base context rather than this activity, which
    	// is why its window is set to a system alert type below; that type needs the
    	// SYSTEM_ALERT_WINDOW permission.
    	CustomDialog.Builder builder = new CustomDialog.Builder(app().getBaseContext());
    	builder.setMessage(msg);
        builder.setTitle(title);
        builder.setIsSound(isSound);
        builder.setPositiveButton(posttitle,
                positiveButtonClickListener);
        // An empty Negattitle leaves out the negative button; a null Negattitle throws here.
        if (!Negattitle.equals(""))
        builder.setNegativeButton(Negattitle,
                negativeButtonClickListener);
        CustomDialog dialog = builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }
}
