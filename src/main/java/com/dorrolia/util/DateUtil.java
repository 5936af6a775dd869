/*
 * Formats epoch milliseconds in the default time zone; a fresh SimpleDateFormat per call means
 * threads share no formatter state.
 */
package com.dorrolia.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * 毫秒时间格式化为 yyyy-MM-dd HH:mm:ss
	 */
	public static String dateFormatter(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
	}
}
