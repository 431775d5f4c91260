/*
 * Event bus built on one serialized PublishSubject. post pushes any object to all current
 * subscribers, and each subscriber filters by class with ofType. Sticky events are also kept in a
 * map keyed by their exact runtime class. A later toObservableSticky subscriber then receives the
 * stored instance merged with live events, until that instance is removed.
 */
package com.quariza.cloudgames.community.components.utils;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.functions.Consumer;

public class RxBus{

    private final Subject                         bus;
    private final Map<Class<?>, Object>           mStickyEventMap;

    public static class RxBusHolder {
        private static final RxBus sInstance = new RxBus();

        private RxBusHolder() {
        }
    }

    public static RxBus getDefault() {
        return RxBusHolder.sInstance;
    }

    private RxBus() {
        Subject<Object> bus = PublishSubject.create();
        // toSerialized lets post be called from several threads without overlapping onNext calls
        // on the subject.
        this.bus = bus.toSerialized();
        mStickyEventMap = new ConcurrentHashMap<>();
    }

    public void post(Object o) {
        bus.onNext(o);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /**
     * Holding the lock keeps postSticky from storing an event between the map read and the
     * subscribe. The stored event stays in the map after it is delivered.
     */
    public <T> Disposable toObservableSticky(final Class<T> eventType, Consumer observer){
        synchronized (mStickyEventMap) {
            Observable<T> observable = bus.ofType(eventType);
            final Object event = mStickyEventMap.get(eventType);
            if (event != null) {
                // 已保存的粘性事件合并进事件流，新订阅者也能收到
                observable = observable.mergeWith(Observable.just(eventType.cast(event)));
            }
            return observable.compose(RxUtil.rxSchedulerHelper()).subscribe(observer);
        }
    }

    public <T> Disposable toDefaultObservable(Class<T> eventType, Consumer observer){
        return bus.ofType(eventType)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(observer);
    }

    public void postSticky(Object event) {
        synchronized (mStickyEventMap) {
            // Keyed by getClass(), so a lookup by supertype or interface finds nothing. A second
            // sticky event of the same class replaces the first.
            mStickyEventMap.put(event.getClass(), event);
        }
        post(event);
    }

    /**
     * Returns null when no event of that class is stored.
     */
    public <T> T getStickyEvent(Class<T> eventType) {
        synchronized (mStickyEventMap) {
            return eventType.cast(mStickyEventMap.get(eventType));
        }
    }

    public <T> T removeStickyEvent(Class<T> eventType) {
        synchronized (mStickyEventMap) {
            return eventType.cast(mStickyEventMap.remove(eventType));
        }
    }

    public void removeAllStickyEvents() {
        synchronized (mStickyEventMap) {
            mStickyEventMap.clear();
        }
    }
}
