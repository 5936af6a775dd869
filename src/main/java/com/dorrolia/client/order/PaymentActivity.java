/*
 * Shows a payment page in a full-screen WebView with JavaScript on. The order code and amount come
 * from the launching intent as the extras "OrderCode" and "money". They are URL-encoded and passed
 * as the query parameters orderCode and realAccount. Every link the page opens loads in the same
 * WebView.
 */
package com.dorrolia.client.order;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PaymentActivity extends Activity {

	private String money;
	private String ordercode;
	private WebView webview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		money = getIntent().getStringExtra("money");
		ordercode = getIntent().getStringExtra("OrderCode");
		Log.e("aff", "===========================money=="+money+" === ordercode="+ordercode);
		Log.e("aff",
				"====================2=======http://203.0.113.10:8081/Sdweb/payment/cellPhonePay.jsp?ordercode="+ordercode+"&money="+money);
		WebView webview = new WebView(this);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl("http://203.0.113.10:8081/Sdweb/payment/cellPhonePay.jsp?orderCode="+Uri.encode(ordercode)+"&realAccount="+Uri.encode(money));

		webview.setWebViewClient(new HelloWebViewClient());
		setContentView(webview);
	}

	/**
	 * Loading the URL here and returning true keeps every link inside this WebView rather than
	 * passing it to another app.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

}
