// Stand-in for AMap's route service (its servers are not reachable here): a walking route is the straight path between the two points.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;

/**
 * Only walking routes can be asked for; AMap's RouteSearch also has calculateBusRouteAsyn and
 * calculateDriveRouteAsyn.
 */
public class RouteSearch {

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}

	public static class FromAndTo {
		private final LatLonPoint mFrom;
		private final LatLonPoint mTo;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			mFrom = from;
			mTo = to;
		}
	}

	public static class WalkRouteQuery {
		private final FromAndTo mFromAndTo;

		/**
		 * mode is dropped here; AMap's WalkRouteQuery keeps it for getMode.
		 */
		public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
			mFromAndTo = fromAndTo;
		}
	}

	private OnRouteSearchListener mListener;

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		mListener = listener;
	}

	/** Answers on the main thread with code 0 and one path from the start point to the end point. */
	public void calculateWalkRouteAsyn(WalkRouteQuery query) {
		LatLonPoint from = query.mFromAndTo.mFrom;
		LatLonPoint to = query.mFromAndTo.mTo;
		final WalkRouteResult result = new WalkRouteResult(
				Collections.singletonList(new WalkPath(Arrays.asList(from, to))), from, to);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mListener.onWalkRouteSearched(result, 0);
			}
		});
	}
}
