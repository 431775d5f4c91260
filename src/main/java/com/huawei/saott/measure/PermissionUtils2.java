package com.huawei.saott.measure;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 权限工具。
 *
 * 用于检查应用权限。
 */
public abstract class PermissionUtils2 {

    /**
     * 判断应用是否拥有指定权限。
     *
     * @param context 上下文
     * @param permission 权限名称
     * @return true 表示拥有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // A null context counts as permission missing instead of throwing.
        if (context == null) {
            return false;
        }
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
