/*
 * Keeps a per-install identifier: init loads a 36-character UUID from a private file, or creates
 * and writes a new one when the file is missing or short, then stores its MD5 in the static
 * uniqueId that getUniqueId returns. getDeviceId prefers an MD5 of ANDROID_ID plus Build.SERIAL
 * and falls back to that stored value only when building it throws. getUniqueId returns null until
 * init has run.
 */
package com.lornelia.pelritec.core.computers;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lornelia.pelritec.core.utils.EncryptUtil;
import com.lornelia.pelritec.core.utils.GSLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

/**
 * 管理器
 */
public class IdentityManager {
    private static String uniqueId;
    /**
     * Starts true and is cleared only when init had to generate a fresh id; nothing here sets it
     * back to true.
     */
    public static boolean hasUniqueId = true;

    private static final int UID_SIZE_IN_BYTES = 18;
    private static final String UNIQUE_ID_FILE_NAME = "uniqued";

    private static String generateNewUniqueId(Context context) {
        GSLog.info("Generating new UID");
        String uid = UUID.randomUUID().toString();
        OutputStreamWriter writer = null;
        try {
            // MODE_PRIVATE replaces any earlier content, so a truncated file is overwritten rather
            // than appended to.
            writer = new OutputStreamWriter(context.openFileOutput(UNIQUE_ID_FILE_NAME, Context.MODE_PRIVATE));
            writer.write(uid);

            GSLog.info("UID written to disk");
        } catch (IOException e) {
            GSLog.severe("Error while writing UID file");
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    GSLog.warning("generateNewUniqueId e: " + e.getMessage());
                }
            }
        }
        // The id is returned even if writing failed, so this run works but the next init will
        // generate a different one.
        return uid;
    }

    /**
     * 生成一个设备标识(android_id+serial)并md5一次
     */
    public static String getDeviceId(Context context) {
        try {
            String deviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
            return EncryptUtil.MD5(deviceID);
        } catch (Exception e) {
            // The fallback reloads or regenerates the id on every call, so it also updates the
            // shared uniqueId.
            init(context);
            return getUniqueId();
        }
    }

    public static String getUniqueId() {
        return uniqueId;
    }

    public static void init(Context context) {

        uniqueId = loadUniqueId(context);
        if (uniqueId == null) {

            uniqueId = generateNewUniqueId(context);
            hasUniqueId = false;
        }

        GSLog.info("UID is now: " + uniqueId);
        // Hashing happens after loading, so the file always holds the raw UUID and calling init
        // again yields the same hash.
        uniqueId = EncryptUtil.MD5(uniqueId);
        GSLog.info("MD5 UID is now: " + uniqueId);
    }

    private static String loadUniqueId(Context context) {
        InputStreamReader reader = null;
        try {
            // length of a UUID string
            char[] uid = new char[36];
            GSLog.info("Reading UID from disk");
            reader = new InputStreamReader(context.openFileInput(UNIQUE_ID_FILE_NAME));
            // A single read must fill all 36 chars; e.g. a 20-char file returns 20, this yields
            // null, and init then writes a new id. Characters beyond the 36th are ignored.
            if (reader.read(uid) != 36) {
                GSLog.severe("UID file data is truncated");
                return null;
            }
            return new String(uid);
        } catch (FileNotFoundException e) {
            GSLog.info("No UID file found");
            return null;
        } catch (IOException e) {
            GSLog.severe("Error while reading UID file");
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    GSLog.warning("loadUniqueId e: " + e.getMessage());
                }
            }

        }
    }
}
