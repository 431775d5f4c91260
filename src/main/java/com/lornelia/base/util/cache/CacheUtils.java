/*
 * File helpers of the disk cache: the journal's text charsets and recursive deletion of a cache
 * directory's contents.
 */
package com.lornelia.base.util.cache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CacheUtils {
    public static final Charset US_ASCII = StandardCharsets.US_ASCII;
    public static final Charset TEXT_CHARSET = StandardCharsets.UTF_8;

    private CacheUtils() {
    }

    /**
     * Deletes everything under dir (not dir itself); throws if dir is not a readable directory or a
     * file can't be deleted.
     */
    public static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }
}
