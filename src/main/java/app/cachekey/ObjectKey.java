/*
 * Wraps any non-null object as a CacheKey. Its equality, hash code and digest bytes all come from
 * the wrapped object.
 */
package app.cachekey;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import app.options.CacheKey;
import app.util.Checks;

public final class ObjectKey implements CacheKey {
    public final Object object;

    public ObjectKey(@NonNull Object object) {
        // The argument goes through Checks.requireNotNull before it is stored; equals, hashCode
        // and updateDigest later dereference it with no null check.
        this.object = Checks.requireNotNull(object);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // The digest input is the object's toString() encoded in CacheKey.CHARSET, so the key's
        // bytes depend on how the wrapped type prints itself.
        messageDigest.update(object.toString().getBytes(CacheKey.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + object + '}';
    }
}
