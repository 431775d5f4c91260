/*
 * Counts started activities to tell whether the app is in the foreground, and forwards each
 * activity's pause, stop and destroy to RecentImageRetention. Callers can ask for images to be
 * released once the app is in the background, either after a minute or at once. The queued release
 * checks the foreground state again when it runs, and starting any activity cancels a release that
 * is still waiting.
 */
package com.quariza.cloudgames.community

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.quariza.cloudgames.community.utils.RecentImageRetention

object AppForegroundObserver : Application.ActivityLifecycleCallbacks {
    private val handler = Handler(Looper.getMainLooper())
    private val trimBackgroundImages = Runnable {
        if (!isForeground) RecentImageRetention.release()
    }
    private var activityCount = 0

    val isForeground: Boolean
        get() = activityCount > 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) {
        activityCount++
        handler.removeCallbacks(trimBackgroundImages)
        RecentImageRetention.start(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        activityCount--
        RecentImageRetention.stop(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        RecentImageRetention.capture(activity)
    }

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        RecentImageRetention.destroy(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    fun releaseStoppedImages() {
        if (isForeground) return
        handler.removeCallbacks(trimBackgroundImages)
        // 60000 ms is one minute. Removing the runnable first keeps only one release queued, so
        // each call restarts the delay.
        handler.postDelayed(trimBackgroundImages, 60000L)
    }

    fun trimStoppedImagesNow() {
        if (isForeground) return
        handler.removeCallbacks(trimBackgroundImages)
        RecentImageRetention.release()
    }
}
