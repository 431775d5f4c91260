package com.huawei.saott.measure;

import java.util.regex.Pattern;

/**
 * Tells address literals from host names, so that only names go through DNS resolution.
 */
public abstract class IpUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern IPV6 = Pattern.compile("^[0-9a-fA-F:.]+$");

    /**
     * True for a dotted IPv4 literal such as "10.0.0.1"; false for null, names and IPv6.
     */
    public static boolean isIp(String address) {
        return address != null && IPV4.matcher(address).matches();
    }

    /**
     * True for an IPv4 literal or an IPv6 literal (which holds at least two colons).
     */
    public static boolean isIpAddress(String address) {
        if (address == null) {
            return false;
        }
        if (isIp(address)) {
            return true;
        }
        int colons = address.length() - address.replace(":", "").length();
        return colons >= 2 && IPV6.matcher(address).matches();
    }
}
