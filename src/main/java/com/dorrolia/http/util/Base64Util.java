/*
 * Base64-encodes bytes with the platform encoder, without any line breaks.
 */
package com.dorrolia.http.util;

import android.util.Base64;

public class Base64Util {

	/**
	 * Base64 of data on one line, as the length-prefixed post body needs.
	 */
	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}
}
