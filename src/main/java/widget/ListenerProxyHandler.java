/*
 * The handler behind the proxy DLKeyboardView.setListener installs: each call on the proxy is
 * passed on to the listener the caller gave.
 */
package widget;

import com.lornelia.pelritec.core.widget.textkeyboard.widget.DLKeyboardView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ListenerProxyHandler implements InvocationHandler {
    public final DLKeyboardView keyboardView;
    public final Object target;

    public ListenerProxyHandler(DLKeyboardView keyboardView, Object target) {
        this.keyboardView = keyboardView;
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
