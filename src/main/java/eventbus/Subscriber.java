package eventbus;

import alvirix.rxbus2.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One @Subscribe method of a registered object: the event type and code it listens for and the
 * thread it wants. invoke calls the method, without an argument when it takes none.
 */
public class Subscriber {
    public final Object target;
    public final Method method;
    public final Class eventType;
    public final int code;
    public final ThreadMode threadMode;

    public Subscriber(Object target, Method method, Class eventType, int code, ThreadMode threadMode) {
        this.target = target;
        this.method = method;
        this.eventType = eventType;
        this.code = code;
        this.threadMode = threadMode;
        method.setAccessible(true);
    }

    public void invoke(Object event) {
        try {
            if (method.getParameterTypes().length == 0) {
                method.invoke(target);
            } else {
                method.invoke(target, event);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
