package com.quariza.cloudgames.community.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers for the crash tombstones that XCrash collects: delete one file, and read one
 * tombstone's text so the error screen can show it.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /**
     * Deletes the file if it exists; a missing file or a failed delete is ignored.
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * The whole tombstone as UTF-8 text, or "" when it cannot be read.
     */
    public static String readErrorFileContent(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
