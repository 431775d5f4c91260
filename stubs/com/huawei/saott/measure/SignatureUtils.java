// Stand-in for a piece of the network-acceleration SDK "saott" (a closed vendor AAR, not on any public
// registry; most of it is in the tree as source under com/huawei/saott, these classes are missing): the app's identity for the requests: tappid (the package name), the sign key (hex SHA-256
// of the app's first signing certificate) and sign (hex SHA-256 of a string).
package com.huawei.saott.measure;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SignatureUtils {
    public static String getTappId(Context context) {
        return context.getPackageName();
    }

    @SuppressWarnings("deprecation")
    public static String getSignKey(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                return HashUtils.toHex(MessageDigest.getInstance("SHA-256").digest(info.signatures[0].toByteArray()));
            }
        } catch (Exception ignored) {
            // unknown package or no signature
        }
        return "";
    }

    public static String sign(String text) {
        try {
            return HashUtils.toHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}
