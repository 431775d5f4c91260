/*
 * Event bus that keys subscribers by identity and delivers events by integer code. register scans
 * a class's Subscribe methods once per class, and unregister stops and shuts down the subscriber's
 * executors. post puts each delivery on a queue that exactly one thread drains at a time, so
 * deliveries run in posting order.
 */
package app.bus;

import androidx.media3.common.util.d;

import com.google.firebase.messaging.k;

import alvirix.rxbus2.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/* Central pub/sub hub that registers subscribers and dispatches events by code. */
public final class RxBus {

    public final k config;

    public final ConcurrentLinkedQueue eventQueue = new ConcurrentLinkedQueue();

    // Subscribed object to its subscriber group, identity-keyed so two
    // equals()-equal subscribers never collide.
    public final IdentityHashMap subscriptionMap = new IdentityHashMap();

    // Registered subscriber groups in registration order.
    public final ArrayList subscriberGroups = new ArrayList();

    // Reflected subscriber methods cached per subscriber class.
    public final ConcurrentHashMap methodCache = new ConcurrentHashMap();

    /**
     * Counts posts that the draining thread has not yet accounted for; 0 means no thread is
     * draining.
     */
    public final AtomicInteger queueCounter = new AtomicInteger();

    public RxBus(k config) {
        this.config = config;
    }

    public final void post(int code, Object event) {
        this.eventQueue.add(new d(this, code, event, 9));
        int pending = 1;
        // Only the thread that moves the counter from 0 drains the queue. Other posters, including
        // handlers that post from inside a delivery, just enqueue and return.
        if (this.queueCounter.getAndIncrement() == 0) {
            while (true) {
                Runnable runnable = (Runnable) this.eventQueue.poll();
                if (runnable != null) {
                    runnable.run();
                } else {
                    // Subtracts the claims already handled. For example, if one post arrived
                    // during the drain, the counter goes from 2 to 1, so the loop repeats and then
                    // subtracts 1 to reach 0.
                    pending = this.queueCounter.addAndGet(-pending);
                    if (pending == 0) {
                        return;
                    }
                }
            }
        }
    }

    public final void register(Object obj) {
        Objects.requireNonNull(obj, "subscriber");
        // Only declared methods are scanned, not inherited ones. putIfAbsent makes racing scans of
        // one class share the first stored list.
        List methods = (List) this.methodCache.get(obj.getClass());
        if (methods == null) {
            ArrayList arrayList = new ArrayList();
            for (Method method : obj.getClass().getDeclaredMethods()) {
                Subscribe subscribe = (Subscribe) method.getAnnotation(Subscribe.class);
                if (subscribe != null && method.getParameterTypes().length <= 1) {
                    method.setAccessible(true);
                    arrayList.add(new SubscriberMethod(method, subscribe));
                }
            }
            methods = (List) this.methodCache.putIfAbsent(obj.getClass(), arrayList);
            if (methods == null) {
                methods = arrayList;
            }
        }
        // This lock also guards subscriberGroups. Registering the same object twice changes
        // nothing.
        synchronized (this.subscriptionMap) {
            if (!this.subscriptionMap.containsKey(obj)) {
                SubscriberGroup subscriberGroup = new SubscriberGroup(obj, methods);
                this.subscriptionMap.put(obj, subscriberGroup);
                this.subscriberGroups.add(subscriberGroup);
            }
        }
    }

    public final void postCode(int code) {
        // Every code-only post carries the same shared sentinel object.
        post(code, POSTING_SENTINEL);
    }

    public final void unregister(Object obj) {
        SubscriberGroup subscriberGroup;
        synchronized (this.subscriptionMap) {
            subscriberGroup = (SubscriberGroup) this.subscriptionMap.remove(obj);
            if (subscriberGroup != null) {
                // The group is marked inactive under the lock, so pending dispatches stop before
                // its executors are shut down outside the bus lock.
                subscriberGroup.active = false;
                this.subscriberGroups.remove(subscriberGroup);
            }
        }
        if (subscriberGroup != null) {
            subscriberGroup.shutdownAll();
        }
    }

    /* Placeholder payload for events posted with a code only. */
    public static final Object POSTING_SENTINEL = new Object();

}
