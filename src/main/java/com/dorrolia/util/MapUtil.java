/*
 * Converts between locations and "longitude,latitude" text.
 */
package com.dorrolia.util;

import java.util.Locale;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

public class MapUtil {

	// Formats as "longitude,latitude"
	public static String loc2String(BDLocation loc) {
		if (loc == null) {
			return "0,0";
		} else {
			// Locale.US keeps a dot as the decimal separator, so the comma only separates the two
			// values.
			return String.format(Locale.US, "%f,%f", loc.getLongitude(), loc.getLatitude());
		}
	}

	// Parses "longitude,latitude"
	public static LatLng string2Loc(String str) {
		LatLng result = null;
		if (!StringUtil.isEmpty(str)) {
			String[] parts = str.split(",");
			if (parts.length == 2) {
				// LatLng takes latitude first, hence the swap; non-numeric parts throw
				// NumberFormatException, and any other part count gives null.
				result = new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]));
			}
		}
		return result;
	}
}
