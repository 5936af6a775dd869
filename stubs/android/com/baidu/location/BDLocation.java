// Stand-in for Baidu's location SDK (served only with native libraries): a located point.
package com.baidu.location;

public class BDLocation {
	/**
	 * Never set, so both getters give 0.0; Baidu's BDLocation has setters.
	 */
	private double mLatitude;
	private double mLongitude;

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}
}
