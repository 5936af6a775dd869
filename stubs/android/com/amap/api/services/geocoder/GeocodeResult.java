// Stand-in for AMap's search services: the answer to a forward geocoding request (the stand-in never makes one).
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
	private final List<GeocodeAddress> mAddresses;

	GeocodeResult(List<GeocodeAddress> addresses) {
		mAddresses = addresses;
	}

	public List<GeocodeAddress> getGeocodeAddressList() {
		return mAddresses;
	}
}
