/*
 * Builds one cache key per package from the installed app's version code and keeps it in a
 * process-wide map. getSignature looks in the map first. On a miss it runs createSignature, which
 * goes from package info to a version string to an ObjectKey, and then stores the result with
 * putIfAbsent. If the package info can't be resolved, a random UUID is used as the version string,
 * so that key never equals any other.
 */
package app.cachekey;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import app.options.CacheKey;

public final class AppSignatures {
    /**
     * Keyed by package name and shared by every caller in the process; nothing in this class ever
     * removes an entry.
     */
    public static final ConcurrentMap<String, CacheKey> cache = new ConcurrentHashMap<>();

    @Nullable
    public static PackageInfo getPackageInfo(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(),
                    /* flags= */ 0);
        } catch (PackageManager.NameNotFoundException e) {
            new StringBuilder().append("Cannot resolve info for")
                    .append(context.getPackageName());

            // Null is returned when the package manager has no entry for the context's own
            // package; getVersionString accepts that null.
            return null;
        }
    }

    @NonNull
    public static String getVersionString(@Nullable PackageInfo packageInfo) {
        // A versionCode of 42 gives "42". A null PackageInfo gives a fresh UUID on every call, so
        // two keys created that way are never equal.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID()
                .toString();
    }

    @NonNull
    public static CacheKey getSignature(@NonNull Context context) {
        String packageName = context.getPackageName();
        CacheKey resultSignature = cache.get(packageName);
        // Two threads can both miss and both create a key. putIfAbsent returns the value already
        // stored, and that value replaces the local one, so every caller ends up with the instance
        // held in the map.
        if (resultSignature == null) {
            resultSignature = createSignature(context);
            CacheKey toSet = cache.putIfAbsent(packageName, resultSignature);
            if (toSet != null) {
                resultSignature = toSet;
            }
        }
        return resultSignature;
    }

    @NonNull
    public static CacheKey createSignature(@NonNull Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        String versionString = getVersionString(packageInfo);
        return new ObjectKey(versionString);
    }


}
