/*
 * Cache key that wraps one non-null object. Equality and hash delegate to that object, and the
 * digest is its toString() encoded in DiskCacheKey.CHARSET.
 */
package cache.key;

import java.security.MessageDigest;

import cache.DiskCacheKey;
import util.ArgumentChecks;

public final class ObjectKey
    implements DiskCacheKey
{

    public final Object object;

    public ObjectKey(Object obj)
    {
        ArgumentChecks.checkNotNull(obj, "Argument must not be null");
        object = obj;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj instanceof ObjectKey)
        {
            obj = (ObjectKey)obj;
            return object.equals(((ObjectKey) (obj)).object);
        } else
        {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        return object.hashCode();
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder("ObjectKey{object=")).append(object).append('}').toString();
    }

    /**
     * Equal objects give equal digests only if their toString() output also matches. An Object
     * default toString includes the identity hash, so it would differ for each instance.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messagedigest)
    {
        messagedigest.update(object.toString().getBytes(DiskCacheKey.CHARSET));
    }
}
