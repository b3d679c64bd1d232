/*
 * Hashing and encoding helpers: MD5 as lowercase hex or as raw bytes, a URL encoder that gives
 * percent-encoding instead of form encoding, and a four-byte fingerprint of the app's first
 * signing certificate built on md5Bytes.
 */
package com.calrazo.tv.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodeUtil {

    public static String md5(String string) {
        byte[] hash;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // The string's bytes use the platform default charset.
            messageDigest.update(string.getBytes());
            hash = messageDigest.digest();
        } catch (Exception e) {
            // Any failure, including a null input, returns the input unchanged instead of a hash.
            return string;
        }

        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < hash.length; ++i) {
            int ch = (hash[i] & 0xFF);
            // Pads single-digit bytes so each byte gives two hex characters, e.g. 10 becomes 0a,
            // keeping the result 32 characters long.
            if (ch < 16) {
                hex.append(0);
            }
            hex.append(Integer.toHexString(ch));
        }

        return hex.toString();
    }

    /* 对url的UTF-8编码 */
    public static String urlEncode(String url) throws UnsupportedEncodingException {
        // URLEncoder does form encoding, so spaces come out as + and are turned into %20, %7E is
        // turned back into ~, and * is escaped as %2A; e.g. "a b*~" becomes a%20b%2A~.
        return URLEncoder.encode(url, "UTF-8").replaceAll("\\+", "%20").replaceAll("%7E", "~").replaceAll("\\*", "%2A");
    }

    public static byte[] getSignatureHash(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            final PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (null != info.signatures) {
                // Only the first signature is hashed, and only the first four digest bytes are
                // returned.
                byte[] bytes = md5Bytes(info.signatures[0].toByteArray());
                LogUtil.info("CodeUtil", String.format("Sig hash = %d, %d, %d, %d...", bytes[0], bytes[1], bytes[2], bytes[3]));
                return new byte[] { bytes[0], bytes[1], bytes[2], bytes[3] };
            }
        } catch (final PackageManager.NameNotFoundException e) {
            // ignore
        }
        // Null when the package lookup fails or there are no signatures.
        return null;
    }

    public static byte[] md5Bytes(byte[] bytes) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (messageDigest != null) {
            messageDigest.update(bytes);
            return messageDigest.digest();
        }
        // Null only when the MD5 algorithm is unavailable.
        return null;
    }
}
