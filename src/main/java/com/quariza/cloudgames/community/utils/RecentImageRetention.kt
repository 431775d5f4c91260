/*
 * Tracks image views in each activity with the time each was last seen on screen, and clears or
 * restores their image requests to keep bitmap memory within a budget. capture stamps visible
 * views. release walks them, most recently seen first, and keeps images while the budget allows.
 * It clears the rest and parks their requests in deferred. A pre-draw listener added by start
 * restores parked requests once their view nears the viewport. stop and destroy undo this per
 * activity. Every map holds weak keys, so tracking never keeps a view or activity alive.
 */
package com.quariza.cloudgames.community.utils

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.quariza.cloudgames.community.AppForegroundObserver
import com.quariza.cloudgames.community.weiget.system.RoundImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.DrawableImageViewTarget
import java.lang.ref.WeakReference
import java.util.WeakHashMap

object RecentImageRetention {
    /**
     * owner is weak so an entry never pins its activity; visibleAt is the uptime of the last
     * capture that saw the view on screen, 0 if none has.
     */
    data class Seen(val owner: WeakReference<Activity>, var visibleAt: Long)

    private val images = WeakHashMap<ImageView, Seen>()
    /**
     * Views whose request was cleared by release, waiting to be restored; the request is held
     * weakly.
     */
    private val deferred = WeakHashMap<ImageView, WeakReference<Request>>()
    /**
     * One pre-draw listener per started activity, kept so stop can detach exactly that instance.
     */
    private val listeners = WeakHashMap<Activity, ViewTreeObserver.OnPreDrawListener>()

    private fun request(view: ImageView): Request? =
        DrawableImageViewTarget(view).request

    /**
     * With margin 0 any visible pixel counts. Otherwise the decor view's screen rectangle is
     * stretched up and down by margin before the intersection test. Example: decor at y 0, height
     * 2000, margin 1000 gives -1000..3000, so a view at y 2500 counts as near.
     */
    private fun nearViewport(
        view: ImageView,
        activity: Activity,
        margin: Int,
    ): Boolean {
        if (!view.isShown || view.width <= 0 || view.height <= 0) return false
        if (margin == 0) return view.getGlobalVisibleRect(Rect())
        val root = activity.window.decorView
        if (!root.isShown || root.width <= 0 || root.height <= 0) return false
        val rootLoc = IntArray(2)
        root.getLocationOnScreen(rootLoc)
        val rootRect = Rect(
            rootLoc[0],
            rootLoc[1],
            rootLoc[0] + root.width,
            rootLoc[1] + root.height,
        ).apply { inset(0, -margin) }
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        val rect = Rect(loc[0], loc[1], loc[0] + view.width, loc[1] + view.height)
        return Rect.intersects(rootRect, rect)
    }

    /**
     * Handles only views owned by this activity. An entry is dropped once its request is gone or
     * the view now carries a different request.
     */
    private fun restoreNearViewport(activity: Activity) {
        WeakMapSnapshot.entries(deferred).forEach { (view, requestRef) ->
            if (images[view]?.owner?.get() !== activity) return@forEach
            val request = requestRef.get()
            if (request == null || request(view) !== request) {
                deferred.remove(view)
                return@forEach
            }
            // Half the window height of slack lets images come back shortly before they scroll
            // into sight.
            val margin = activity.window.decorView.height / 2
            if (nearViewport(view, activity, margin)) {
                if (request.isCleared) request.begin()
                deferred.remove(view)
            } else {
                if (!request.isCleared) request.clear()
            }
        }
    }

    /**
     * Depth-first walk that hands every ImageView, including ones inside nested groups, to block.
     */
    private fun visit(view: View, block: (ImageView) -> Unit) {
        if (view is ImageView) block(view)
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                visit(view.getChildAt(index), block)
            }
        }
    }

    /**
     * All views in one pass share one timestamp. New entries start at 0 and so sort last in
     * release, while getOrPut keeps an older stamp for views now off screen.
     */
    fun capture(activity: Activity) {
        val now = SystemClock.uptimeMillis()
        visit(activity.window.decorView) { view ->
            if (request(view) == null) return@visit
            val seen = images.getOrPut(view) { Seen(WeakReference(activity), 0L) }
            if (nearViewport(view, activity, 0)) seen.visibleAt = now
        }
    }

    fun destroy(activity: Activity) {
        // Detaches the listener before forgetting this activity's views, so no restore runs for
        // them afterwards.
        stop(activity)
        WeakMapSnapshot.entries(images)
            .filter { it.value.owner.get() === activity }
            .forEach {
                images.remove(it.key)
                deferred.remove(it.key)
            }
    }

    /**
     * force first recaptures every started activity and uses a zero budget. Otherwise the budget
     * comes from ImageMemoryPolicy for the maximum heap size.
     */
    fun release(force: Boolean = false) {
        if (force) WeakMapSnapshot.entries(listeners).forEach { capture(it.key) }
        val budgetBytes = if (force) {
            0L
        } else {
            ImageMemoryPolicy.targetBytes(Runtime.getRuntime().maxMemory())
        }
        val budget = ImageRetentionBudget(budgetBytes)
        WeakMapSnapshot.entries(images).sortedByDescending { it.value.visibleAt }.forEach { (view, seen) ->
            val activity = seen.owner.get()
            // Views of a gone, destroyed or reconfiguring activity are left untouched and stay
            // tracked.
            if (activity == null || activity.isDestroyed || activity.isChangingConfigurations) return@forEach
            val request = request(view) ?: return@forEach
            // Under force, a view on screen in a started activity is spared while the app is in
            // the foreground.
            if (force &&
                AppForegroundObserver.isForeground &&
                activity in listeners &&
                nearViewport(view, activity, 0)
            ) {
                return@forEach
            }
            // Pairs the retained object with its byte size; a recycled bitmap, or an unknown
            // drawable, gives null and cannot be retained.
            val retained = when (val drawable = view.drawable) {
                is BitmapDrawable -> drawable.bitmap.takeIf { !it.isRecycled }?.let {
                    it to it.allocationByteCount.toLong()
                }

                is RoundImageView.SelectableRoundedCornerDrawable ->
                    drawable.retainedBitmap()?.let { it to it.allocationByteCount.toLong() }

                is GifDrawable -> drawable to drawable.size.toLong()
                else -> null
            }
            val shouldRetain = request.isComplete &&
                retained != null &&
                budget.keep(retained.first, retained.second)
            if (shouldRetain) return@forEach
            // The request is stored after clearing so the pre-draw listener can bring it back near
            // the viewport.
            request.clear()
            deferred[view] = WeakReference(request)
        }
        budget.usedBytes
    }

    fun start(activity: Activity) {
        // Calling stop first means a repeated start never attaches a second listener.
        stop(activity)
        var lastRestore = 0L
        // Restores deferred images at most once every 80 ms while the window draws.
        val listener = ViewTreeObserver.OnPreDrawListener {
            val now = SystemClock.uptimeMillis()
            if (now - lastRestore >= 80L) {
                lastRestore = now
                restoreNearViewport(activity)
            }
            // Returning true lets the frame draw.
            true
        }
        listeners[activity] = listener
        activity.window.decorView.viewTreeObserver.addOnPreDrawListener(listener)
        // Restores once at once rather than waiting for the first frame.
        restoreNearViewport(activity)
    }

    fun stop(activity: Activity) {
        val listener = listeners.remove(activity) ?: return
        // A dead ViewTreeObserver throws on removal, hence the isAlive check.
        activity.window.decorView.viewTreeObserver
            .takeIf { it.isAlive }
            ?.removeOnPreDrawListener(listener)
    }
}
