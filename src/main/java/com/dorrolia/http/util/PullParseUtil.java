/*
 * Maps XML into a list of objects by reflection. An element whose name equals the lower-cased
 * simple class name starts a new instance, made with the no-argument constructor. Inside it, every
 * element named like one of the class's own declared fields is passed as text to the matching set
 * method. The instance is added to the list at that element's end tag. Setters must be declared on
 * the class itself and take one String, or getDeclaredMethod throws. The input stream is closed in
 * every case before returning or throwing.
 */
package com.dorrolia.http.util;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述：Pull解析器 解析XML文件
 */
public class PullParseUtil {
	private static final String TAG = "PullParseUtil";

	public static <T>  ArrayList<T> getDataFromXML(InputStream inStream, Class<?> clazz) throws XmlPullParserException, IllegalAccessException, InstantiationException, SecurityException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException, IOException {
		ArrayList<T> entitys = null;
		XmlPullParser parser = null;
		T entity = null;
		try {
			Field[] fields = clazz.getDeclaredFields();
			// Only the lowercase form is matched, so an element named "Order" is not recognised
			// for class Order; field names, by contrast, are matched with their exact case.
			String clazzName = clazz.getSimpleName().toLowerCase();
			parser = Xml.newPullParser();
			parser.setInput(inStream, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					entitys = new ArrayList<T>();
					break;
				case XmlPullParser.START_TAG:
					if (clazzName.equals(parser.getName()))
						entity = (T) clazz.newInstance(); // 即new 一个对象出来，为其赋值
					if (entity != null) {// 开始赋值，entity不为空的格式内容
						for (int i = 0; i < fields.length; i++) {
							if (fields[i].getName().equals(parser.getName())){
								if (fields[i].getName() != null) {
									// For class Order with a field id, <order><id>7</id></order>
									// calls setId("7") and yields one Order. Fields inherited from
									// a superclass are not in getDeclaredFields and are ignored.
									String classMethod = "set" + changeString(fields[i].getName());
									// 获得类中方法并赋值
									Method method = clazz.getDeclaredMethod(classMethod, String.class);
									// nextText reads the element's text and leaves the parser on
									// its end tag, so the parser.next() call below moves past that
									// tag.
									method.invoke(entity, parser.nextText());
								}
							}
						}
					}
					break;

				case XmlPullParser.END_TAG:
					if (clazzName.equals(parser.getName()) && entity != null) {
						entitys.add(entity);
						entity = null;
					}
					break;
				}
				if (parser != null) {
					try {
						eventType = parser.next();
					} catch (Exception e) {
						e.printStackTrace();
						// The exception is printed and rethrown, and the finally block still
						// closes the stream.
						throw e;
					}
				}
			}

		} finally {
			if (inStream != null){
				inStream.close();
			}
		}
		return entitys;
	}

	public static String changeString(String src) {
		String result = null;
		if (src != null) {
			StringBuffer sb = new StringBuffer(src);
			// Upper-cases only the first character, so "id" becomes "Id" and the setter name
			// becomes "setId".
			sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
			result = sb.toString();
		}
		return result;
	}
}
