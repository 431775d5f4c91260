/*
 * Iterator base whose next defers to the subclass's nextValue and whose remove always throws
 * UnsupportedOperationException.
 */
package app.measurement;

public abstract class UnmodifiableIterator implements IteratorBase {
    @Override
    public final Object next() {
        return nextValue();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
