/*
 * Packs a JSON object into one request string. The JSON text is Base64-encoded, and its encoded
 * length is zero-padded to five digits. A random token of 1 to 8 characters is appended, with its
 * length written earlier in the frame. getInstance just returns a new object, and no state is kept
 * between calls.
 */
package com.dorrolia.http.util;

import java.util.Random;

import org.json.JSONObject;

public class HttpPostContentUtil {
    public HttpPostContentUtil() {
    }
    public static HttpPostContentUtil getInstance() {
        return new HttpPostContentUtil();
    }

    /**
     * 接口号 + "HB" + 口令串长度 + 数据体长度 + 数据体（Base64） + 口令串
     */
    public String sendJSONData(String interfaceNum, JSONObject jsonData) {
        String result = "";
        String s = "";
        byte[] encryData = null;
        // The token is drawn before the frame is built because its length is written ahead of the
        // data while the token itself goes last.
        s = randomString();
       
        encryData=Base64Util.encode(jsonData.toString().getBytes());
        
        if (jsonData.toString().length() > 0) {
            result += interfaceNum;
            result += "HB";
            result += "";
            // The token is at most 8 characters long, so its length always takes a single digit
            // here; a token "a3" writes "2".
            result += s.length();
            // Pads the Base64 byte count to five digits, so 12 becomes "00012"; a count above
            // 99999 prints all its digits and widens the field. Interface "1001" with 12 Base64
            // bytes and token "a3" gives "1001HB200012" followed by the 12 Base64 characters and
            // then "a3".
            result += KOStringUtil.getInstance().KONumFormat(encryData.length, 5);
            result += new String(encryData);
            result += s;
        }
        return result;
    }
    
    public String randomString(){
        // nextInt(8) gives 0 to 7, so the token length is always 1 to 8.
        int length = new Random().nextInt(8) + 1;
        String str = null;
        char[] numbersAndLetters = null;
        Random randGen = null;
        //定义字符长度  
        //取出用算法得来的 随机字符  
        if (length >= 1) {
            if (randGen == null) {
                randGen = new Random();
                numbersAndLetters = ("0123456789abcdefghijklmnopqrstuvwxyz" + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();
            }
            char[] randBuffer = new char[length];
            for (int i = 0; i < randBuffer.length; i++) {
                // The alphabet holds 72 characters: the digits twice plus the lower- and
                // upper-case letters once each. nextInt(72) therefore reaches every index, and
                // each digit is twice as likely as any one letter.
                randBuffer[i] = numbersAndLetters[randGen.nextInt(72)];
            }
            return new String(randBuffer);
        }
        
        return str;
    }
}
