/*
 * Tracks the app's live activities and its foreground state by registering itself as the
 * Application's lifecycle callback, then passes each lifecycle event on to registered
 * ActivityCallbackAdapter objects and app-status listeners. init must be called with the
 * Application before any events arrive, and release unregisters it and clears its state.
 * curActivities keeps the most recently created, started or resumed activity at its end, and
 * lastActivity reads that tail. activeCount counts started activities that have not yet stopped:
 * going from 0 to 1 posts foreground, and dropping to 0 posts background. Adapters with a non-null
 * executeAct only receive events for activities of that same class.
 */
package com.quariza.cloudgames.community.components

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.quariza.cloudgames.community.components.callback.ActivityCallbackAdapter
import com.quariza.cloudgames.community.components.callback.OnAppStatusChangedCallback
import com.quariza.cloudgames.community.components.utils.LogUtil

class ActivityMgr private constructor() : AppCompatActivity(), Application.ActivityLifecycleCallbacks {
    /**
     * Clamped so it never stays below zero, which keeps isBackground (activeCount <= 0) consistent
     * after unbalanced start and stop events.
     */
    private var activeCount: Int = 0
    private var application: Application? = null
    private val callbacks = ArrayList<ActivityCallbackAdapter>()
    private val curActivities = ArrayList<Activity>()
    /**
     * Keyed by the listener object, so registering the same key again replaces its callback rather
     * than adding a second one.
     */
    val mStatusListenerMap = HashMap<Any, OnAppStatusChangedCallback>()

    companion object {
        private val LOCK_LASTACTIVITIES: Any = Any()
        // The single shared instance; the private constructor prevents creating others.
        @JvmField
        val INST = ActivityMgr()
    }

    private fun clearCurActivities() {
        synchronized(LOCK_LASTACTIVITIES) {
            this.curActivities.clear()
            Unit
        }
    }

    /**
     * True when the adapter has no executeAct, meaning it listens to all activities, or when
     * executeAct has the same class as act. For example, an adapter bound to one MainActivity
     * instance also fires for another MainActivity.
     */
    private fun needCallback(executeAct: Activity?, act: Activity): Boolean {
        return if (executeAct == null || equals(executeAct, act)) {
            true
        } else {
            false
        }
    }

    private fun removeActivity(activity: Activity) {
        synchronized(LOCK_LASTACTIVITIES) {
            this.curActivities.remove(activity)
            Unit
        }
    }

    /**
     * Moves the activity to the end of the list, so [A,B,C] with A resumed becomes [B,C,A]. An
     * activity that is already last is left in place, and one not yet in the list is appended.
     */
    private fun setCurActivity(activity: Activity) {
        synchronized(LOCK_LASTACTIVITIES) {
            val index = this.curActivities.indexOf(activity)
            if (index == -1) {
                this.curActivities.add(activity)
            } else if (index < this.curActivities.size - 1) {
                this.curActivities.remove(activity)
                this.curActivities.add(activity)
            }
        }
    }

    fun clearActivityCallbacks() {
        this.callbacks.clear()
    }

    /**
     * Finishes only the first tracked activity whose exact runtime class equals cla; subclasses do
     * not match.
     */
    fun finishActivity(cla: Class<*>) {
        getActivity(cla)?.let {
            it.finish()
            removeActivity(it)
        }
    }

    /**
     * Finishes every tracked activity and then empties the list, so the later destroy callbacks
     * find nothing left to remove.
     */
    fun finishAllActivity() {
        if (curActivities == null) {
            return
        }
        val size = curActivities!!.size
        for (i in 0 until size) {
            if (null != curActivities!![i]) {
                curActivities!![i].finish()
            }
        }
        curActivities!!.clear()
    }

    fun getActivity(cla: Class<*>): Activity? {
        if (curActivities == null || curActivities.isEmpty()) {
            return null
        }
        for (activity in curActivities) {
            if (activity != null && activity.javaClass == cla) {
                return activity
            }
        }
        return null
    }

    val lastActivity: Activity?
        get() = synchronized(LOCK_LASTACTIVITIES) { curActivities.lastOrNull() }

    fun getfragmentManager(): FragmentManager {
        val host = lastActivity as? FragmentActivity
        return host?.supportFragmentManager ?: INST.supportFragmentManager
    }

    /**
     * Unregisters from any previous Application first, so calling init twice does not deliver
     * every event twice.
     */
    fun init(application: Application) {
        this.application?.unregisterActivityLifecycleCallbacks(this)
        this.application = application
        this.application!!.registerActivityLifecycleCallbacks(this)
    }

    val isBackground: Boolean
        get() = activeCount <= 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LogUtil.d("BaseActivity:  " + activity.javaClass.simpleName)
        setCurActivity(activity)
        // Iterates over a snapshot copy, so adapters can register or unregister during dispatch
        // without changing the list being looped over.
        val adapterList = ArrayList(callbacks)
        adapterList.forEach {
            if (needCallback(it.executeAct, activity)) {
                it.onActivityCreate(activity, savedInstanceState)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removal happens before dispatch, so the lastActivity handed to adapters is the activity
        // now on top, not the one being destroyed.
        removeActivity(activity)
        val adapterList = ArrayList(callbacks)
        adapterList.forEach {
            if (needCallback(it.executeAct, activity)) {
                it.onActivityDestroyed(activity, lastActivity)
            }
        }
        // After notifying, drops every adapter bound to this activity's class.
        removeDestroyEvent(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        val adapterList = ArrayList(callbacks)
        adapterList.forEach {
            if (needCallback(it.executeAct, activity)) {
                it.onActivityPause(activity)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        setCurActivity(activity)
        val adapterList = ArrayList(callbacks)
        adapterList.forEach {
            if (needCallback(it.executeAct, activity)) {
                it.onActivityResume(activity)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        val adapterList = ArrayList(callbacks)
        adapterList.forEach {
            if (needCallback(it.executeAct, activity)) {
                it.onActivitySaveInstanceState(activity, bundle)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activeCount < 0) {
            activeCount = 0
        }
        // Only the transition from 0 to 1 posts foreground; a second activity starting raises the
        // count to 2 and posts nothing.
        activeCount++

        if (activeCount == 1) {
            // foregrounds
            this.postStatus(true)
        }

        setCurActivity(activity)
        val adapterList = ArrayList(callbacks)
        adapterList.forEach {
            if (needCallback(it.executeAct, activity)) {
                it.onActivityStart(activity)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Every stop that leaves the count at or below zero posts background, and the count is
        // reset to 0.
        activeCount--

        if (activeCount <= 0) {
            activeCount = 0
            // backgrounds
            this.postStatus(false)
        }

        val adapterList = ArrayList(callbacks)
        adapterList.forEach {
            if (needCallback(it.executeAct, activity)) {
                it.onActivityStop(activity)
            }
        }
    }

    fun registerActivityEvent(adapter: ActivityCallbackAdapter) {
        this.callbacks.add(adapter)
    }

    fun registerAppStatusChangedCallback(listener: Any, callback: OnAppStatusChangedCallback) {
        mStatusListenerMap[listener] = callback
    }

    fun release() {
        this.application?.unregisterActivityLifecycleCallbacks(this)
        clearCurActivities()
        clearActivityCallbacks()
        this.application = null
    }

    /**
     * Uses a manual index because removeAt shifts later elements left; the i-- keeps the index on
     * the shifted element so adjacent matches are not skipped.
     */
    fun removeDestroyEvent(activity: Activity) {
        var i = 0
        while (i < callbacks.size) {
            if (equals(callbacks[i].executeAct, activity)) {
                callbacks.removeAt(i)
                i--
            }
            i++
        }
    }

    /**
     * Finishes every activity except the last one, so [A,B,C] finishes A and B and leaves C. The
     * list is not cleared here; entries are removed as each activity is destroyed.
     */
    fun restartAllActivity() {
        curActivities?.let {
            val size = curActivities!!.size - 1
            for (i in 0 until size) {
                if (null != curActivities!![i]) {
                    curActivities!![i].finish()
                }
            }
        }
    }

    fun unRegisterActivityEvent(adapter: ActivityCallbackAdapter) {
        this.callbacks.remove(adapter)
    }

    fun unRegisterAppStatusChangedCallback(listener: Any) {
        mStatusListenerMap.remove(listener)
    }

    /**
     * Compares runtime class identity rather than the instances themselves; a null saved activity
     * never matches.
     */
    private fun equals(saveActivity: Activity?, curActivity: Activity): Boolean {
        return saveActivity != null && saveActivity.javaClass === curActivity.javaClass
    }

    /**
     * Listeners are called in HashMap iteration order, not in the order they were registered.
     */
    private fun postStatus(isForeground: Boolean) {
        if (!mStatusListenerMap.isEmpty()) {
            for (value in mStatusListenerMap.values) {
                if (isForeground) {
                    value.onForeground()
                } else {
                    value.onBackground()
                }
            }
        }

    }
}
