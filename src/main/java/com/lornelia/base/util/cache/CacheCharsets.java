/*
 * The charset SyncDiskCacheHelper encodes cached string values with; DiskLruCache.getString
 * decodes them with CacheUtils.TEXT_CHARSET, the same UTF-8.
 */
package com.lornelia.base.util.cache;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CacheCharsets {
    public static final Charset VALUE_CHARSET = StandardCharsets.UTF_8;

    private CacheCharsets() {
    }
}
