/*
 * Byte-array helpers for building and cutting messages. They can join two arrays, join two with a
 * trailing zero byte, join many into a fixed buffer with every zero byte removed, or copy a range.
 * Each method allocates and returns a new array and leaves its inputs unchanged. getInstance only
 * creates a new instance, which holds no state.
 */
package com.dorrolia.http.util;

public class KOBytesUtil {

	public KOBytesUtil() {
	}

	public static KOBytesUtil getInstance() {
		return new KOBytesUtil();
	}

	/**
	 * 根据客户端需要 合并两个数组的数据
	 * @param src1
	 * @param src2
	 * @return
	 */
	public byte[] addBytes(byte[] src1, byte[] src2) {
		// Plain two-array concatenation with no terminator; addAgentBytes is the variant that adds
		// a zero byte.
		return addNetBytes(src1, src2);
	}
	public byte[] addAgentBytes(byte[] src1, byte[] src2) {
		// The extra slot holds a 0x00 terminator after both inputs, so {1,2} and {3} give
		// {1,2,3,0}.
		byte[] dest = new byte[src1.length + src2.length + 1];
		System.arraycopy(src1, 0, dest, 0, src1.length);
		System.arraycopy(src2, 0, dest, src1.length, src2.length);
		dest[src1.length + src2.length] = 0x00;
		return dest;
	}

	/**
	 * 合并两个数组的数据
	 * @param src1
	 * @param src2
	 * @return
	 */
	public byte[] addNetBytes(byte[] src1, byte[] src2) {
		byte[] dest = new byte[src1.length + src2.length];
		System.arraycopy(src1, 0, dest, 0, src1.length);
		System.arraycopy(src2, 0, dest, src1.length, src2.length);
		return dest;
	}

	/**
	 * 合并n个数组的数据，并去掉其中的0字节
	 * @param maxlength
	 * @param src
	 * @return
	 */
	public byte[] addBytes(int maxlength, byte[]... src) {
		int index = 0;
		// The sources together must fit in maxlength bytes, or arraycopy throws
		// IndexOutOfBoundsException.
		byte[] dest = new byte[maxlength];
		for (int i = 0; i < src.length; i++) {
			int length = src[i].length;
			System.arraycopy(src[i], 0, dest, index, length);
			index += length;
		}
		
		// Every zero byte is dropped, including zeros inside the sources as well as the unused
		// tail. With maxlength 6, {1,0} and {2} fill {1,0,2,0,0,0}; 4 zeros are counted and {1,2}
		// is returned.
		int count=0;
		for (int i = 0; i < dest.length; i++) {
			if (dest[i]== 0) {
				count++;
			}
		}
		byte[] result=new byte[maxlength-count];
		int m=0;
		for (int i = 0; i < dest.length; i++) {
			
			if (dest[i]!= 0) {
				result[m]=dest[i];
				m++;
			}
		}
		
		
		return result;
	}
	/**
	 * 数组的自截取
	 * @param src1
	 * @param start
	 * @param end
	 * @return
	 */
	public byte[] subBytes(byte[] src1, int start, int end) {
		// end is exclusive, so subBytes(a,2,5) returns the three bytes a[2], a[3] and a[4]; an end
		// below start gives a negative size and throws.
		byte[] dest = new byte[end - start];
		System.arraycopy(src1, start, dest, 0, end - start);
		return dest;
	}


	
	
}
