// Stand-in for AMap's route service: the answer to a walking route query.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkRouteResult {
	private final List<WalkPath> mPaths;
	private final LatLonPoint mStart;
	private final LatLonPoint mTarget;

	WalkRouteResult(List<WalkPath> paths, LatLonPoint start, LatLonPoint target) {
		mPaths = paths;
		mStart = start;
		mTarget = target;
	}

	public List<WalkPath> getPaths() {
		return mPaths;
	}

	public LatLonPoint getStartPos() {
		return mStart;
	}

	public LatLonPoint getTargetPos() {
		return mTarget;
	}
}
