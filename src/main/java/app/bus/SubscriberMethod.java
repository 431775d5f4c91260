/*
 * Captures the event code, thread mode and parameter type of one Subscribe-annotated Method, so
 * each dispatch reads these fields instead of reflecting again.
 */
package app.bus;

import alvirix.rxbus2.Subscribe;
import alvirix.rxbus2.ThreadMode;

import java.lang.reflect.Method;

/* Everything the dispatch path needs about a single subscriber method. */
public final class SubscriberMethod {

    public final Method method;

    public final int code;

    public final ThreadMode threadMode;

    /* Type of the single event parameter, or null for a method without parameters. */
    public final Class parameterType;

    public SubscriberMethod(Method method, Subscribe subscribe) {
        this.method = method;
        this.code = subscribe.code();
        this.threadMode = subscribe.threadMode();
        Class[] parameterTypes = method.getParameterTypes();
            // RxBus builds these only for methods with at most one parameter, so index 0 is the
            // sole parameter.
            this.parameterType = parameterTypes.length == 0 ? null : parameterTypes[0];
    }
}
