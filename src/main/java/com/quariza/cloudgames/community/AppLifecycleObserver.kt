/*
 * Follows the whole process's lifecycle (ProcessLifecycleOwner): when the app's UI comes to the
 * foreground MyApp is told it is visible again; when the last activity stops, MyApp releases the
 * images of stopped screens once per hidden period.
 */
package com.quariza.cloudgames.community

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AppLifecycleObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> MyApp.inst.onAppUiVisible()
            Lifecycle.Event.ON_STOP -> MyApp.inst.onAppUiHidden()
            else -> Unit
        }
    }
}
