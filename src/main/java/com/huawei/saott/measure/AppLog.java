package com.huawei.saott.measure;

/**
 * 应用日志工具。
 *
 * 提供调试日志写入功能。
 */
public abstract class AppLog {

    /**
     * 写入调试日志。
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void debug(String tag, String msg) {
        FileLogger.debug(tag, msg);
    }

    /**
     * Only the exception message is written, at error level; the stack trace is not logged.
     */
    public static void logException(Exception e){
        FileLogger.error("Exception",e.getMessage());
    }
}
