/*
 * Reports the kind of the active network through the global AppInfo context, and tells whether the
 * active network of a given context is a VPN. getNetworkType reads the legacy NetworkInfo type and
 * folds the mobile subtypes into one code. isActiveNetworkVpn checks the NetworkCapabilities of
 * the active network instead.
 */
package com.lornelia.pelritec.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.lornelia.base.components.AppInfo;

public class ConnectivityHelper {

    /**
     * Codes returned by getNetworkType. -1 covers no context, no manager, no active network and
     * any type not listed below, such as Bluetooth or VPN.
     */
    public static final int NETWORK_TYPE_UNKNOWN = -1;
    public static final int NETWORK_TYPE_ETHERNET = 1;
    public static final int NETWORK_TYPE_WIFI = 2;
    public static final int NETWORK_TYPE_MOBILE = 3;

    public static int getNetworkType() {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return NETWORK_TYPE_UNKNOWN;
        }
        int type = activeNetworkInfo.getType();
        // Every mobile variant accepted by isNetworkTypeMobile maps to the single
        // NETWORK_TYPE_MOBILE code.
        if (isNetworkTypeMobile(type)) {
            return NETWORK_TYPE_MOBILE;
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_TYPE_WIFI;
        } else if (type == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_TYPE_ETHERNET;
        }
        return NETWORK_TYPE_UNKNOWN;
    }

    private static NetworkInfo getActiveNetworkInfo() {
        // A null context or manager gives null, which getNetworkType reports as
        // NETWORK_TYPE_UNKNOWN; the manager is looked up again for the actual call.
        if (getConnectivityManager() == null) {
            return null;
        }
        return getConnectivityManager().getActiveNetworkInfo();
    }

    private static ConnectivityManager getConnectivityManager() {
        if (AppInfo.getContext() == null) {
            return null;
        }
        return (ConnectivityManager) AppInfo.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static boolean isNetworkTypeMobile(int type) {
        return type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_MOBILE_DUN
                || type == ConnectivityManager.TYPE_MOBILE_HIPRI || type == ConnectivityManager.TYPE_MOBILE_MMS
                || type == ConnectivityManager.TYPE_MOBILE_SUPL;
    }

    /**
     * Whether the current network is a VPN network
     *
     * @param context
     * @return
     */
    public static boolean isActiveNetworkVpn(Context context) {
        ConnectivityManager connectivityService =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityService == null) {
            return false;
        }
        Network activeNetwork = connectivityService.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connectivityService.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities != null) {
            // Counts as VPN when the network uses VPN transport or lacks the NOT_VPN capability;
            // with no capabilities the result is false.
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                    !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
        }
        return false;
    }
}
