/*
 * Reads the partner's two identity strings from the app's own manifest meta-data and produces the
 * hex SHA-256 digest used as a request signature. Both getters go through metaData, so they share
 * its fallback: an unknown package, an absent meta-data bundle or an absent key all give ""
 * instead of null or an exception.
 */
package com.huawei.saott.measure;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The partner identity of acceleration requests: the tapp id and sign key the app declares as
 * meta-data of its application ("com.huawei.saott.TAPP_ID", "com.huawei.saott.SIGN_KEY"), and the
 * request signature.
 */
public abstract class SignatureUtils {
    public static final String META_TAPP_ID = "com.huawei.saott.TAPP_ID";
    public static final String META_SIGN_KEY = "com.huawei.saott.SIGN_KEY";

    public static String getTappId(Context context) {
        return metaData(context, META_TAPP_ID);
    }

    public static String getSignKey(Context context) {
        return metaData(context, META_SIGN_KEY);
    }

    /**
     * Hex SHA-256 of the text in UTF-8.
     */
    public static String sign(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The text is encoded as UTF-8 so the digest doesn't depend on the default charset;
            // text must not be null.
            return HashUtils.toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            AppLog.logException(e);
            return "";
        }
    }

    private static String metaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(name);
            // String.valueOf also covers non-string values, such as a number declared in the
            // manifest.
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.logException(e);
            return "";
        }
    }
}
