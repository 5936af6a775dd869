// Stand-in for AMap's search services: a point found for an address (the stand-in does no forward geocoding).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Only a point and text here; AMap's GeocodeAddress also gives province, city, district and
 * adcode.
 */
public class GeocodeAddress {
	private final LatLonPoint mPoint;
	private final String mFormatAddress;

	GeocodeAddress(LatLonPoint point, String formatAddress) {
		mPoint = point;
		mFormatAddress = formatAddress;
	}

	public LatLonPoint getLatLonPoint() {
		return mPoint;
	}

	public String getFormatAddress() {
		return mFormatAddress;
	}
}
