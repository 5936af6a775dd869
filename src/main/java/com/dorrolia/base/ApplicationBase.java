/*
 * Keeps one session per process. onCreate records the application context for the static context()
 * and restores the account that setAccount saved, so a logged-in user stays logged in across
 * restarts. createAjaxParams and isRegistered read that same field. Subclasses supply only
 * getUserType, and the Baidu map SDK is started and stopped through iniBaidu and Destorybaidu.
 */
package com.dorrolia.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.SDKInitializer;
import com.dorrolia.base.bean.LoginBase;
import com.dorrolia.base.bean.SDOrder;

import net.tsz.afinal.http.AjaxParams;

/**
 * Process-wide state shared by the screens through app(): the logged-in account (kept in
 * SharedPreferences so it survives a restart), the bar code being paid and the latest order.
 */
public abstract class ApplicationBase extends Application {
	private static final String PREFS_ACCOUNT = "account";

	/**
	 * Set in onCreate; context() returns null before that.
	 */
	private static Context context;

	private LoginBase account;
	private LoginBase courierAcc;
	private String barCode;
	private SDOrder newOrder;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// Restored before any screen can ask for it; null when nothing was saved.
		account = loadAccount();
	}

	public static Context context() {
		return context;
	}

	/**
	 * 用户类型，登录时发给服务器；由具体的应用给出
	 */
	public abstract String getUserType();

	public LoginBase getAccount() {
		return account;
	}

	/**
	 * Keeps acc as the current account and stores its fields; null logs out and clears them.
	 */
	public void setAccount(LoginBase acc) {
		account = acc;
		SharedPreferences.Editor ed = getSharedPreferences(PREFS_ACCOUNT, MODE_PRIVATE).edit();
		// Clearing first means a logout or a new account leaves no field of the previous account
		// behind.
		ed.clear();
		if (acc != null) {
			ed.putString("curiorId", acc.curiorId);
			ed.putString("tokenId", acc.tokenId);
			ed.putString("userId", acc.userId);
			ed.putString("realName", acc.realName);
			ed.putString("loginName", acc.loginName);
		}
		// commit writes synchronously, so the stored account matches the field when this returns.
		ed.commit();
	}

	private LoginBase loadAccount() {
		SharedPreferences sp = getSharedPreferences(PREFS_ACCOUNT, MODE_PRIVATE);
		// loginName decides whether a saved account exists; without it the store counts as logged
		// out.
		if (!sp.contains("loginName")) {
			return null;
		}
		LoginBase acc = new LoginBase();
		acc.curiorId = sp.getString("curiorId", null);
		acc.tokenId = sp.getString("tokenId", null);
		acc.userId = sp.getString("userId", null);
		acc.realName = sp.getString("realName", null);
		acc.loginName = sp.getString("loginName", null);
		return acc;
	}

	public void setCourieracc(LoginBase acc) {
		courierAcc = acc;
	}

	public boolean isRegistered() {
		return account != null;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public void setNewOrder(SDOrder order) {
		newOrder = order;
	}

	/**
	 * Request parameters carrying the current account's loginName and tokenId, if logged in.
	 */
	public AjaxParams createAjaxParams() {
		AjaxParams params = new AjaxParams();
		// When logged out, the params are returned empty.
		if (account != null) {
			params.put("loginName", account.loginName);
			params.put("tokenId", account.tokenId);
		}
		return params;
	}

	public void iniBaidu() {
		SDKInitializer.initialize(getApplicationContext());
	}

	public void Destorybaidu() {
		SDKInitializer.destroy();
	}
}
