/*
 * An RxJava Observer that is also a Disposable. It stores its upstream subscription once and ties
 * a list of extra resources to that subscription's disposal. Resources added through add are
 * disposed together with the upstream, and onDispose then runs as a subclass hook.
 */
package com.core.network.schedulers

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.disposables.ListCompositeDisposable
import io.reactivex.internal.util.EndConsumerHelper

import java.util.concurrent.atomic.AtomicReference

abstract class NoLeakSubscriber<T> : Observer<T>, Disposable {

    private val upstream = AtomicReference<Disposable>()
    private val resources:ListCompositeDisposable = ListCompositeDisposable()

    fun add(resource:Disposable){
        resources.add(resource)
    }

    override fun dispose() {
        // DisposableHelper.dispose returns true only on the first successful swap to the disposed
        // state, so resources and onDispose are handled exactly once, even when dispose is called
        // repeatedly.
        if (DisposableHelper.dispose(upstream)) {
            resources.dispose();
            onDispose()
        }
    }

    open fun onDispose() {}

    override fun isDisposed(): Boolean {
        return DisposableHelper.isDisposed(upstream.get())
    }

    override fun onSubscribe(d: Disposable) {
        // setOnce accepts only the first Disposable. A second one is disposed and reported, and
        // onStart is skipped for it.
        if (EndConsumerHelper.setOnce(this.upstream, d, javaClass)) {
            onStart()
        }
    }

    fun onStart() {}

}
