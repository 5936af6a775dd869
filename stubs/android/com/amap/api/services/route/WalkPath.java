// Stand-in for AMap's route service: one walking path, as the points along it.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkPath {
	private final List<LatLonPoint> mPolyline;

	WalkPath(List<LatLonPoint> polyline) {
		mPolyline = polyline;
	}

	public List<LatLonPoint> getPolyline() {
		return mPolyline;
	}
}
