/*
 * Manages the app's cache directories. It uses the external cache when FileUtils reports the SD
 * card usable, and clearing and sizing always include the internal cache.
 */
package com.quariza.cloudgames.community.menubar.webutils.http

import android.content.Context
import java.io.File

object CacheUtils {
    /**
    * 清空所有缓存
    */
    fun clearAllCache(context: Context) {
        FileUtils.delete(context.cacheDir)
        if (FileUtils.isSDCardAlive()) {
            FileUtils.delete(context.externalCacheDir)
        }
    }

    /**
     * 缓存文件目录
     */
    fun getDirPath(context: Context, name: String): String {
        // For name "web_cache" this gives the cache dir plus /web_cache. The result of mkdirs is
        // ignored, so the path is returned even if creation failed.
        val cachePath: String
        // /storage/emulated/0/Android/data/${packageName}/cache
        if (FileUtils.isSDCardAlive()) {
            val file = File(context.externalCacheDir, name)
            file.mkdirs()
            cachePath = file.absolutePath
        } else { // /data/data/${packageName}/cache
            val file = File(context.cacheDir, name)
            file.mkdirs()
            cachePath = file.absolutePath
        }
        return cachePath
    }

    /**
     * 获取缓存大小
     */
    fun getTotalSize(context: Context): Double {
        var size = FileUtils.getSize(context.cacheDir)
        if (FileUtils.isSDCardAlive()) {
            context.externalCacheDir?.let {
                size += FileUtils.getSize(it)
            }
        }
        // Units are whatever FileUtils.getSize reports, and the external part is added only when
        // its directory is non-null.
        return (size).toDouble()
    }
}
