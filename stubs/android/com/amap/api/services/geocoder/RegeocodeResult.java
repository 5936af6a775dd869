// Stand-in for AMap's search services: the answer to a RegeocodeQuery.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
	private final RegeocodeAddress mAddress;

	RegeocodeResult(RegeocodeAddress address) {
		mAddress = address;
	}

	public RegeocodeAddress getRegeocodeAddress() {
		return mAddress;
	}
}
