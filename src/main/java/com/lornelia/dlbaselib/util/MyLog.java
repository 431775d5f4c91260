/*
 * Holds a global log switch; while it is on, d splits messages into pieces sized by the tag
 * length.
 */
package com.lornelia.dlbaselib.util;

public abstract class MyLog {

    // 这个变量是，Log开关，开关：true，关闭：false
    public static boolean mLogFlag = false;

    public static void e(String tag, String msg) {

    }

    public static void d(String tag, String msg) {
        if (mLogFlag == true) {
            // For example, a 3-character tag gives 1998-character pieces.
            int logLengthMax = 2001 - tag.length();
            while (msg.length() > logLengthMax) {
                String logContent = msg.substring(0, logLengthMax);
                msg = msg.substring(logLengthMax);
            }
        }
    }

}
