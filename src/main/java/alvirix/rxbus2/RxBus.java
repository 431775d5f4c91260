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
 * Event bus over one subject: b maps a target to its event types, c maps an event type to its
 * subscribers, and a maps a target to its live subscriptions.
 */
public class RxBus
{
    public static volatile RxBus e;
    public Map<Object, List<Disposable>> a = new HashMap<>();
    public Map<Object, List<Class>> b = new HashMap<>();
    public Map<Class, List<Subscriber>> c = new HashMap<>();
    /**
     * Serialized so posts from several threads reach the subject one at a time.
     */
    public final Subject<Object> d_4 = PublishSubject.create().toSerialized();

    public static void a(RxBus rxBus, Subscriber subscriber, Object event)
    {
        rxBus.f(subscriber, event);
    }

    /**
     * Double-checked lazy singleton; e is volatile so other threads never see a half-built
     * instance.
     */
    public static RxBus get()
    {
        RxBus instance = e;
        if (instance == null)
        {
            synchronized (RxBus.class)
            {
                instance = e;
                if (e == null)
                {
                    instance = new RxBus();
                    e = instance;
                }
            }
        }
        return instance;
    }

    /**
     * Records each event type once per target; the key uses the target's equals and hashCode.
     */
    public final void b(Object target, Class eventType)
    {
        List<Class> list = b.get(target);
        if (list == null)
        {
            list = new ArrayList<>();
            b.put(target, list);
        }
        if (!list.contains(eventType))
            list.add(eventType);
    }

    public final void c(final Subscriber subscriber)
    {
        int code = subscriber.code;
        // Without a code the subscriber listens by event type only.
        Disposable disposable = h(code == -1 ? m(subscriber.eventType) : l(code, subscriber.eventType), subscriber).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object event) throws Exception
            {
                RxBus.a(RxBus.this, subscriber, event);
            }
        });
        // Subscriptions are grouped by the target, so o disposes only that instance's.
        e(subscriber.target, disposable);
    }

    public final synchronized void d(Class eventType, Subscriber subscriber)
    {
        List<Subscriber> list = c.get(eventType);
        if (list == null)
        {
            list = new ArrayList<>();
            c.put(eventType, list);
        }
        if (!list.contains(subscriber))
            list.add(subscriber);
    }

    public final void e(Object target, Disposable disposable)
    {
        List<Disposable> list = a.get(target);
        if (list == null)
        {
            list = new ArrayList<>();
            a.put(target, list);
        }
        if (!list.contains(disposable))
            list.add(disposable);
    }

    /**
     * Lookup uses the subscriber's declared event type, and only the registration with the same code,
     * target and method is invoked.
     */
    public final void f(Subscriber subscriber, Object event)
    {
        Class eventType = subscriber.eventType;
        List<Subscriber> list;
        synchronized (this)
        {
            list = c.get(eventType);
            if (list != null)
                list = new ArrayList<>(list);
        }
        if (list != null && list.size() > 0)
        {
            for (Subscriber registered : list)
            {
                // Reads the code from the annotation; it equals registered.code because register builds
                // each Subscriber from that same annotation.
                if (registered.method.getAnnotation(Subscribe.class).code() == subscriber.code && subscriber.target.equals(registered.target) && subscriber.method.equals(registered.method))
                    registered.invoke(event);
            }
        }
    }

    /**
     * CURRENT_THREAD uses trampoline, which queues delivery on the thread that emitted.
     */
    public final Flowable h(Flowable flowable, Subscriber subscriber)
    {
        Scheduler scheduler;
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
     * ignored. b and d run before c so the subscriber list exists before events can arrive.
     */
    public void register(Object target)
    {
        for (Method method : target.getClass().getDeclaredMethods())
        {
            if (method.isAnnotationPresent(Subscribe.class))
            {
                Class[] parameterTypes = method.getParameterTypes();
                if ((parameterTypes != null) && (parameterTypes.length == 1))
                {
                    Class eventType = parameterTypes[0];
                    b(target, eventType);
                    Subscribe annotation = method.getAnnotation(Subscribe.class);
                    int code = annotation.code();
                    ThreadMode threadMode = annotation.threadMode();
                    Subscriber subscriber = new Subscriber(target, method, eventType, code, threadMode);
                    d(eventType, subscriber);
                    c(subscriber);
                }
                else if ((parameterTypes == null) || (parameterTypes.length == 0))
                {
                    b(target, DefaultEvent.class);
                    Class<DefaultEvent> eventType = DefaultEvent.class;
                    Subscribe annotation = method.getAnnotation(Subscribe.class);
                    int code = annotation.code();
                    ThreadMode threadMode = annotation.threadMode();
                    Subscriber subscriber = new Subscriber(target, method, eventType, code, threadMode);
                    d(DefaultEvent.class, subscriber);
                    c(subscriber);
                }
            }
        }
    }

    /**
     * Wraps a new DefaultEvent with the code; it matches l streams built with that code and
     * DefaultEvent.
     */
    public void send(int code)
    {
        d_4.onNext(new e_2(code, new DefaultEvent()));
    }

    public void send(int code, Object event)
    {
        d_4.onNext(new e_2(code, event));
    }

    /**
     * BUFFER holds every item a slow consumer has not taken yet, with no bound. The filter needs
     * an equal code and accepts subclasses of eventType before unwrapping the payload.
     */
    public final <T> Flowable<T> l(final int code, final Class<T> eventType)
    {
        return d_4.toFlowable(BackpressureStrategy.BUFFER).ofType(e_2.class).filter(new Predicate<e_2>()
        {
            @Override
            public boolean test(e_2 message) throws Exception
            {
                return e_2.b(message) == code && eventType.isInstance(e_2.a(message));
            }
        }).map(new Function<e_2, Object>()
        {
            @Override
            public Object apply(e_2 message) throws Exception
            {
                return e_2.a(message);
            }
        }).cast(eventType);
    }

    /**
     * Matches raw items on the subject by type; items sent through send are e_2 wrappers.
     */
    public final <T> Flowable<T> m(Class<T> eventType)
    {
        return d_4.toFlowable(BackpressureStrategy.BUFFER).ofType(eventType);
    }

    /**
     * Only this target's subscriptions are disposed; other instances of its class keep theirs.
     */
    public void unRegister(Object target)
    {
        List<Class> list = b.get(target);
        if (list != null)
        {
            for (Class eventType : list)
            {
                o(target);
                p(target, eventType);
            }
            b.remove(target);
        }
    }

    public final void o(Object target)
    {
        List<Disposable> list = a.remove(target);
        if (list != null)
        {
            Iterator<Disposable> iterator = list.iterator();
            while (iterator.hasNext())
            {
                Disposable disposable = iterator.next();
                // Only live entries are disposed and removed; null or already disposed entries
                // stay in the list.
                if (disposable != null && !disposable.isDisposed())
                {
                    disposable.dispose();
                    iterator.remove();
                }
            }
        }
    }

    public final synchronized void p(Object target, Class eventType)
    {
        List<Subscriber> list = c.get(eventType);
        if (list != null)
        {
            Iterator<Subscriber> iterator = list.iterator();
            while (iterator.hasNext())
            {
                // Compared with equals, so registrations of an equal target are removed too.
                if (iterator.next().target.equals(target))
                    iterator.remove();
            }
        }
    }

    /**
     * Pairs a post's code with its payload.
     */
    public static class e_2
    {
        public int a;
        public Object b;

        public static Object a(e_2 message)
        {
            return message.d();
        }

        public static int b(e_2 message)
        {
            return message.c();
        }

        public final int c()
        {
            return a;
        }

        public final Object d()
        {
            return b;
        }

        public e_2(int code, Object event)
        {
            a = code;
            b = event;
        }
    }
}
