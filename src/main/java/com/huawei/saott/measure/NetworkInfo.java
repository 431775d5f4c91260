package com.huawei.saott.measure;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * What the acceleration requests report about the device's connection: the APN (China Telecom
 * devices report "ctnet" and take the token route), the private IPv4 address and the network type.
 */
public abstract class NetworkInfo {

    /**
     * The APN of the active mobile connection in lower case, e.g. "ctnet"; "" on Wi-Fi, Ethernet
     * or without a connection.
     */
    @SuppressWarnings("deprecation")
    public static String getApn(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || info.getExtraInfo() == null) {
                return "";
            }
            return info.getExtraInfo().toLowerCase(Locale.ENGLISH);
        } catch (SecurityException e) {
            AppLog.logException(e);
            return "";
        }
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback, e.g. "192.168.1.20";
     * "" when there is none.
     */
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
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return "";
    }

    /**
     * "WIFI", "MOBILE", "ETHERNET", "OTHER", or "NONE" without an active network.
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm == null ? null : cm.getActiveNetwork();
            NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
            if (caps == null) {
                return "NONE";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return "WIFI";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return "MOBILE";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return "ETHERNET";
            }
            return "OTHER";
        } catch (SecurityException e) {
            AppLog.logException(e);
            return "NONE";
        }
    }
}
