/*
 * Shows the account screen: rows for profile, password change and about, plus login, register or
 * logout buttons that match whether the app reports a registered account. FinalActivity binds the
 * fields and calls the handler methods named in their click attributes. The fragment registers on
 * EventBus in onCreateView and unregisters in onDestroyView, and each AccountChangedEvent redraws
 * the buttons. Logout clears both accounts, posts AccountChangedEvent and finishes the host
 * activity.
 */
package com.dorrolia.client.main.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorrolia.base.ApplicationBase;
import com.dorrolia.base.EventBase;
import com.dorrolia.client.main.AboutActivity;
import com.dorrolia.client.main.AccountInfoActivity;
import com.dorrolia.client.main.ChangePasswordActivity;
import com.dorrolia.client.main.LoginActivity;
import com.dorrolia.client.main.R;
import com.dorrolia.client.main.RegisterActivity;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class MainAccountFragment extends FragmentBase {
	/**
	 * The click strings name the handler methods, so onUserInfolicked must keep this exact
	 * spelling to stay bound.
	 */
	@ViewInject(id = R.id.ll_user_info_container, click = "onUserInfolicked")View ll_user_info_container;
	@ViewInject(id = R.id.ll_user_password_change_container, click = "onChangePwdClicked")View ll_user_password_change_container;
	@ViewInject(id = R.id.ll_about_container, click = "onAboutClicked")View ll_about_container;

	@ViewInject(id = R.id.buttonLogin, click = "onLoginClicked")Button buttonLogin;
	@ViewInject(id = R.id.buttonRegister, click = "onRegisterClicked")Button buttonRegister;
	@ViewInject(id = R.id.buttonLogout, click = "onLogoutClicked")Button buttonLogout;

	public MainAccountFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setRootView(R.layout.fragment_main_account);
		// Must run before updateUI, which uses the injected buttons.
		FinalActivity.initInjectedView(this, rootView);
		updateUI();
		// Registered after the views are bound, because the event handler touches the buttons.
		EventBus.getDefault().register(this);
		return rootView;
	}

	void updateUI() {
		// A registered account shows only logout, and an unregistered one shows login and
		// register.
		if (app().isRegistered()) {
			buttonLogout.setVisibility(View.VISIBLE);
			buttonLogin.setVisibility(View.GONE);
			buttonRegister.setVisibility(View.GONE);
		} else {
			buttonLogout.setVisibility(View.GONE);
			buttonLogin.setVisibility(View.VISIBLE);
			buttonRegister.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called by EventBus on the main thread for each AccountChangedEvent, including the one
	 * doLogout posts.
	 */
	public void onEventMainThread(EventBase.AccountChangedEvent ev) {
		Log.e("ee", "==================onEventMainThread===================="
				+ app().isRegistered());
		updateUI();
	}

	/**
	 * 个人资料
	 * @param sender
	 */
	public void onUserInfolicked(View sender) {
		// Profile and password change are gated by checkRegister, while about opens without a
		// check.
		if (checkRegister())
			AccountInfoActivity.show(getActivity());
	}

	/**
	 * 修改密码
	 * @param sender
	 */
	public void onChangePwdClicked(View sender) {
		if (checkRegister())
			ChangePasswordActivity.show(getActivity());
	}

	/**
	 * 关于闪递
	 * @param sender
	 */
	public void onAboutClicked(View sender) {
		AboutActivity.show(getActivity());
	}

	public void onLoginClicked(View sender) {
		LoginActivity.show(getActivity());
	}

	public void onRegisterClicked(View sender) {
		RegisterActivity.show(getActivity());
	}

	/**
	 * 注销登录
	 * @param sender
	 */
	public void onLogoutClicked(View sender) {
		// Cancel is the positive button with no listener, so it only closes the dialog. Logout
		// sits on the negative button.
		new AlertDialog.Builder(getActivity()).setMessage("确定要注销么？")
				.setPositiveButton("取消", null)
				.setNegativeButton("注销", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						doLogout();
					}
				}).show();
	}

	/**
	 * 执行注销登录操作
	 */
	void doLogout() {
		((ApplicationBase) getActivity().getApplication()).setAccount(null);
		((ApplicationBase) getActivity().getApplication()).setCourieracc(null);
		// Posted after both accounts are cleared, so subscribers see the logged-out state.
		EventBus.getDefault().post(new EventBase.AccountChangedEvent());
		getActivity().finish();
	}

	public void onButton1Clicked(View sender) {}

	@Override
	public void onDestroyView() {
		// Pairs with the register call in onCreateView, so the bus stops calling updateUI on views
		// that are gone.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}
}
