package com.dorrolia.http.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.dorrolia.http.request.BaseRequest;
import com.dorrolia.http.service.ServicePool;
import com.dorrolia.http.service.http.HttpRequesterIntf;
import com.dorrolia.http.util.HttpUtils;
import com.dorrolia.http.util.UrlMapInfo;
import com.dorrolia.http.util.UrlParamter;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpMessage {
	public Map<Integer, UrlParamter> map = new HashMap<Integer, UrlParamter>();

	/**
	 * Creates the shared instance on the first call and returns that same one afterwards.
	 */
	public static HttpMessage getinstance() {
		if (httpMessage == null) {
			httpMessage = new HttpMessage();
		}
		return httpMessage;
	}

	/**
	 * Returns null when there is no network or no URL is mapped for key. Otherwise returns what
	 * addPost gives. method must not be null.
	 */
	public Object result(Context mContext, int key, BaseRequest request, String method,
			HttpRequesterIntf httpRequesterIntf) {
		// A failed ServicePool initialisation is ignored, and the request still goes ahead.
		try {
			if (!ServicePool.getinstance().isInitReady()) {
				ServicePool.getinstance().init(mContext);
			}
		} catch (Exception e) {
		}
		if (HttpUtils.isNetwork(mContext)) {
			Object tag = null;
			String url = null;
			String param = "";
			// If getMap or encoding throws, for example on a null request, param stays empty.
			try {
				param = getparam(request.getMap(), key);
			} catch (Exception e) {
			}
			UrlParamter up = UrlMapInfo.getInstance().getMapUrl().get(key);
			if (up != null) {
				url = up.url;
				// non-POST requests carry the parameters in the query string
				if (!method.equals("POST")) {
					// For example, base "u" with param "a=1&b=2" gives "u?a=1&b=2".
					url += "?" + param;
					param = null;
				}
				tag = ServicePool.getinstance().getHttpService().addPost(httpRequesterIntf, new String[] { url, param },
						mPostInputStream, "REQUEST_TYPE_DATA", "SERVER_TYPE_NORMAL");
			}
			return tag;
		} else {
			return null;
		}
	}

	/**
	 * Builds "k1=v1&k2=v2" with values URL-encoded as UTF-8. Keys are not encoded, and their order
	 * follows HashMap iteration. A null value makes encode throw, and that pair is left out.
	 */
	private String getparam(Map<String, String> map, int key) {
		String s = "";
		if (map != null) {
			for (String ss : map.keySet()) {
				try {
					s += ss + "=" + URLEncoder.encode(map.get(ss), "utf-8") + "&";
				} catch (Exception e) {
				}
			}
			// Drops the trailing '&'. If s is empty here, substring(0, -1) throws, and result()
			// catches it and sends no parameters.
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}

	/**
	 * Builds a Message with what = key, the raw reply as obj, and a "result" Parcelable plus an
	 * "isNetWork" flag. The JSON is parsed into the classRs mapped for key. A parse failure leaves
	 * result null while isNetWork stays true.
	 */
	public Message getMessage(int key, String rcb) {
		Bundle b = new Bundle();
		Parcelable data = null;
		if (rcb != null) {
			Gson gson = new Gson();
			try {
				data = (Parcelable) gson.fromJson(rcb,
						UrlMapInfo.getInstance().getMapUrl().get(key).classRs);
			} catch (Exception e) {
			}
			b.putParcelable("result", data);
			b.putBoolean("isNetWork", true);
		} else {
			b.putParcelable("result", data);
			b.putBoolean("isNetWork", false);
		}
		Message msg = new Message();
		msg.what = key;
		msg.obj = rcb;
		msg.setData(b);
		return msg;
	}

	private InputStream mPostInputStream;
	public static HttpMessage httpMessage;

}
