/*
 * Copies the latitude and longitude of a search-result point into the map's point type; a null
 * point throws.
 */
package com.dorrolia.client.util;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class AMapUtil {

	/**
	 * The search point as a map point.
	 */
	public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}
}
