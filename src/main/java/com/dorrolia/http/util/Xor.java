/*
 * Turns a string into bytes by XOR with a fixed string key, either cycling the whole key or using
 * only its last character.
 */
package com.dorrolia.http.util;

import java.io.UnsupportedEncodingException;
import java.util.Timer;

public class Xor
{	
	Timer timer = new Timer();
	private static final String key = "YOUR_XOR_KEY";
	
	/**
	 * Characters outside ASCII become the replacement byte before the XOR.
	 */
	private static byte[] pass(byte key, String source) {
		byte[] sourceB = null;
		try {
			sourceB = source.getBytes("ASCII");
			for (int i = 0; i < sourceB.length; i++) {
				sourceB[i] ^= key;
			}
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sourceB;
	}
	
	/**
	 * Repeats the key to the input's length: a 5-char key with a 12-char input gives size 2 and yu
	 * 2, so the key twice plus its first 2 chars.
	 */
	public static byte[] compose(String str) {
		int size = str.length() / Xor.key.length();
		int yu = str.length() % Xor.key.length();
		String temp = "";
		for (int j = 0; j < size; j++) {
			temp += Xor.key;
		}
		temp += Xor.key.substring(0, yu);
		byte[] code = new byte[str.length()];
		for (int i = 0; i < str.length(); i++) {
			byte m1 = (byte) temp.charAt(i);
			byte m2 = (byte) str.charAt(i);
			code[i] = (byte) (m2 ^ m1);
		}
		return code;
	}
	
	/**
	 * Returns null when the key is empty.
	 */
	public static byte[] parse(String str) {
		int size = Xor.key.length();
		byte[] bytesRes = null;
		if (size > 0) {
			byte key = (byte) Xor.key.charAt(size - 1);
			bytesRes = pass(key, str);
		}
		return bytesRes;
	}
}
