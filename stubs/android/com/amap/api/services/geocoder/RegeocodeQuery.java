// Stand-in for AMap's search services: a reverse geocoding request for one point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
	private final LatLonPoint mPoint;

	/**
	 * radius and latLonType are dropped; AMap's RegeocodeQuery keeps them for getRadius and
	 * getLatLonType.
	 */
	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		mPoint = point;
	}

	public LatLonPoint getPoint() {
		return mPoint;
	}
}
