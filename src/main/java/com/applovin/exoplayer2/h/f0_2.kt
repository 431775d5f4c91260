/*
 * Runs one of two captured tasks, chosen by the tag c that each constructor sets. Tag 0 passes its
 * stored values and flag to q_2.a_2.a. Tag 1 decodes an animation from an input stream. It reads
 * all the bytes first. Archive bytes are extracted to a cache path under a shared lock and then
 * decoded from that path. Other bytes are inflated into a MovieEntity and loaded. Failures are
 * reported through notifyError with the listener and key, and the stream is closed at the end only
 * if the caller asked for it.
 */
package com.applovin.exoplayer2.h

import com.bumptech.glide.g_2
import com.quariza.cloudgames.community.fragment.discover.DiscoverDeferredAction
import com.quariza.cloudgames.community.weiget.CallableRunner
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.proto.MovieEntity
import svga.BinarySearchHelper
import svga.CapturedPointerListener
import svga.GameViewCompanion
import svga.ModifierReleaseTask
import svga.OfficalKeyboardGuideListener
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.Serializable

class f0_2 : Runnable {
    /**
     * The task tag is 0 for the constructor that takes an IOException and 1 for the
     * stream-decoding constructor.
     */
    val c: Int
    /**
     * These are untyped slots shared by both tasks. run casts them back to the types the matching
     * constructor stored, so each tag and its slot types must stay in step.
     */
    val e: Any?
    val f: Any?
    val g: Any?
    val h: Any?
    val i: Serializable?
    val d: Boolean

    constructor(owner: q_2.a_2, input: q_2, listener: j_2, key: m_2, payload: IOException, closeStream: Boolean) {
        this.c = 0
        this.e = owner
        this.f = input
        this.g = listener
        this.h = key
        this.i = payload
        this.d = closeStream
    }

    /**
     * payload is the cache file path, key identifies this decode in callbacks, and closeStream
     * decides whether run closes input.
     */
    constructor(owner: OfficalKeyboardGuideListener, input: InputStream, listener: GameViewCompanion, key: String, closeStream: Boolean, payload: String) {
        this.c = 1
        this.e = owner
        this.f = input
        this.g = listener
        this.h = key
        this.i = payload
        this.d = closeStream
    }

    override fun run() {
        // c selects which of the two captured tasks this instance runs
        when (c) {
            0 -> q_2.a_2.a(e as q_2.a_2, f as q_2, g as j_2, h as m_2, i as IOException, d)
            else -> {
                // Any tag other than 0 lands here, though only the second constructor sets one,
                // and it sets 1.
                val owner = e as OfficalKeyboardGuideListener
                val input = f as InputStream
                val listener = g as GameViewCompanion
                val key = h as String
                val closeStream = d
                val filePath = i as String
                try {
                    try {
                        // A null result means the read failed. That case is reported below rather
                        // than thrown.
                        val entryBytes = OfficalKeyboardGuideListener.readAsBytes(input)
                        if (entryBytes != null) {
                            // Archive bytes are unpacked to disk, and all other bytes are treated
                            // as compressed movie data.
                            if (OfficalKeyboardGuideListener.isArchive(entryBytes)) {
                                // extract once; the lock keeps concurrent decodes from writing the same target
                                if (!BinarySearchHelper.fileFor(filePath).exists() || ModifierReleaseTask.extracting) {
                                    synchronized(ModifierReleaseTask.lock) {
                                        // The existence check is repeated inside the lock, so a
                                        // thread that waited does not extract again after another
                                        // thread has finished.
                                        if (!BinarySearchHelper.fileFor(filePath).exists()) {
                                            ModifierReleaseTask.extracting = true
                                            val entryStream = ByteArrayInputStream(entryBytes)
                                            try {
                                                OfficalKeyboardGuideListener.extract(entryStream, filePath)
                                                ModifierReleaseTask.extracting = false
                                            } catch (e1: Throwable) {
                                                // On failure, the stream and the error go to g_2.h,
                                                // and the error then propagates to the outer catch
                                                // for reporting.
                                                try {
                                                    throw e1
                                                } finally {
                                                    g_2.h(entryStream, e1)
                                                }
                                            }
                                            entryStream.close()
                                        }
                                    }
                                }
                                // Decoding always reads from the extracted path, whether this
                                // thread or an earlier one did the extraction.
                                owner.decodeFromCacheDir(filePath, listener, key)
                            } else {
                                // For any cache type other than DEFAULT, the path and raw bytes
                                // are also handed to the executor.
                                if (BinarySearchHelper.type != SVGACache.Type.DEFAULT) {
                                    OfficalKeyboardGuideListener.executor.execute(CallableRunner(filePath, entryBytes))
                                }
                                // A null from inflate signals failure, which is reported instead
                                // of thrown.
                                val inflatedBytes = OfficalKeyboardGuideListener.inflate(entryBytes)
                                if (inflatedBytes != null) {
                                    val videoEntity = MovieEntity.ADAPTER.decode(inflatedBytes)
                                    val cacheTask = CapturedPointerListener(videoEntity, File(filePath))
                                    cacheTask.load(DiscoverDeferredAction(owner, cacheTask, listener, key, 1))
                                } else {
                                    OfficalKeyboardGuideListener.notifyError(Exception("inflate(bytes) cause exception"), listener, key)
                                }
                            }
                        } else {
                            OfficalKeyboardGuideListener.notifyError(Exception("readAsBytes(inputStream) cause exception"), listener, key)
                        }
                    } catch (e1: Exception) {
                        // An exception from reading, extracting, decoding or loading ends up here
                        // and is reported with the same listener and key.
                        OfficalKeyboardGuideListener.notifyError(e1, listener, key)
                    }
                } finally {
                    // This runs on every path, so the stream is closed exactly when closeStream is
                    // true.
                    if (closeStream) {
                        input.close()
                    }
                    "================ decode $key from input stream end ================"
                }
            }
        }
    }
}
