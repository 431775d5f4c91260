/*
 * Open CommonSubscriber subclass whose onNext ignores every non-null item it receives.
 */
package com.core.network.schedulers

open class CommonObserver<T> : CommonSubscriber<T>() {
    override fun onNext(t: T & Any) {
    }
}
