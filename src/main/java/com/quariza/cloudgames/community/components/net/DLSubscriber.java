/*
 * Base observer that records its upstream Disposable once in onSubscribe and keeps extra resources
 * added through add. It tears both down together on the first dispose call. Subclasses supply
 * onNext, onError and onComplete, and may override the onStart and onDispose hooks.
 */
package com.quariza.cloudgames.community.components.net;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.disposables.ListCompositeDisposable;

import io.reactivex.internal.util.EndConsumerHelper;

import io.reactivex.internal.functions.ObjectHelper;

/**
 * Observer that manages its upstream subscription and additional disposable resources.
 *
 */
public abstract class DLSubscriber<T> implements Observer<T>, Disposable {

    private final AtomicReference<Disposable> upstream = new AtomicReference<>();
    private final ListCompositeDisposable resources = new ListCompositeDisposable();

    public final void add(Disposable resource) {
        ObjectHelper.requireNonNull(resource, "resource is null");
        resources.add(resource);
    }

    public void onDispose() {

    }

    @Override
    public final void dispose() {
        // DisposableHelper.dispose returns true only for the call that actually disposed the
        // upstream. Because of that, resources are released and onDispose runs at most once, even
        // if dispose is called repeatedly.
        if (DisposableHelper.dispose(this.upstream)) {
            this.resources.dispose();
            onDispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(this.upstream.get());
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public abstract void onError(Throwable e);

    @Override
    public abstract void onComplete();

    @Override
    public final void onSubscribe(Disposable d) {
        // onStart runs only when setOnce accepts d, so a second onSubscribe call does not start
        // the subscriber again.
        if (EndConsumerHelper.setOnce(this.upstream, d, this.getClass())) {
            onStart();
        }
    }

    public void onStart() {

    }

}
