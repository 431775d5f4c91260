/*
 * File helpers of CacheUtils: delete a file or folder tree, whether external storage is mounted,
 * and the byte size of a file or folder tree.
 */
package com.quariza.cloudgames.community.menubar.webutils.http

import android.os.Environment
import java.io.File

object FileUtils {
    fun delete(file: File?): Boolean {
        if (file == null || !file.exists()) return true
        return file.deleteRecursively()
    }

    fun isSDCardAlive(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    fun getSize(file: File?): Long {
        if (file == null || !file.exists()) return 0L
        return file.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
    }
}
