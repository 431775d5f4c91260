package com.huawei.saott.measure;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好存储工具。
 *
 * 用于读写本地键值数据。
 */
public abstract class PrefsUtils {
    /**
     * 保存字符串值。
     *
     * @param ctx 上下文
     * @param name SP文件名
     * @param key 键
     * @param value 值
     */
    public static void putString(Context ctx, String name, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(ctx, name).edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the calling thread until the disk write ends; its
        // success result is ignored.
        editor.commit();
    }

    /**
     * 保存长整型值。
     *
     * @param ctx 上下文
     * @param name SP文件名
     * @param key 键
     * @param value 值
     */
    public static void putLong(Context ctx, String name, String key, long value) {
        // Same synchronous commit as putString.
        SharedPreferences.Editor editor = getPreferences(ctx, name).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 读取字符串值。
     *
     * @param ctx 上下文
     * @param name SP文件名
     * @param key 键
     * @return 字符串值
     */
    public static String getString2(Context ctx, String name, String key) {
        // Returns null when the key is absent.
        return getStringOrDefault(ctx, name, key, null);
    }

    /**
     * 读取字符串值，若不存在则返回默认值。
     *
     * @param ctx 上下文
     * @param name SP文件名
     * @param key 键
     * @param defaultValue 默认值
     * @return 字符串值
     */
    public static String getStringOrDefault(Context ctx, String name, String key, String defaultValue) {
        // Throws ClassCastException if the key holds a value that is not a string.
        return getPreferences(ctx, name).getString(key, defaultValue);
    }

    /**
     * 读取布尔值。
     *
     * @param ctx 上下文
     * @param name SP文件名
     * @param key 键
     * @param defaultValue 默认值
     * @return 布尔值
     */
    public static boolean getBoolean2(Context ctx, String name, String key, boolean defaultValue) {
        return getPreferences(ctx, name).getBoolean(key, defaultValue);
    }

    public static SharedPreferences getPreferences(Context ctx, String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return ctx.getSharedPreferences(name, 0);
    }
}
