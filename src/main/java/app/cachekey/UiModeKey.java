/*
 * Combines the app signature from AppSignatures with the night-mode bits of the current
 * configuration, so keys differ between app versions and between light and dark mode.
 * createForContext reads both values from a Context. The digest gets the signature's bytes
 * followed by four bytes for the mode.
 */
package app.cachekey;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import app.options.CacheKey;
import app.util.ObjectHasher;

public final class UiModeKey implements CacheKey {
    public final int uiMode;
    public final CacheKey signature;

    public UiModeKey (int uiMode, CacheKey signature) {
        this.uiMode = uiMode;
        this.signature = signature;
    }

    @NonNull
    public static CacheKey createForContext(@NonNull Context context) {
        CacheKey signature = AppSignatures.getSignature(context);
        // The mask keeps only the night bits. A uiMode that combines a type bit with
        // UI_MODE_NIGHT_YES reduces to UI_MODE_NIGHT_YES (0x20), so changes to the device type
        // don't change the key.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeKey(uiMode, signature);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // The signature is written first and then the int. ByteBuffer is big-endian by default, so
        // 0x20 is written as 00 00 00 20.
        signature.updateDigest(messageDigest);
        // for uiMode
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeKey) {
            UiModeKey other = (UiModeKey) o;
            return uiMode == other.uiMode && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys get equal hash codes.
        return ObjectHasher.hash(signature, uiMode);
    }
}
