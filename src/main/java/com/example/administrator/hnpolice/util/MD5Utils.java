/*
 * Hashes a string's bytes in the given charset with MD5 and returns the digest as lowercase hex,
 * two digits per byte.
 */
package com.example.administrator.hnpolice.util;

import java.security.MessageDigest;

public class MD5Utils {
    private static final String HEX = "0123456789abcdef";

    /**
     * The MD5 of origin's bytes in this charset, as 32 hex digits.
     */
    public static String MD5Encode(String origin, String charsetname) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(charsetname));
        StringBuilder result = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xf drops the sign bits that Java adds when it widens a negative byte.
            // For example, the byte 0xA3 is -93: (b >> 4) & 0xf gives 10, which is 'a', and b &
            // 0xf gives 3, so the pair is "a3".
            result.append(HEX.charAt((b >> 4) & 0xf)).append(HEX.charAt(b & 0xf));
        }
        return result.toString();
    }
}
