/*
 * Returns a value obtained once from delegate and cached in the volatile instance field, using
 * double-checked locking. UNINITIALIZED marks a value that has not been computed yet. A repeated
 * call whose result conflicts with the cached value raises IllegalStateException.
 */
package scoped;

import androidx.appcompat.widget.a4_2;

import inject.ValueProvider;

public final class ScopedProvider implements ValueProvider {
    /**
     * A private sentinel that no provider can return, so even a null result can be told apart from
     * "not computed".
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile a4_2 delegate;
    public volatile Object instance;


    @Override
    public final Object get() {
        Object result = instance;
        // The first check is made without locking so cached reads stay cheap. It is repeated
        // inside the lock because another thread may have filled the value meanwhile.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // synchronized is reentrant, so delegate.get() may have called get() again on
                    // this thread and already stored a value. A different value there means two
                    // conflicting results.
                    Object currentInstance = instance;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning "
                                + "different results: " + currentInstance + " & " + result + ". "
                                + "This is likely due to a circular dependency.");
                    }
                    instance = result;
                    /*
                     * Null out the reference to the provider. We are never going to need it again, so we
                     * can make it eligible for GC.
                     */
                    delegate = null;
                }
            }
        }
        return result;
    }
}
