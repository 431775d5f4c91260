package fileutil;

import java.io.File;

/**
 * File-to-string helpers of the SDK's update download (DownloadService stores the downloaded
 * APK's path with it).
 */
public final class FileStringUtils {
    private FileStringUtils() {
    }

    /** The file's absolute path, or null for no file. */
    public static String getFilePath(File file) {
        return file == null ? null : file.getAbsolutePath();
    }
}
