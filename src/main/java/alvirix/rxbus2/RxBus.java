/*
 * Routes events from one serialized PublishSubject to annotated methods. register scans a target's
 * @Subscribe methods and records each one as a Subscriber under its event type. It then opens one
 * Flowable subscription per method, which filters sent Message wrappers by code and type, switches
 * thread per the annotation and calls deliver; deliver invokes the matching registration outside
 * the lock. send pushes Message wrappers into the subject, and unRegister disposes the target's
 * subscriptions and prunes its subscribers using the event types recorded at registration. Only
 * addSubscriber, removeSubscribers and deliver's snapshot lock on the bus.
 */
package alvirix.rxbus2;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import eventbus.DefaultEvent;
import eventbus.Subscriber;

/**
 * Event bus over one subject: eventTypesByTarget maps a target to its event types,
 * subscribersByEventType maps an event type to its subscribers, and subscriptionsByTarget maps a
 * target to its live subscriptions.
 */
public class RxBus
{
    public static volatile RxBus singleton;
    public Map<Object, List<Disposable>> subscriptionsByTarget = new HashMap<>();
    public Map<Object, List<Class>> eventTypesByTarget = new HashMap<>();
    public Map<Class, List<Subscriber>> subscribersByEventType = new HashMap<>();
    /**
     * toSerialized lets send be called from several threads. PublishSubject keeps no history, so a
     * stream misses any event sent before it was subscribed.
     */
    public final Subject<Object> subject = PublishSubject.create().toSerialized();

    /**
     * Static bridge that the anonymous consumer in subscribe uses to reach the instance deliver.
     */
    public static void deliver(RxBus rxBus, Subscriber subscriber, Object event)
    {
        rxBus.deliver(subscriber, event);
    }

    /**
     * Double-checked lazy singleton; singleton is volatile so other threads never see a half-built
     * instance.
     */
    public static RxBus get()
    {
        RxBus instance = singleton;
        if (instance == null)
        {
            synchronized (RxBus.class)
            {
                instance = singleton;
                if (singleton == null)
                {
                    instance = new RxBus();
                    singleton = instance;
                }
            }
        }
        return instance;
    }

    /**
     * Records each event type once per target so unRegister knows which subscriber lists to prune;
     * targets are HashMap keys, so equals and hashCode decide which target an entry belongs to.
     */
    public final void addEventType(Object target, Class eventType)
    {
        List<Class> list = eventTypesByTarget.get(target);
        if (list == null)
        {
            list = new ArrayList<>();
            eventTypesByTarget.put(target, list);
        }
        if (!list.contains(eventType))
            list.add(eventType);
    }

    public final void subscribe(final Subscriber subscriber)
    {
        // The code -1 is the default of Subscribe.code, meaning the annotation gave none.
        int code = subscriber.code;
        // Without a code the subscriber listens by event type only.
        Disposable disposable = observeOnThreadMode(code == -1 ? toFlowable(subscriber.eventType) : toFlowable(code, subscriber.eventType), subscriber).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object event) throws Exception
            {
                // Each event on this stream goes through deliver, which looks the registration up
                // again, so a subscriber already removed by removeSubscribers is no longer
                // invoked.
                RxBus.deliver(RxBus.this, subscriber, event);
            }
        });
        // Subscriptions are grouped by the target, so disposeSubscriptions disposes only that instance's.
        addSubscription(subscriber.target, disposable);
    }

    /**
     * Synchronized with removeSubscribers and the snapshot in deliver, which share
     * subscribersByEventType; a subscriber already in the list by equals is not added again.
     */
    public final synchronized void addSubscriber(Class eventType, Subscriber subscriber)
    {
        List<Subscriber> list = subscribersByEventType.get(eventType);
        if (list == null)
        {
            list = new ArrayList<>();
            subscribersByEventType.put(eventType, list);
        }
        if (!list.contains(subscriber))
            list.add(subscriber);
    }

    /**
     * Groups disposables per target for disposeSubscriptions; subscribe calls it once the
     * subscription is open.
     */
    public final void addSubscription(Object target, Disposable disposable)
    {
        List<Disposable> list = subscriptionsByTarget.get(target);
        if (list == null)
        {
            list = new ArrayList<>();
            subscriptionsByTarget.put(target, list);
        }
        if (!list.contains(disposable))
            list.add(disposable);
    }

    /**
     * Lookup uses the subscriber's declared event type, and only the registration with the same code,
     * target and method is invoked.
     */
    public final void deliver(Subscriber subscriber, Object event)
    {
        Class eventType = subscriber.eventType;
        List<Subscriber> list;
        // The list is copied under the lock and iterated outside it, so invoke runs without
        // holding the bus and a concurrent removeSubscribers cannot disturb the loop.
        synchronized (this)
        {
            list = subscribersByEventType.get(eventType);
            if (list != null)
                list = new ArrayList<>(list);
        }
        if (list != null && list.size() > 0)
        {
            // Example: a target with onA(String) and onB(String) has two String registrations and
            // two streams; an event on onA's stream matches only the registration whose method is
            // onA, so each stream invokes one method.
            for (Subscriber registered : list)
            {
                // Reads the code from the annotation; it equals registered.code because register builds
                // each Subscriber from that same annotation.
                if (registered.method.getAnnotation(Subscribe.class).code() == subscriber.code && subscriber.target.equals(registered.target) && subscriber.method.equals(registered.method))
                    registered.invoke(event);
            }
        }
    }

    public final Flowable observeOnThreadMode(Flowable flowable, Subscriber subscriber)
    {
        Scheduler scheduler;
        // MAIN hands events to the Android main thread, and NEW_THREAD to a thread of its own for
        // this subscription. CURRENT_THREAD uses trampoline, which runs them on the sending
        // thread. Any other ThreadMode constant throws here, during subscribe.
        switch (subscriber.threadMode)
        {
        case MAIN:
            scheduler = AndroidSchedulers.mainThread();
            break;
        case NEW_THREAD:
            scheduler = Schedulers.newThread();
            break;
        case CURRENT_THREAD:
            scheduler = Schedulers.trampoline();
            break;
        default:
            throw new IllegalStateException("Unknown thread mode: " + subscriber.threadMode);
        }
        return flowable.observeOn(scheduler);
    }

    /**
     * Scans declared methods only, so inherited handlers are skipped. One-parameter methods
     * subscribe to that parameter's type, parameterless ones to DefaultEvent, and others are
     * ignored. addEventType and addSubscriber run before subscribe so the subscriber list exists
     * before events can arrive.
     */
    public void register(Object target)
    {
        for (Method method : target.getClass().getDeclaredMethods())
        {
            if (method.isAnnotationPresent(Subscribe.class))
            {
                Class[] parameterTypes = method.getParameterTypes();
                // Each accepted method gets its own subscription, so calling register twice on the
                // same target opens a second subscription for every handler.
                if ((parameterTypes != null) && (parameterTypes.length == 1))
                {
                    Class eventType = parameterTypes[0];
                    addEventType(target, eventType);
                    Subscribe annotation = method.getAnnotation(Subscribe.class);
                    int code = annotation.code();
                    ThreadMode threadMode = annotation.threadMode();
                    Subscriber subscriber = new Subscriber(target, method, eventType, code, threadMode);
                    addSubscriber(eventType, subscriber);
                    subscribe(subscriber);
                }
                else if ((parameterTypes == null) || (parameterTypes.length == 0))
                {
                    addEventType(target, DefaultEvent.class);
                    Class<DefaultEvent> eventType = DefaultEvent.class;
                    Subscribe annotation = method.getAnnotation(Subscribe.class);
                    int code = annotation.code();
                    ThreadMode threadMode = annotation.threadMode();
                    Subscriber subscriber = new Subscriber(target, method, eventType, code, threadMode);
                    addSubscriber(DefaultEvent.class, subscriber);
                    subscribe(subscriber);
                }
            }
        }
    }

    /**
     * Wraps a new DefaultEvent with the code; it matches toFlowable streams built with that code and
     * DefaultEvent.
     */
    public void send(int code)
    {
        subject.onNext(new Message(code, new DefaultEvent()));
    }

    /**
     * The code only matters to subscribers whose annotation sets one; code -1 subscribers match by
     * the event's type alone.
     */
    public void send(int code, Object event)
    {
        subject.onNext(new Message(code, event));
    }

    public final <T> Flowable<T> toFlowable(final int code, final Class<T> eventType)
    {
        // BUFFER queues without bound when an observer lags, and ofType drops anything in the
        // subject that is not a Message. Example: send(5, "x") passes toFlowable(5, String.class)
        // but not toFlowable(6, String.class) or toFlowable(5, Integer.class). A null event fails
        // isInstance and is filtered out before the map.
        return subject.toFlowable(BackpressureStrategy.BUFFER).ofType(Message.class).filter(new Predicate<Message>()
        {
            @Override
            public boolean test(Message message) throws Exception
            {
                return Message.codeOf(message) == code && eventType.isInstance(Message.eventOf(message));
            }
        }).map(new Function<Message, Object>()
        {
            @Override
            public Object apply(Message message) throws Exception
            {
                return Message.eventOf(message);
            }
        }).cast(eventType);
    }

    /**
     * Matches the events of sent Message wrappers by type, whatever their code.
     */
    public final <T> Flowable<T> toFlowable(Class<T> eventType)
    {
        // ofType here matches subclasses too, so a subscriber for Object receives every sent
        // event.
        return subject.toFlowable(BackpressureStrategy.BUFFER).ofType(Message.class).map(new Function<Message, Object>()
        {
            @Override
            public Object apply(Message message) throws Exception
            {
                return Message.eventOf(message);
            }
        }).ofType(eventType);
    }

    /**
     * Only this target's subscriptions are disposed; other instances of its class keep theirs.
     */
    public void unRegister(Object target)
    {
        // A target that was never registered, or is already unregistered, has no entry, and
        // nothing happens.
        List<Class> list = eventTypesByTarget.get(target);
        if (list != null)
        {
            for (Class eventType : list)
            {
                // Only the first pass finds the target's subscriptions, since disposeSubscriptions
                // removes the map entry; later passes find nothing.
                disposeSubscriptions(target);
                removeSubscribers(target, eventType);
            }
            eventTypesByTarget.remove(target);
        }
    }

    public final void disposeSubscriptions(Object target)
    {
        // Removing the entry before iterating takes the whole list out of the map, including
        // disposables that were already disposed and stay in it.
        List<Disposable> list = subscriptionsByTarget.remove(target);
        if (list != null)
        {
            Iterator<Disposable> iterator = list.iterator();
            while (iterator.hasNext())
            {
                Disposable disposable = iterator.next();
                if (disposable != null && !disposable.isDisposed())
                {
                    disposable.dispose();
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Drops every subscriber of this type whose target equals the given one; subscribers of other
     * targets in the same list stay.
     */
    public final synchronized void removeSubscribers(Object target, Class eventType)
    {
        List<Subscriber> list = subscribersByEventType.get(eventType);
        if (list != null)
        {
            Iterator<Subscriber> iterator = list.iterator();
            while (iterator.hasNext())
            {
                if (iterator.next().target.equals(target))
                    iterator.remove();
            }
        }
    }

    /**
     * Pairs a code with the event so one subject carries both; the toFlowable filters and mappers
     * read it through the static accessors.
     */
    public static class Message
    {
        public int code;
        public Object event;

        public static Object eventOf(Message message)
        {
            return message.getEvent();
        }

        public static int codeOf(Message message)
        {
            return message.getCode();
        }

        public final int getCode()
        {
            return code;
        }

        public final Object getEvent()
        {
            return event;
        }

        public Message(int code, Object event)
        {
            this.code = code;
            this.event = event;
        }
    }
}
