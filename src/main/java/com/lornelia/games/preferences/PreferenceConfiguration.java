/*
 * readPreferences builds a new object on each call by reading eight keys from the default
 * SharedPreferences. The four numeric stream values fall back to the DEFAULT_ constants, the video
 * format to 0 and the three checkboxes to false. The result is a snapshot: its public fields can
 * be changed freely, and this class has no method that writes them back.
 */
package com.lornelia.games.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's stream settings from the app's default preferences: resolution, frame rate,
 * bitrate (kbps), video format (0 automatic, 1 force H.264, -1 force H.265), frame-drop and
 * fps-unlock options, and whether every USB gamepad is bound.
 */
public class PreferenceConfiguration {
    /**
     * Package-private keys, so other classes in this package can read or write the same entries.
     */
    static final String WIDTH_PREF_STRING = "stream_width";
    static final String HEIGHT_PREF_STRING = "stream_height";
    static final String FPS_PREF_STRING = "stream_fps";
    static final String BITRATE_PREF_STRING = "stream_bitrate_kbps";
    static final String VIDEO_FORMAT_PREF_STRING = "stream_video_format";
    static final String DISABLE_FRAME_DROP_PREF_STRING = "checkbox_disable_frame_drop";
    static final String UNLOCK_FPS_STRING = "checkbox_unlock_fps";
    static final String BIND_ALL_USB_STRING = "checkbox_usb_bind_all";

    public static final int DEFAULT_WIDTH = 1280;
    public static final int DEFAULT_HEIGHT = 720;
    public static final int DEFAULT_FPS = 60;
    public static final int DEFAULT_BITRATE = 10000;

    public int width;
    public int height;
    public int fps;
    public int bitrate;
    public int videoFormat;
    public boolean disableFrameDrop;
    public boolean unlockFps;
    public boolean bindAllUsb;

    public static PreferenceConfiguration readPreferences(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        PreferenceConfiguration config = new PreferenceConfiguration();
        // SharedPreferences.getInt throws ClassCastException if the key holds a value that is not
        // an int, such as a string.
        config.width = prefs.getInt(WIDTH_PREF_STRING, DEFAULT_WIDTH);
        config.height = prefs.getInt(HEIGHT_PREF_STRING, DEFAULT_HEIGHT);
        config.fps = prefs.getInt(FPS_PREF_STRING, DEFAULT_FPS);
        // Falls back to 10000 kbps, which is 10 Mbps.
        config.bitrate = prefs.getInt(BITRATE_PREF_STRING, DEFAULT_BITRATE);
        config.videoFormat = prefs.getInt(VIDEO_FORMAT_PREF_STRING, 0);
        config.disableFrameDrop = prefs.getBoolean(DISABLE_FRAME_DROP_PREF_STRING, false);
        config.unlockFps = prefs.getBoolean(UNLOCK_FPS_STRING, false);
        config.bindAllUsb = prefs.getBoolean(BIND_ALL_USB_STRING, false);
        return config;
    }
}
