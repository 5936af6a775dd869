/*
 * Stores and reads strings in the app-private preferences file named "default".
 */
package com.dorrolia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

	public static void save(Context context, String key,String value){
		SharedPreferences prefs = context.getSharedPreferences(
				"default", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();		
		editor.putString(key , value);
		// commit writes synchronously before returning.
		editor.commit();  
	}
	public static String loadString(Context context, String key){
		SharedPreferences prefs = context.getSharedPreferences("default", Context.MODE_PRIVATE);
		// A missing key and a saved empty string both read back as empty.
		String value = prefs.getString(key, "");
		return value;
	}
}
