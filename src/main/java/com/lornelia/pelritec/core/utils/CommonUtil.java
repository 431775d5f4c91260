package com.lornelia.pelritec.core.utils;

import java.util.regex.Pattern;

/**
 * Text checks of the SDK: whether a host is a dotted IPv4 literal (the stream connection connects
 * to such a host directly and resolves any other name first), and the filter that keeps only
 * letters, digits and the CJK characters of a name the user types.
 */
public class CommonUtil {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern NOT_NAME_CHAR = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5]");

    /** True for a dotted IPv4 literal such as "10.0.0.1"; false for null, host names and IPv6. */
    public static boolean isIp(String host) {
        return host != null && IPV4.matcher(host).matches();
    }

    /** The text without any character other than letters, digits and CJK ideographs. */
    public static String stringFilter(String text) {
        if (text == null) {
            return "";
        }
        return NOT_NAME_CHAR.matcher(text).replaceAll("");
    }
}
