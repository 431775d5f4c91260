/*
 * Keeps an identifier for this install. init reads a 36-character UUID from a private file, or
 * creates and stores a new random one when the file is missing, short or unreadable. It then
 * replaces the value with its EncryptUtil.MD5 form in the shared static uniqueId. getDeviceId
 * instead builds a value from the secure Android ID plus Build.SERIAL, and falls back to init and
 * the stored identifier if that throws. getUniqueId returns null until init has run.
 */
package com.lornelia.pelritec.core.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class IdentityManager {
    private static final int UID_SIZE_IN_BYTES = 18;
    private static final String UNIQUE_ID_FILE_NAME = "uniqued";
    /**
     * Starts true and is set false only when init had to create a new identifier; nothing sets it
     * back to true.
     */
    public static boolean hasUniqueId = true;
    /**
     * After init this holds the MD5 form, not the raw UUID.
     */
    private static String uniqueId;

    /**
     * Returns the new UUID even when writing fails, so a later init finds no file and creates yet
     * another one.
     */
    private static String generateNewUniqueId(Context context) {
        GSLog.info("Generating new UID");
        String uid = UUID.randomUUID().toString();
        OutputStreamWriter outputStreamWriter = null;
        try {
            // Mode 0 is MODE_PRIVATE, which replaces any earlier file content.
            outputStreamWriter = new OutputStreamWriter(context.openFileOutput(UNIQUE_ID_FILE_NAME, 0));
            outputStreamWriter.write(uid);
            GSLog.info("UID written to disk");
        } catch (IOException e) {
            GSLog.severe("Error while writing UID file");
            e.printStackTrace();
        } finally {
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (IOException e) {
                    GSLog.warning("generateNewUniqueId e: " + e.getMessage());
                }
            }
        }
        return uid;
    }

    public static String getDeviceId(Context context) {
        try {
            return EncryptUtil.MD5(Settings.Secure.getString(context.getContentResolver(), "android_id") + Build.SERIAL);
        } catch (Exception e) {
            // Each failure runs init again, re-reading the file and hashing anew.
            init(context);
            return getUniqueId();
        }
    }

    public static String getUniqueId() {
        return uniqueId;
    }

    public static void init(Context context) {
        String loadUniqueId = loadUniqueId(context);
        uniqueId = loadUniqueId;
        if (loadUniqueId == null) {
            uniqueId = generateNewUniqueId(context);
            hasUniqueId = false;
        }
        GSLog.info("UID is now: " + uniqueId);
        String MD5 = EncryptUtil.MD5(uniqueId);
        uniqueId = MD5;
        GSLog.info("MD5 UID is now: " + MD5);
    }

    private static String loadUniqueId(Context context) {
        // Length of a UUID in its string form
        char[] buffer = new char[36];
        GSLog.info("Reading UID from disk");
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(context.openFileInput(UNIQUE_ID_FILE_NAME));
            // A single read: fewer than 36 chars, or -1 for an empty file, counts as truncated;
            // chars past 36 are ignored.
            if (inputStreamReader.read(buffer) != 36) {
                GSLog.severe("UID file data is truncated");
                return null;
            }
            return new String(buffer);
        } catch (FileNotFoundException e) {
            GSLog.info("No UID file found");
            return null;
        } catch (IOException e) {
            GSLog.severe("Error while reading UID file");
            e.printStackTrace();
            return null;
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    GSLog.warning("loadUniqueId e: " + e.getMessage());
                }
            }
        }
    }
}
