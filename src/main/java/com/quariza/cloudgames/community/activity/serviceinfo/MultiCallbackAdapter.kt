/*
 * Bundles many unrelated callback interfaces into one class that stores two untyped values and an
 * integer selector. Each callback casts target and argument to the types its branch expects, then
 * either forwards to a static handler or does the work inline. The inline work covers three areas:
 * SQLite event-store upkeep (pruning over-retried events, loading batches with their metadata,
 * deleting or counting dropped events), app-info component resolution with optional tracing, and
 * remote-config task continuations that record fetch status and manage a streaming connection's
 * retries. Instances share no state beyond what target holds, so a mismatched kind or argument
 * type fails only at a cast, with ClassCastException.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Trace
import android.view.View
import appinfo.AppInfoData
import callbacks.ResultListener
import com.applovin.exoplayer2.e.b0_2
import com.lornelia.dlbaselib.recyclerview.ItemChildClickListener
import com.lornelia.dlbaselib.recyclerview.OnItemClickListener
import com.lornelia.dlbaselib.recyclerview.QuickAdapter
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.internal.ads.ed
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import com.quariza.cloudgames.community.activity.ai.AiActivity
import com.quariza.cloudgames.community.activity.ai.AiAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.callback.ReportCallback
import com.quariza.cloudgames.community.fragment.detailfragment.utils.BaseCommentDialog
import com.quariza.cloudgames.community.fragment.discover.`ExploreListAdapter$convert$1$4$1`
import com.quariza.cloudgames.community.menubar.webfragment.WebFragment
import com.quariza.cloudgames.community.multilanguage.LanguageAdapter
import com.quariza.cloudgames.community.multilanguage.MultiLanguageActivity
import com.kochava.core.job.internal.JobParameters
import com.kochava.core.job.job.internal.Job
import com.kochava.core.task.action.internal.TaskActionListener
import components.ComponentProvider
import components.TraceableRequest
import container.CastClient
import adlisteners.LoadMoreListener
import eventstore.DatabaseFunction
import app.store.event.EventDatabaseHelper
import app.store.event.EventMetadata
import app.store.event.PersistedEvent
import events.EventPayload
import events.EventSink
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import kotlin.jvm.internal.Ref
import refresh.RefreshLayout
import refreshlistener.Callback
import remoteconfig.RemoteConfigHttpClient
import remoteconfig.RemoteConfigLoader
import remoteconfig.RemoteConfigMetadata
import remoteconfig.RemoteConfigStore
import remoteconfig.RemoteConfigValue
import transport.EventBatchRequest
import upload.EventStoreHolder

/**
 * Shared callback implementation; [kind] selects which behaviour a callback runs
 * with [target] and [argument].
 */
class MultiCallbackAdapter(
    val target: Any,
    val argument: Any,
    val kind: Int
) : ItemChildClickListener, ReportCallback, LoadMoreListener, EventSink,
    OnItemClickListener, ResultListener, DatabaseFunction, ComponentProvider, Callback,
    SuccessContinuation<Any?, Any?>, Continuation<Any?, Any?>, TaskActionListener {

    /**
     * Records a fetch task's outcome in the loader's metadata and always returns the same task. On
     * success it writes -1 as the last fetch status and the Date's millis as the fetch time, under
     * the metadata lock so both preferences change together. A failed task with no exception is
     * left unrecorded. A throttled exception and any other exception go to separate metadata
     * recorders.
     */
    private fun updateFetchStatus(task: Task<Any?>): Any {
        val loader = target as RemoteConfigLoader
        val fetchTime = argument as Date
        if (task.isSuccessful) {
            val metadata = loader.metadata
            synchronized(metadata.lock) {
                metadata.preferences.edit().putInt("last_fetch_status", -1)
                    .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                return task
            }
        }
        val exception = task.exception ?: return task
        if (exception is FirebaseRemoteConfigFetchThrottledException) {
            loader.metadata.recordFetchThrottled()
            return task
        }
        loader.metadata.recordFetchFailed()
        return task
    }

    /**
     * Receives the open database. Kind 7 prunes over-retried events and returns null; every other
     * kind loads a batch of events with their metadata attached and returns that mutable list.
     */
    override fun apply(database: Any?): Any? {
        when (kind) {
            7 -> {
                val db = database as SQLiteDatabase
                val store = target as EventDatabaseHelper
                // The SQL held in argument runs first, so the count query and the delete below
                // both see its effect.
                db.compileStatement(argument as String).execute()
                // Counts, per transport, the events with 16 or more attempts, so each transport's
                // drop metric rises by exactly the rows the later DELETE removes; e.g. 3 such rows
                // for one transport record a drop of 3.
                val cursor = db.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                    null
                )
                try {
                    while (cursor.moveToNext()) {
                        val count = cursor.getInt(0)
                        val transportName = cursor.getString(1)
                        store.recordLogEventDropped(
                            count.toLong(),
                            LogEventDropped.Reason.MAX_RETRIES_REACHED,
                            transportName
                        )
                    }
                } finally {
                    cursor.close()
                }
                // Uses the same predicate as the count and must come after it; running the delete
                // first would leave nothing to report.
                db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }
            else -> {
                val db = database as SQLiteDatabase
                val store = target as EventDatabaseHelper
                val config = store.config
                // The request's own priority is loaded first, up to the configured batch size.
                val batchSize = config.loadBatchSize
                val request = argument as EventBatchRequest
                val events = store.loadEvents(db, request, batchSize)
                // Tops up from the other priorities in enum order, each load capped by the room
                // left; e.g. a batch size of 10 with 7 already loaded allows 3 more, and once the
                // list is full the loop stops.
                for (priority in Priority.values()) {
                    if (priority != request.priority) {
                        val size = events.size
                        val remaining = config.loadBatchSize - size
                        if (remaining <= 0) {
                            break
                        }
                        events.addAll(store.loadEvents(db, request.withPriority(priority), remaining))
                    }
                }
                // Groups the metadata rows by event id so each event can be rebuilt in one pass.
                val metadataById = HashMap<Long, MutableSet<EventMetadata>>()
                // Builds an IN clause from the loaded ids, comma-separated with no trailing comma;
                // e.g. ids 4 and 9 give event_id IN (4,9).
                val selection = StringBuilder("event_id IN (")
                for (i in 0 until events.size) {
                    selection.append((events[i] as PersistedEvent).id)
                    if (i < events.size - 1) {
                        selection.append(',')
                    }
                }
                val fullSelection = selection.append(')')
                val cursor = db.query(
                    "event_metadata", arrayOf("event_id", "name", "value"),
                    fullSelection.toString(), null, null, null, null
                )
                try {
                    while (cursor.moveToNext()) {
                        val eventId = cursor.getLong(0)
                        var set = metadataById[eventId]
                        if (set == null) {
                            set = HashSet()
                            metadataById[eventId] = set
                        }
                        set.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    cursor.close()
                }
                // Rewrites the list in place through its iterator, so order is kept. Events
                // without metadata stay as they are. Each other event is replaced by a copy with
                // the same id and transport context, whose payload has every metadata pair added.
                val iterator = events.listIterator()
                while (iterator.hasNext()) {
                    val event = iterator.next() as PersistedEvent
                    if (!metadataById.containsKey(event.id)) {
                        continue
                    }
                    val builder = event.event.toBuilder()
                    val id = event.id
                    for (metadata in metadataById[id]!!) {
                        builder.addMetadata(metadata.name, metadata.value)
                    }
                    val rebuilt = builder.build()
                    iterator.set(PersistedEvent(id, event.transportContext, rebuilt))
                }
                return events
            }
        }
    }

    /**
     * Kind 5 deletes the given event ids in one statement and skips the database entirely when the
     * id collection is empty. Other kinds record each map entry's count as an invalid-payload drop
     * for the transport named by its key. Both return null.
     */
    override fun deleteOrDropEvents(): Any? {
        when (kind) {
            5 -> {
                val store = (target as EventStoreHolder).eventStore as EventDatabaseHelper
                val ids = argument as Iterable<*>
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventDatabaseHelper.toIdList(ids)
                    store.openDatabase().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                val holder = target as EventStoreHolder
                for (entry in (argument as HashMap<*, *>).entries) {
                    // Values must be Int and keys String; a wrong type throws partway through,
                    // after earlier entries have already been recorded.
                    val count = (entry.value as Int).toLong()
                    val reason = LogEventDropped.Reason.INVALID_PAYLOD
                    val key = entry.key as String
                    (holder.metricsStore as EventDatabaseHelper).recordLogEventDropped(count, reason, key)
                }
                return null
            }
        }
    }

    /**
     * Forwards the response with the stored string to the web fragment's static handler.
     */
    override fun onAdResponse(response: ed?) {
        WebFragment.onRewardEarned(target as WebFragment, argument as String, response)
    }

    override fun onItemChildClick(adapter: QuickAdapter<*, *>?, view: View?, position: Int) {
        val activity = argument as AiActivity
        AiActivity.handleItemChildClick(target as AiAdapter, activity, adapter, view, position)
    }

    /**
     * Fans the payload out to two sinks, target first; an exception from the first sink stops
     * delivery to the second.
     */
    override fun forwardPayload(payload: EventPayload) {
        (target as EventSink).forwardPayload(payload)
        (argument as EventSink).forwardPayload(payload)
    }

    /**
     * Kind 9 builds an AppInfoData keyed by the target string, using the Context the client
     * provides. Other kinds resolve through the request's factory inside a trace section named by
     * target.
     */
    override fun resolveComponent(castClient: CastClient): Any? {
        when (kind) {
            9 -> {
                val context = castClient.get(Context::class.java) as Context
                // The c field of argument picks which value to report; every unavailable case
                // yields an empty string, never null.
                val value: String = when ((argument as b0_2).c) {
                    21 -> {
                        val applicationInfo = context.applicationInfo
                        // When c is 21, the app's target SDK version is reported as text, e.g.
                        // "33".
                        if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                    }
                    22 -> {
                        val applicationInfo = context.applicationInfo
                        // minSdkVersion is read only on API 24 or later; older devices get an
                        // empty string.
                        if (applicationInfo != null && Build.VERSION.SDK_INT >= 24)
                            applicationInfo.minSdkVersion.toString() else ""
                    }
                    23 -> {
                        // Feature checks run in a fixed order, so a device claiming several types
                        // reports the first match. The embedded check runs only on API 26 or
                        // later.
                        val sdkInt = Build.VERSION.SDK_INT
                        if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                            "tv"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                            "watch"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                            "auto"
                        } else if (sdkInt >= 26 &&
                            context.packageManager.hasSystemFeature("android.hardware.type.embedded")
                        ) {
                            "embedded"
                        } else {
                            ""
                        }
                    }
                    else -> {
                        // Any other c value reports the installer package passed through
                        // FirebaseCommonRegistrar.a, or an empty string when no installer is
                        // recorded.
                        val installerPackageName = context.packageManager
                            .getInstallerPackageName(context.packageName)
                        if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                    }
                }
                return AppInfoData(target as String, value)
            }
            else -> {
                val sectionName = target as String
                val component = argument as TraceableRequest
                try {
                    // endSection sits in finally so begin and end stay paired even when the
                    // factory throws.
                    Trace.beginSection(sectionName)
                    return component.factory.resolveComponent(castClient)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Kind 0 forwards to RecommendGameAdapter's handler; every other kind forwards to
     * MultiLanguageActivity's handler.
     */
    override fun onItemClick(adapter: QuickAdapter<*, *>?, view: View?, position: Int) {
        when (kind) {
            0 -> RecommendGameAdapter.onAdapter2ItemClick(
                target as RecommendGameAdapter,
                argument as RecommendGameAdapter2, adapter, view,
                position
            )
            else -> MultiLanguageActivity.handleItemClick(
                target as LanguageAdapter,
                argument as MultiLanguageActivity, adapter, view,
                position
            )
        }
    }

    /**
     * Hands the object holder and the dialog to the dialog's static load-more handler.
     */
    override fun onLoadMore(layout: RefreshLayout?) {
        BaseCommentDialog.handleLoadMore(
            target as Ref.ObjectRef<*>,
            argument as BaseCommentDialog, layout
        )
    }

    override fun onReport(param0: String?) {
        `ExploreListAdapter$convert$1$4$1`.reportArticle(target as String, argument as BaseViewHolder, param0)
    }

    /**
     * Passes the stored job and its parameters to Job.h.
     */
    override fun onTaskDoAction() {
        Job.h(
            target as Job,
            argument as JobParameters
        )
    }

    /**
     * Ignores the incoming result. It caches the stored value on the store as an already-completed
     * task, under the store's monitor, then returns a second completed task holding the same
     * value.
     */
    override fun then(result: Any?): Task<Any?> {
        val store = target as RemoteConfigStore
        val container = argument as RemoteConfigValue
        synchronized(store) {
            store.cachedTask = Tasks.forResult(container)
        }
        return Tasks.forResult(container)
    }

    /**
     * Kind 12 records the fetch status and returns the task. Kind 13 starts a fetch with 0 as the
     * second argument and the stored headers. Any other kind handles one streaming connection
     * attempt and always returns a completed null task.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            12 -> {
                updateFetchStatus(task)
                return task
            }
            13 -> {
                val headers = argument as HashMap<String, String>
                return (target as RemoteConfigLoader).fetchIfNeeded(task, 0L, headers)
            }
            else -> {
                val client = target as RemoteConfigHttpClient
                val connectionTask = argument as Task<*>
                var connection: HttpURLConnection? = null
                var responseCode: Int? = null
                try {
                    // A failed connection task is turned into an IOException, so it takes the same
                    // path as a lost connection, with responseCode still null.
                    if (!connectionTask.isSuccessful) {
                        throw IOException(connectionTask.exception)
                    }
                    client.setConnectionRunning(true)
                    connection = connectionTask.result as HttpURLConnection
                    responseCode = connection.responseCode
                    // Only a 200 resets the retry budget to 8, clears the backoff and starts
                    // listening on the stream.
                    if (responseCode == 200) {
                        synchronized(client) {
                            client.retriesRemaining = 8
                        }
                        client.metadata.setBackoff(0, RemoteConfigMetadata.NO_BACKOFF_TIME)
                        client.openStreamReader(connection).listen()
                    }
                } catch (e: IOException) {
                    // A failed connection is treated below like a retryable status.
                } finally {
                    // This block runs for every outcome: it closes the connection, marks the
                    // client as not running, and picks the next step from the status.
                    RemoteConfigHttpClient.closeConnection(connection)
                    client.setConnectionRunning(false)
                    // No status code at all counts as retryable.
                    val retryable = responseCode == null || RemoteConfigHttpClient.isRetryableStatus(responseCode)
                    // Retryable outcomes are logged as a failed connection stamped with the
                    // current time.
                    if (retryable) {
                        client.recordFailedConnection(Date(System.currentTimeMillis()))
                    }
                    // Both a retryable status and a 200 lead to another connection attempt. Any
                    // other status builds an error and reports a stream error instead of retrying.
                    if (retryable || responseCode == 200) {
                        client.retryConnection()
                    } else {
                        val message = String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            responseCode
                        )
                        // For a 403 the message is read from the connection's error stream. Any
                        // other status uses the fixed text with the code filled in, e.g. 404 ends
                        // with "HTTP status code: 404".
                        val errorMessage = if (responseCode == 403)
                            RemoteConfigHttpClient.readErrorMessage(connection!!.errorStream) else message
                        FirebaseRemoteConfigServerException(
                            responseCode!!,
                            errorMessage,
                            FirebaseRemoteConfigException.Code.CONFIG_UPDATE_STREAM_ERROR
                        )
                        client.reportStreamError()
                    }
                }
                return Tasks.forResult(null)
            }
        }
    }
}
