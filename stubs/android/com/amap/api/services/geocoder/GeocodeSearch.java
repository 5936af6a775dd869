// Stand-in for AMap's geocoding service (its servers are not reachable here): reverse geocoding gives the point back as its address text.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * No getFromLocationNameAsyn here, so the forward geocoding AMap's GeocodeSearch offers cannot be
 * asked for.
 */
public class GeocodeSearch {
	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener mListener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		mListener = listener;
	}

	/** Answers on the main thread with code 0 and the point's "lat,lon" text as the address. */
	public void getFromLocationAsyn(RegeocodeQuery query) {
		final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(query.getPoint().toString()));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mListener.onRegeocodeSearched(result, 0);
			}
		});
	}
}
