/*
 * Wraps two unrelated background jobs in one Runnable whose five Any? fields are cast differently
 * for each kind. For kind 0 the fields are forwarded to BaseQueueDialog1.startQueueAdLoad.
 * Otherwise input is a URL, viewOrCancelFlag a shared cancel flag, idOrCompletion a stream
 * consumer and hostOrFailure an error callback. The download buffers the whole body in memory
 * before handing it on, so the consumer always receives a complete stream.
 */
package com.quariza.cloudgames.community.floatview.window

import android.app.Activity
import com.google.android.gms.ads.nativead.NativeAdView
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref

// Runs one of two posted tasks, chosen by kind: 0 starts the queue ad load, any other value downloads a URL
class UrlFetchTask(
    private val owner: Any?,
    private val input: Any?,
    private val hostOrFailure: Any?,
    private val viewOrCancelFlag: Any?,
    private val idOrCompletion: Any?,
    private val kind: Int
) :
    Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // Each cast throws ClassCastException if the arguments were packed for the other kind;
            // owner is used only on this branch.
            0 -> BaseQueueDialog1.startQueueAdLoad(
                owner as BaseQueueDialog1,
                input as ((Any) -> Unit)?,
                hostOrFailure as Activity,
                viewOrCancelFlag as NativeAdView,
                idOrCompletion as String
            )
            else -> {
                val url = input as URL
                // The flag is checked before every read, so setting it from another thread stops
                // the loop after the current chunk of up to 4096 bytes.
                val cancelled = viewOrCancelFlag as Ref.BooleanRef
                val complete = idOrCompletion as (InputStream) -> Unit
                var connection: HttpURLConnection? = null
                try {
                    // If the URL does not open an HTTP connection, the task returns silently
                    // without calling either callback.
                    connection = url.openConnection() as? HttpURLConnection ?: return
                    // Connect and read timeouts in milliseconds, that is 20 seconds each.
                    connection.connectTimeout = 20000
                    connection.readTimeout = 20000
                    connection.requestMethod = "GET"
                    connection.setRequestProperty("Connection", "close")
                    connection.connect()
                    connection.inputStream.use { inputStream ->
                        ByteArrayOutputStream().use { outputStream ->
                            // Read into memory until done or cancelled
                            val buffer = ByteArray(4096)
                            while (!cancelled.element) {
                                val count = inputStream.read(buffer, 0, 4096)
                                if (count == -1) {
                                    break
                                }
                                outputStream.write(buffer, 0, count)
                            }
                            // A cancel during the download returns without calling complete or the
                            // failure callback.
                            if (cancelled.element) {
                                return
                            }
                            // complete receives a stream over the full body, and that stream is
                            // closed as soon as complete returns, so it must be read inside the
                            // callback.
                            ByteArrayInputStream(outputStream.toByteArray()).use { complete(it) }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from connecting, from reading or from complete itself is
                    // printed and then passed to hostOrFailure.
                    e.printStackTrace()
                    (hostOrFailure as (Exception) -> Unit)(e)
                } finally {
                    connection?.disconnect()
                }
            }
        }
    }
}
