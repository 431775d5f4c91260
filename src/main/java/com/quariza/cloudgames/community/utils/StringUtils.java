/*
 * String helpers: an empty check, two random alphanumeric generators, a lowercase hex MD5 digest,
 * and a sign made by passing text to EncryptUtil.encrypt and Base64-encoding the UTF-8 bytes of
 * its result. md5 and getSign return an empty string on failure instead of throwing.
 */
package com.quariza.cloudgames.community.utils;

import android.util.Base64;

import com.lornelia.pelritec.core.utils.EncryptUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Random;

public class StringUtils {
    // "TextUtils char sequence" is empty
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * 创建指定位数的随机字符串
     * <p>
     * `26 Letters and Numbers`
     *
     * @param length 字符串的长度
     * @return 随机字符串
     */
    public static String createRandomStr1(int length) {
        String KeyString = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuffer sb = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // nextInt(62) yields 0 to 61, exactly the indices of the 62-character alphabet, so
            // each character is equally likely.
            int number = random.nextInt(62);// [0,62)
            sb.append(KeyString.charAt(number));
        }
        return sb.toString();
    }


    public static String createRandomStr2(int length) {
        Random r = new Random();
        StringBuffer sb = new StringBuffer();//定义变长字符串
        for (int i = 0; i < length; i++) {
            //随机选择字符类型，并添加到字符串
            switch (r.nextInt(3)) {
                case 0:
                    // Math.random() * 25 + 65 lies in [65, 90), and rounding gives 65 to 90, that
                    // is 'A' to 'Z'.
                    sb.append((char) Math.round(Math.random() * 25 + 65));//A-Z
                    break;
                case 1:
                    sb.append((char) Math.round(Math.random() * 25 + 97));//a-z
                    break;
                case 2:
                    sb.append(new Random().nextInt(10));//0-9的随机数
                    break;
                default:
                    break;
            }
        }
        return sb.toString();
    }


    /**
     * MD5 加密
     */
    public static String md5(String str) {
        // Null or empty input gives an empty string without hashing.
        if (StringUtils.isEmpty(str))
            return "";
        try {
            byte[] bytes = str.getBytes("UTF-8");
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(bytes);
            byte[] resultByte = messageDigest.digest();
            StringBuffer sb = new StringBuffer(32);
            for (int i = 0; i < resultByte.length; i++) {
                int v = (int) resultByte[i] & 0xFF;
                // Pads single hex digits so each byte gives two characters: 10 becomes "0a", and
                // the 16-byte digest becomes 32 characters.
                if (v < 0x10)           //单字节时补0
                    sb.append((char) ('0'));
                sb.append(Integer.toString(v, 16).toLowerCase());
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSign(String info) {
        try {
            String res = EncryptUtil.encrypt(info);
            byte[] b = res.getBytes("UTF-8");
            // Base64.DEFAULT wraps long output and ends it with a newline, so the returned sign
            // carries line breaks.
            b = Base64.encode(b, 0, b.length, Base64.DEFAULT);
            res = new String(b, "UTF-8");
            return res;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
