// Stand-in for Kochava's Tracker (com.kochava.tracker:tracker, not served): start keeps the app guid
// and makes a device id ("KA" and 32 hex digits, kept in the app's preferences); nothing is sent.
// Before start the device id is "", as the SDK's is.
package com.kochava.tracker;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class Tracker {
    private static final Tracker INSTANCE = new Tracker();
    private String appGuid;
    private String deviceId = "";

    private Tracker() {
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public synchronized void startWithAppGuid(Context context, String appGuid) {
        this.appGuid = appGuid;
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("kochava_tracker", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = "KA" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        deviceId = id;
    }

    public synchronized String getDeviceId() {
        return deviceId;
    }
}
