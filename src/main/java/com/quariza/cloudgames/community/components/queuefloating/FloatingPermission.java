/*
 * Decides whether the app may draw windows over other apps, and opens a settings screen where that
 * can be granted. checkFloatingPermission picks a check by SDK level. checkeVivoFloatingPermission
 * reads the grant from a content provider and falls back to a second provider when the first is
 * missing, empty or throws. startSetting is the follow-up when a check returns false, and every
 * method is static with no shared state.
 */
package com.quariza.cloudgames.community.components.queuefloating;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 悬浮窗权限
 */

public class FloatingPermission {
    /**
     * A null context is reported as granted, unlike checkeVivoFloatingPermission, which returns
     * false for null.
     */
    public static boolean checkFloatingPermission(Context context) {
        if (context == null) {
            return true;
        }
        // Android 4.4 以下默认拥有该权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        // On API 19–22, Context.APP_OPS_SERVICE and AppOpsManager.checkOp are reached by
        // reflection; the static fields are read with the Class as a dummy receiver. The mode
        // returned for op code 24 is compared with MODE_ALLOWED, and any reflection failure counts
        // as not granted.
        if (Build.VERSION.SDK_INT < 23) {
            try {
                Class clazz = Class.forName("android.content.Context");
                Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
                field.setAccessible(true);
                Object object = field.get(clazz);
                if (!(object instanceof String)) {
                    return false;
                }
                String str = (String) object;
                object = clazz.getMethod("getSystemService", String.class).invoke(context, str);
                clazz = Class.forName("android.app.AppOpsManager");
                field = clazz.getDeclaredField("MODE_ALLOWED");
                field.setAccessible(true);
                Method method = clazz.getMethod("checkOp", int.class, int.class, String.class);
                // Binder.getCallingUid() gives this process's own uid when no binder call is being
                // handled.
                int code = (Integer) method.invoke(object,24,Binder.getCallingUid(), context.getPackageName());
                return code == field.getInt(clazz);
            } catch (Exception ex) {
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= 26){
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager == null) {
                return false;
            }
            return appOpsManager.checkOpNoThrow("android:system_alert_window",
                    Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }else {
            return Settings.canDrawOverlays(context);
        }
    }

    /**
     * Permission counts as granted only when the provider row for this package has mode 0. A
     * failed query, a null cursor or no row hands the decision to checkeVivoFloatingPermission1.
     */
    public static boolean checkeVivoFloatingPermission(Context context) {
        if (context == null) return false;
        boolean result = false;
        Cursor cursor = null;
        String packName = context.getPackageName();
        Uri uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
        String selection = "pkgname = ? ";
        String[] selectionArgs = new String[]{packName};
        try {
            cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
        } catch (Exception e) {
            return checkeVivoFloatingPermission1(context);
        }
        if (cursor != null) {
            cursor.getColumnNames();
            // -1 means no value was read, so a failed column read leaves the result false.
            int currentMode = -1;
            if (cursor.moveToFirst()) {
                try {
                    currentMode = cursor.getInt(cursor.getColumnIndex("current1mode"));
                } catch (Exception e1) {
                    checkeVivoFloatingPermission1(context);
                } finally {
                    // The cursor is closed in finally whether or not the read succeeded.
                    cursor.close();
                }
                if (0 == currentMode) {
                    result = true;
                }
            } else {
                cursor.close();
                return checkeVivoFloatingPermission1(context);
            }
        } else {
            return checkeVivoFloatingPermission1(context);
        }
        return result;

    }

    /**
     * Does the same lookup against a second provider, reading column currentmode. A thrown query,
     * a null cursor or no row all give false, and only mode 0 gives true.
     */
    private static boolean checkeVivoFloatingPermission1(Context mContext) {
        String packageName = mContext.getPackageName();
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");
        String[] selectionArgs = new String[]{packageName};
        Cursor cursor;
        try {
            cursor = mContext.getContentResolver().query(uri, null, "pkgname = ?", selectionArgs, null);
            if (cursor == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        int currentMode = -1;
        if (cursor.moveToFirst()) {
            int index = cursor.getColumnIndex("currentmode");
            currentMode = cursor.getInt(index);
            if (cursor != null) {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return currentMode == 0;
    }

    /**
     * If a launch intent exists for the package named below and the SDK is 23 or lower, that app
     * is opened directly. Otherwise this app's details page in system settings is opened.
     */
    public static void startSetting(Context context) {
        Intent localIntent = null;
        PackageManager pm = context.getPackageManager();
        Intent i = pm.getLaunchIntentForPackage("com.iqoo.secure");
        if (null != i && Build.VERSION.SDK_INT <= 23) {
            context.startActivity(i);
        } else {
            localIntent = new Intent();
            // NEW_TASK is needed because the context may not be an Activity.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // API 9+ uses the public application-details action with a package: URI. Older
            // versions name the InstalledAppDetails component and pass the package as an extra.
            if (Build.VERSION.SDK_INT >= 9) {
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                localIntent.setAction(Intent.ACTION_VIEW);
                localIntent.setClassName("com.android.settings",
                        "com.android.settings.InstalledAppDetails");
                localIntent.putExtra("com.android.settings.ApplicationPkgName",
                        context.getPackageName());
            }
            // A failure to start the settings screen is swallowed, so the call then has no visible
            // effect.
            try {
                context.startActivity(localIntent);
            } catch (Exception e) {
            }
        }
    }

}
