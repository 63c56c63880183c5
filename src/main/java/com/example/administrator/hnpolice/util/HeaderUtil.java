/*
 * Builds the two request headers: a timestamp in milliseconds and an oauth token derived from that
 * same timestamp.
 */
package com.example.administrator.hnpolice.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HeaderUtil {
    private static String secretKey = "SECRET_KEY_PLACEHOLDER";

    public static Map<String, String> getMap() {
        long timeTemp = System.currentTimeMillis();
        String oauth = "";
        try {
            // The token is one random digit 0-9, the UUID's 32 hex characters, the lowercase MD5
            // of secretKey plus timestamp, and then another random digit.
            oauth = ((int) (Math.random() * 10)) + UUID.randomUUID().toString().replace("-", "") +
                    MD5Utils.MD5Encode(secretKey + timeTemp, "UTF-8").toLowerCase() + ((int) (Math.random() * 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("oauth", oauth);
        headerMap.put("timestamp", timeTemp + "");
        return headerMap;
    }
}
