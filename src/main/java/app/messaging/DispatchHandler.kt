/*
 * Routes many unrelated message loops through one Handler subclass. The integer kind, fixed at
 * construction, picks which branch of handleMessage runs, and target holds the object that branch
 * casts to and changes. sendMessageAtTime adds work for kind 2 and dispatchMessage adds work for
 * kind 10. Callers build a handler through a secondary constructor, then post Messages whose what,
 * arg1, obj and data follow that branch's convention, and the branch acts on the target on the
 * looper thread. Kind 0 keeps a LinkedList of ToastItem objects in target and chains show, hide
 * and next messages to display them one at a time; getInstance shares one such handler on the main
 * looper.
 */
package app.messaging

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.os.ResultReceiver
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.media.MediaBrowserServiceCompat
import androidx.media.h_2
import androidx.media.i_2
import androidx.media.j_2
import androidx.media.k
import androidx.media.l_2
import androidx.media.m_2
import androidx.mediarouter.app.c0_2
import androidx.mediarouter.app.q0_2
import androidx.mediarouter.media.MediaRouteProviderService
import androidx.mediarouter.media.i0_2
import androidx.mediarouter.media.o0_2
import broadcast.BroadcastQueue
import broadcast.ReceiverEntry
import com.blankj.utilcode.util.MessengerUtils
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.widget.SLoadingProgress
import com.lornelia.pelritec.core.widget.streamview.StreamView
import com.lornelia.pelritec.core.widget.textkeyboard.widget.DLKeyboardView
import com.lornelia.pelritec.core.widget.textkeyboard.widget.KeyboardDelay
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel
import com.google.android.gms.internal.ads.fq1
import com.google.android.gms.internal.ads.gq1
import com.google.firebase.sessions.m0_2
import com.shuyu.gsyvideoplayer.utils.Debuger
import app.dispatch2.Multiplexer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.support.ComponentHolder
import app.core.StreamMouseController
import okio.ByteString
import resource.CachedResource
import streamcontrol.StreamControl
import touch.GameViewSubTask
import app.video.TimedCallback
import app.video.VideoPlayerBase
import app.websocket.BaseWebSocketHandler
import message.task.ByteStringTask
import message.task.StringTask
import java.util.LinkedList
import kotlin.coroutines.CoroutineContext

/**
 * The primary constructor is private, so kind and target are always set together through one of
 * the secondary constructors. A null looper falls back to Looper.myLooper(), so the calling thread
 * must have a looper.
 */
@SuppressLint("StaticFieldLeak")
class DispatchHandler private constructor (val kind:Int,var target:Any?,looper: Looper?): Handler(looper?:Looper.myLooper()) {

    /**
     * target starts null. Every handleMessage branch casts target, so it has to be assigned
     * through the public var before the first message is handled.
     */
    constructor(kind: Int):this(kind,null,null)

    /**
     * Binds to the creating thread's looper with the given target and kind.
     */
    constructor(obj: Any?,kind: Int):this(kind,obj,null)

    /**
     * Same as above but runs on an explicit looper, so messages are handled on that looper's
     * thread whatever thread sends them.
     */
    constructor(obj: Any?, loop: Looper, kind: Int) : this(kind,obj,loop)

    /**
     * Fixes kind 12, the branch that issues input-buffer and parameter calls on codec.a from
     * loop's thread.
     */
    constructor(codec: gq1, loop: Looper) :this(12,codec,loop)

    /**
     * Kind 0 with a fresh empty LinkedList as the toast queue; getInstance builds the shared
     * instance with this constructor and the main looper.
     */
    constructor(loop:Looper):this(0,LinkedList<ToastItem>(),loop)

    /**
     * Kind 13: the handler runs on the main looper, but a what-3 message launches its work in a
     * coroutine scope built from backgroundDispatcher.
     */
    constructor(backgroundDispatcher: CoroutineContext):this(13,backgroundDispatcher,Looper.getMainLooper())

    /**
     * Kind 6 on the main looper: replies carrying a request id in arg1 are matched against the
     * pending entries in connection.j.
     */
    constructor(connection: androidx.mediarouter.media.k):this(6,connection,Looper.getMainLooper())

    /**
     * For kind 10 every message goes to the wrapped Handler's dispatchMessage, so that handler's
     * callbacks and handleMessage run instead of this class's. Any Exception thrown there is
     * printed and swallowed so the looper keeps running. All other kinds use normal Handler
     * dispatch, which reaches handleMessage below.
     */
    override fun dispatchMessage(msg: Message) {
        when (kind) {
            10 -> {
                try {
                    (target as Handler).dispatchMessage(msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> super.dispatchMessage(msg)
        }
    }

    /**
     * Runs on the sender's thread before the message is queued, so the Binder calling identity
     * read here belongs to the caller of the current incoming IPC. For kind 2 it stamps that uid
     * and pid into msg.data. The connect branch of handleMessage later checks the package name
     * against this uid on the handler thread.
     */
    override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
        when (kind){
            2 -> {
                val data: Bundle = msg.data
                // The class loader has to be set before the bundle is unparcelled, so Parcelable
                // values such as root hints and result receivers can be read back later.
                data.classLoader = MediaBrowserCompat::class.java.classLoader
                data.putInt("data_calling_uid", Binder.getCallingUid())
                val pid = Binder.getCallingPid()
                // A pid of 0 or less is not recorded. In that case a pid the sender already put in
                // the bundle is kept, and otherwise -1 is stored, so data_calling_pid is always
                // present. For example, pid 0 with no existing key stores -1, while pid 1234
                // overwrites any earlier value.
                if (pid > 0) {
                    data.putInt("data_calling_pid", pid)
                } else {
                    if (!data.containsKey("data_calling_pid")) {
                        data.putInt("data_calling_pid", -1)
                    }
                }
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis)

    }
    /**
     * Branches first on kind and then on msgs.what. Each branch treats target as a different
     * concrete type, so a message sent to a handler of the wrong kind fails with
     * ClassCastException.
     */
    override fun handleMessage(msgs: Message) {
        when(kind){
            0 -> {
                // obj may be null here: the show branch asserts it non-null with !!, while
                // hideToast accepts null.
                val toastItem = msgs.obj as ToastItem?
                when(msgs.what) {
                    EASTER_SHOW_NEXT->{
                        // Only an item whose view is absent or not yet on screen is shown, so a
                        // repeated show message for a toast already visible does nothing.
                        if(toastItem!!.view == null || !toastItem.view!!.isShown){
                            val view = toastItem.view
                            // A view still attached to an earlier parent is detached first,
                            // because ViewGroup.addView throws if the child already has a parent.
                            if (view != null && view.parent != null) {
                                GSLog.info( "toast toast parent = ${view.parent.toString()}" )
                                (view.parent as ViewGroup).removeView(view)
                            }
                            toastItem.container.addView(view)  //add to window
                            //start animate
                            toastItem.showAnimator.start()
                            // Schedules the matching hide after durationMs. For example,
                            // durationMs 2000 delivers EASTER_HIDE about two seconds after the
                            // show animation starts.
                            val hide = Message.obtain()
                            hide.what = EASTER_HIDE
                            hide.obj = toastItem
                            sendMessageDelayed(hide, toastItem.durationMs)
                        }
                    }
                    // hideToast animates the view out and removes the item from the queue.
                    EASTER_HIDE->{
                        hideToast(toastItem)
                    }
                    // Lets the next queued toast be shown once the previous one is gone.
                    EASTER_NEXT->{
                        showNextToast()
                    }
                }
            }
            1 -> {
                super.handleMessage(msgs)
                // Kind 1 drives VideoPlayerBase: what 0 starts a resource, 2 releases and resets,
                // 3 releases the surface, and 4 handles a timed fallback.
                val play = target as VideoPlayerBase
                when (msgs.what) {
                    // Per-playback state is reset before startPlayback, so a new resource never
                    // inherits the seek state, position or error of the one before it.
                    0 -> {
                        play.currentResource = msgs.obj as CachedResource?
                        play.isPreparing = false
                        play.seeking = false
                        play.released = false
                        play.lastPosition = 0L
                        play.errorMessage = null
                        play.startPlayback(msgs)
                    }
                    // Releases the player and the codec cache first, then clears the same fields
                    // that what 0 resets.
                    2 -> {
                        play.player?.release()
                        play.codecCache?.release()
                        play.player?.setNeedMute(false)
                        VideoPlayerBase.resetPlayback()
                        play.currentResource = null
                        play.isPreparing = false
                        play.seeking = false
                        play.released = false
                        play.lastPosition = 0L
                        play.errorMessage = null
                    }
                    // The surface is released only when obj is non-null; obj's value is not
                    // otherwise read.
                    3 -> {
                        msgs.obj?.let { play.player?.releaseSurface() }
                    }
                    4 -> {
                        // A callback whose resource is the one now playing triggers a restart: the
                        // resource is marked compressed, the position is set to timeoutMs, the
                        // codec cache is released, and playback starts again. A callback for any
                        // other resource, or a null one, only resets the seek, position and error
                        // fields below.
                        val timedCallback = msgs.obj as TimedCallback?
                        if (timedCallback != null) {
                            val cachedResource = timedCallback.callback
                            // only fall back for the resource that is currently playing
                            if (cachedResource != null && cachedResource === play.currentResource) {
                                cachedResource.compressed = true
                                play.lastPosition = timedCallback.timeoutMs
                                VideoPlayerBase.resetPlayback()
                                // A failure while releasing the cache is only logged, so the
                                // restart below still happens.
                                play.codecCache?.let { r->
                                    try {
                                        r.release()
                                    } catch (ex: Exception) {
                                        Debuger.printfWarning("smart mediaCodec fallback cache release error: $ex")
                                    }
                                }
                                // startPlayback is called directly rather than through a queued
                                // what-0 message, so that branch's reset is skipped and
                                // lastPosition keeps timeoutMs.
                                val message = Message()
                                message.what = 0
                                message.obj = cachedResource
                                play.startPlayback(message)
                                // Returning here skips the reset below, which applies only when
                                // the callback does not match the current resource.
                                return
                            }
                        }
                        play.seeking = false
                        play.lastPosition = 0L
                        play.errorMessage = null
                    }
                }
            }
            2 -> {
                // Kind 2 serves media-browser client requests that arrive over a Messenger. Each
                // what reads its fields from the Bundle, wraps msgs.replyTo in m_2 and hands a
                // runnable to owner.h.runOrPost.
                val browserService = target as MediaBrowserServiceCompat?
                if (browserService != null) {
                    val data = msgs.data
                    val binderImpl = browserService.d
                    when (msgs.what) {
                        1 -> {
                            // Connect request: the package name sent by the client must be one of
                            // the packages the system lists for the uid stamped in
                            // sendMessageAtTime. A missing name or a mismatch ends in
                            // IllegalArgumentException.
                            val rootHints = data.getBundle("data_root_hints")
                            MediaSessionCompat.ensureClassLoader(rootHints)
                            val packageName = data.getString("data_package_name")
                            val pid = data.getInt("data_calling_pid")
                            val uid = data.getInt("data_calling_uid")
                            val callbacks = m_2(msgs.replyTo)
                            val owner = binderImpl.service as MediaBrowserServiceCompat
                            if (packageName != null) {
                                // If getPackagesForUid returns null, as it does for a uid with no
                                // packages, the !! throws NullPointerException.
                                val packages = owner.packageManager.getPackagesForUid(uid)!!
                                for (candidate in packages) {
                                    if (candidate == packageName) {
                                        owner.h.runOrPost(h_2(pid, uid, rootHints, callbacks, packageName, binderImpl))
                                        return
                                    }
                                }
                            }
                            throw IllegalArgumentException("Package/uid mismatch: uid=$uid package=$packageName")
                        }
                        // what 2 and what 7 build the same runnable type from binderImpl and
                        // callbacks and differ only in the final integer argument.
                        2 -> {
                            val callbacks = m_2(msgs.replyTo)
                            val owner = binderImpl.service as MediaBrowserServiceCompat
                            owner.h.runOrPost(i_2(binderImpl, callbacks, 0))
                        }
                        // The options bundle gets its class loader before its values are read, as
                        // for the root hints and search extras elsewhere.
                        3 -> {
                            val options = data.getBundle("data_options")
                            MediaSessionCompat.ensureClassLoader(options)
                            val mediaId = data.getString("data_media_item_id")
                            val token = data.getBinder("data_callback_token")
                            val callbacks = m_2(msgs.replyTo)
                            val owner = binderImpl.service as MediaBrowserServiceCompat
                            owner.h.runOrPost(j_2(binderImpl, callbacks, mediaId, token, options, 0))
                        }
                        4 -> {
                            val mediaId = data.getString("data_media_item_id")
                            val token = data.getBinder("data_callback_token")
                            val callbacks = m_2(msgs.replyTo)
                            val owner = binderImpl.service as MediaBrowserServiceCompat
                            owner.h.runOrPost(androidx.appcompat.view.menu.g_2(binderImpl, callbacks, mediaId, token, 2))
                        }
                        // When the item id is null or empty or no ResultReceiver was supplied, the
                        // request is dropped with no reply. what 8 and what 9 follow the same rule
                        // for the query and the action.
                        5 -> {
                            val mediaId = data.getString("data_media_item_id")
                            val receiver = data.getParcelable<ResultReceiver>("data_result_receiver") as ResultReceiver?
                            val callbacks = m_2(msgs.replyTo)
                            if (!TextUtils.isEmpty(mediaId) && receiver != null) {
                                val owner = binderImpl.service as MediaBrowserServiceCompat
                                owner.h.runOrPost(k(binderImpl, callbacks, mediaId, receiver))
                            }
                        }
                        6 -> {
                            // Reads the same connect fields as what 1 and passes them to l_2, with
                            // the uid placed before the pid in the argument list.
                            val rootHints = data.getBundle("data_root_hints")
                            MediaSessionCompat.ensureClassLoader(rootHints)
                            val callbacks = m_2(msgs.replyTo)
                            val packageName = data.getString("data_package_name")
                            val pid = data.getInt("data_calling_pid")
                            val uid = data.getInt("data_calling_uid")
                            val owner = binderImpl.service as MediaBrowserServiceCompat
                            owner.h.runOrPost(l_2(uid, pid, rootHints, callbacks, packageName, binderImpl))
                        }
                        7 -> {
                            val callbacks = m_2(msgs.replyTo)
                            val owner = binderImpl.service as MediaBrowserServiceCompat
                            owner.h.runOrPost(i_2(binderImpl, callbacks, 1))
                        }
                        8 -> {
                            val extras = data.getBundle("data_search_extras")
                            MediaSessionCompat.ensureClassLoader(extras)
                            val query = data.getString("data_search_query")
                            val receiver = data.getParcelable<ResultReceiver>("data_result_receiver") as ResultReceiver?
                            val callbacks = m_2(msgs.replyTo)
                            if (!TextUtils.isEmpty(query) && receiver != null) {
                                val owner = binderImpl.service as MediaBrowserServiceCompat
                                owner.h.runOrPost(k(binderImpl, callbacks, query, extras, receiver))
                            }
                        }
                        9 -> {
                            val extras = data.getBundle("data_custom_action_extras")
                            MediaSessionCompat.ensureClassLoader(extras)
                            val action = data.getString("data_custom_action")
                            val receiver = data.getParcelable<ResultReceiver>("data_result_receiver") as ResultReceiver?
                            val callbacks = m_2(msgs.replyTo)
                            if (!TextUtils.isEmpty(action) && receiver != null) {
                                val owner = binderImpl.service as MediaBrowserServiceCompat
                                owner.h.runOrPost(androidx.appcompat.view.menu.g_2(binderImpl, callbacks, action, extras, receiver))
                            }
                        }
                        else -> {
                            msgs.toString()
                        }
                    }
                } else {
                    // With no service left to act on, the handler clears its whole queue, both
                    // messages and posted callbacks.
                    removeCallbacksAndMessages(null)
                }
            }
            3 -> {
                // Kind 3: what 1 passes a route list to dialog.f. what 2 and what 3 act only while
                // dialog.k is still empty.
                val dialog = target as androidx.mediarouter.app.f_2
                when (msgs.what) {
                    1 -> {
                        @Suppress("UNCHECKED_CAST")
                        dialog.f(msgs.obj as List<Nothing>)
                    }
                    // With no routes yet, this calls dialog.i(2) and replaces any pending 2 or 3
                    // message with a single what 3 due in 15000 ms. If dialog.k is still empty 15
                    // seconds later, that message leads to dialog.i(3).
                    2 -> {
                        if (dialog.k.isEmpty()) {
                            dialog.i(2)
                            val handle = dialog.y
                            handle.removeMessages(2)
                            handle.removeMessages(3)
                            handle.sendMessageDelayed(
                                handle.obtainMessage(3),
                                15000L
                            )
                        }
                    }

                    // Still empty when the timer fires: clears pending 1, 2 and 3 messages on
                    // dialog.y before passing dialog.i to dialog.h.h.
                    3 ->{
                        if (dialog.k.isEmpty()) {
                            dialog.i(3)
                            val handle = dialog.y
                            handle.removeMessages(2)
                            handle.removeMessages(3)
                            handle.removeMessages(1)
                            dialog.h.h(dialog.i)
                        }
                    }
                }
            }
            4 -> {
                // Kind 4 records the update time in dialog.r. It then clears dialog.l before
                // adding the delivered routes, so l holds exactly this list with nothing left from
                // earlier updates.
                if (msgs.what == 1) {
                    @Suppress("UNCHECKED_CAST")
                    val routes = msgs.obj as List<Nothing>
                    val dialog = target as c0_2
                    dialog.r = SystemClock.uptimeMillis()
                    dialog.l.clear()
                    dialog.l.addAll(routes)
                    dialog.m.a()
                }
            }
            5 -> {
                val dialog = target as q0_2
                when(msgs.what){
                    1-> {
                        dialog.m()
                    }
                    // The null check makes a second what-2 message a no-op: only the first one
                    // clears y and calls n().
                    2 -> {
                        if(dialog.y != null) {
                            dialog.y = null
                            dialog.n()
                        }
                    }
                }
            }
            6 -> {
                // Kind 6: replies are matched to requests by the id in arg1. The entry is removed
                // before its callback runs, so each request is answered at most once and a
                // duplicate reply finds nothing.
                val requestId = msgs.arg1
                val bundle = msgs.peekData()
                val connection = target as androidx.mediarouter.media.k
                val dispatcher = connection.j.get(requestId) as o0_2?
                if (dispatcher != null) {
                    connection.j.remove(requestId)
                    var error: String? = null
                    when (msgs.what) {
                        // what 3 reports success, with obj as the result bundle. what 4 reports
                        // failure, with the optional error string from the message data. Any other
                        // what still removes the pending entry without calling it.
                        3->
                            dispatcher.b(msgs.obj as Bundle?)
                        4 -> {
                            if (bundle != null) {
                                error = bundle.getString("error")
                            }
                            dispatcher.a(error, msgs.obj as Bundle?)

                        }
                    }
                }
            }
            7 -> {
                // Each what clears its own flag on the provider (j for what 1, h for what 2)
                // before making the call that follows it.
                val provider = target as androidx.mediarouter.media.c0_2
                when(msgs.what){
                    1-> {
                        provider.j = false
                        provider.f?.E(provider, provider.i)
                    }
                    2-> {
                        provider.h = false
                        provider.e(provider.g)
                    }
                }
            }
            8 -> {
                if (msgs.what == 1) {
                    // Kind 8: what 1 carries a Messenger in obj. routeControl.c returns an index
                    // into routeControl.e, and only a non-negative result removes that entry and
                    // calls e() and then d() on the removed entry.
                    val routeControl = (target as MediaRouteProviderService).g
                    val dispatcher = routeControl.c(msgs.obj as Messenger?)
                    if (dispatcher >= 0) {
                        val broadcastEntry = (routeControl.e as ArrayList<*>).removeAt(dispatcher) as i0_2
                        routeControl.e()
                        broadcastEntry.d()
                    }
                }
            }
            9 -> {
                // Kind 9 keeps a client registry in msg.c keyed by arg1: what 0 records replyTo,
                // what 1 removes it, and what 2 passes the message to msg.a.
                val msg = target as MessengerUtils.ServerService
                val clients = msg.c
                when (msgs.what) {
                    0 ->{
                        clients.put(msgs.arg1,msgs.replyTo)
                    }
                    1 ->{
                        clients.remove(msgs.arg1)
                    }
                    2 ->{
                        msg.a(msgs)
                        val data = msgs.data
                        if (data != null) {
                            // After msg.a runs, a MESSENGER_UTILS entry that names a key present
                            // in com.blankj.utilcode.util.f_2.a makes this branch throw
                            // ClassCastException.
                            val objectFieldName = data.getString("MESSENGER_UTILS")
                            if (objectFieldName != null && com.blankj.utilcode.util.f_2.a.get(objectFieldName) != null) {
                                throw ClassCastException()
                            }
                        }
                    }
                    else -> {
                        super.handleMessage(msgs)
                    }
                }
            }
            10 ->{
                (target as Handler).handleMessage(msgs)
            }
            11 ->{
                super.handleMessage(msgs)
                // Kind 11: what 100 shows the menu and what 101 shows the skill circle; this
                // branch only ever sets them visible.
                val keyboard = target as GameKeyboardPanel
                when (msgs.what) {
                    100 -> {
                        keyboard.setMenuVisible(true)
                    }
                    101 -> {
                        keyboard.setSkillCircleVisible(true)
                    }
                }
            }
            12 -> {
                // Kind 12 makes codec calls on the handler thread. A failing call does not escape
                // handleMessage but is stored in codec.d, where the first error wins. For the two
                // queue requests, the argument object is then added to the shared collection gq1.g
                // under that collection's lock.
                val codec = target as gq1
                val queuedParams = when (msgs.what) {
                    1 -> {
                        val args = msgs.obj as fq1
                        try {
                            codec.a.queueInputBuffer(args.a, 0, args.b, args.d, args.e)
                        } catch (e: RuntimeException) {
                            // keep only the first pending error
                            while (!codec.d.compareAndSet(null, e) && codec.d.get() == null) {
                            }
                        }
                        args
                    }

                    2 -> {
                        val args = msgs.obj as fq1
                        try {
                            // The secure variant is serialized on the shared lock gq1.h and passes
                            // args.c where the plain call passes args.b.
                            synchronized(gq1.h) { codec.a.queueSecureInputBuffer(args.a, 0, args.c, args.d, args.e) }
                        } catch (e: RuntimeException) {
                            while (!codec.d.compareAndSet(null, e) && codec.d.get() == null) {
                            }
                        }
                        args
                    }

                    // what 3 calls codec.e.a() and yields null, so nothing is added to gq1.g.
                    3 -> {
                        codec.e.a()
                        null
                    }

                    4 -> {
                        val params = msgs.obj as Bundle?
                        try {
                            codec.a.setParameters(params)
                        } catch (e: RuntimeException) {
                            while (!codec.d.compareAndSet(null, e) && codec.d.get() == null) {
                            }
                        }
                        null
                    }

                    else -> {
                        // An unknown what is recorded as an IllegalStateException whose message is
                        // the what value; for example, what 7 stores IllegalStateException("7").
                        val what: Int = msgs.what
                        val error = IllegalStateException(what.toString())
                        while (!codec.d.compareAndSet(null, error) && codec.d.get() == null) {
                        }
                        null
                    }
                }
                // Only what 1 and what 2 yield a non-null value, so their argument objects go back
                // into gq1.g even when the codec call failed.
                if (queuedParams != null) {
                    synchronized(gq1.g) { gq1.g.add(queuedParams) }
                }
            }
            13 -> {
                when(msgs.what) {
                    3 -> {
                        // The update string defaults to empty when the message has no data or no
                        // SessionUpdateExtra key. Each what-3 message launches a separate
                        // coroutine in a new scope built from target.
                        val result = msgs.data?.getString("SessionUpdateExtra")?:""
                        // m0_2 is the coroutine body that handles the updated session
                        @Suppress("UNCHECKED_CAST")
                        CoroutineScope(target as CoroutineContext).launch(
                            block = m0_2(result, null) as suspend CoroutineScope.() -> Unit
                        )
                    }
                    else -> {
                        msgs.toString()
                        super.handleMessage(msgs)
                    }
                }

            }
            14->{
                // Kind 14 manages a loading dialog held in a ComponentHolder, where first is the
                // Activity context and second is the dialog.
                when(msgs.what) {
                    0 -> {
                        println("START_DIALOG()")
                        ComponentHolder.showLoadingDialog(
                            msgs.obj as String,
                            target as ComponentHolder
                        )
                    }
                    // Update: with no dialog, one is created through showLoadingDialog. A dialog
                    // that exists but is hidden is shown again only while the Activity is not
                    // finishing, and any exception from show is printed and swallowed.
                    1 -> {
                        val dialog = (target as ComponentHolder).second as androidx.appcompat.app.l_2?
                        if (dialog == null) {
                            ComponentHolder.showLoadingDialog(
                                msgs.obj as String,
                                target as ComponentHolder
                            )
                        } else if (!dialog.isShowing) {
                            println("UPDATE_DIALOG()")
                            val context = (target as ComponentHolder).first as Context
                            if (!(context as Activity).isFinishing) {
                                try {
                                    ((target as ComponentHolder).second as androidx.appcompat.app.l_2?)?.show()
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                        }
                    }
                    // Stop: dismisses the dialog, then drops both references so the holder keeps
                    // neither the dialog nor the Activity. A later update therefore builds a new
                    // dialog.
                    2 -> try {
                        println("STOP_DIALOG()")
                        ((target as ComponentHolder).second as androidx.appcompat.app.l_2?)?.dismiss()
                        (target as ComponentHolder).second = null
                        (target as ComponentHolder).first = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            15 ->{
                // Kind 15 delivers queued broadcasts to their receivers.
                deliverPendingBroadcasts(msgs)
            }
            16 -> {
                // Kind 16: each frame starts a new task. what 0 hands a ByteString to a
                // ByteStringTask with the binary listener, and what 1 hands a String to a
                // StringTask with the text listener.
                super.handleMessage(msgs)
                when (msgs.what) {
                    0 -> {
                        val binaryOrRawTask = ByteStringTask((target as BaseWebSocketHandler).mOnProcessBinaryOrRawListener)
                        binaryOrRawTask.execute(msgs.obj as ByteString)
                    }
                    1 -> {
                        val task = (target as BaseWebSocketHandler).mOnProcesssTextTaskListener
                        val processTextTask = StringTask(task)
                        processTextTask.execute(msgs.obj as String)
                    }
                }
            }
            17 ->{
                super.handleMessage(msgs)
                // Kind 17 takes touch messages whose data holds x, y, a down flag and the
                // MotionEvent, and forwards them to the view's StreamMouseController.
                val view = target as StreamView
                when(msgs.what){
                    100->{
                        // In game mode, a what-100 touch is mapped into stream coordinates, stored
                        // as the controller's last position and turned into a press or release of
                        // mouse button 1. Outside game mode it goes to the right-touch handler.
                        if(view.gameMode){
                            val controller = view.touchListener as StreamMouseController
                            val eventX = msgs.data.getFloat("x")
                            val entY = msgs.data.getFloat("y")
                            val down = msgs.data.getBoolean("down")
                            val event: MotionEvent? = msgs.data.getParcelable("event")
                            GSLog.info("scale scale 50 onStreamViewLeftTouch")
                            val showCustomKeyboard = ConstantData.IS_SHOW_CUSTOM_KEYBOARD
                            val control = controller.streamControl as StreamControl
                            // shift by the scroll position and centering offset while the custom keyboard is shown
                            val x = control.convertCoordinate(
                                eventX + (if (showCustomKeyboard)
                                    control.scrollLayout.scrollX -
                                        (if (!control.displayState.stretched && control.viewWidth < ConstantData.DL_CONTENT_WIDTH) control.offsetX else 0)
                                else 0),
                                true
                            )
                            val y = control.convertCoordinate(
                                entY + (if (ConstantData.IS_SHOW_CUSTOM_KEYBOARD)
                                    control.scrollLayout.scrollY -
                                        (if (!control.displayState.stretched && control.viewHeight < ConstantData.DL_CONTENT_HEIGHT) control.offsetY else 0)
                                else 0),
                                false
                            )
                            // The converted floats are truncated toward zero when stored, so 380.9
                            // becomes 380.
                            controller.lastX = x.toInt()
                            controller.lastY = y.toInt()
                            val mouseSender = control.mouseSender
                            // A press also asks gamesListener to show the mouse effect, which is
                            // skipped when that listener is null. A release sends the button up
                            // with false as the second argument.
                            if (down) {
                                control.gamesListener?.showMouseEffect(true)
                                mouseSender.pressButton(1.toByte(), true)
                            } else {
                                mouseSender.releaseButton(1.toByte(), false)
                            }
                        }else{
                            val controller = view.touchListener as StreamMouseController
                            val eventX = msgs.data.getFloat("x")
                            val entY = msgs.data.getFloat("y")
                            val down = msgs.data.getBoolean("down")
                            val event: MotionEvent? = msgs.data.getParcelable("event")
                            controller.onStreamViewRightTouch(eventX,entY,down)
                        }
                    }
                    101->{
                        // what 101 always goes to the right-touch handler, whatever the game mode.
                        val controller = view.touchListener as StreamMouseController
                        val eventX = msgs.data.getFloat("x")
                        val entY = msgs.data.getFloat("y")
                        val down = msgs.data.getBoolean("down")
                        val event: MotionEvent? = msgs.data.getParcelable("event")
                        controller.onStreamViewRightTouch(eventX,entY,down)
                    }
                    102->{
                        // what 102 reports a move to the controller with the same x, y and down
                        // fields.
                        val controller = view.touchListener as StreamMouseController
                        val eventX = msgs.data.getFloat("x")
                        val entY = msgs.data.getFloat("y")
                        val down = msgs.data.getBoolean("down")
                        controller.onStreamViewMove(eventX,entY,down)
                    }
                }
            }
            18->{
                // Kind 18, what 1: reports state 1 at the press point to host.n, marks the task
                // long-pressed, turns off scrolling and moves to the last event. It then sends a
                // what-100 down at that point through StreamView.sendTouchMessage, so the press
                // reaches the left-touch path of kind 17.
                val task = target as GameViewSubTask
                when(msgs.what){
                    1 -> {
                        GSLog.info("touch touch 长按开始")
                        val downEventX = task.pressX
                        val downEventY = task.pressY
                        val host = task.host
                        host.n(1, downEventX, downEventY)
                        task.longPressed = true
                        val event = task.lastEvent
                        GSLog.info("scale scale 60 onLongPress")
                        val streamView = host.f as StreamView
                        val controller = streamView.touchListener as StreamMouseController
                        GSLog.info("scale scale 50 onStreamViewBeginTouch")
                        (controller.streamControl as StreamControl).scrollLayout.setScrollEnabled(false)
                        (streamView.touchListener as StreamMouseController).onStreamViewMove(event.x, event.y, true)
                        StreamView.sendTouchMessage(host.f as StreamView, 100, event.x, event.y, true, event, 35)
                        streamView.longPressing = true
                    }
                    2 -> {
                        // what 2 reports state 4 at the stored press point; when host is null
                        // nothing happens. Any other what throws.
                        task.host?.n(4, task.pressX, task.pressY)
                    }

                    else ->
                        throw RuntimeException("Unknown message " + msgs);
                }
            }
            19 -> {
                super.handleMessage(msgs)
                // Kind 19 picks the dot text from unusedCounter % 3. Counters 0, 3 and 6 give one
                // dot, 1 and 4 give two, and 2 and 5 give three. A negative counter leaves the
                // text unchanged, because Kotlin's % keeps the sign and none of the branches
                // match.
                if (msgs.what == 4097) {
                    val dotDance = target as SLoadingProgress
                    if (dotDance.unusedCounter % 3 == 0) {
                        dotDance.dotDanceView.text = " ."
                    } else if (dotDance.unusedCounter % 3 == 1) {
                        dotDance.dotDanceView.text = " . ."
                    } else if (dotDance.unusedCounter % 3 == 2) {
                        dotDance.dotDanceView.text = " . . ."
                    }
                }
            }
            else ->{
                // Any kind without its own branch treats target as a KeyboardDelay key: what 10 is
                // the delayed press and what 20 the release.
                when (msgs.what) {
                    10 -> {
                        val scrollY = (target as KeyboardDelay).scrollView.scrollY
                        // If the view scrolled since the touch, the press is cancelled by clearing
                        // pending. Otherwise the key is marked pressed and, when a listener
                        // exists, a preview is shown.
                        if ((target as KeyboardDelay).scrolled) {
                            (target as KeyboardDelay).pending = false
                        } else {
                            (target as KeyboardDelay).pending = true
                            (target as KeyboardDelay).setPressed(true)
                            if ((target as KeyboardDelay).listener != null) {
                                val keyCode = (target as KeyboardDelay).keyCode
                                ((target as KeyboardDelay).listener as DLKeyboardView).showPreview(
                                    target as KeyboardDelay,
                                    keyCode
                                )
                            }
                        }

                    }
                    20 -> {
                        // The key-up is sent only after a what-10 message set pending, so a press
                        // cancelled by scrolling sends nothing. pending is cleared first, so a
                        // duplicate what 20 is ignored.
                        if ((target as KeyboardDelay).pending) {
                            (target as KeyboardDelay).pending = false
                            if ((target as KeyboardDelay).listener != null) {
                                val keyCode = (target as KeyboardDelay).keyCode
                                ((target as KeyboardDelay).listener as DLKeyboardView).dispatchKeyUp(keyCode)
                            }
                            (target as KeyboardDelay).setPressed(false)
                        }
                    }
                }
            }

        }
    }

    /**
     * Empties broadcastQueue.pending in batches. The list is copied and cleared under the lock,
     * then receivers are called without holding it, and the outer loop repeats until a check finds
     * the list empty. For example, two pending broadcasts with three receivers each lead to up to
     * six onReceive calls, followed by one more check under the lock.
     */
    private fun deliverPendingBroadcasts(msgs: Message) {
        when(msgs.what){
            1 ->{
                val broadcastQueue = target as BroadcastQueue
                while (true) {
                    val size: Int
                    var items: Array<Multiplexer>
                    synchronized(broadcastQueue.lock) {
                        size = broadcastQueue.pending.size
                        if (size <= 0) {
                            return
                        }
                        items =
                            broadcastQueue.pending.toTypedArray<Multiplexer>()
                        broadcastQueue.pending.clear()
                    }
                    for (i in 0 until size) {
                        val br: Multiplexer = items[i]
                        // Each entry carries its receivers in secondary and its Intent in primary.
                        // Receivers flagged skipped are passed over.
                        val nrecv: Int = (br.secondary as ArrayList<*>).size
                        for (j in 0 until nrecv) {
                            val rec: ReceiverEntry = (br.secondary as ArrayList<*>)[j] as ReceiverEntry
                            if (!rec.skipped) {
                                rec.receiver.onReceive(
                                    broadcastQueue.context,
                                    br.primary as Intent
                                )
                            }
                        }
                    }
                }
            }
            else->{
                super.handleMessage(msgs)
            }
        }
    }

    /**
     * Only the emptiness check is synchronized. peek reads the head without removing it, and
     * hideToast removes it later. A head already on screen gets no new show message, so repeated
     * calls do not stack views.
     */
    fun showNextToast(){
        val empty: Boolean
        synchronized(this) {
            empty = (target as LinkedList<ToastItem>).isEmpty()
        }
        if (empty) return
        val toastItem = (target as LinkedList<ToastItem>).peek()
        if (toastItem.view == null || !toastItem.view!!.isShown) {
            val msg = Message.obtain()
            msg.what = EASTER_SHOW_NEXT
            msg.obj = toastItem
            sendMessage(msg)
        }
    }

    /**
     * A null item is ignored. If the view is not on screen, the item is simply dropped from the
     * queue with no animation. Otherwise, while the item is still queued, the hide animator gets a
     * listener built from this handler and the item, the animation starts, and the queue head is
     * removed with poll.
     */
    fun hideToast(toastItem: ToastItem?) {
        toastItem?.let {
            val animator = it.hideAnimator
            val animatorShowing = it.view != null && it.view!!.isShown
            val queue = target as LinkedList<ToastItem>
            if (!animatorShowing) {
                queue.remove(it)
                return
            }
            if (queue.contains(toastItem)) {
                animator.addListener(androidx.swiperefreshlayout.widget.b_2(this,toastItem,1))
                animator.start()
                queue.poll()
            }
        }
    }

    /**
     * Runs the runnable immediately when called on this handler's looper thread, which keeps it in
     * order with the caller. From any other thread it is queued and runs later.
     */
    fun runOrPost(runnable: Runnable) {
        if (Thread.currentThread() === this.looper.thread) {
            runnable.run()
        } else {
            post(runnable)
        }
    }

    companion object{

        /**
         * The what codes used by the kind 0 toast queue.
         */
        const val EASTER_SHOW_NEXT = 291
        const val EASTER_HIDE = 1110
        const val EASTER_NEXT = 1929

        @SuppressLint("StaticFieldLeak")
        var instance: DispatchHandler? = null

        /**
         * Synchronized on the companion, so concurrent first calls create only one instance,
         * always bound to the main looper whatever thread calls it.
         */
        @Synchronized
        fun getInstance(): DispatchHandler {
            return if (instance != null) {
                instance!!
            } else {
                instance = DispatchHandler(Looper.getMainLooper())
                instance!!
            }
        }
    }
}
