package com.lornelia.dlbaselib.util;

public abstract class MyLog {

    // 这个变量是，Log开关，开关：true，关闭：false
    public static boolean mLogFlag = false;

    public static void e(String lab, String logLength) {

    }

    public static void d(String lab, String logLength) {
        // Nothing happens unless mLogFlag is true; then a null tag or message throws.
        if (mLogFlag == true) {
            // Chunk size shrinks with tag length: a 10-character tag gives 1991-character chunks.
            int logLengthMax = 2001 - lab.length();
            while (logLength.length() > logLengthMax) {
                String logContent = logLength.substring(0, logLengthMax);
                logLength = logLength.substring(logLengthMax);
            }
        }
    }

}
