/*
 * Static helpers that turn strings into int, long or boolean values, returning a fallback instead
 * of throwing, and check whether a string is digits-only or a boolean literal; they share no
 * state.
 */
package com.quariza.cloudgames.community.components.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class ParseUtil {

    public static boolean isInt(String str) {
        // Only ASCII digits with no sign and no length limit, so "-5" fails while a 20-digit
        // string passes even though toInt would return its default.
        Pattern pattern = Pattern.compile("[0-9]*");
        if(!pattern.matcher(str).matches()){
            return false;
        }
        return true;
    }

    public static boolean isBoolean(String str) {
        // Case-sensitive, so "TRUE" is rejected here although toBoolean reads it as true.
        return TextUtils.equals(str, "true") || TextUtils.equals(str, "false");
    }

    public static boolean toBoolean(String value) {
        if (value == null) {
            return false;
        }

        try {
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static int toInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }

        try {
            // Unparseable text such as "12a" or an out-of-range value falls back to defaultValue.
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static long toLong(String value) {
        if (value == null) {
            return 0;
        }

        try {
            // Returns 0 for null, malformed or out-of-range input.
            return Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


}
