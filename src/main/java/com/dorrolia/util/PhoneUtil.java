/*
 * Starts a phone call at once rather than opening the dialer; without the permission,
 * startActivity throws SecurityException.
 */
package com.dorrolia.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtil {

	/**
	 * 直接拨打电话（需要 CALL_PHONE 权限）
	 */
	public static void makePhoneCall(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		context.startActivity(intent);
	}
}
