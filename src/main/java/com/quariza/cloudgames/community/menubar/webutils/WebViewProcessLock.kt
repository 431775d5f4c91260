/*
 * Prepares WebView's data directory on Android P and later. handleWebviewDir gives each
 * non-default process its own directory suffix, then tryLockOrRecreateFile probes that directory's
 * webview_data.lock. If the lock is held elsewhere or probing throws, the file is deleted and
 * createFile makes a new empty one.
 */
package com.quariza.cloudgames.community.menubar.webutils

import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView

import java.io.File
import java.io.RandomAccessFile

object WebViewProcessLock {

    @TargetApi(Build.VERSION_CODES.P)
    private fun tryLockOrRecreateFile(context: Context, postfix: String) {
        // For example, suffix "_a:b" resolves to dataDir/app_webview_a:b/webview_data.lock, and an
        // empty suffix to dataDir/app_webview/webview_data.lock.
        val lockFile: File =
            File(context.dataDir.absolutePath + "/app_webview" + postfix + "/webview_data.lock")
        if (lockFile.exists()) {
            try {
                RandomAccessFile(lockFile, "rw").use { randomAccessFile ->
                    val channel = randomAccessFile.channel
                    val lock = channel.tryLock()
                    // tryLock returns null when another process holds the lock; a lock we do
                    // acquire is released at once.
                    if (lock != null) lock.close() else run {
                        val res = lockFile.delete()
                        createFile(lockFile, res)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val res: Boolean
                res = if (lockFile.exists()) {
                    lockFile.delete()
                } else {
                    false
                }
                createFile(lockFile, res)
            }
        }
    }

    private fun createFile(file: File?, res: Boolean) {
        try {
            // Creates the file only after a successful delete, so a file that could not be removed
            // is left alone.
            if (res && file?.exists() == false) {
                file.createNewFile()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun handleWebviewDir(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        try {
            var postfix = ""
            val processName = Application.getProcessName()
            // Non-default processes must set the suffix before any WebView is created in them.
            if (!TextUtils.equals(context.packageName, processName)) { // 判断不等于默认进程名称
                postfix = if (TextUtils.isEmpty(processName)) {
                    context.packageName
                } else {
                    processName
                }
                WebView.setDataDirectorySuffix(postfix)
                // The underscore makes the suffix match the directory name used in
                // tryLockOrRecreateFile.
                postfix = "_$postfix"
            }
            tryLockOrRecreateFile(context, postfix)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
