/*
 * Hashes a string with MD5 and returns 32 lower-case hex digits.
 */
package com.dorrolia.http.util;

import java.security.MessageDigest;

public class MD5 {

	/**
	 * MD5 of the UTF-8 bytes of s, as lower-case hex.
	 */
	public static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask turns the signed byte into 0 to 255, so -1 prints as "ff" rather than
				// as a sign-extended value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
