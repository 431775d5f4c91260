/*
 * Appends log lines to a text file, with one file per calendar day. The five level methods each
 * pass a one-letter level to writeToLog. writeToLog builds the file name from the public static
 * folder mSaveLogPath and the current date. Nothing is written while that folder is null, so
 * callers must set it first. Each call opens the file in append mode, writes one line and closes
 * it.
 */
package com.lornelia.pelritec.core.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogToFile {
    private static final boolean isEnableLog = false;
    // 日志文件夹
    public static String mSaveLogPath;
    // log日志名，使用日期命名
    public static DateFormat mDateFomat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    // 本地时间
    private static final Date mDate = new Date();
    // 一些命名常量
    private static final char VERBOSE = 'v', DEBUG = 'd', INFO = 'i', WARN = 'w', ERROR = 'e';

    public static void initLog(Context context) {
    }

    /**
     * Returns the external storage root when media is mounted or that storage is not removable,
     * and otherwise the app's private files directory; it only returns a path and creates nothing.
     */
    private static String getFilePath(Context context) {
        String cacheUrl = "";
        // 优先外部存储路径
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cacheUrl = Environment.getExternalStorageDirectory().getPath();
        } else {
            cacheUrl = context.getFilesDir().getPath();
        }
        return cacheUrl;
    }

    public static void v(String tag, String msg) {
        writeToLog(VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        writeToLog(DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        writeToLog(INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        writeToLog(WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        writeToLog(ERROR, tag, msg);
    }

    /**
     * Level 'w', tag "Net" and msg "retry" become the line "<yyyy-MM-dd> w Net retry", appended to
     * DLlog_<yyyy-MM-dd>.log in mSaveLogPath.
     */
    private static void writeToLog(char v, String tag, String msg) {
        if (mSaveLogPath == null) {
            return;
        }
        String fileName = mSaveLogPath + File.separator + "DLlog_" + mDateFomat.format(new Date()) + ".log";
        String logInfo = mDateFomat.format(new Date()) + " " + v + " " + tag + " " + msg + "\n";
        File dir = new File(mSaveLogPath);
        // Creates missing folders so that opening the file below does not fail with
        // FileNotFoundException.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream fileOutputStream = null;
        BufferedWriter bw = null;
        try {
            // Append mode keeps lines written earlier on the same day.
            fileOutputStream = new FileOutputStream(fileName, true);
            bw = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
            bw.write(logInfo);
            bw.flush();
        } catch (FileNotFoundException e) {
            // Failures are only printed, so a log call never throws to its caller.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the writer also closes the stream it wraps; the separate close below covers
            // the case where the writer was never built.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
