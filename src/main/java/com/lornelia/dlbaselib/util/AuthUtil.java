/*
 * Concatenates map entries as key=value in sorted key order, with no separators, then appends
 * CKEY.
 */
package com.lornelia.dlbaselib.util;

import java.util.Arrays;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class AuthUtil {
    private static final String CKEY = "YOUR_AUTH_SALT";

    public static String getAuth(Map params) {
        // A null map gives an empty string, and an empty map gives CKEY alone.
        if (params == null) {
            return "";
        }
        int size = params.size();
        String[] keyArr = new String[size];
        params.keySet().toArray(keyArr);
        // Sorting fixes the order, so {b=2, a=1} gives a=1b=2.
        Arrays.sort(keyArr);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            String key = keyArr[i];
            stringBuilder.append(key + "=" + params.get(key));
        }
        stringBuilder.append(CKEY);
        return stringBuilder.toString();
    }
}
