/*
 * The library roles of the R8-merged class db_2 (kotlin-metadata, ChipsLayoutManager, GMS telemetry,
 * Gson constructors, SVGA, datatransport, ad cache ...) and its HTTP helper, which belongs to the second,
 * dropped copy of the acceleration SDK (galrerio/). They stay out of the build: the project roles the
 * app calls (time-off, keyboard list, websocket close) are in db_2.kt.
 *
 * Adapts one stored object to many callback and factory interfaces, with the integer kind picking
 * which role an instance plays and value holding the object that role works on. Each constructor
 * fixes kind and fills value, and each interface method casts value to the type that role expects,
 * so calling a method meant for another role fails with a ClassCastException. The companion builds
 * authenticated HTTP connections: openBusinessConnection takes the trust-manager array held by an
 * instance made with the single-int constructor and sets Authorization and X-WSSE headers from
 * wsseRealm and buildWsseHeader. readStreamToString then turns a response stream into a string.
 */
package com.google.common.collect

import adcache.AdCache
import adentry.LoadedAd
import adevents.AdEventListener
import adholder.LoadedAdHolder
import adload.AdLoadCallback
import adload.AdRequestKey
import adrequest.AdLoadRequest
import analytics.event.ClientEvent
import analytics.event.EventEncoding
import analytics.event.EventTransportFactory
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import annotationvisit.ArgumentVisitor
import annotationvisit.ArrayArgumentVisitor
import chipslayout.AnchorFinder
import classliteral.ClassLiteral
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.anchor.AnchorViewState
import com.lornelia.base.activity.BaseActivity
import com.lornelia.base.io.DLFailLog
import com.lornelia.base.io.exception.DLException
import com.lornelia.pelritec.core.api.listener.OnGetTimeOffListener
import com.lornelia.pelritec.core.io.sessionapp.GetTimeOffRes
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener
import com.google.android.datatransport.Priority
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.quariza.cloudgames.community.net.RecentPlayFavoritesCombiner
import com.quariza.cloudgames.community.weiget.CallableRunner
import com.opensource.svgaplayer.SVGAImageView
import app.common.ObjectFactory
import criteria.DefaultCriteriaFactory
import criteria.FinishCriteriaFactory
import eventbackend.EventTransportFactoryImpl
import gmsapi.RemoteCallable
import gmsapi.ServiceClient
import gravity.GravityAdjuster
import handlers.HandlerFactory
import header.HeaderData
import header.StringArrayCollector
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import jsonenc.JsonEncoderConfig
import jsonenc.JsonObjectWriter
import keyboard2.KeyboardEventHandler
import keyboard2.KeyboardListFragment
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException
import layoutfactory.RowBuilderFactory
import layouter.CanvasBounds
import layouter.LayoutRowState
import layouter.LayoutSolver
import layouter.LayoutStateFactory
import lazyvalue.ValueProvider
import locking.Lockable
import measure.LayoutMeasurer
import message.task.CloseBackgroundListener
import metaname.MetaClassId
import metaname.MetaName
import app.misc.MultiFactory
import galrerio.AppTrustManager
import galrerio.EnumMapping
import galrerio.HostnameMatcher
import galrerio.HttpCallback
import galrerio.HttpRequestTask
import recycler.layout.ViewActionProvider
import recycler.layout.ViewAttachAction
import reflection.ReflectionUtil
import rxfunc.ArrayFunction
import svga.ParseListener
import svga.VideoEntity
import telemetry.TelemetryClient
import telemetry.TelemetryService
import ixrelor.SelectHungUpTimePresenter
import ixrelor.TimeOffClickListener
import workers.WorkerThreadFactory
import wsse.WsseText

/**
 * Multi-purpose callback and adapter; [kind] selects the role and [value] holds the object it works on.
 */
open class db_2LibraryRoles : com.google.gson.internal.l_2, RemoteCallable,
    com.google.android.gms.common.api.internal.o_2, ParseListener, LayoutStateFactory, ViewActionProvider,
    OnMyKeyboardListListener, ArrayFunction, androidx.core.view.z_2, AdEventListener, ArgumentVisitor,
    Lockable, AdLoadCallback, CloseBackgroundListener, com.google.android.material.internal.a_2,
    retrofit2.e_2, OnGetTimeOffListener, OnSuccessListener<Any?> {

    /**
     * Role selector, fixed at construction: the Field constructor sets 0, the executor constructor
     * 8, the type-table constructor 25, and the other constructors take it from their argument;
     * onAdLoaded branches on it.
     */
    @JvmField
    val kind: Int

    /**
     * The object each role casts and works on; its type depends on kind, and it stays null when
     * the (kind, flag) constructor is used until a caller assigns it.
     */
    @JvmField
    var value: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * Stores the type list from the table, rebuilding every entry from firstNullable onwards; a
     * table without firstNullable keeps its list as is.
     */
    constructor(table: ProtoBuf.TypeTable) {
        kind = 25
        var typeList: List<ProtoBuf.Type> = table.typeList
        if (table.hasFirstNullable()) {
            val firstNullable = table.firstNullable
            // Types from firstNullable onwards are rebuilt as nullable
            typeList = table.typeList.mapIndexed { index, type ->
                if (index >= firstNullable) {
                    // Example: with five types and firstNullable 3, entries 0 to 2 are kept and
                    // entries 3 and 4 are rebuilt with bit 2 set in f and h set to true.
                    val builder = type.toBuilder()
                    builder.f = builder.f or 2
                    builder.h = true
                    val nullableType = builder.c()
                    // A rebuilt type that fails isInitialized stops the whole constructor with
                    // UninitializedMessageException, so no partial list is stored.
                    if (!nullableType.isInitialized()) {
                        throw UninitializedMessageException(nullableType)
                    }
                    nullableType
                } else {
                    type
                }
            }
        }
        this.value = typeList
    }

    /**
     * Kind 18 holds a handler for the main looper; any other kind holds a one-element TrustManager
     * array, which openBusinessConnection later passes to SSLContext.init.
     */
    constructor(kind: Int) {
        this.kind = kind
        this.value = when (kind) {
            18 -> HandlerFactory.create(Looper.getMainLooper())
            else -> arrayOf<TrustManager>(AppTrustManager())
        }
    }

    constructor(field: Field) {
        kind = 0
        value = field
        // Made accessible once here, so setFieldValue can write non-public fields without
        // repeating the call.
        field.setAccessible(true)
    }

    constructor(factory: WorkerThreadFactory) {
        kind = 8
        // Configured like a cached pool: no core threads, an effectively unbounded maximum, and a
        // SynchronousQueue, so every task either goes to an idle thread or starts a new one; idle
        // threads end after 60 seconds.
        value = ThreadPoolExecutor(0, 2147483647, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), factory)
    }

    fun getType(index: Int): ProtoBuf.Type {
        // Reads from the list stored by the type-table constructor; an index outside the list
        // throws IndexOutOfBoundsException.
        return (value as List<*>)[index] as ProtoBuf.Type
    }

    fun sendSessionEvent(event: com.google.firebase.sessions.d0_2) {
        // Resolves the transport factory lazily through the stored provider each call, then
        // schedules the event as JSON with default priority under the session transport name.
        val factory = (value as ValueProvider<*>).get() as EventTransportFactory
        val encoding = EventEncoding("json")
        val transformer = androidx.media3.common.y_2(this, 29)
        (factory as EventTransportFactoryImpl).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .schedule(ClientEvent(null, event, Priority.DEFAULT, null), com.google.firebase.messaging.k(22))
    }

    fun setFieldValue(target: Serializable?, newValue: Any?) {
        try {
            (value as Field).set(target, newValue)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    override fun visitArray(name: MetaName): ArrayArgumentVisitor? {
        val string: String = name.asString()
        // "data" and "filePartClassNames" both go to collector 0 and "strings" to collector 1;
        // every other array name returns null, so its contents are not visited.
        if ("data" != string && "filePartClassNames" != string) {
            return if ("strings" == string) StringArrayCollector(this, 1) else null
        }
        return StringArrayCollector(this, 0)
    }

    override fun visitEnum(name: MetaName?, enumClassId: MetaClassId?, enumEntryName: MetaName?) {}

    override fun visitClassLiteral(name: MetaName?, classLiteral: ClassLiteral?) {}

    override fun createAnchorFactory(): androidx.appcompat.view.menu.d {
        val manager = value as ChipsLayoutManager
        // Builds the anchor finder over the manager with layout helper b_2 attached before it is
        // returned.
        val anchorFinder = AnchorFinder(manager, manager.c, 1)
        anchorFinder.layoutHelper = com.beloo.widget.chipslayoutmanager.b_2(manager, 0)
        return anchorFinder
    }

    override fun accept(client: Any?, completion: Any?) {
        val serviceClient: ServiceClient = client as TelemetryClient
        @Suppress("UNCHECKED_CAST")
        val source = completion as TaskCompletionSource<Any?>
        val service: com.google.android.gms.internal.ads.re_2 = serviceClient.getService() as TelemetryService
        // The payload is the interface token, then 0 when no telemetry is stored, or 1 followed by
        // the parcelled TelemetryData.
        val requestPayload: Parcel = Parcel.obtain()
        requestPayload.writeInterfaceToken(service.e)
        val telemetry: Parcelable? = value as TelemetryData?
        if (telemetry == null) {
            requestPayload.writeInt(0)
        } else {
            requestPayload.writeInt(1)
            telemetry.writeToParcel(requestPayload, 0)
        }
        try {
            // Transaction code 1 with flag 1, which is IBinder.FLAG_ONEWAY, so no reply parcel is
            // passed; the parcel is recycled in finally whether or not the call throws.
            service.d_3.transact(1, requestPayload, null, 1)
        } finally {
            requestPayload.recycle()
        }
        // Reached only when transact returns normally; if it throws, the exception propagates and
        // the task is never completed.
        source.setResult(null)
    }

    override fun apply(input: Any?): Any? {
        val values = input as Array<*>
        // Accepts exactly two elements and passes them in order as the two arguments of the stored
        // Function2; any other size throws.
        if (values.size != 2) {
            throw IllegalArgumentException("Array of size 2 expected but got " + values.size)
        }
        val first = values[0]
        val second = values[1]
        @Suppress("UNCHECKED_CAST")
        return (value as Function2<Any?, Any?, Any?>).apply(first, second)
    }

    override fun createLayouterFactory(
        criteriaFactory: FinishCriteriaFactory,
        placerFactory: ViewActionProvider
    ): RowBuilderFactory {
        val manager = value as ChipsLayoutManager
        // layoutDirection 1 selects ObjectFactory(18), anything else MultiFactory(17); row state,
        // strategy and gravity rules all come from that choice.
        val solver: LayoutSolver =
            if (manager.layoutDirection == 1) ObjectFactory(18) else MultiFactory(17)
        val rowState: LayoutRowState = solver.createRowState(manager)
        val measurer = LayoutMeasurer(manager.l, manager.i, solver.createStrategy(), 16, false)
        val gravityHolder = com.google.android.material.internal.d(6, false)
        val adjusters = SparseArray<Any>()
        // Attaches the adjuster map to the gravity holder before it is filled, so the puts below
        // land in the holder's map.
        gravityHolder.owner = adjusters
        val centerAdjuster = GravityAdjuster(2)
        val topAdjuster = GravityAdjuster(5)
        val bottomAdjuster = GravityAdjuster(0)
        // Keyed by Gravity.TOP, BOTTOM, CENTER and CENTER_VERTICAL
        adjusters.put(48, topAdjuster)
        adjusters.put(80, bottomAdjuster)
        adjusters.put(17, centerAdjuster)
        // Center gravity (17) and center-vertical (16) share one adjuster instance.
        adjusters.put(16, centerAdjuster)
        // The row gravity is chosen from the manager's gravity setting k through the selected
        // solver's rules.
        val rowGravity = solver.createGravityRules().forGravity(manager.k)
        return RowBuilderFactory(manager, rowState, measurer, criteriaFactory, placerFactory, gravityHolder, rowGravity)
    }

    override fun getChildBottom(child: View): Int {
        return (value as ChipsLayoutManager).getDecoratedBottom(child)
    }

    override fun e(): Type {
        return value as Type
    }

    override fun getTopViewEdge(): Int {
        val manager = value as ChipsLayoutManager
        return manager.getDecoratedTop(manager.c.c)
    }

    override fun getAnchorTop(anchorViewState: AnchorViewState): Int {
        // Uses the top of the anchor's stored rectangle rather than asking the layout manager for
        // a decorated edge.
        return anchorViewState.d.top
    }

    override fun visit(name: MetaName, argument: Any?) {
        val content: String = name.asString()
        val isVersion = "version" == content
        val header = value as HeaderData?
        if (isVersion) {
            if (argument is IntArray) {
                header!!.version = argument
                return
            }
        } else if ("multifileClassName" == content) {
            header!!.multifileClassName = if (argument is String) argument else null
        }
    }

    override fun getEndAfterPadding(): Int {
        val manager = value as ChipsLayoutManager
        // The end edge is the manager height less its bottom padding, e.g. 800 height and 24
        // padding give 776.
        return manager.height - manager.paddingBottom
    }

    override fun createStartAction(): com.google.android.gms.ads.internal.util.l_2 {
        return ViewAttachAction(value as androidx.recyclerview.widget.d1_2, 0)
    }

    override fun getBottomViewEdge(): Int {
        val manager = value as ChipsLayoutManager
        return manager.getDecoratedBottom(manager.c.d)
    }

    override fun l(): Any? {
        val constructor: Constructor<*> = value as Constructor<*>
        // Requires a no-argument constructor; wrapped exceptions become RuntimeExceptions, and for
        // InvocationTargetException the wrapped cause is the constructor's own exception.
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionUtil.constructorToString(constructor) + "' with no args", e
            )
        } catch (e: InvocationTargetException) {
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionUtil.constructorToString(constructor) + "' with no args",
                e.cause
            )
        } catch (e: IllegalAccessException) {
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e
            )
        }
    }

    /**
     * lock and unlock act on one stored ReentrantLock, so every lock must be followed by an unlock
     * on the same thread or other threads block.
     */
    override fun lock() {
        (value as ReentrantLock).lock()
    }

    override fun m(bundle: Bundle?) {
        (value as com.google.android.gms.common.api.g_2).onConnected()
    }

    override fun createScroller(): scroll.ScrollHandler {
        val manager = value as ChipsLayoutManager
        val result = com.beloo.widget.chipslayoutmanager.d(manager, manager.t, manager, 1)
        result.f = manager
        return result
    }

    override fun createEndAction(): com.google.android.gms.ads.internal.util.l_2 {
        return ViewAttachAction(value as androidx.recyclerview.widget.d1_2, 1)
    }

    override fun onAdLoaded() {
        // Kind 21 reads from an e0_2 request and stores a LoadedAd; every other kind reads an
        // AdLoadRequest and stores a LoadedAdHolder. In both cases the cache map entry for the
        // request key is replaced, and a null key or ad throws NullPointerException from
        // ConcurrentHashMap.
        when (kind) {
            21 -> {
                val request = value as com.android.billingclient.api.e0_2
                @Suppress("UNCHECKED_CAST")
                ((request.f as AdCache).entries as ConcurrentHashMap<Any?, Any?>)
                    .put((request.e as AdRequestKey).key, request.d as LoadedAd)
                return
            }
            else -> {
                val request = value as AdLoadRequest
                @Suppress("UNCHECKED_CAST")
                ((request.cache as AdCache).entries as ConcurrentHashMap<Any?, Any?>)
                    .put((request.key as AdRequestKey).key, request.ad as LoadedAdHolder)
                return
            }
        }
    }

    override fun onApplyWindowInsets(v: View, insets: androidx.core.view.e2_2): androidx.core.view.e2_2 {
        val collapsingToolbarLayout: CollapsingToolbarLayout = value as CollapsingToolbarLayout
        var newInsets: androidx.core.view.e2_2? = insets
        // When the layout does not fit system windows, null is stored instead, so the insets it
        // keeps are cleared.
        if (!collapsingToolbarLayout.fitsSystemWindows) {
            newInsets = null
        }
        // Relayout is requested only when the stored insets actually change, which avoids a layout
        // pass on every repeated dispatch.
        if (!Objects.equals(collapsingToolbarLayout.G, newInsets)) {
            collapsingToolbarLayout.G = newInsets
            collapsingToolbarLayout.requestLayout()
        }
        // The stored value depends on fitsSystemWindows, but the returned value is always derived
        // from the incoming insets.
        return insets.a.c()
    }

    override fun onComplete(entity: VideoEntity) {
        // The view is held weakly; if it has been collected, the parsed entity is dropped
        // silently.
        val imageView: View? = (value as WeakReference<*>).get() as SVGAImageView?
        if (imageView != null) {
            // The work is posted to the view rather than run inline, so it runs on the view's
            // thread.
            imageView.post(CallableRunner(entity, imageView, 8))
        }
    }

    override fun onError() {}

    override fun onSuccess(result: Any?) {
        com.google.android.gms.internal.cast.a1_2.h(
            result as Bundle?,
            "com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES"
        )
    }

    override fun getStartPadding(): Int {
        return (value as ChipsLayoutManager).paddingTop
    }

    override fun p0(i: Int) {
        (value as com.google.android.gms.common.api.g_2).p0(i)
    }

    override fun createBounds(): CanvasBounds {
        return CanvasBounds(value as ChipsLayoutManager, 1)
    }

    override fun createFinishCriteria(): FinishCriteriaFactory {
        // Criteria 1 is used only when the height mode is 0 and the height is 0; any measured
        // height uses criteria 2.
        if ((value as ChipsLayoutManager).heightMode == 0 && (value as ChipsLayoutManager).height == 0) {
            return DefaultCriteriaFactory(1)
        }
        return DefaultCriteriaFactory(2)
    }

    override fun getChildTop(child: View): Int {
        return (value as ChipsLayoutManager).getDecoratedTop(child)
    }

    override fun u(call: retrofit2.u_2): Any {
        // Returns the adapter immediately; the call's result reaches it later through the callback
        // registered on the next line.
        val adapted = retrofit2.g_2(call)
        call.t(com.google.android.material.internal.d(adapted, 21))
        return adapted
    }

    override fun unlock() {
        (value as ReentrantLock).unlock()
    }

    override fun visitAnnotation(classId: MetaClassId?, name: MetaName?): ArgumentVisitor? {
        return null
    }

    override fun visitEnd() {}

    fun enqueueRequest(
        token: String?,
        username: String?,
        secret: String?,
        url: String?,
        callback: HttpCallback?,
        deferred: String?
    ) {
        // Null or empty URLs return without a callback, so the caller is never notified.
        if (TextUtils.isEmpty(url)) {
            return
        }
        // The task captures this instance, whose value supplies the trust managers used when the
        // request opens its connection.
        HttpCallback.execute(HttpRequestTask(this, secret, token, username, url, 2, deferred, callback))
    }

    fun encode(target: Any?): String {
        val writer = StringWriter()
        try {
            // The writer uses the stored config's encoder maps, fallback encoder and null-handling
            // flag.
            val config = value as JsonEncoderConfig
            val jsonWriter = JsonObjectWriter(
                writer,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues
            )
            jsonWriter.add(target)
            jsonWriter.close()
            // The inner writer is flushed after close so that all buffered output has reached the
            // StringWriter.
            jsonWriter.jsonWriter.flush()
        } catch (e: IOException) {
            // ignored; whatever was written so far is returned
        }
        return writer.toString()
    }

    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun readStreamToString(payload: db_2, stream: InputStream): String {
            try {
                val bos = ByteArrayOutputStream()
                // Copies the stream in 1024-byte chunks until read returns -1, then decodes the
                // collected bytes as UTF-8.
                val buffer = ByteArray(1024)
                while (true) {
                    val length = stream.read(buffer)
                    if (length == -1) {
                        break
                    }
                    bos.write(buffer, 0, length)
                }
                bos.close()
                stream.close()
                return String(bos.toByteArray())
            } catch (e: Exception) {
                HttpCallback.log("OkHttpManager", e.message)
                // Any failure is logged and this fixed text is returned in place of the body, so
                // no exception reaches the caller.
                return "parse exception"
            } finally {
                runCatching { stream.close() }
            }
        }

        @JvmStatic
        fun wsseRealm(realm: String?): String {
            // A null realm is appended as the text null.
            return StringBuffer("WSSE realm=\"").append(realm).append("\",profile=\"UsernameToken\"")
                .toString()
        }

        @JvmStatic
        fun buildWsseHeader(token: String?, username: String?, password: String?): String {
            val header = StringBuffer()
            // The nonce is a random 64-bit value written in decimal, so it can carry a leading
            // minus sign.
            val nonce = SecureRandom().nextLong().toString()
            val tz = TimeZone.getTimeZone("Asia/Shanghai")
            // Date and time are formatted separately in the same zone from one Date, then joined
            // as yyyy-MM-dd'T'HH:mm:ss with a trailing Z.
            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val timeFormat: DateFormat = SimpleDateFormat("HH:mm:ss")
            dateFormat.timeZone = tz
            timeFormat.timeZone = tz
            val now = Date()
            val date = dateFormat.format(now)
            val time = timeFormat.format(now)
            val createdTime = StringBuffer().append(date).append('T').append(time).append('Z').toString()
            // The same nonce and timestamp that are hashed here are also written into the header,
            // so both sides can recompute the digest.
            val digestInput = WsseText.join(nonce, createdTime, password)
            var passwordDigest: String? = null
            var cipher: MessageDigest? = null
            try {
                cipher = MessageDigest.getInstance("SHA-256")
                // The digest input is encoded as UTF-8 before hashing.
                cipher.update(digestInput.toByteArray(charset("UTF-8")))
            } catch (e: Exception) {
                val message = e.message
                HttpCallback.prepare()
                HttpCallback.execute(com.android.billingclient.api.e0_2("ERRO", "Exception", message, 23))
            }
            // On the success path the SHA-256 result is always 32 bytes.
            val digest = cipher!!.digest()
            if (digest != null) {
                // Base64 encoding of the SHA-256 digest
                val srclen = digest.size
                val groups = srclen / 3
                val remain = srclen - groups * 3
                // Worked numbers for 32 bytes: 10 full groups of 3, a remainder of 2, and (32 + 2)
                // / 3 * 4 = 44 characters reserved.
                val strSize = (srclen + 2) / 3 * 4
                val sb = StringBuffer(strSize)
                val base64Chars = HttpCallback.base64Table
                var i = 0
                // Each group turns three bytes into four 6-bit indices into the table; masking
                // with 0xff treats negative bytes as 0 to 255.
                repeat(groups) {
                    val c0 = digest[i].toInt() and 0xff
                    val c1 = digest[i + 1].toInt() and 0xff
                    val c2 = digest[i + 2].toInt() and 0xff
                    i += 3
                    sb.append(base64Chars[c0 shr 2])
                    sb.append(base64Chars[(c0 shl 4 and 0x3f) or (c1 shr 4)])
                    sb.append(base64Chars[(c1 shl 2 and 0x3f) or (c2 shr 6)])
                    sb.append(base64Chars[c2 and 0x3f])
                }
                // One leftover byte gives two characters plus two padding characters; two leftover
                // bytes give three characters plus one, so the output length is always a multiple
                // of 4.
                if (remain != 0) {
                    val c0 = digest[i].toInt() and 0xff
                    sb.append(base64Chars[c0 shr 2])
                    if (remain == 1) {
                        sb.append(base64Chars[c0 shl 4 and 0x3f])
                        sb.append("==")
                    } else {
                        val c1 = digest[i + 1].toInt() and 0xff
                        sb.append(base64Chars[(c0 shl 4 and 0x3f) or (c1 shr 4)])
                        sb.append(base64Chars[c1 shl 2 and 0x3f])
                        sb.append('=')
                    }
                }
                passwordDigest = sb.toString()
            }

            // With no token the header lists Username, PasswordDigest, Nonce and Timestamp; with a
            // token, Token is inserted between PasswordDigest and Nonce.
            if (TextUtils.isEmpty(token)) {
                header.append("UsernameToken Username=\"")
                    .append(username)
                    .append("\",PasswordDigest=\"")
                    .append(passwordDigest)
                    .append("\",Nonce=\"")
                    .append(nonce)
                    .append("\",Timestamp=\"")
                    .append(createdTime)
                    .append('"')
            } else {
                header.append("UsernameToken Username=\"")
                    .append(username)
                    .append("\",PasswordDigest=\"")
                    .append(passwordDigest)
                    .append("\",Token=\"")
                    .append(token)
                    .append("\",Nonce=\"")
                    .append(nonce)
                    .append("\",Timestamp=\"")
                    .append(createdTime)
                    .append('"')
            }
            return header.toString()
        }

        @JvmStatic
        fun openBusinessConnection(
            payload: db_2,
            token: String?,
            username: String?,
            password: String?,
            address: String?,
            method: Int
        ): HttpURLConnection? {
            HttpCallback.log("httpRequest", "initBusinessConnection")
            try {
                val url = URL(address)
                var connection: HttpURLConnection? = null
                // The protocol check is case-insensitive; any protocol other than HTTPS gets a
                // plain instrumented connection without the TLS setup.
                if (url.protocol.uppercase(Locale.getDefault()) != "HTTPS") {
                    connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                } else {
                    try {
                        val ssl = SSLContext.getInstance("TLSv1.2")
                        // The TLS context uses the trust managers held in the payload's value
                        // together with a per-host hostname matcher; if any of this setup throws,
                        // connection stays null.
                        ssl.init(null, payload.value as Array<TrustManager>?, SecureRandom())
                        val https = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpsURLConnection
                        val host = url.host
                        https.hostnameVerifier = HostnameMatcher(host)
                        https.sslSocketFactory = ssl.socketFactory
                        connection = https
                    } catch (e: Exception) {
                        HttpCallback.log("httpRequest", "initBusinessConnection$e")
                        // connection stays null and is returned as such
                    }
                }
                if (connection != null) {
                    // The method code is mapped through EnumMapping; codes 1 to 4 set POST,
                    // DELETE, GET and PUT, and any other result leaves the connection's default
                    // method.
                    when (EnumMapping.ordinalMap[androidx.compose.ui.contentcapture.a_2.a(method)]) {
                        1 -> connection.setRequestMethod("POST")
                        2 -> connection.setRequestMethod("DELETE")
                        3 -> connection.setRequestMethod("GET")
                        4 -> connection.setRequestMethod("PUT")
                        else -> {}
                    }
                    connection.setUseCaches(false)
                    // Redirects are not followed, so a 3xx response reaches the caller as is.
                    connection.setInstanceFollowRedirects(false)
                    connection.setRequestProperty("Connection", "close")
                    connection.setRequestProperty("Charset", "UTF-8")
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.setRequestProperty("Authorization", wsseRealm(username))
                    connection.setRequestProperty("X-WSSE", buildWsseHeader(token, username, password))
                    // Times are in milliseconds: 8 seconds to connect and 40 seconds to read.
                    connection.setConnectTimeout(8000)
                    connection.setReadTimeout(40000)
                }
                return connection
            } catch (e: IOException) {
                HttpCallback.log("httpRequest", "initBusinessConnection$e")
                throw RuntimeException(e)
            } catch (e: Exception) {
                HttpCallback.log("httpRequest", "initBusinessConnection$e")
                throw RuntimeException(e)
            } catch (e: Error) {
                HttpCallback.log("httpRequest", "initBusinessConnection$e")
                throw RuntimeException(e)
            }
        }
    }
}
