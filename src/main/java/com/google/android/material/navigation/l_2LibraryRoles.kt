/*
 * The library roles of the R8-merged class l_2 (Gson constructors, Guava type resolution, Dagger
 * providers, Firebase perf traces, material shapes and insets, OkHttp routes, Retrofit callbacks ...)
 * They stay out of the build: the project roles the app calls (game view, time-off, keyboard lists,
 * the WebSocketManager's socket listener) are in l_2.kt.
 */
/*
 * A single class that implements many unrelated callback, factory and listener interfaces, with
 * every method working on one shared untyped field, target, and some methods choosing a branch by
 * the integer callbackId. Each constructor fixes callbackId and fills target with what one role
 * needs: an owner object, the app's meta-data Bundle, a content provider client, or a fresh
 * container such as an int array, route set or map. Each interface method then casts target to the
 * type its role expects. An instance must only be used through the methods that match how it was
 * built, or the cast fails. After construction, only setIntAt replaces target, and only with a
 * larger array.
 */
package com.google.android.material.navigation

import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.view.MenuItem
import android.view.View

import androidx.appcompat.view.menu.MenuBuilder
import androidx.compose.runtime.snapshots.a0_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.work.impl.constraints.trackers.h_2

import casting.CastFunction
import callbacks.AdapterCallback
import checks.ProvisionChecks
import com.lornelia.base.io.DLFailLog
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.api.listener.OnSetTimeOffListener
import com.lornelia.pelritec.core.io.sessionapp.SetTimeOffRes
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity
import com.lornelia.pelritec.core.ui.gameview.OnGameViewListener
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectKeyboardListListener
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.base.Joiner
import com.google.common.collect.ImmutableMap
import com.google.common.reflect.TypeResolver
import com.google.common.reflect.Types
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.PerfSession
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import contentquery.ContentQueryWrapper
import creation.InstanceCreator
import inject.InstanceProvider
import instance.DependentInstance
import insets.InsetsLayout
import keyboard.CollectKeyboardLoader
import keyboard.KeyboardListCallback
import keyboard.MyKeyboardLoader
import perfproto.TraceMetric
import primary.PrimaryDependency
import provides.ContextModule
import provides.ProvidesFactory
import remote.LaunchRequest
import remote.RemoteSession
import secondary.SecondaryDependency
import shape.AdjustedCornerSize
import shape.CornerSize
import shape.CornerSizeOperator
import shape.RelativeCornerSize
import shape.StrokedShape
import timeoff.TimeOffPresenter
import websocket.CloudPcWebSocketClient
import websocket.WebSocketCallback

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.util.Arrays
import java.util.Collections
import java.util.EnumSet
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CancellableContinuation

import okhttp3.Route
import okhttp3.internal.ws.RealWebSocket

import okio.ByteString

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

/**
 * Unchecked warnings are suppressed because the generic casts of target, such as to
 * LinkedHashSet<Route>, CancellableContinuation<Any?> and Class<Nothing>, are not checked at
 * runtime.
 */
@Suppress("UNCHECKED_CAST")
class l_2LibraryRoles : ObjectConstructor<Any>, InstanceProvider, CornerSizeOperator, OnApplyWindowInsetsListener, InstanceCreator,
    CastFunction, OnCompleteListener<Void?>, ProvidesFactory, OnMyKeyboardListListener, OnSetTimeOffListener,
    Callback<Any?>, AdapterCallback, ContentQueryWrapper, OnGameViewListener, MenuBuilder.Callback,
    OnCollectKeyboardListListener, KeyboardListCallback, WebSocketCallback {
    /**
     * Wraps an existing owner object, with callbackId recording its role; for example, toProto
     * builds subtrace wrappers with id 8, and the keyboard callbacks treat id 10 as a
     * CollectKeyboardLoader.
     */
    constructor(target: Any, callbackId: Int) {
        this.callbackId = callbackId
        this.target = target
    }

    /**
     * The flag is never read, and target stays null. On such an instance, only methods that accept
     * a null target work: close, query and the empty callbacks.
     */
    constructor(callbackId: Int, flag: Boolean) {
        this.callbackId = callbackId
    }

    /**
     * Uses id 3 and holds the meta-data Bundle read by getSessionsEnabled. If the package lookup
     * fails, its exception reaches the caller.
     */
    constructor(context: Context) {
        callbackId = 3
        // 128 asks the package manager for the application's meta-data.
        val metaData =
            context.packageManager.getApplicationInfo(context.packageName, 128).metaData
        // An app with no meta-data gives null, so Bundle.EMPTY is stored instead;
        // getSessionsEnabled then returns null rather than failing its cast.
        target = if (metaData != null) metaData else Bundle.EMPTY
    }

    /**
     * Uses id 29; the client is null when no provider serves uri, and both query and close accept
     * that. close must be called to release a client that was acquired.
     */
    constructor(context: Context, uri: Uri) {
        callbackId = 29
        target = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    /**
     * Builds an empty container chosen by id: 7 gives an int array for setIntAt, 19 a route set
     * for removeRoute, 21 a concurrent map, and any other id an empty immutable map for
     * resolveTypeVariable.
     */
    constructor(callbackId: Int) {
        this.callbackId = callbackId
        when (callbackId) {
            7 -> {
                val intArray = IntArray(128)
                target = intArray
                // Every slot starts as Int.MIN_VALUE, the unset marker, which is why setIntAt
                // refuses to store that value.
                Arrays.fill(intArray, Int.MIN_VALUE)
            }

            19 -> {
                target = LinkedHashSet<Route>()
            }

            21 -> {
                target = ConcurrentHashMap<Any, Any>()
            }

            else -> {
                target =
                    ImmutableMap.of<Any, Any>()
            }
        }
    }

    /**
     * The cast acts only as a type check; returning false reports the selection as not handled.
     */
    override fun onMenuItemSelected(
        menu: MenuBuilder,
        item: MenuItem,
    ): Boolean {
        target as NavigationBarView
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
    }

    /**
     * Class.cast passes null through and throws ClassCastException when value has another type.
     */
    override fun apply(value: Any?): Any? {
        return (target as Class<*>).cast(value)
    }

    /**
     * Relative sizes are returned as they are; any other size is wrapped with the negated stroke
     * inset, so an inset of 2 gives an adjustment of -2.
     */
    override fun apply(cornerSize: CornerSize): CornerSize {
        if (cornerSize is RelativeCornerSize) {
            return cornerSize
        }
        return AdjustedCornerSize(-(target as StrokedShape).strokeInset(), cornerSize)
    }

    /**
     * Both casts throw if the holder's e or f field has the wrong type.
     */
    override fun create(): Any {
        val holder = target as a0_2
        return DependentInstance(holder.e as PrimaryDependency, holder.f as SecondaryDependency)
    }

    /**
     * A null target, meaning no provider was found, is skipped; call this once, after the last
     * query.
     */
    override fun close() {
        if (target != null) {
            (target as ContentProviderClient).release()
        }
    }

    /**
     * The selection is fixed as "query = ?", so selectionArgs should carry exactly one value. Null
     * is returned both when no client was acquired and when the provider call throws
     * RemoteException, so callers must handle a null cursor.
     */
    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val client = target as ContentProviderClient?
        if (client != null) {
            try {
                return client.query(
                    uri,
                    projection,
                    "query = ?",
                    selectionArgs,
                    null,
                    null,
                )
            } catch (remoteException: RemoteException) {
                return null
            }
        }
        return null
    }

    /**
     * Id 6 returns the holder's d_3 value after a non-null check. Every other id reads the
     * ContextModule's package name and throws NullPointerException if it is null, because a
     * non-nullable provider must never yield null.
     */
    override fun get(): Any {
        when (callbackId) {
            6 -> {
                val app = (target as h_2).d_3 as com.google.firebase.g_2
                ProvisionChecks.checkNotNullFromProvides(app)
                return app
            }

            else -> {
                val packageName = ((target as ContextModule).context as Context).packageName
                if (packageName == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return packageName
            }
        }
    }

    /**
     * Needs a parameterized type whose first argument is a concrete Class: EnumSet<Color> works,
     * but a raw EnumSet or EnumSet<T> throws JsonIOException.
     */
    override fun construct(): Any {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        } else {
            val argType = type.actualTypeArguments[0]
            if (argType !is Class<*>) {
                throw JsonIOException("Invalid EnumSet type: " + type.toString())
            } else {
                // The cast only satisfies the enum bound of noneOf; a non-enum class still throws
                // there at runtime.
                return EnumSet.noneOf(argType as Class<Nothing>)
            }
        }
    }

    /**
     * Writes entries as key=value, putting the joiner's a field before every entry except the
     * first; with "&" there, entries k→1 and m→2 give "k=1&m=2". An empty iterator appends
     * nothing.
     */
    @Throws(IOException::class)
    fun appendEntries(builder: StringBuilder, iterator: Iterator<*>) {
        if (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            val key = entry.key
            val joiner = target as Joiner
            builder.append(joiner.toString(key))
            builder.append("=")
            builder.append(joiner.toString(entry.value))
            while (iterator.hasNext()) {
                builder.append(joiner.a as CharSequence)
                val nextEntry = iterator.next() as Map.Entry<*, *>
                builder.append(joiner.toString(nextEntry.key))
                builder.append("=")
                builder.append(joiner.toString(nextEntry.value))
            }
        }
    }

    /**
     * The values of a(), b() and c() become the layout's left, top and right insets before
     * applyInsets runs. The same insets object is returned, so later listeners still see it.
     */
    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        val insetLeft = windowInsetsCompat.a()
        val layout = target as InsetsLayout
        layout.insetLeft = insetLeft
        layout.insetTop = windowInsetsCompat.b()
        layout.insetRight = windowInsetsCompat.c()
        layout.applyInsets()
        return windowInsetsCompat
    }

    /**
     * The coroutine resumes with the failure; resuming a continuation a second time throws.
     */
    override fun onFailure(call: Call<Any?>, th: Throwable) {
        val continuation = target as CancellableContinuation<Any?>
        continuation.resumeWith(Result.failure(th))
    }

    /**
     * Synchronized on this instance so that removals do not interleave; target must come from the
     * id 19 constructor.
     */
    @Synchronized
    fun removeRoute(route: Route) {
        (target as LinkedHashSet<Route>).remove(route)
    }

    /**
     * The task result is reported under the fixed operation name "launchApplication".
     */
    override fun onComplete(task: Task<Void?>) {
        RemoteSession.handleTaskResult(
            (target as LaunchRequest).session as RemoteSession,
            "launchApplication",
            task,
        )
    }

    /**
     * If rawResponse.r is true, the coroutine gets the body. If r is false, the coroutine fails
     * with an HttpException that wraps the response.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val rawResponse = response.a
        val continuation = target as CancellableContinuation<Any?>
        if (rawResponse.r) {
            val body = response.b
            if (body == null) {
                // The Invocation tag is used only to build the message, such as "Response from
                // Api.getUser was null…"; if the tag is missing, KotlinNullPointerException is
                // thrown.
                val request = call.J()
                val invocationClass = Invocation::class
                val invocation = invocationClass.java.cast(request.e[invocationClass.java])
                    ?: throw KotlinNullPointerException()
                val method = invocation.a
                val declaringClass = method.declaringClass
                val message =
                    "Response from " + declaringClass.name + "." + method.name + " was null but response body type was declared as non-null"
                continuation.resumeWith(Result.failure(KotlinNullPointerException(message)))
            } else {
                continuation.resumeWith(Result.success(body))
            }
        } else {
            continuation.resumeWith(Result.failure(HttpException(response)))
        }
    }

    /**
     * Chooses the branch in get and in the keyboard callbacks; it never changes after
     * construction.
     */
    val callbackId: Int

    /**
     * The field every method casts to its own expected type. It is null only after the flag
     * constructor, or when no provider client was acquired.
     */
    var target: Any? = null

    /**
     * A variable found in the map resolves its mapped type against dependants. A variable not
     * found and without bounds is returned as it is. Otherwise its bounds are resolved, and a new
     * artificial variable with those bounds is returned, unless i0_2.a is set and the bounds come
     * back equal.
     */
    fun resolveTypeVariable(
        variable: TypeVariable<*>,
        dependants: TypeResolver.TypeTable,
    ): Type {
        val key = TypeResolver.TypeVariableKey(variable)
        val type = (target as ImmutableMap<Any, Any>)[key] as Type?
        if (type == null) {
            val bounds = variable.bounds
            if (bounds.size != 0) {
                val resolvedBounds = TypeResolver(dependants).c(bounds)
                if (!com.google.common.reflect.i0_2.a || !Arrays.equals(bounds, resolvedBounds)) {
                    return Types.newArtificialTypeVariable(variable.genericDeclaration, variable.name, *resolvedBounds)
                }
            }
            return variable
        }
        return TypeResolver(dependants).resolveType(type)
    }

    /**
     * Example: with size 128 and index 200, the array grows to 328 and slots 128 to 327 are set to
     * Int.MIN_VALUE before the write. A negative index throws.
     */
    fun setIntAt(index: Int, `val`: Int) {
        if (`val` == Int.MIN_VALUE) {
            throw IllegalArgumentException("This implementation can not store -2147483648")
        }

        // Grows the array in steps of 128; new slots hold Int.MIN_VALUE as the empty marker.
        val target2 = target as IntArray
        if (target2.size <= index) {
            val newSize = index + 128
            val intArray = IntArray(newSize)
            System.arraycopy(target2, 0, intArray, 0, target2.size)
            Arrays.fill(intArray, (target as IntArray).size, newSize, Int.MIN_VALUE)
            target = intArray
        }

        (target as IntArray)[index] = `val`
    }

    /**
     * Returns null when the key is absent, so callers can tell an unset flag from false.
     */
    fun getSessionsEnabled(): Boolean? {
        return if ((target as Bundle).containsKey("firebase_sessions_enabled")) (target as Bundle).getBoolean(
            "firebase_sessions_enabled")
        else null
    }

    /**
     * Duration is computed by m.getDurationMicros with n as the end point.
     */
    fun toProto(): TraceMetric {
        // Build trace information.
        val traceMetric = TraceMetric.newBuilder()
        traceMetric.setName((target as Trace).f)
        traceMetric.setClientStartTimeUs((target as Trace).m.c)
        val trace = target as Trace
        traceMetric.setDurationUs(trace.m.getDurationMicros(trace.n))
        val counters = (target as Trace).g.values as Collection<Counter>

        for (counter in counters) {
            val name = counter.c
            traceMetric.putCounter(counter.d.get(), name)
        }

        val subtraces = (target as Trace).j as ArrayList<Trace>
        if (!subtraces.isEmpty()) {
            for (subtrace in subtraces) {
                // Each subtrace gets a new wrapper with id 8, so the conversion recurses through
                // any depth of nesting.
                traceMetric.addSubtrace(l_2(subtrace, 8).toProto())
            }
        }

        val attributes = (target as Trace).getAttributes()

        // copyOnWrite comes first, so the direct mutation of instance goes to the builder's own
        // copy.
        traceMetric.copyOnWrite()
        TraceMetric.mutableCustomAttributes(traceMetric.instance as TraceMetric).putAll(attributes)

        val sessionsTrace = target as Trace
        // The list is copied under its own lock with nulls dropped, so concurrent appends cannot
        // change it while it is sorted.
        val perfSessions: List<PerfSession> = synchronized(sessionsTrace.i) {
            val sessionsCopy = ArrayList<PerfSession>()

            for (perfSession in sessionsTrace.i as List<PerfSession?>) {
                if (perfSession != null) {
                    sessionsCopy.add(perfSession)
                }
            }

            Collections.unmodifiableList(sessionsCopy)
        }
        // A null result from buildAndSort means no sessions are added.
        val sessions = PerfSession.buildAndSort(perfSessions)
        if (sessions != null) {
            val sessionList = Arrays.asList(*sessions)
            traceMetric.copyOnWrite()
            TraceMetric.addAllPerfSessions(traceMetric.instance as TraceMetric, sessionList)
        }

        return traceMetric.build() as TraceMetric
    }

}
