/*
 * Appends timestamped log lines to a file under the app's storage, on pool threads. debug and
 * error first call initLogFile, which checks storage permissions once and opens or rotates the
 * file. They then queue writeLog, which writes through one shared PrintWriter. Nothing is written
 * until a context is available and both storage permissions are granted.
 */
package com.huawei.saott.measure;

import android.content.Context;
import android.os.Environment;

import com.huawei.saott.AccelerationSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件日志工具。
 *
 * 用于将日志写入文件。
 */
public abstract class FileLogger {
    /**
     * Stays empty until initLogFile succeeds. In that state, opening a writer fails and the line
     * is silently dropped.
     */
    public static String logFilePath = "";
    public static String logDirectory;
    /**
     * Once true, later checks skip the permission lookup.
     */
    public volatile static boolean debugEnabled;
    public static PrintWriter writer;
    /**
     * HH is hour-of-day 0–23, so midnight prints as 00.
     */
    public static String datePattern = "yyyy'-'MM'-'dd' 'HH':'mm':'ss'.'SSS";

    /**
     * 获取日志文件路径。
     *
     * @return 日志文件路径
     */
    public static String getLogFilePath() {
        return logFilePath;
    }

    /**
     * 获取文件写入器。
     *
     * @return PrintWriter 写入器实例
     */
    public static PrintWriter getWriter() {
        return writer;
    }

    /**
     * 初始化日志文件。
     *
     * 创建日志目录和文件，用于记录调试信息。
     */
    public static void initLogFile() {
        Context ctx = AccelerationSDK.getInstance().getContext();
        // Logging is set up only when checkLogStorage returns false, meaning storage is usable.
        if (ctx != null && !checkLogStorage(ctx)) {
            // The name is appended directly to a path that ends in a separator, giving for example
            // ".../files/saottsdk".
            logDirectory = getLogDirectory(ctx) + "saottsdk";
            File dir = new File(logDirectory);
            if ((dir.exists() || dir.mkdirs())) {
                String fileName = "130_log.txt";
                logFilePath = logDirectory + File.separator + fileName;
                File logFile = new File(logFilePath);
                try {
                    // Rotates at 2 * 1024 * 1024 = 2097152 bytes. The old file is deleted and the
                    // writer closed, so the next step creates a fresh file.
                    if (logFile.exists() && logFile.length() >= 2 * 1024 * 1024) {
                        logFile.delete();
                        if (writer != null) {
                            writer.close();
                            writer = null;
                        }
                    }
                    if (writer == null && (logFile.exists() || logFile.createNewFile())) {
                        // The file is opened in append mode. debug and error call initLogFile on
                        // every message, so an open writer is kept and reused across log calls.
                        writer = new PrintWriter(new FileOutputStream(logFilePath, true));
                    }
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * 写入日志文件。
     *
     * @param level 日志级别
     * @param tag 日志标签
     * @param message 日志消息
     */
    public static void writeLog(final String level, final String tag, final String message) {
        ThreadPoolManager.submit(new Runnable() {
            @Override
            public void run() {
                // The timestamp comes from when the pool thread runs the task, not from when debug
                // or error was called.
                SimpleDateFormat sdf = new SimpleDateFormat(getDatePattern());
                String dateStr = sdf.format(new Date());

                // A fallback for a null writer. It uses whatever path initLogFile last set.
                if (getWriter() == null) {
                    try {
                        setWriter(new PrintWriter(new FileOutputStream(getLogFilePath(), true)));
                    } catch (FileNotFoundException e) {
                    }
                }
                if (getWriter() != null) {
                    getWriter().write("[" + dateStr + "] [" + level + "] [" + tag + "] [" + message + "] \n");
                    // Flushing after each line keeps the file current, even though the writer is
                    // never closed here.
                    getWriter().flush();
                }
            }
        });
    }

    public static PrintWriter setWriter(PrintWriter pw) {
        FileLogger.writer = pw;
        return FileLogger.writer;
    }

    public static String getDatePattern() {
        return FileLogger.datePattern;
    }

    /**
     * 判断日志是否启用。
     *
     * @return true 表示启用
     */
    public static boolean isEnabled() {
        return debugEnabled;
    }

    /**
     * 设置日志启用状态。
     *
     * @param enabled true 表示启用
     */
    public static void setEnabled(boolean enabled) {
        FileLogger.debugEnabled = enabled;
    }

    /**
     * 检查日志存储是否不可用。
     *
     * @param ctx 上下文
     * @return true 表示缺少存储权限，不可写日志
     */
    public static boolean checkLogStorage(Context ctx) {
        // Once enabled, or when ctx is null, this returns false without checking anything.
        if (!isEnabled() && ctx != null) {
            // Both the read and the write external storage permissions must be granted.
            FileLogger.setEnabled(PermissionUtils2.hasPermission(ctx, "android.permission.READ_EXTERNAL_STORAGE")
                    && PermissionUtils2.hasPermission(ctx, "android.permission.WRITE_EXTERNAL_STORAGE"));
            if (!isEnabled()) return true;
            FileLogger.setEnabled(true);
            return false;
        } else {
            return false;
        }
    }

    /**
     * 获取日志目录路径。
     *
     * @param ctx 上下文
     * @return 日志目录路径
     */
    public static String getLogDirectory(Context ctx) {
        String path;
        if (isExternalStorageMounted()) {
            // Uses the app-specific external files directory when external storage is mounted, and
            // the internal files directory otherwise.
            path = ctx.getExternalFilesDir("").getAbsolutePath() + "/";
        } else {
            path = ctx.getFilesDir().getPath() + File.separator;
        }
        return new StringBuffer().append(path).toString().trim();
    }

    /**
     * 判断外部存储是否已挂载。
     *
     * @return true 表示已挂载
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 写入调试日志。
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void debug(String tag, String msg) {
        initLogFile();
        writeLog("DEBUG", tag, msg);
    }

    /**
     * 写入错误日志。
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void error(String tag, String msg) {
        initLogFile();
        writeLog("ERRO", tag, msg);
    }
}
