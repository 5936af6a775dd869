/*
 * Gives the app's fragments shared helpers: inflating and keeping rootView, navbar setup, toasts,
 * list and choice dialogs, a registration check, a waiting fragment and a progress dialog. It also
 * holds httpTyep, a map that subclasses use to tie a request handle to its message code. Helpers
 * that call getActivity() need the fragment attached. showToast and startDialog check for this
 * first.
 */
package com.dorrolia.client.main.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrolia.base.ApplicationBase;
import com.dorrolia.base.NavBar;
import com.dorrolia.base.WaitingFragment;
import com.dorrolia.client.main.LoginActivity;
import com.dorrolia.client.main.R;
import com.dorrolia.client.main.RegisterActivity;
import com.dorrolia.client.main.DorroLiaClientApplication;
import com.dorrolia.control.customdialog.CustomDialog;
import com.dorrolia.control.progress.CustomProgressDialog;
import com.dorrolia.util.ChoiceResult;
import com.dorrolia.util.SDUtil;
import com.dorrolia.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class FragmentBase extends Fragment {
	public CustomProgressDialog cpd;
	/**
	 * Keys are whatever handle HttpMessage returns for a request, and values are the message code.
	 * A subclass reads the code back when that request's reply arrives.
	 */
	public Map<Object, Object> httpTyep = new HashMap<Object, Object>();
	/**
	 * Created with the fragment but bound to views only in initDefaultNavbar. Until then, setTitle
	 * works on an unbound NavBar.
	 */
	public NavBar navbar = new NavBar();
	protected View rootView;
	WaitingFragment waitingFragment;

	protected View setRootView(int resid) {
		// Inflates with no parent and stores the result in rootView, which initDefaultNavbar and
		// subclasses read.
		rootView = getActivity().getLayoutInflater().inflate(resid, null);
		return rootView;
	}

	public void onRefresh() {
		Log.e("ff=", "===============onRefresh==============");
	}

	/**
	 * Returns false as soon as the dialog is shown, without waiting for a choice. The user's pick
	 * then opens the register screen for index 0 or the login screen otherwise.
	 */
	protected boolean checkRegister() {
		if (((DorroLiaClientApplication) getActivity().getApplication())
				.isRegistered()) {
			return true;
		}

		// The item order fixes the indexes: 0 is register and 1 is login.
		showListDialog(new ChoiceResult("登录后使用",
				new String[] { "注册", "登录" }),
				new ChoiceResult.ChoiceListener() {
					public void onChoiceResult(ChoiceResult cr) {
						if (cr.idx == 0)
							RegisterActivity.show(getActivity());
						else
							LoginActivity.show(getActivity());
					}
				});
		return false;
	}

	protected void showListDialog(final ChoiceResult cr,
			final ChoiceResult.ChoiceListener listener) {
		// The title is a TextView 44dp high with 15dp left padding, converted to pixels by
		// SDUtil.dip2px.
		TextView tv = new TextView(getActivity());
		tv.setText(cr.title);
		tv.setTextSize(20f);
		tv.setBackgroundColor(Color.BLACK);
		tv.setTextColor(Color.WHITE);
		tv.setHeight(SDUtil.dip2px(getActivity(), 44));
		tv.setPadding(SDUtil.dip2px(getActivity(), 15), 0, 0, 0);
		tv.setGravity(Gravity.CENTER_VERTICAL);

		new AlertDialog.Builder(getActivity()).setCustomTitle(tv).setItems(
				cr.items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The pick is written into cr.idx before the listener runs, so the
						// listener reads the chosen index from cr.
						cr.idx = which;
						dialog.dismiss();
						if (listener != null)
							listener.onChoiceResult(cr);
					}
				}).show();
	}

	public void setTitle(String atitle) {
		navbar.setTitle(atitle);
	}

	public void initDefaultNavbar() {
		// Binds the navbar to the view with id navbar in rootView. The back icon, if present,
		// finishes the host activity.
		navbar.init(rootView.findViewById(R.id.navbar));
		// 给返回键后退事件
		if (navbar.ivNavbarBack != null) {
			navbar.ivNavbarBack.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}

	}

	protected boolean checkInputValid(String value, String prompt) {
		// A value that StringUtil calls empty shows the prompt as a toast and returns false.
		if (StringUtil.isEmpty(value)) {
			showToast(prompt);
			return false;
		}
		return true;
	}

	protected boolean checkInputEqual(String v1, String v2, String prompt) {
		if (!StringUtil.isEqual(v1, v2)) {
			showToast(prompt);
			return false;
		}
		return true;
	}

	public void showToast(String s) {
		if (getActivity() != null)
			Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
	}

	protected void showWaiting() {
		// Each call replaces the waitingFragment reference, so hideWaiting dismisses only the most
		// recent one.
		waitingFragment = new WaitingFragment();
		waitingFragment.show(getActivity().getSupportFragmentManager(), "");
	}

	public void hideWaiting() {
		if (waitingFragment != null)
			waitingFragment.dismiss();
	}

	public ApplicationBase app() {
		return (ApplicationBase) getActivity().getApplication();
	}

	protected void showChoiceDialog(final ChoiceResult cr,
			final ChoiceResult.ChoiceListener listener) {
		TextView tv = new TextView(getActivity());
		tv.setText(cr.title);
		tv.setTextSize(20f);
		tv.setBackgroundColor(Color.BLACK);
		tv.setTextColor(Color.WHITE);
		tv.setHeight(SDUtil.dip2px(getActivity(), 44));
		tv.setPadding(SDUtil.dip2px(getActivity(), 15), 0, 0, 0);
		tv.setGravity(Gravity.CENTER_VERTICAL);

		// Works like showListDialog but shows a single-choice list with cr.idx preselected.
		new AlertDialog.Builder(getActivity()).setCustomTitle(tv)
				.setSingleChoiceItems(cr.items, cr.idx,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								cr.idx = which;
								dialog.dismiss();
								if (listener != null)
									listener.onChoiceResult(cr);
							}
						}).show();
	}
	//Dialog(带音效！！！！！！！！！！！！！！！！！！！！！！)
	public void showDIalog(String msg,String title, String posttitle, String Negattitle,
			DialogInterface.OnClickListener positiveButtonClickListener,DialogInterface.OnClickListener negativeButtonClickListener,boolean isSound) {
		// Built on the application context rather than an activity, so its window is set to
		// TYPE_SYSTEM_ALERT before show. That window type needs the system-alert-window
		// permission.
		CustomDialog.Builder builder = new CustomDialog.Builder(app().getBaseContext());
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.setIsSound(isSound);
		builder.setPositiveButton(posttitle,positiveButtonClickListener);
		// The negative button is added only for a non-empty title. Negattitle must not be null,
		// since equals is called on it.
		if(!Negattitle.equals(""))builder.setNegativeButton(Negattitle,negativeButtonClickListener);
		CustomDialog dialog = builder.create();
		dialog.getWindow()
				.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();

	}

	/**
	 * http请求开始一般用于显示Dialog
	 * @param Module 模块名字
	 */
	public void startDialog(String Module) {
		// Without an activity, the previous cpd is reused; with none left, nothing is shown.
		if (getActivity() != null)
			cpd = CustomProgressDialog.getInstance(getActivity());
		else if (cpd == null)
			return;
		// The message is the module name plus three dots, so "Login" shows "Login...".
		cpd.setMessage(Module + "...");
		cpd.show();
	}

	/**
	 * http请求结束一般用于关闭Dialog
	 */
	public void stopDialog() {
		if (cpd != null) {
			cpd.dismiss();
			// Clearing cpd means a later startDialog with no activity shows nothing, instead of
			// showing a dismissed dialog again.
			cpd = null;
		}
	}
}
