/*
 * Collects a feedback title and content from the signed-in user and submits them with the
 * account's login name and token. The afinal injector binds the fields and the button click by
 * annotation. The HTTP layer answers through onReponse or onError, and both forward a Message to
 * handler, which shows the outcome and usually closes the screen. httpTyep maps the request id
 * back to MSG_ADDSUGGSFEED so the response can be routed.
 */
package com.dorrolia.client.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dorrolia.client.main.fragment.FragmentBase;
import com.dorrolia.http.message.HttpMessage;
import com.dorrolia.http.request.AddSuggsFeedbackRequest;
import com.dorrolia.http.response.BaseResponse;
import com.dorrolia.http.service.http.HttpRequesterIntf;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.Util;
import com.dorrolia.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class FeedBackActivity extends ActivityBase {

	public static void show(Context context) {
		Intent itt = new Intent(context, FeedBackActivity.class);
		context.startActivity(itt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		if (savedInstanceState == null) {
			setSingleFragment(new PlaceholderFragment());
		}
	}

	public static class PlaceholderFragment extends FragmentBase implements HttpRequesterIntf {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
			initDefaultNavbar();
			// Must run after inflation, since it looks up the annotated fields in rootView; until
			// it returns, the EditTexts and the button are null.
			FinalActivity.initInjectedView(this, rootView);
			setTitle("意见反馈");

			return rootView;
		}

		@ViewInject(id = R.id.editTextTitle)
		EditText editTextTitle;

		@ViewInject(id = R.id.editTextContent)
		EditText editTextContent;

		/**
		 * The click handler is bound by method name through reflection, so renaming onOkClicked
		 * silently removes the button's action.
		 */
		@ViewInject(click = "onOkClicked", id = R.id.buttonOk)
		Button buttonOk;

		public void onOkClicked(View sender) {

			String title = StringUtil.getTrim(editTextTitle);
			String content = StringUtil.getTrim(editTextContent);

			// The title is checked first and the && stops there, so when both fields are empty
			// only the title message is shown.
			if (checkInputValid(title, "请填写意见标题！") && checkInputValid(content, "请填写您宝贵的意见，谢谢！")) {
				showWaiting();

				AddSuggsFeedbackRequest addSuggsFeedbackRequest = new AddSuggsFeedbackRequest();
				addSuggsFeedbackRequest.loginName = app().getAccount().loginName;
				addSuggsFeedbackRequest.title = title;
				addSuggsFeedbackRequest.content = content;
				addSuggsFeedbackRequest.tokenId = app().getAccount().tokenId;

				Object tyep = HttpMessage.getinstance().result(getActivity(), HttpConstantUtil.MSG_ADDSUGGSFEED,
						addSuggsFeedbackRequest, "GET", PlaceholderFragment.this);
				httpTyep.put(tyep, HttpConstantUtil.MSG_ADDSUGGSFEED);
				if (tyep == null) // no network: nothing was sent
					onError(tyep, null);
			}

		}

		@Override
		public void onFileDownloaded(Object id, InputStream data) throws IOException {

		}

		@Override
		public void onError(Object id, String error) {
			handler.sendMessage(HttpMessage.getinstance().getMessage(HttpConstantUtil.MSG_ADDSUGGSFEED, null));
		}

		@Override
		public void onReponse(Object id, InputStream data) throws IOException {
			try {
				byte[] catchByte = Util.readDataFromIS(data);
				String res = new String(catchByte);
				// An id not found in httpTyep makes this unboxing throw, and the catch turns that
				// into a hidden spinner and a network-error toast.
				int key = (Integer) httpTyep.get(id);
				Log.e("aff", "====================onReponse========success=============key==" + key + "==res==" + res);
				handler.sendMessage(HttpMessage.getinstance().getMessage(key, res));
			} catch (Exception e) {
				hideWaiting();
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_LONG).show();
				Log.e("error", e.toString());
			}

		}

		/**
		 * Does not look at msg.what, so every message sent here is treated as the feedback result.
		 */
		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {

				// With network, the screen closes after a toast whether or not the server returned
				// "1"; without network, the spinner is hidden and the form stays open for a retry.
				if (msg.getData().getBoolean("isNetWork")) {
					BaseResponse addSuggsFeedRes = msg.getData().getParcelable("result");
					if (addSuggsFeedRes!=null && "1".equals(addSuggsFeedRes.result)) {
						Toast.makeText(getActivity(), "意见已提交", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getActivity(), "意见提交失败", Toast.LENGTH_LONG).show();
					}
					getActivity().finish();
				} else {
					hideWaiting();
					Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_LONG).show();
				}
			};
		};

	}

}
