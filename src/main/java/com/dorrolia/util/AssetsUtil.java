/*
 * Reads files from the app's assets folder in three forms: a list of lines, one joined string, or
 * a key-value map parsed in Java properties format. File names are relative to the assets root,
 * and each method opens, reads and closes the asset in one call.
 */
package com.dorrolia.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

@SuppressLint("NewApi")
public class AssetsUtil {

	/**
	 * 读取assets下的txt文件，按行返回；出错时返回null
	 * 
	 * @param fileName
	 *            不包括assets
	 */
	public static ArrayList<String> readAssetTxtLines(Context context,
			String fileName) {
		// Returns null, not an empty list, when the asset cannot be opened or read; an empty file
		// gives an empty list.
		ArrayList<String> arr = new ArrayList<String>();
		String s = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(context
					.getResources().getAssets().open(fileName));

			BufferedReader bufReader = new BufferedReader(inputReader);
			LineNumberReader reader = new LineNumberReader(bufReader);

			// readLine strips line terminators, so each entry holds only the line's text.
			s = reader.readLine();
			while (s != null) {
				arr.add(s);
				s = reader.readLine();
			}

			reader.close();
			bufReader.close();
			Log.i("bike", "getFromAssets:" + s);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return arr;

	}

	/**
	 * Lines are joined with no separator, so an asset with "a" and "b" on two lines returns "ab";
	 * returns null on any error.
	 */
	public static String readAssetTxt(Context context, String fileName) {
		String s = "";
		String r = "";
		try {
			InputStreamReader inputReader = new InputStreamReader(context
					.getResources().getAssets().open(fileName));

			BufferedReader bufReader = new BufferedReader(inputReader);
			LineNumberReader reader = new LineNumberReader(bufReader);

			int iC = 0;
			s = reader.readLine();
			while (s != null) {
				r = r +  s;
				s = reader.readLine();
				iC++;
			}

			reader.close();
			bufReader.close();
			Log.e("bike", "======================getFromAssets:" + s);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return r;

	}

	/**
	 * 读取properties
	 * 
	 * @param fileName
	 *            不包括assets
	 */
	public static Map<String, String> readAssetProperties(Context context,
			String fileName) {
		// Does not return null: if opening or parsing fails, the exception is printed and the
		// entries copied so far are returned, usually none.
		Properties pps = new Properties();
		Map<String, String> ms = new HashMap<String, String>();
		try {
			InputStream in = context.getResources().getAssets().open(fileName);
			pps.load(in);
			in.close();
			Enumeration<?> en = pps.propertyNames(); // 得到配置项的名字

			while (en.hasMoreElements()) {
				String strKey = (String) en.nextElement();
				String strValue = pps.getProperty(strKey);
				ms.put(strKey, strValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ms;
	}

}
