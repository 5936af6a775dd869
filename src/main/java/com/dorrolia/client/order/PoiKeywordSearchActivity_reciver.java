/*
 * Address picker run as a chain of requests on one handler. A search geocodes the typed address.
 * If the intent brought no senderLocal, the screen ends at once with distance 0; otherwise
 * senderLocal is geocoded and then the distance between the two points is asked for. Each step
 * starts only after the previous reply succeeded. Every request is recorded in httpTyep under its
 * message code, so the handler can tell the two geocode replies apart. finishWith returns the
 * result and closes the screen.
 */
package com.dorrolia.client.order;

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

import com.dorrolia.base.ApplicationBase;
import com.dorrolia.client.main.ActivityBase;
import com.dorrolia.client.main.R;
import com.dorrolia.client.main.fragment.FragmentBase;
import com.dorrolia.http.entity.LBSGetLongLatEntity;
import com.dorrolia.http.message.HttpMessage;
import com.dorrolia.http.request.LBSGetInstanceRequest;
import com.dorrolia.http.request.LBSGetLongLatRequest;
import com.dorrolia.http.response.LBSGetInstanceResponse;
import com.dorrolia.http.response.LBSGetLongLatResponse;
import com.dorrolia.http.service.http.HttpRequesterIntf;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.Util;
import com.dorrolia.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Address picker. The typed address is geocoded (300006); when the other end's address came in
 * "senderLocal" it is geocoded too (300007) and the distance between the two is asked (300005).
 * The result goes back with requestcode_ as the result code: "address", "sd_distance" (metres)
 * and "send_coordinate" (the sender end as "lng,lat").
 */
public class PoiKeywordSearchActivity_reciver extends ActivityBase {
	/**
	 * 4381 picks the sender's address, 4382 the receiver's.
	 */
	int requestcode_;
	/**
	 * Null when the caller sent no other end; then no distance is asked and 0 is returned.
	 */
	String senderLocal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		// 0 when missing: the title then reads 收件地址, and 0 goes back as the result code.
		requestcode_ = getIntent().getIntExtra("requestcode_", 0);
		senderLocal = getIntent().getStringExtra("senderLocal");
		if (savedInstanceState == null) {
			setSingleFragment(new PlaceholderFragment());
		}
	}

	public static class PlaceholderFragment extends FragmentBase implements HttpRequesterIntf {

		@ViewInject(id = R.id.editTextKeyword)
		EditText editTextKeyword;

		@ViewInject(click = "onSearchClicked", id = R.id.buttonSearch)
		Button buttonSearch;

		/**
		 * Keyword of the last search as read by getTrim, returned as "address".
		 */
		String address;
		/**
		 * Geocoded typed address and other end.
		 */
		LBSGetLongLatEntity addressPoint;
		/**
		 * Set only by a successful second geocode, so it stays null without senderLocal.
		 */
		LBSGetLongLatEntity otherPoint;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_poi_keyword_search, container, false);
			initDefaultNavbar();
			FinalActivity.initInjectedView(this, rootView);
			setTitle(host().requestcode_ == 4381 ? "寄件地址" : "收件地址");
			return rootView;
		}

		PoiKeywordSearchActivity_reciver host() {
			return (PoiKeywordSearchActivity_reciver) getActivity();
		}

		public void onSearchClicked(View sender) {
			address = StringUtil.getTrim(editTextKeyword);
			if (checkInputValid(address, "请输入地址")) {
				showWaiting();
				geocode(HttpConstantUtil.MSG_BAIDU_LBS_GETCOORDINATE_1, address);
			}
		}

		void geocode(int key, String addr) {
			LBSGetLongLatRequest request = new LBSGetLongLatRequest();
			request.address = addr;
			// The city is fixed, so both addresses are looked up within it.
			request.citity = "北京市";
			Object tyep = HttpMessage.getinstance().result(ApplicationBase.context(), key, request, "GET",
					PlaceholderFragment.this);
			// Keyed by the given code so the _1 and _2 replies reach different branches of the
			// handler.
			httpTyep.put(tyep, key);
		}

		void requestDistance() {
			LBSGetInstanceRequest request = new LBSGetInstanceRequest();
			// Points go as lat,lng. The handler calls this only after both geocodes succeeded, so
			// neither point is null.
			request.origin = addressPoint.lat + "," + addressPoint.lng;
			request.destination = otherPoint.lat + "," + otherPoint.lng;
			Object tyep = HttpMessage.getinstance().result(ApplicationBase.context(), HttpConstantUtil.MSG_BAIDU_LBS_GETINSTANCE, request, "GET",
					PlaceholderFragment.this);
			httpTyep.put(tyep, HttpConstantUtil.MSG_BAIDU_LBS_GETINSTANCE);
		}

		void finishWith(float distance) {
			// With 4381 the typed address is the sender. Otherwise the other end is, and without
			// senderLocal that is null, giving a null send_coordinate. E.g. picking the receiver
			// with senderLocal set sends otherPoint as lng,lat.
			LBSGetLongLatEntity senderPoint = host().requestcode_ == 4381 ? addressPoint : otherPoint;
			Intent data = new Intent();
			data.putExtra("address", address);
			data.putExtra("sd_distance", distance);
			data.putExtra("send_coordinate", senderPoint == null ? null : senderPoint.lng + "," + senderPoint.lat);
			// requestcode_ goes back as the result code in place of RESULT_OK.
			getActivity().setResult(host().requestcode_, data);
			getActivity().finish();
		}

		void notFound() {
			hideWaiting();
			showToast("未找到该地址，请重新输入");
		}

		@Override
		public void onReponse(Object id, InputStream data) throws IOException {
			try {
				byte[] catchByte = Util.readDataFromIS(data);
				String res = new String(catchByte);
				// Maps the id back to the code stored by geocode or requestDistance.
				int key = (Integer) httpTyep.get(id);
				Log.e("aff", "====================onReponse========success=============key==" + key + "==res==" + res);
				handler.sendMessage(HttpMessage.getinstance().getMessage(key, res));
			} catch (Exception e) {
				Log.e("error", e.toString());
			}
		}

		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (!msg.getData().getBoolean("isNetWork")) {
					return;
				}
				switch (msg.what) {
				case HttpConstantUtil.MSG_BAIDU_LBS_GETCOORDINATE_1:
				case HttpConstantUtil.MSG_BAIDU_LBS_GETCOORDINATE_2:
					LBSGetLongLatResponse longLatRes = msg.getData().getParcelable("result");
					// Either geocode failing ends the search with the not-found toast; nothing is
					// returned.
					if (longLatRes == null || !"1".equals(longLatRes.result) || longLatRes.resultVo == null) {
						notFound();
						break;
					}
					if (msg.what == HttpConstantUtil.MSG_BAIDU_LBS_GETCOORDINATE_1) {
						addressPoint = longLatRes.resultVo;
						// Without the other end there is no distance yet.
						if (host().senderLocal == null) {
							hideWaiting();
							finishWith(0);
						} else {
							// Waiting stays shown through the second geocode and the distance
							// request.
							geocode(HttpConstantUtil.MSG_BAIDU_LBS_GETCOORDINATE_2, host().senderLocal);
						}
					} else {
						otherPoint = longLatRes.resultVo;
						requestDistance();
					}
					break;
				case HttpConstantUtil.MSG_BAIDU_LBS_GETINSTANCE:
					hideWaiting();
					LBSGetInstanceResponse instanceRes = msg.getData().getParcelable("result");
					if (instanceRes != null && "1".equals(instanceRes.result) && instanceRes.resultVo != null) {
						// parseFloat turns the reply's text into metres, e.g. "1520" gives 1520.0;
						// text that is not a number makes it throw.
						finishWith(Float.parseFloat(instanceRes.resultVo.distance));
					} else {
						// Nothing is returned; the user can search again.
						showToast("计算距离失败");
					}
					break;
				default:
					break;
				}
			};
		};

		@Override
		public void onFileDownloaded(Object id, InputStream data) throws IOException {

		}

		@Override
		public void onError(Object id, String error) {
			Log.e("error", "==========poi onError=========" + error);
		}
	}

}
