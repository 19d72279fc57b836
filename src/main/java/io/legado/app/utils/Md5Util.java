/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 uppercase hex characters,
 * or an empty string if MD5 or UTF-8 is not available.
 */
package io.legado.app.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String str) throws NoSuchAlgorithmException {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes("UTF-8"));
            byte[] btDigest = messageDigest.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < btDigest.length; i++) {
                // 0xFF & widens the signed byte to 0–255, so -1 becomes "ff" rather than
                // "ffffffff". A one-digit result, such as "a" for 0x0A, gets a leading 0 so each
                // byte gives two characters.
                if (Integer.toHexString(0xFF & btDigest[i]).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & btDigest[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & btDigest[i]));
                }
            }
            return  sb.toString().toUpperCase();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return "";
        }
    }
}
