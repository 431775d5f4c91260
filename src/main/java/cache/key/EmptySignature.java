/*
 * Shared key that adds nothing to a digest. Because equals is not overridden, instances compare by
 * identity.
 */
package cache.key;

import java.security.MessageDigest;

import cache.DiskCacheKey;

public final class EmptySignature
    implements DiskCacheKey
{

    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final String toString()
    {
        return "EmptySignature";
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messagedigest)
    {
    }
}
