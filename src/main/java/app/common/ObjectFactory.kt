/*
 * Gathers many small factory and helper roles behind one class. Its kind field, fixed by the
 * constructor, picks the result of strategyFor, l and get. The companion holds stateless helpers:
 * ALPN protocol-name encoding, header-map flattening, surrogate-aware deletion of text around the
 * cursor, and launching an ad overlay. Instance methods create placers, criteria, open helpers and
 * scheduler settings, apply card shadow padding, and run a GET over HttpURLConnection, whose open
 * connection is handed to the returned response stream. The lazily created singleton uses kind 0,
 * and the secondary constructor uses 17.
 */
package app.common

import adclient.ClientSettings
import adruntime.AdComponents
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import androidx.cardview.widget.CardView
import app.misc.MultiFactory
import buffers.SegmentedBuffer
import cards.CardDelegate
import cardshape.PaddedRoundDrawable
import cardshape.ShadowMetrics
import checks.NullChecks
import com.bumptech.glide.manager.q_2
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig.Flag
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.ads.internal.util.j0
import com.google.android.gms.internal.ads.ti
import com.google.android.gms.internal.ads.x90
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import consent.FormLoadFailureListener
import consent.LoadError
import criterion.CriteriaProvider
import database.OpenHelperCallback
import emoji.GlyphSpan
import factories.FactorySource
import fallback.DefaultFactory
import framework.PlatformOpenHelper
import http.HeaderEntry
import http.HttpRequest
import httpstack.ConnectionInputStream
import httpstack.StackResponse
import app.common.InstanceProvider
import input.EditConnection
import io.reactivex.internal.operators.observable.d0_2
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.HashSet
import layouter.CriteriaSet
import layouter.FinishingCriteria
import layouter.Layouter
import markup.MarkedText
import okhttp3.Protocol
import options.BuildOptions
import placers.Placer
import placers.PlacerFactory
import pools.Resetter
import provision.InstanceFactory
import remote.ConfigStore
import scheduling.PriorityConfig
import scheduling.SchedulerSettings
import sqlite.OpenHelper
import sqlite.OpenHelperFactory
import strategy.Strategy
import strategy.StrategyFactory
import typed.TypedFactory

/**
 * kind is checked only by strategyFor (15 versus any other value), l (11) and get (17); every
 * other method behaves the same for all kinds.
 */
class ObjectFactory(@JvmField val kind: Int) : FactorySource, com.bumptech.glide.b_2,
    com.bumptech.glide.manager.f_2,
    com.google.android.ads.mediationtestsuite.utils.logging.a_2,
    FormLoadFailureListener,
    com.google.gson.internal.l_2,
    OpenHelperFactory,
    StrategyFactory,
    InstanceProvider, FinishingCriteria,
    PlacerFactory,
    CriteriaProvider,
    Resetter, InstanceFactory {

    /**
     * Ignores its argument and always builds a kind-17 object, for which get() answers with the
     * ConfigStore instance.
     */
    constructor(trackers: androidx.work.impl.constraints.trackers.h_2) : this(17)

    companion object {
        // Written once by getInstance under the class lock; @Volatile makes that write visible to
        // threads that read it without the lock.
        @Volatile
        @JvmField
        var instance: ObjectFactory? = null

        @JvmField
        var enabled = false

        @JvmStatic
        fun alpnProtocolNames(protocols: List<Protocol>): ArrayList<String> {
            // Drops HTTP_1_0 and keeps the order of the rest as their protocol strings, e.g.
            // [HTTP_1_0, HTTP_1_1, HTTP_2] gives ["http/1.1", "h2"].
            return ArrayList<String>(
                protocols.filter { o ->
                    o != Protocol.HTTP_1_0
                }.map { e1 ->
                    e1.toString()
                }
            )
        }

        // Each protocol name is written as a length byte followed by its text
        @JvmStatic
        fun concatLengthPrefixed(protocols: List<Protocol>): ByteArray {
            // For [HTTP_1_1, HTTP_2] the bytes are 8, "http/1.1", 2, "h2", which is 12 bytes in
            // all; HTTP_1_0 never appears because alpnProtocolNames removes it.
            val buffer = SegmentedBuffer()
            for (name in alpnProtocolNames(protocols)) {
                buffer.writeByte(name.length)
                buffer.writeUtf8(name)
            }
            return buffer.readByteArray(buffer.size)
        }

        @JvmStatic
        fun convertHeaders(map: Map<String?, List<String>>): ArrayList<HeaderEntry> {
            // Null keys are skipped, and a key with several values yields one entry per value. For
            // example, {null: ["HTTP/1.1 200 OK"], "Set-Cookie": ["a", "b"]} gives two entries, so
            // the list can differ in size from the map.
            val list = ArrayList<HeaderEntry>(map.size)
            for (entry in map.entries) {
                val key = entry.key
                if (key != null) {
                    for (value in entry.value) {
                        list.add(HeaderEntry(key, value))
                    }
                }
            }
            return list
        }

        @JvmStatic
        fun getInstance(): ObjectFactory {
            // The first check avoids the lock once the instance exists; the second, inside the
            // lock, stops two threads that both saw null from creating two objects.
            if (instance == null) {
                synchronized(ObjectFactory::class.java) {
                    if (instance == null) {
                        instance = ObjectFactory(0)
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun handleDeleteSurroundingText(
            connection: EditConnection?,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // Acts only on a collapsed cursor with non-negative lengths; a real selection, a
            // missing cursor (-1) or a null editable returns false and leaves the text untouched.
            if (editable != null && beforeLength >= 0 && afterLength >= 0) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var start: Int
                    var end: Int
                    if (inCodePoints) {
                        // Step back over whole code points; -1 marks a broken surrogate pair
                        start = -1
                        // Walks left counting code points, where a lone non-surrogate char or a
                        // low-then-high pair each use one unit. E.g. with text "a😀", the cursor at
                        // 3 and beforeLength 1, the walk reads the low surrogate at 2, waits,
                        // finds the high one at 1 and sets start to 1.
                        var remainingBefore = Math.max(beforeLength, 0)
                        val textLength = editable.length
                        if (selectionStart >= 0 && textLength >= selectionStart && remainingBefore >= 0) {
                            var index = selectionStart
                            var waitingHigh = false
                            while (true) {
                                if (remainingBefore == 0) {
                                    start = index
                                    break
                                }
                                index--
                                if (index < 0) {
                                    // Running past index 0 is fine unless a low surrogate is still
                                    // waiting for its high half, in which case start stays -1.
                                    if (!waitingHigh) {
                                        start = 0
                                    }
                                    break
                                }
                                val ch = editable[index]
                                if (waitingHigh) {
                                    if (!Character.isHighSurrogate(ch)) {
                                        break
                                    }
                                    waitingHigh = false
                                    remainingBefore--
                                    continue
                                }
                                if (!Character.isSurrogate(ch)) {
                                    remainingBefore--
                                    continue
                                }
                                // A high surrogate met without a following low one is unpaired, so
                                // the walk stops with start still -1.
                                if (Character.isHighSurrogate(ch)) {
                                    break
                                }
                                waitingHigh = true
                            }
                        }
                        // Step forward over whole code points; -1 marks a broken surrogate pair
                        end = -1
                        var remainingAfter = Math.max(afterLength, 0)
                        val length = editable.length
                        if (selectionEnd >= 0 && length >= selectionEnd && remainingAfter >= 0) {
                            // Mirror walk to the right: a high surrogate sets waitingLow and must
                            // be followed by a low surrogate before the pair counts as one unit.
                            var index = selectionEnd
                            var waitingLow = false
                            while (true) {
                                if (remainingAfter == 0) {
                                    end = index
                                    break
                                }
                                if (index >= length) {
                                    if (!waitingLow) {
                                        end = length
                                    }
                                    break
                                }
                                val ch = editable[index]
                                if (waitingLow) {
                                    if (!Character.isLowSurrogate(ch)) {
                                        break
                                    }
                                    waitingLow = false
                                    remainingAfter--
                                    index++
                                    continue
                                }
                                if (!Character.isSurrogate(ch)) {
                                    remainingAfter--
                                    index++
                                    continue
                                }
                                // A low surrogate with no high one before it is unpaired, ending
                                // the walk with end still -1.
                                if (Character.isLowSurrogate(ch)) {
                                    break
                                }
                                index++
                                waitingLow = true
                            }
                        }
                        // Either walk failing aborts the whole deletion, so a surrogate pair is
                        // never cut in half.
                        if (start == -1 || end == -1) {
                            return false
                        }
                    } else {
                        // Counted in chars and clamped to the text, e.g. cursor 5, beforeLength 10
                        // and afterLength 3 on 6 chars give the range 0..6.
                        start = Math.max(selectionStart - beforeLength, 0)
                        end = Math.min(selectionEnd + afterLength, editable.length)
                    }
                    // Text is deleted only when the range touches at least one GlyphSpan; with no
                    // such span the method returns false and nothing is removed.
                    val spans = editable.getSpans(start, end, GlyphSpan::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        // The range grows to cover every touched span completely, so a glyph is
                        // never partly deleted, e.g. range 4..5 with a span at 3..7 becomes 3..7.
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            start = Math.min(spanStart, start)
                            end = Math.max(spanEnd, end)
                        }
                        val deleteStart = Math.max(start, 0)
                        val deleteEnd = Math.min(end, editable.length)
                        // connection must be non-null on this path because it is dereferenced with
                        // !!; the delete runs between beginBatchEdit and endBatchEdit.
                        connection!!.beginBatchEdit()
                        editable.delete(deleteStart, deleteEnd)
                        connection.endBatchEdit()
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun isDalvik(): Boolean {
            // Exact comparison with the java.vm.name property; a missing property yields null and
            // so false.
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        @JvmStatic
        fun launchOverlay(context: Context, parcel: AdOverlayInfoParcel, shouldCallOnOverlayOpened: Boolean, x: x90?) {
            // When parcel.m is 4 and parcel.e is null, no Intent is built here; the method works
            // from parcel.c and returns early.
            if (parcel.m == 4 && parcel.e == null) {
                parcel.d_3?.onAdClicked()
                parcel.w?.n()
                val activity = parcel.f.u()
                val c1 = parcel.c
                // The activity is used only when parcel.c exists, its l flag is set and
                // parcel.f.u() returned an activity; otherwise the caller's context is used.
                val launchContext = if (c1 != null && c1.l && activity != null) activity else context
                val overlayLauncher = AdComponents.instance.overlayLauncher
                val intentInfo = c1?.k
                d0_2.g(launchContext, c1, parcel.k, intentInfo, x, parcel.s)
                return
            }
            // Otherwise an explicit Intent names AdActivity by class and carries the parcel inside
            // a one-entry Bundle; the extra keys must match exactly what the receiving activity
            // reads.
            val intent = Intent()
            intent.setClassName(context, "com.google.android.gms.ads.AdActivity")
            intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", parcel.o.f)
            intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened)
            val bundle = Bundle(1)
            bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", parcel)
            intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle)
            // A non-Activity context has no task of its own, so the Intent gets
            // FLAG_ACTIVITY_NEW_TASK; an Activity context launches into its current task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            val flag = ti.Be
            // The ClientSettings flag picks which of the two launch calls receives the Intent;
            // only the first also gets x and parcel.s.
            if (ClientSettings.instance.flags.a(flag) as Boolean) {
                val utilities = AdComponents.instance.utilities
                j0.w(context, intent, x, parcel.s)
                return
            }
            val utilities = AdComponents.instance.utilities
            j0.u(context, intent)
        }
    }

    override fun createPlacer(): Placer {
        // A new MultiFactory with code 20 on each call, whatever the kind.
        return MultiFactory(20)
    }

    fun isMarkedText(charSeq: CharSequence?): Boolean {
        return charSeq is MarkedText
    }

    /**
     * Only kind 15 changes the result. Indexes 2, 4, 5 and 6 build strategies with code 14 for
     * kind 15 and code 15 otherwise, e.g. kind 15 with index 4 gives TypedFactory(14). Every other
     * index gives DefaultFactory(15) for any kind.
     */
    override fun strategyFor(index: Int): Strategy {
        return when (kind) {
            15 -> when (index) {
                2 -> MultiFactory(14)
                4 -> TypedFactory(14)
                5 -> d0_2(14)
                6 -> io.reactivex.internal.operators.observable.t_2(14)
                else -> DefaultFactory(15)
            }
            else -> when (index) {
                2 -> MultiFactory(15)
                4 -> TypedFactory(15)
                5 -> d0_2(15)
                6 -> io.reactivex.internal.operators.observable.t_2(15)
                else -> DefaultFactory(15)
            }
        }
    }

    /**
     * Kind 11 gets a new insertion-ordered set; every other kind gets a new insertion-ordered map.
     */
    override fun l(): Any {
        return when (kind) {
            11 -> LinkedHashSet<Any>()
            else -> LinkedHashMap<Any, Any>()
        }
    }

    /**
     * The argument must be a MutableList; anything else, null included, makes the cast throw
     * before clear runs.
     */
    override fun reset(list: Any?) {
        (list as MutableList<*>).clear()
    }

    /**
     * Forward filling counts as finished only when offset is past bounds.b() and offset plus
     * extent is past bounds.c(); both must hold.
     */
    override fun isFinishedForward(layouter: Layouter?): Boolean {
        val horizontal = layouter!!.offset
        val boundsInParent = layouter.bounds
        return horizontal > boundsInParent.b() && layouter.offset + layouter.extent > boundsInParent.c()
    }

    /**
     * Backward filling counts as finished once end is at or before bounds.a().
     */
    override fun isFinishedBackward(layouter: Layouter?): Boolean {
        return layouter!!.end <= layouter.bounds.a()
    }

    /**
     * A fresh criteria object is created on each call, with the layout manager stored on it before
     * it is returned.
     */
    override fun createCriteria(layoutManager: androidx.recyclerview.widget.d1_2?): CriteriaSet {
        return com.google.android.material.internal.d(9, false).also {
            it.d = layoutManager
        }
    }

    /**
     * configuration must be non-null. Its d, e and f fields are cast to Context, String and
     * OpenHelperCallback and passed with c to PlatformOpenHelper; a field of another type throws
     * ClassCastException.
     */
    override fun create(configuration: q_2?): OpenHelper {
        val isOpen = configuration!!.c
        val token = configuration.e as String?
        val context = configuration.d as Context?
        val purchaseTokenFetcher = configuration.f as OpenHelperCallback?
        return PlatformOpenHelper(context, token, purchaseTokenFetcher, isOpen)
    }

    override fun build(): BuildOptions {
        return BuildOptions()
    }

    override fun getParameters(): HashMap<String, String> {
        return HashMap()
    }

    override fun onFormLoadFailure(error: LoadError?) {
        "Failed to load and cache a form, error=${error!!.message}"
    }

    fun applyPadding(delegate: CardDelegate, padding: Float) {
        val drawable = delegate.background as PaddedRoundDrawable
        val card = delegate.card as CardView
        val useCompatPadding = card.useCompatPadding
        val preventCornerOverlap = card.preventCornerOverlap
        // The drawable is updated and redrawn only when the padding or one of the two inset flags
        // differs from the card's, which avoids needless invalidation.
        if (padding != drawable.padding || drawable.insetForPadding != useCompatPadding || drawable.insetForRadius != preventCornerOverlap) {
            drawable.padding = padding
            drawable.insetForPadding = useCompatPadding
            drawable.insetForRadius = preventCornerOverlap
            drawable.updateBounds(null)
            drawable.invalidateSelf()
        }
        // Without compat padding the card reserves no shadow space, so all four shadow paddings
        // become 0.
        if (!card.useCompatPadding) {
            delegate.setShadowPadding(0, 0, 0, 0)
            return
        }
        // Padding is recomputed from the just-updated drawable and rounded up, e.g. a computed 3.2
        // becomes 4. Left and right share the horizontal value, and top and bottom share the
        // vertical one.
        val current = delegate.background as PaddedRoundDrawable
        val currentPadding = current.padding
        val radius = current.radius
        val horizontal = Math.ceil(ShadowMetrics.horizontalPadding(currentPadding, radius, card.preventCornerOverlap).toDouble()).toInt()
        val vertical = Math.ceil(ShadowMetrics.verticalPadding(currentPadding, radius, card.preventCornerOverlap).toDouble()).toInt()
        delegate.setShadowPadding(horizontal, vertical, horizontal, vertical)
    }

    @Throws(IOException::class)
    fun executeRequest(request: HttpRequest, additionalHeaders: Map<String, String>): StackResponse {
        val m = HashMap<String, String>().also { m1 ->
            m1.putAll(additionalHeaders)
            m1.putAll(Collections.emptyMap())
        }
        val url = URL(request.url)
        // Requests pass through Firebase Performance instrumentation, and one timeout covers both
        // connecting and reading, e.g. a 2500 ms policy allows 2500 ms for each; caching is off.
        val connection = (FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection).also { conn ->
            conn.instanceFollowRedirects = HttpURLConnection.getFollowRedirects()
            val timeoutMs = request.retryPolicy.timeoutMs
            conn.connectTimeout = timeoutMs
            conn.readTimeout = timeoutMs
            conn.useCaches = false
            conn.doInput = true
        }
        "https" == url.protocol
        var keepConnectionOpen = false
        try {
            for (key in m.keys) {
                val value = m[key]
                connection.setRequestProperty(key, value)
            }
            connection.requestMethod = "GET"
            val responseCode = connection.responseCode
            // HttpURLConnection reports -1 when no status code can be read from the response, and
            // this method turns that into an IOException.
            if (responseCode == -1) {
                throw IOException("Could not retrieve response code from HttpUrlConnection.")
            }
            // Responses without a body release the connection right away
            if (!((100 > responseCode || responseCode >= 200) && responseCode != 204 && responseCode != 304)) {
                // E.g. any 1xx code, 204 or 304 gives a response with length -1 and no stream.
                return StackResponse(responseCode, convertHeaders(connection.headerFields), -1, null)
            }
            // Setting this flag stops the finally block from disconnecting, because the returned
            // ConnectionInputStream reads from this still-open connection.
            keepConnectionOpen = true
            return StackResponse(responseCode, convertHeaders(connection.headerFields), connection.contentLength, ConnectionInputStream(connection, 0))
        } finally {
            // Runs on every exit, exceptions included, so any path that did not hand the
            // connection to a stream disconnects it.
            if (!keepConnectionOpen) {
                connection.disconnect()
            }
        }
    }

    /**
     * Kind 17 returns the ConfigStore singleton after a null check; every other kind builds new
     * scheduler settings on each call.
     */
    override fun get(): Any {
        when (kind) {
            17 -> {
                val store = ConfigStore.getInstance()
                NullChecks.checkNotNull(store)
                return store
            }
            else -> {
                val clock = d0_2(29)
                val map = HashMap<Priority, PriorityConfig>()
                val constraints = Collections.emptySet<Flag>()
                if (constraints == null) {
                    throw NullPointerException("Null flags")
                }
                // DEFAULT and HIGHEST differ only in the first value (30000 versus 1000) and share
                // 86400000 and empty flags; VERY_LOW uses 86400000 for both and requires
                // DEVICE_IDLE.
                map[Priority.DEFAULT] = PriorityConfig(30000L, 86400000L, constraints)
                if (constraints == null) {
                    throw NullPointerException("Null flags")
                }
                map[Priority.HIGHEST] = PriorityConfig(1000L, 86400000L, constraints)
                if (constraints == null) {
                    throw NullPointerException("Null flags")
                }
                val values = setOf<Flag>(Flag.DEVICE_IDLE)
                val unmodifiableSet = Collections.unmodifiableSet(HashSet(values))
                if (unmodifiableSet == null) {
                    throw NullPointerException("Null flags")
                }
                map[Priority.VERY_LOW] = PriorityConfig(86400000L, 86400000L, unmodifiableSet)
                // Every Priority value needs an entry, so adding a Priority without its own map
                // line makes this throw IllegalStateException.
                if (map.keys.size < Priority.values().size) {
                    throw IllegalStateException("Not all priorities have been configured")
                }
                HashMap<Any, Any>()
                return SchedulerSettings(clock, map)
            }
        }
    }

    /**
     * Returns the fixed string "launch" for every kind.
     */
    override fun d() = "launch"

    /**
     * A new MultiFactory with code 16 on each call, whatever the kind.
     */
    override fun createFactory(): StrategyFactory {
        return MultiFactory(16)
    }
}
