/*
 * String helpers built around Split, a literal-substring splitter that the extraction and
 * replacement methods all go through. getClientString turns bytes into text and then cleans it
 * with replaceAll. getJADInfo chains replaceAll and getSubString to pull three fields out of
 * descriptor text. Most helpers catch any exception, print it and return what they had so far,
 * usually "" or a trimmed string, so a failure shows up as an empty or partial result. The
 * remaining members stand alone: chunking arrays and strings, percent-encoding, date formatting
 * and an emptiness test.
 */
package com.dorrolia.http.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

/**
 * 字符操作工具包
 */
public class KOStringUtil {

	/**
	 * Constructor
	 */
	public KOStringUtil() {
	}

	/**
	 * Returns a fresh instance on each call; the class has no fields, so instances are
	 * interchangeable.
	 */
	public static KOStringUtil getInstance() {
		return new KOStringUtil();
	}
	
	/**
	 * 字符转换，默认编码失败时依次尝试其他编码
	 * @param inputbyte
	 * @return
	 */
	public String getClientString(byte[] inputbyte) {
		String res = "";
		String[] fileEncode = new String[] { "utf-8", "ISO-8859-1", "gbk", "gb2312" };
		int i;
		boolean converted = false;
		
		
		try {
			// Uses the platform default charset. Only if this throws does the loop below try the
			// listed encodings, first in lower case and then in upper case, stopping at the first
			// that works.
			res = new String(inputbyte, 0, inputbyte.length);
			converted = true;
		} catch (Error e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!converted) {
			for (i = 0; i < fileEncode.length; i++) {
				converted = false;
				try {
					try {
						res = new String(inputbyte, 0, inputbyte.length, fileEncode[i].toLowerCase());
						converted = true;
					} catch (Error e) {
					} catch (Exception e) {
					}
					if(!converted) {
						res = new String(inputbyte, 0, inputbyte.length, fileEncode[i].toUpperCase());
						converted = true;
					}
				} catch (Error e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (converted) {
					break;
				}
			}
		}
		
		
		try {
			// Both replacements go through replaceAll, which also trims the result, so "a
			// b&amp;c\n" becomes "a%20b&c".
			res = replaceAll(res, " ", "%20");
			res = replaceAll(res, "amp;", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return res;
	}

	/**
	 * 数字规格化
	 * @return 以字符串类形式返回
	 */
	public String KONumFormat(int inum, int lth) {
		// Builds a pattern of lth zeros, so DecimalFormat pads to at least lth digits:
		// KONumFormat(42,5) gives "00042". Wider numbers are not cut, so KONumFormat(123456,5)
		// gives "123456".
		String res = "";
		for (int i = 0; i < lth; i++) {
			res += "0";
		}
		try {
			DecimalFormat formatter = new DecimalFormat(
					res);
			res = formatter.format(inum);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 分解字串
	 * 
	 * @param original
	 * @param regex
	 * @return
	 */
	public String[] Split(String original, String regex) {
		// Matches regex as a literal substring, not a regular expression. Empty pieces are kept,
		// including a trailing one, so Split("a,,b,", ",") gives ["a","","b",""]. With no match,
		// the result is the whole string as a single element.
		Vector v = new Vector();
		int startindex = original.indexOf(regex);
		int index = 0;
		while (startindex < original.length() && startindex != -1) {
			String temp = original.substring(index, startindex);
			v.addElement(temp);
			index = startindex + regex.length();
			startindex = original.indexOf(regex, index);
		}
		v.addElement(original.substring(index));
		String[] result = new String[v.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (String) v.elementAt(i);
		}
		return result;
	}

	/**
	 * 从源字串中截取一个子串
	 * 
	 * @param source
	 *            源字串
	 * @param first 字串头
	 * @param second 字串尾
	 * @return string
	 */
	public String getSubString(String source, String first, String second) {
		String res = "";

		try {
			if (first.equals("")) {
				res = source;
			} else {
				// Index 1 is the text between the first and second occurrences of first, so
				// getSubString("k:v;x", "k:", ";") gives "v". When first is absent this throws,
				// the catch leaves res as "", and "" is returned.
				res = Split(source, first)[1];
			}
			if (!second.equals("")) {
				res = Split(res, second)[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res.trim();
	}

	/**
	 * 从源字串中截取一前子串
	 * 
	 * @param source
	 *            源字串
	 * @param first 字串头
	 * @param second 字串尾
	 * @return string
	 */
	public String getFrontSub(String source, String first, String second) {
		String res = "";

		try {
			if (first.equals("")) {
				res = source;
			} else {
				// Keeps the text before the first occurrence of first; the step below then keeps
				// what follows the last occurrence of second, so getFrontSub("a;b=c&d", "&", ";")
				// gives "b=c".
				res = Split(source, first)[0];
			}
			// A missing end marker leaves res whole.
			if (!second.equals("") && res.lastIndexOf(second) != -1) {
				res = res.substring(res.lastIndexOf(second) + second.length(), res.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res.trim();
	}

	/**
	 * 字符转换。
	 * 
	 * @param src
	 *            源字符串
	 * @param key
	 *            查找键段
	 * @return string 返回转化为String型
	 */
	public String replace(String src, String key) {
		String res = "";
		try {
			// Joining the pieces with no separator removes every occurrence of key, and the result
			// is then trimmed.
			String[] arr = Split(src, key);
			int j = arr.length;
			for (int i = 0; i < j; i++) {
				res += arr[i];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res.trim();
	}

	/**
	 * 全部字符转换。
	 * 
	 * @param src
	 *            源字符串
	 * @param key
	 *            查找键段
	 * @param key1
	 *            被替代的字符串
	 * @return string 返回转化为String型
	 */
	public String replaceAll(String src, String key, String key1) {
		String res = "";
		try {
			String[] arr = Split(src, key);
			// Rejoins the pieces with key1 between them, so every literal occurrence of key is
			// replaced. replaceAll(" a b ", " ", "%20") gives "%20a%20b%20" before the trim, which
			// then has nothing left to remove.
			res = arr[0];
			int j = arr.length;
			for (int i = 1; i < j; i++) {
				res += key1 + arr[i];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res.trim();
	}

	/**
	 * 从JAD文件中获取想要的网络地址
	 * 
	 * @param jadinfo
	 * @return MIDlet-Jar-URL为String数组的第一个元素,
	 *         MIDlet-Install-Notify为String数组的第二个元素,
	 *         MIDlet-Jar-Size为String数组的第三个元素; 出错时返回null
	 */
	public String[] getJADInfo(String jadinfo) {
		String[] res = null;
		try {
			res = new String[3];
			// All spaces are removed before extraction, so no value can contain a space. Each
			// value runs from its key to the next newline, and a missing key yields "" for that
			// entry rather than null.
			String s = getInstance().replaceAll(jadinfo, " ", "");
			res[0] = getInstance().getSubString(s.trim(), "MIDlet-Jar-URL:",
					"\n");
			res[0] = replaceAll(res[0], "%20", "");
			res[1] = getInstance().getSubString(s.trim(),
					"MIDlet-Install-Notify:", "\n");
			res[1] = replaceAll(res[1], "%20", "");
			res[2] = getInstance().getSubString(s.trim(), "MIDlet-Jar-Size:",
					"\n");
			res[2] = replaceAll(res[2], "%20", "");
		} catch (Error e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return res;
	}

	
	
	public ArrayList<byte[]> controlChar(byte[] message,int len)
	{
		// count is the number of full chunks before the last one: a 10-byte message with len 4
		// gives count 2 and chunks [0,4), [4,8) and [8,10). A message no longer than len is added
		// as the same array, not a copy, and len 0 throws ArithmeticException.
		int count=(message.length-1)/len;
		ArrayList<byte[]> result=new ArrayList<byte[]>();
		if (message.length>len) {
			for (int i = 0; i < count; i++) {
				byte[] bytes=KOBytesUtil.getInstance().subBytes(message, len*i, (i+1)*len);
				result.add(bytes);
			}
			byte[] bytes=KOBytesUtil.getInstance().subBytes(message, len*count, message.length);
			result.add(bytes);
		}else
		{
			result.add(message);
		}
		return result;
		
	}
	public String[] controlStr(String message,int len)
	{
		int count=(message.length()-1)/len;
		// Same chunking as controlChar, but into a String array of count+1 entries; for an empty
		// message count is 0 and the single entry is "".
		String[] result=new String[count+1];
		if (message.length()>len) {
			for (int i = 0; i < count; i++) {
				result[i]=message.substring(len*i, (i+1)*len);
			}
			result[count]=message.substring(len*count, message.length());
		}else
		{
			result[0]=message;
		}
		return result;
		
	}
	
	public String Utf8URLencode(String text) {
		   StringBuffer  result  =  new  StringBuffer();
		   for  (int i= 0 ;i<text.length();i++)
		  {
		    char  c = text.charAt(i);
		  // Characters 0 to 255 are appended unchanged, including spaces and reserved characters;
		  // only characters above 255 are percent-encoded.
		  if  (c >=  0   && c <=  255 ) { result.append(c); }
		    else
		     {
		         byte [] b = new  byte [ 0 ];
		           try  { b = Character.toString(c).getBytes( "UTF-8" ); }
		           catch  (Exception ex) {}
		          for  ( int  j =  0 ; j < b.length; j ++)
		          {
		           int  k = b[j];
		           // Java bytes are signed, so adding 256 maps them to 0..255. The UTF-8 bytes of
		           // characters above 255 are all at least 0x80, so each hex string has two
		           // digits; for example '中' becomes "%E4%B8%AD".
		           if  (k <  0) k += 256 ;
		            result.append( "%" + Integer.toHexString(k).toUpperCase());
		          }
		    }
		  }
		   
		 return  result.toString();
	}

	public String fotmatDate(Date myDate) {
		 // Created on each call, so no formatter instance is shared between callers; the output
		 // uses the 24-hour clock and the default time zone.
		 SimpleDateFormat formatter = new SimpleDateFormat
		 ("yyyy-MM-dd HH:mm:ss");
		 String strDate = formatter.format(myDate);
		 return strDate;
		}
	   
	   
	   
	   /**
	    * 验证字符串是否为空
	    */
	public boolean isNull(String result)
	{
		boolean res=true;
		// The literal text "null" also counts as empty, but whitespace-only strings such as " " do
		// not.
		if (result==null||"".equals(result)||"null".equals(result)) {
			res=true;
		}else {
			res=false;
		}
		return res;
	}
	
}
