// Stand-in for Baidu's map SDK initialiser (served only with native libraries): records whether the SDK is initialised.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static boolean sInitialized;

	public static void initialize(Context context) {
		sInitialized = true;
	}

	public static void destroy() {
		sInitialized = false;
	}
}
