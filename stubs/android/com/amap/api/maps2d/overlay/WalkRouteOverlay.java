// Stand-in for AMap's WalkRouteOverlay (not in the served map2d jar): draws a WalkPath on the real map as a line with start and end markers.
package com.amap.api.maps2d.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteOverlay {
	private final AMap mMap;
	private final List<LatLng> mPoints = new ArrayList<LatLng>();
	private final LatLng mStart;
	private final LatLng mEnd;
	private Polyline mLine;
	private Marker mStartMarker;
	private Marker mEndMarker;

	public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint end) {
		mMap = map;
		for (LatLonPoint p : path.getPolyline()) {
			mPoints.add(toLatLng(p));
		}
		mStart = toLatLng(start);
		mEnd = toLatLng(end);
	}

	private static LatLng toLatLng(LatLonPoint p) {
		return new LatLng(p.getLatitude(), p.getLongitude());
	}

	/**
	 * Draws one blue line through all points of the path plus default green and red pins at the
	 * start and end; AMap's overlay also places a marker at each step of the walk.
	 */
	public void addToMap() {
		mLine = mMap.addPolyline(new PolylineOptions().addAll(mPoints).width(8).color(Color.BLUE));
		mStartMarker = mMap.addMarker(new MarkerOptions().position(mStart)
				.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
		mEndMarker = mMap.addMarker(new MarkerOptions().position(mEnd)
				.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
	}

	public void removeFromMap() {
		if (mLine != null) {
			mLine.remove();
			mStartMarker.remove();
			mEndMarker.remove();
			mLine = null;
		}
	}

	/** Moves the camera so the whole route is in view. */
	public void zoomToSpan() {
		LatLngBounds.Builder b = LatLngBounds.builder();
		for (LatLng p : mPoints) {
			b.include(p);
		}
		b.include(mStart).include(mEnd);
		mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 50));
	}
}
