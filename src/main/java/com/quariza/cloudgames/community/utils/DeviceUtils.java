/*
 * Reads the device ID through IdentityManager and keeps a mission-center flag in a named
 * preference file through one shared SPUtils handle.
 */
package com.quariza.cloudgames.community.utils;

import com.blankj.utilcode.util.SPUtils;
import com.lornelia.pelritec.core.utils.IdentityManager;
import com.quariza.cloudgames.community.MyApp;

public class DeviceUtils {
    private final static String TAG = "DeviceUtils";

    public static SPUtils spUtils = SPUtils.getInstance(Key.SP_NAME);

    public static String getDeviceId() {
        // Needs MyApp.inst to be set before the first call.
        return IdentityManager.getDeviceId(MyApp.inst.getApplicationContext());
    }

    public static Boolean getMissionCenterSwitch() {
        // Returns false until putMissionCenterSwitch has stored a value.
        return spUtils.getBoolean(DeviceUtils.Key.MISSION_CENTER, false);
    }

    public static void putMissionCenterSwitch(boolean isOpen) {
        spUtils.put(DeviceUtils.Key.MISSION_CENTER, isOpen);
    }

    public @interface Key {
        String SP_NAME = "QuariZaDeviceSp";
        String DEVICE_ID = "deviceId";
        String MISSION_CENTER = "missionCenter";
    }
}
