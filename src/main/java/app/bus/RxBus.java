/*
 * Event bus that keys subscribers by identity and delivers events by integer code. register scans
 * a class's Subscribe methods once per class, and unregister stops and shuts down the subscriber's
 * executors. post puts each delivery on a queue that exactly one thread drains at a time, so
 * deliveries run in posting order.
 */
package app.bus;

import android.os.Looper;

import alvirix.rxbus2.Subscribe;

import java.lang.reflect.InvocationTargetException;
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

    public RxBus() {
    }

    public final void post(int code, Object event) {
        this.eventQueue.add((Runnable) () -> deliver(code, event));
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

    public final void register(Object subscriber) {
        Objects.requireNonNull(subscriber, "subscriber");
        // Only declared methods are scanned, not inherited ones. putIfAbsent makes racing scans of
        // one class share the first stored list.
        List methods = (List) this.methodCache.get(subscriber.getClass());
        if (methods == null) {
            ArrayList scanned = new ArrayList();
            for (Method method : subscriber.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && method.getParameterTypes().length <= 1) {
                    method.setAccessible(true);
                    scanned.add(new SubscriberMethod(method, subscribe));
                }
            }
            methods = (List) this.methodCache.putIfAbsent(subscriber.getClass(), scanned);
            if (methods == null) {
                methods = scanned;
            }
        }
        // This lock also guards subscriberGroups. Registering the same object twice changes
        // nothing.
        synchronized (this.subscriptionMap) {
            if (!this.subscriptionMap.containsKey(subscriber)) {
                SubscriberGroup subscriberGroup = new SubscriberGroup(subscriber, methods);
                this.subscriptionMap.put(subscriber, subscriberGroup);
                this.subscriberGroups.add(subscriberGroup);
            }
        }
    }

    public final void postCode(int code) {
        // Every code-only post carries the same shared sentinel object.
        post(code, POSTING_SENTINEL);
    }

    public final void unregister(Object subscriber) {
        SubscriberGroup subscriberGroup;
        synchronized (this.subscriptionMap) {
            subscriberGroup = (SubscriberGroup) this.subscriptionMap.remove(subscriber);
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

    public final void post(int code) {
        postCode(code);
    }

    public final void send(int code, Object event) {
        post(code, event);
    }

    public final void send(int code) {
        postCode(code);
    }

    public final void sendCode(int code) {
        postCode(code);
    }

    public final void postWithPayload(int code, Object event) {
        post(code, event);
    }

    public final void postEmpty(int code) {
        postCode(code);
    }

    /**
     * Hands the event to every subscriber method of a registered group whose code equals the
     * posted code (or that has no code and takes the event's type). A code-only post reaches only
     * methods without a parameter; a post with a payload reaches methods without a parameter or
     * whose parameter accepts it. MAIN runs on the main looper, NEW_THREAD on the method's own
     * executor, CURRENT_THREAD on the posting thread.
     */
    private void deliver(int code, Object event) {
        ArrayList groups;
        synchronized (this.subscriptionMap) {
            groups = new ArrayList(this.subscriberGroups);
        }
        for (Object g : groups) {
            SubscriberGroup group = (SubscriberGroup) g;
            for (Object m : group.methods) {
                SubscriberMethod method = (SubscriberMethod) m;
                if (!accepts(method, code, event)) {
                    continue;
                }
                Runnable task = () -> invoke(group, method, event);
                switch (ThreadModeSwitchMap.$SwitchMap$alvirix$rxbus2$ThreadMode[method.threadMode.ordinal()]) {
                    case 1:
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            task.run();
                        } else {
                            MainThreadHandler.MAIN_HANDLER.post(task);
                        }
                        break;
                    case 2:
                        group.dispatch(method, task);
                        break;
                    default:
                        task.run();
                        break;
                }
            }
        }
    }

    private static boolean accepts(SubscriberMethod method, int code, Object event) {
        if (method.code == -1) {
            return event != POSTING_SENTINEL && method.parameterType != null
                    && boxed(method.parameterType).isInstance(event);
        }
        if (method.code != code) {
            return false;
        }
        if (method.parameterType == null) {
            return true;
        }
        return event != POSTING_SENTINEL && event != null && boxed(method.parameterType).isInstance(event);
    }

    private static Class boxed(Class type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }

    // The subscriber method is invoked through reflection only if the group is still active when
    // the task runs, so work queued before unregister is dropped.
    private static void invoke(SubscriberGroup group, SubscriberMethod method, Object event) {
        if (!group.active) {
            return;
        }
        try {
            if (method.parameterType == null) {
                method.method.invoke(group.subscriber);
            } else {
                method.method.invoke(group.subscriber, event);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /* Placeholder payload for events posted with a code only. */
    public static final Object POSTING_SENTINEL = new Object();

}
