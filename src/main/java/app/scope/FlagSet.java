/*
 * Base flag holder: subclasses supply getFlags, and toString prints the concrete subclass's simple
 * name.
 */
package app.scope;

/* Base type of the kind-flag markers; toString yields the simple class name. */
public abstract class FlagSet {

    @Override
    public final String toString() {
        return getClass().getSimpleName();
    }

    public abstract int getFlags();
}
