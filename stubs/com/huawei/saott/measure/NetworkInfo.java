// Stand-in for a piece of the network-acceleration SDK "saott" (a closed vendor AAR, not on any public
// registry; most of it is in the tree as source under com/huawei/saott, these classes are missing): the device's network as the SDK reports it: APN ("wifi" on Wi-Fi, else the mobile APN name in
// lower case, "" when unknown), the first non-loopback IPv4 address, and the network type
// ("WIFI", "MOBILE", "ETHERNET" or "NONE").
package com.huawei.saott.measure;

import android.content.Context;
import android.net.ConnectivityManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkInfo {
    @SuppressWarnings("deprecation")
    private static android.net.NetworkInfo active(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static String getApn(Context context) {
        android.net.NetworkInfo info = active(context);
        if (info == null) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String extra = info.getExtraInfo();
        return extra != null ? extra.toLowerCase(java.util.Locale.ROOT).replace("\"", "") : "";
    }

    public static String getPrivateIp(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // no interface readable
        }
        return "";
    }

    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        android.net.NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            default:
                return "MOBILE";
        }
    }
}
