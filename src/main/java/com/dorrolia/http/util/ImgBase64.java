/*
 * Converts between Android Bitmaps and Base64 text. getBitmap decodes the Base64 string and then
 * the image bytes, and getBitmapStrBase64 compresses a bitmap to PNG and encodes the bytes. Both
 * catch every exception, print it and return null instead.
 */
package com.dorrolia.http.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImgBase64 {

	/**
	 * 功能描述： 将String 解码成图片形式
	 * 
	 * @param imgBase64Str 图片String
	 * @return Bitmap，失败时为空
	 */
	public static Bitmap getBitmap(String imgBase64Str) {
		Bitmap bmp = null;
		try {
			// Flag 0 is Base64.DEFAULT.
			byte[] input = Base64.decode(imgBase64Str, 0);
			// decodeByteArray returns null for bytes that are not a supported image, so null can
			// also come back without any exception.
			bmp = BitmapFactory.decodeByteArray(input, 0, input.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * 功能描述：将bitmap形式转成String
	 * 
	 * @param bitmap
	 * @return String imgBase64Str，失败时为空
	 */
	public static String getBitmapStrBase64(Bitmap bitmap) {
		String imgBase64Str = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			byte[] imgbyte = out.toByteArray();
			imgBase64Str = Base64.encodeToString(imgbyte, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imgBase64Str;
	}
}
