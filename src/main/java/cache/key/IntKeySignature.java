/*
 * Disk-cache key that pairs an int with another DiskCacheKey. Two instances are equal only when
 * both parts are equal, and the hash combines both parts through CapturedPointerListener.hash.
 */
package cache.key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import cache.DiskCacheKey;
import util.CapturedPointerListener;

public final class IntKeySignature implements DiskCacheKey
{

    public final int intKey;
    public final DiskCacheKey key;

    public IntKeySignature(int intKey, DiskCacheKey key)
    {
        this.intKey = intKey;
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj instanceof IntKeySignature)
        {
            obj = (IntKeySignature)obj;
            if (intKey == ((IntKeySignature) (obj)).intKey && key.equals(((IntKeySignature) (obj)).key))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        int value = intKey;
        DiskCacheKey signature = key;
        return CapturedPointerListener.hash(value, signature);
    }

    /**
     * The wrapped key's bytes go first, then the int as four big-endian bytes, so 1 becomes 00 00
     * 00 01. Changing the order or the encoding changes every digest, and entries stored under the
     * old digests would no longer match.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messagedigest)
    {
        key.updateDiskCacheKey(messagedigest);
        messagedigest.update(ByteBuffer.allocate(4).putInt(intKey).array());
    }
}
