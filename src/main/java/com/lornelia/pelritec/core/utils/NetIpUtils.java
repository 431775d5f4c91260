/*
 * Two independent checks: isWifi asks the ConnectivityManager about the active network only, while
 * getIPAddress walks every network interface itself and picks an address without regard to which
 * network is active.
 */
package com.lornelia.pelritec.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's network: whether the active network is Wi-Fi, and its IPv4 address.
 */
public class NetIpUtils {

    public static boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network, one still connecting, or a connected mobile network all give
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The first non-loopback IPv4 address of an interface that is up; "" when there is none. */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces are taken in the order the system lists them, so with Wi-Fi and mobile
            // both up the address is whichever comes first.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped, so an IPv6-only interface yields nothing.
                    if (addr instanceof Inet4Address && !addr.isLoopbackAddress()) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // An enumeration failure is logged and falls through to "".
            GSLog.warning("NetIpUtils getIPAddress: " + e.getMessage());
        }
        return "";
    }
}
