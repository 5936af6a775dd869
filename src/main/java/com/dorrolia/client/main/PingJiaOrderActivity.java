/*
 * Lets the user rate an order's courier with two star ratings and a written review, then submits
 * it. The hosted fragment shows the rounded average of the two ratings. On OK it stores both
 * ratings as truncated integers in static fields and posts a message with arg1 = 1 and the review
 * text to the activity's handler. That handler sends the evaluate request. The HTTP reply comes
 * back through onReponse as another message to the same handler, which toasts the outcome, marks
 * the local order as evaluated on success and finishes the activity.
 */
package com.dorrolia.client.main;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrolia.base.bean.SDOrder;
import com.dorrolia.client.main.fragment.FragmentBase;
import com.dorrolia.http.message.HttpMessage;
import com.dorrolia.http.request.AddEvaluateRequest;
import com.dorrolia.http.response.BaseResponse;
import com.dorrolia.http.service.http.HttpRequesterIntf;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.Util;
import com.dorrolia.util.IntentUtil;
import com.dorrolia.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

@SuppressLint("ValidFragment")
public class PingJiaOrderActivity extends ActivityBase implements HttpRequesterIntf {
	/**
	 * Set only when the activity is first created; it stays null after a recreation.
	 */
	PlaceholderFragment fragment = null;

	public static void show(Context context, String orderCode) {
		Intent itt = new Intent(context, PingJiaOrderActivity.class);
		IntentUtil.putOrder(itt, orderCode);
		context.startActivity(itt);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends FragmentBase {
		/**
		 * These views are bound by FinalActivity.initInjectedView in onCreateView; buttonOk's
		 * click is routed to onOkClicked by name.
		 */
		@ViewInject(id = R.id.textViewCourierCode)
		TextView textViewCourierCode;
		@ViewInject(id = R.id.textViewCourierName)
		TextView textViewCourierName;
		@ViewInject(id = R.id.ratingBarCourierStar)
		RatingBar ratingBarCourierStar;
		@ViewInject(id = R.id.textViewCourierStar)
		TextView textViewCourierStar;
		@ViewInject(id = R.id.ratingBarLiMao)
		RatingBar ratingbarLiMao;
		@ViewInject(id = R.id.ratingBarSongDa)
		RatingBar ratingbarSongDa;
		@ViewInject(id = R.id.editTextPingYu)
		EditText editTextPingYu;
		@ViewInject(id = R.id.textViewCount)
		TextView textViewCount;
		@ViewInject(id = R.id.buttonOk, click = "onOkClicked")
		Button buttonOk;
		@ViewInject(id = R.id.tv_myd)
		TextView tvLiMyd; // 使用满意度评分
		@ViewInject(id = R.id.tv_limao)
		TextView tvLiMao;
		@ViewInject(id = R.id.zongpingjia_container)
		LinearLayout zongpingjia_container; // 总得分

		/**
		 * Latest values of the two rating bars, kept so that either listener can recompute the
		 * average.
		 */
		float myScore = 0; // 满意度值
		float liMaoScore = 0; // 礼貌值
		SDOrder order;
		/**
		 * Activity handler that receives the submit message; onOkClicked needs it to be non-null.
		 */
		Handler handler;

		public PlaceholderFragment(Handler handler) {
			this.handler = handler;
		}

		/**
		 * Used by the fragment manager when it restores the fragment; onCreateView then takes the
		 * new activity's handler.
		 */
		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_pingjia_order,
					container, false);
			this.initDefaultNavbar();
			// Injection must run after rootView is inflated and before any injected view is used
			// below.
			FinalActivity.initInjectedView(this, rootView);
			setTitle("评价");
			if (handler == null)
				handler = ((PingJiaOrderActivity) getActivity()).handler;
			getCourierEvaluate();
			order = IntentUtil.getOrder(getActivity().getIntent());
			// The order comes from the activity's Intent, so the courier id and name shown are
			// those stored when show() was called.
			textViewCourierCode.setText(order.courierid);
			textViewCourierName.setText(order.couriername);

			ratingbarLiMao
					.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
						@Override
						public void onRatingChanged(RatingBar ratingBar,
								float rating, boolean fromUser) {
							tvLiMao.setText(String.valueOf(rating) + "分");
							tvLiMao.setEnabled(false);
							liMaoScore = rating;
							calculate(liMaoScore, myScore);
						}
					});

			ratingbarSongDa
					.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
						@Override
						public void onRatingChanged(RatingBar ratingBar,
								float rating, boolean fromUser) {
							tvLiMyd.setText(String.valueOf(rating) + "分");
							tvLiMyd.setEnabled(false);
							myScore = rating;
							calculate(liMaoScore, myScore);
						}
					});
			return rootView;
		}

		// 计算综合评分
		final void calculate(float liMao, float songDa) {
			zongpingjia_container.setVisibility(View.VISIBLE);
			// Averages the two ratings and rounds to one decimal: 4.0 and 3.5 give 3.75,
			// Math.round(37.5f) is 38, and the result is 3.8.
			float average = (liMao + songDa) / 2;
			average = (float) Math.round(average * 10) / 10;
			ratingBarCourierStar.setRating(average);
			textViewCourierStar
					.setText(String.valueOf(average) + "分");
		}

		private void getCourierEvaluate() {

		}

		/**
		 * An empty review, after trimming, only shows a toast and nothing is sent.
		 */
		public void onOkClicked(View v) {
			String content = StringUtil.getTrim(editTextPingYu);
			if (StringUtil.isEmpty(content)) {
				showToast("请您输入您宝贵的评语，谢谢！");
			} else {
				showWaiting();
				// Casting truncates, so a rating of 3.5 is sent as "3". The values go through
				// static fields because the message carries only the review text.
				politeClass = String.valueOf((int) ratingbarLiMao.getRating());
				satisfyClass = String.valueOf((int) ratingbarSongDa.getRating());

				Message msg = handler.obtainMessage();
				msg.arg1 = 1;
				msg.obj = content;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Written by the fragment just before it posts the submit message, and read by the handler
	 * while it builds the request.
	 */
	static String politeClass, satisfyClass;

	private Handler handler = new Handler() {

		// Uses arg1 == 1 to tell a submit message from the fragment apart from an HTTP reply
		// message, which goes to the isNetWork branch.
		public void handleMessage(android.os.Message msg) {
			SDOrder order = IntentUtil.getOrder(getIntent());
			if (msg.arg1 == 1) { // 提交评价
				AddEvaluateRequest addEvaluateReq = new AddEvaluateRequest();
				addEvaluateReq.loginName = app().getAccount().loginName;
				addEvaluateReq.orderCode = order.orderCode;
				addEvaluateReq.politeClass = politeClass;
				addEvaluateReq.satisfyClass = satisfyClass;
				addEvaluateReq.content = (String) msg.obj;
				addEvaluateReq.appraiser = app().getAccount().userId;// 评价人
				addEvaluateReq.tokenId = app().getAccount().tokenId;
				Object tyep = HttpMessage.getinstance().result(PingJiaOrderActivity.this,
						HttpConstantUtil.MSG_ADDEVALUATE, addEvaluateReq, "GET",
						PingJiaOrderActivity.this);
				// Records the request id so that onReponse can map the reply back to
				// MSG_ADDEVALUATE.
				httpTyep.put(tyep, HttpConstantUtil.MSG_ADDEVALUATE);
			} else {
				if (msg.getData().getBoolean("isNetWork")) {
					switch (msg.what) {
					case HttpConstantUtil.MSG_ADDEVALUATE:
						BaseResponse addEvalRes = msg.getData().getParcelable("result");
						if(addEvalRes != null){
							if(addEvalRes.result!=null &&  addEvalRes.result.equals("1")){
								Toast.makeText(PingJiaOrderActivity.this, "评价成功", Toast.LENGTH_LONG).show();
								// On success, the locally stored order with this code is reloaded,
								// marked isEvaluate = 1 and saved.
								SDOrder sd = SDOrder.query_ByOrderCode(order.orderCode);
								sd.isEvaluate = 1 ;
								sd.save();
							}else{
								Toast.makeText(PingJiaOrderActivity.this, "评价失败", Toast.LENGTH_LONG).show();
							}
						}else{
							Toast.makeText(PingJiaOrderActivity.this, "评价失败", Toast.LENGTH_LONG).show();
						}
					default:
						break;
					}
					// Every reply flagged isNetWork closes the screen, whether the evaluation
					// succeeded or failed.
					finish();
				}
			}
		};
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		// The fragment is created only on the first start; after a recreation the restored
		// fragment takes the handler in onCreateView.
		if (savedInstanceState == null) {
			fragment = new PlaceholderFragment(handler);
			setSingleFragment(fragment);
		}
	}

	@Override
	public void onReponse(Object id, InputStream data) throws IOException {
		try {
			byte[] catchByte = Util.readDataFromIS(data);
			String res = new String(catchByte);
			int key = (Integer) httpTyep.get(id);
			Log.e("aff", "====================onReponse========success=============key==" + key + "==res==" + res);
			handler.sendMessage(HttpMessage.getinstance().getMessage(key, res));
		} catch (Exception e) {
			Log.e("error", e.toString());
			Toast.makeText(PingJiaOrderActivity.this, "评价失败", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	public void onFileDownloaded(Object id, InputStream data) throws IOException {
	}

	@Override
	public void onError(Object id, String error) {
	}
}
