/*
 * Shows a web page in a WebView for the logged-in account, with the login name, token id and user
 * id as query parameters. It registers a CallJavaScriptInterface under the name "android" so the
 * page can show toasts and read the same three values. The values are copied from
 * app().getAccount() once, in initView.
 */
package com.dorrolia.client.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

@SuppressLint("JavascriptInterface")
public class LoadWebActivity extends ActivityBase {

	private Handler mHander = new Handler();
	/** webView对象 */
	private WebView wv_loadWeb;
	private String loginName;
	private String tokenId;
	private String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_webindex);
		initView();
		
	}
	
	/** 初始化view */
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		loginName = app().getAccount().loginName;
		tokenId = app().getAccount().tokenId;
		userId = app().getAccount().userId;
		wv_loadWeb = (WebView) findViewById(R.id.wv_loadWeb);
		// The query uses the fields copied just above, so the values are fixed at the moment
		// initView runs.
		String URL = "http://203.0.113.26:8080/Sdweb/activities/wap/aprilFoolDay.html?loginName="
				+ loginName + "&tokenId=" + tokenId + "&userId=" + userId;
		WebSettings webSettings = wv_loadWeb.getSettings();
		// The WebView keeps no passwords or form data and zoom is off. JavaScript is on so the
		// page can call the interface.
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		wv_loadWeb.loadUrl(URL);
		// 给javascript提供了一个可以调用java中的方法的对象和方法名称
		wv_loadWeb.addJavascriptInterface(new CallJavaScriptInterface(this),"android"); 
		// This second, unregistered instance only reads the values for printing. The loop prints
		// null entries too.
		CallJavaScriptInterface cjsi = new CallJavaScriptInterface(this);
		String[] userInfo = cjsi.getUserInfo();
		for (String string : userInfo) {
			// the token is not logged
			if (string != null && string.equals(tokenId)) {
				continue;
			}
			System.out.println(string);
		}
	}
	
	
	/**
	 * js接口类
	 *
	 */
	public class CallJavaScriptInterface {
		private LoadWebActivity lw;

		CallJavaScriptInterface(LoadWebActivity context) {
			// The activity is kept as the toast's context.
			lw = context;
		}

		@JavascriptInterface
		public void clickOnAndroid(final String msg) { // 参数为js传递过来的数据
			Toast.makeText(lw, msg, Toast.LENGTH_SHORT).show();
			// runOnUiThread belongs to the outer activity, so the print runs on the UI thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					System.out.println(msg);
				}
			});
		}
		@JavascriptInterface
		public String[] getUserInfo() {
			System.out.println(loginName + ":" + userId);
			// The order is loginName, tokenId, userId. The loop in initView skips the token by
			// value, not by position.
			return new String[] { loginName, tokenId, userId };
		}
		
	}

}
