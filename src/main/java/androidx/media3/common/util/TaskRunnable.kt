/*
 * Packs a target object, two arguments and an integer task type into one Runnable, so that many
 * unrelated deferred actions can share a single class. The constructors store the three values
 * without their types, and run switches on taskType to cast them back to the types each branch
 * expects. Each branch then either forwards the values to a static helper or does the work inline.
 * Because the casts are only checked when run executes, each taskType must be paired with
 * arguments of exactly the matching types, or run fails at the cast. The fields never change after
 * construction.
 */
package androidx.media3.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.media.AudioTrack
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.widget.FrameLayout

import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.KeyRequestInfo

import com.applovin.exoplayer2.h.m_2
import com.applovin.exoplayer2.h.q_2
import com.applovin.exoplayer2.m.n_2
import com.lornelia.pelritec.core.ui.gameview.GameViewManager
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.p0_2
import com.google.common.util.concurrent.v_2
import com.google.common.util.concurrent.w0_2
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.menubar.webfragment.WebFragment
import com.quariza.cloudgames.community.weiget.JSInterface
import com.kochava.core.storage.prefs.internal.StoragePrefs
import com.kochava.core.storage.queue.internal.StorageQueue
import com.kochava.core.storage.queue.internal.StorageQueueChangedAction

import analytics.EventLogger
import analytics.EventLoggerImpl

import config.ConfigSnapshot

import dispatch.MetricDispatcher

import emoji.FontLoadCallback
import emoji.FontLoader
import emoji.ReloadItemsTypeToken

import app.bus.SubscriberGroup
import app.bus.SubscriberMethod

import personalization.Personalization

import provider.ValueProvider

import shared.ValueHolder

import svga.OfficalKeyboardGuideListener
import svga.ParseCallback
import svga.ParseResult
import svga.SvgaCacheHelper

import webhost.WebHost

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

import metric.ItemDragHelper
import metric.Metric
import metric.MetricBuilder
import metric.MetricEntry
import metric.MetricRecord

import org.json.JSONObject

import retrofit2.m0_2

import tv.danmaku.ijk.media.exo2.Media3CacheExportUtils

/**
 * taskType selects the branch of run: values 0 through 28 have their own branches, and any other
 * value falls through to the StoragePrefs branch.
 */
class TaskRunnable(
    target: Any?,
    firstArg: Any?,
    secondArg: Any?,
    val taskType: Int
): Runnable {

    /**
     * The meaning of each slot differs per task type; for example, type 28 expects a File in
     * target and a Context in secondArg.
     */
    val target: Any?
    val firstArg: Any?
    val secondArg: Any?

    init {
        this.target = target
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * Builds a type 1 task but stores serviceConnection in the target slot and target in firstArg,
     * and branch 1 of run casts them back in that swapped order, so the two must stay in step.
     */
    constructor(
        target: p0_2,
        serviceConnection: w0_2,
        executor: v_2?
    ) : this(
        target = serviceConnection,
        firstArg = target,
        secondArg = executor,
        taskType = 1
    )

    /**
     * Every branch runs synchronously on the calling thread, and exceptions not caught inside a
     * branch propagate out of run.
     */
    override fun run() {
        when (taskType) {
            // Only this branch passes secondArg without a cast, so here it may be null or of any
            // type.
            0 -> Util.a(
                target as w0_2,
                firstArg as Runnable,
                secondArg
            )
            1 -> Util.c(
                firstArg as p0_2,
                target as w0_2,
                secondArg as v_2?
            )
            2 ->
                AudioRendererEventListener.EventDispatcher.i(
                    target as AudioRendererEventListener.EventDispatcher,
                    firstArg as Format,
                    secondArg as DecoderReuseEvaluation
                )
            3 -> AudioTrackAudioOutput.a(
                target as AudioTrack,
                firstArg as Handler,
                secondArg as ListenerSet
            )
            4 -> DrmSessionEventListener.EventDispatcher.d(
                target as DrmSessionEventListener.EventDispatcher,
                firstArg as DrmSessionEventListener,
                secondArg as Exception
            )
            5 -> DrmSessionEventListener.EventDispatcher.f(
                target as DrmSessionEventListener.EventDispatcher,
                firstArg as DrmSessionEventListener,
                secondArg as KeyRequestInfo
            )
            6 -> com.applovin.exoplayer2.b.g_2.a_2.d(
                target as com.applovin.exoplayer2.b.g_2.a_2,
                firstArg as com.applovin.exoplayer2.v_2,
                secondArg as com.applovin.exoplayer2.c.h_2
            )
            7 -> com.applovin.exoplayer2.d.g_2.a_2.e(
                target as com.applovin.exoplayer2.d.g_2.a_2,
                firstArg as com.applovin.exoplayer2.d.g_2,
                secondArg as Exception
            )
            8 -> q_2.a_2.d(
                target as q_2.a_2,
                firstArg as q_2,
                secondArg as m_2
            )
            9 -> n_2.a_2.e(
                target as n_2.a_2,
                firstArg as com.applovin.exoplayer2.v_2,
                secondArg as com.applovin.exoplayer2.c.h_2
            )
            // The GLSurfaceView is detached from the container only while mActivity is not
            // finishing; otherwise the task does nothing.
            10 -> {
                val activity = target as GameViewManager
                if (!activity.mActivity.isFinishing()) {
                    val container =
                        firstArg as FrameLayout
                    container.removeView(
                        secondArg as GLSurfaceView
                    )
                }
            }
            11 -> Utils.e(
                target as Callable<Any>,
                firstArg as Executor,
                secondArg as TaskCompletionSource<Any>
            )
            12 -> {
                val intent: Intent = firstArg as Intent
                val taskCompletionSource: TaskCompletionSource<Void?> =
                    secondArg as TaskCompletionSource<Void?>
                // The finally block completes the TaskCompletionSource with null even when
                // handleIntent throws, so whoever waits on its task is always released; the
                // exception still leaves run afterwards.
                try {
                    (target as EnhancedIntentService).handleIntent(intent)
                } finally {
                    taskCompletionSource.setResult(null)
                }
            }
            13 -> WebViewActivity.reportImageUploadedWithUrl(target as WebViewActivity, firstArg as String, secondArg as String)
            14 -> WebFragment.setupRewardedAd(target as WebHost, firstArg as WebFragment, secondArg as String)
            15 -> JSInterface.openUrlOnUiThread(target as JSInterface, firstArg as Activity, secondArg as String)
            16 -> StorageQueue.a(
                target as StorageQueue,
                firstArg as List<*>,
                secondArg as StorageQueueChangedAction
            )
            // The subscriber method is invoked through reflection only if the group is still
            // active when the task runs, so work queued before deactivation is dropped.
            17 -> {
                val group = target as SubscriberGroup
                val method: SubscriberMethod = firstArg as SubscriberMethod
                val msg = secondArg
                if (group.isActive) {
                    val mReceiver = group.subscriber
                    try {
                        val methodExecutor: Method = method.method
                        // Subscribers without a parameter are invoked without the message
                        if (method.parameterType == null) {
                            methodExecutor.invoke(mReceiver)
                        } else {
                            methodExecutor.invoke(mReceiver, msg)
                        }
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: InvocationTargetException) {
                        e.printStackTrace()
                    }
                }
            }
            // Resolves the font configuration from loaderHost.c, hands the thread pool to the
            // loader and starts the load. Any failure, including the missing-provider case thrown
            // below, is passed to callback.N and the pool is shut down.
            18 -> {
                val loaderHost = target as com.google.android.play.core.appupdate.f_2
                val callback: com.bumptech.glide.f_2 =
                    firstArg as com.bumptech.glide.f_2
                val threadPoolExecutor: ThreadPoolExecutor =
                    secondArg as ThreadPoolExecutor
                try {
                    val config: ReloadItemsTypeToken = com.bumptech.glide.e_2.h(loaderHost.c)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = config.loader as FontLoader
                    // The executor is assigned under loader.lock before load is called, so it is
                    // in place when loading begins.
                    synchronized(loader.lock) {
                        loader.executor = threadPoolExecutor
                    }
                    config.loader.load(FontLoadCallback(callback, threadPoolExecutor))
                } catch (t: Throwable) {
                    callback.N(t)
                    threadPoolExecutor.shutdown()
                }

            }
            19 -> {
                val parser = target as OfficalKeyboardGuideListener
                val assetName = firstArg as String
                val callback = secondArg as ParseCallback
                try {
                    val context: Context? = parser.context
                    if (context != null) {
                        val assets: AssetManager? = context.assets
                        if (assets != null) {
                            val stream: InputStream? = assets.open(assetName)
                            if (stream != null) {
                                val type = SvgaCacheHelper.type
                                parser.decodeStream(stream, SvgaCacheHelper.buildCacheKey("file:///assets/$assetName"), callback, true, assetName)
                            }
                        }
                    }
                } catch (e: Exception) {
                    OfficalKeyboardGuideListener.handleError(e, callback, assetName)
                }
            }
            // target is ignored here; only the callback and the result are used.
            20 -> (firstArg as ParseCallback).onComplete(secondArg as ParseResult)
            21 -> SessionManager.c(target as SessionManager, firstArg as Context, secondArg as PerfSession)
            // Branches 22 to 24 each create a fresh builder, set exactly one payload from firstArg
            // and dispatch it with the process state in secondArg. They differ only in which
            // setter they call.
            22 -> {
                val dispatcher: MetricDispatcher = target as MetricDispatcher
                val builder: MetricBuilder = Metric.newBuilder()
                // The setter writes into builder.instance directly rather than through the
                // builder, so ensureMutable has to run first.
                builder.ensureMutable()
                Metric.setItemDragHelper(builder.instance as Metric, firstArg as ItemDragHelper)
                dispatcher.dispatch(builder, secondArg as ApplicationProcessState)
            }
            23 -> {
                val dispatcher: MetricDispatcher = target as MetricDispatcher
                val builder: MetricBuilder = Metric.newBuilder()
                builder.ensureMutable()
                Metric.setRecord(builder.instance as Metric, firstArg as MetricRecord)
                dispatcher.dispatch(builder, secondArg as ApplicationProcessState)
            }
            24 -> {
                val dispatcher: MetricDispatcher = target as MetricDispatcher
                val builder: MetricBuilder = Metric.newBuilder()
                builder.ensureMutable()
                Metric.setEntry(builder.instance as Metric, firstArg as MetricEntry)
                dispatcher.dispatch(builder, secondArg as ApplicationProcessState)
            }
            25 -> logPersonalizationAssignment()
            // When call.d.a0() returns true, the callback gets onFailure with an IOException whose
            // message is "Canceled", and the response in secondArg is never delivered.
            26 -> {
                val call = (target as ValueHolder).second as retrofit2.k<Any?>
                val callback = firstArg as retrofit2.f_2<Any?>
                if (call.d.a0()) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, secondArg as m0_2<Any?>)
                }
            }
            // The call is again taken from the second slot of the ValueHolder, and the throwable
            // in secondArg is passed on unchanged.
            27 -> {
                val call = (target as ValueHolder).second as retrofit2.k<Any?>
                (firstArg as retrofit2.f_2<Any?>).onFailure(call, secondArg as Throwable)
            }
            // The argument order is rearranged: secondArg becomes the first parameter and target
            // the second.
            28 -> {
                Media3CacheExportUtils.a(secondArg as Context, target as File, firstArg as String)
            }
            else -> StoragePrefs.a(
                target as StoragePrefs,
                firstArg as List<*>,
                secondArg as String
            )
        }
    }


    /**
     * Logs a personalization assignment for one key, at most once per distinct choice. It returns
     * without logging when either JSON object in the snapshot is empty, when the key has no
     * metadata entry or when that entry's choiceId is empty.
     */
    private fun logPersonalizationAssignment() {
        val personalization: Personalization = target as Personalization
        val key: String = this.firstArg as String
        val config: ConfigSnapshot = this.secondArg as ConfigSnapshot

        val holder: ValueHolder = personalization.state
        // The provider may return null, in which case nothing is logged and the choice map is left
        // untouched.
        val msg: EventLogger? = (holder.first as ValueProvider<*>).get() as EventLogger?

        msg?.let {
            val configValue: JSONObject = config.personalizationMetadata
            if (configValue.length() < 1) {
                return
            }
            val experimentVariants: JSONObject = config.configValues
            if (experimentVariants.length() < 1) {
                return
            }

            val argJson: JSONObject? = configValue.optJSONObject(key)
            if (argJson != null) {
                val choiceId: String = argJson.optString("choiceId")
                if (choiceId.isNotEmpty()) {
                    // The map in holder.second keeps the last choiceId logged for each key. For
                    // example, seeing key "k" with choice "c1" twice logs once, and a later "c2"
                    // for "k" logs again.
                    val map: MutableMap<String, String> = holder.second as MutableMap<String, String>
                    // Log each choice only once per key
                    synchronized(map) {
                        // The comparison and the update happen in one locked step, so two threads
                        // racing with the same choice cannot both get past it.
                        if (choiceId != map[key]) {
                            map[key] = choiceId
                        } else {
                            return
                        }
                    }
                    val result = Bundle()
                    result.putString("arm_key", key)
                    result.putString("arm_value", experimentVariants.optString(key))
                    result.putString("personalization_id", argJson.optString("personalizationId"))
                    // armIndex defaults to -1 when it is absent or not a number, and missing
                    // string fields become empty strings, so the event is still sent with partial
                    // metadata.
                    result.putInt("arm_index", argJson.optInt("armIndex", -1))
                    result.putString("group", argJson.optString("group"))

                    (msg as EventLoggerImpl).logEvent("fp", result, "personalization_assignment")

                    // Sent after the assignment event, this second event carries only the
                    // choiceId, under "_fpid".
                    val result2 = Bundle()
                    result2.putString("_fpid", choiceId)
                    msg.logEvent("fp", result2, "_fpc")
                }
            }
        }
    }

}
