/*
 * A singleton CacheKey that writes nothing to the digest, so it adds no bytes when combined with
 * other keys.
 */
package app.cachekey;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import app.options.CacheKey;

public final class EmptySignature implements CacheKey {
    /**
     * Equality and hashCode come from Object, so only this exact instance compares equal to
     * itself.
     */
    public static final EmptySignature INSTANCE = new EmptySignature();

    @NonNull
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
