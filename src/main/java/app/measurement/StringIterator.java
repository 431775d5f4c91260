package app.measurement;

import java.util.Iterator;

/**
 * An iterator that wraps each string from a delegate iterator.
 */
public final class StringIterator implements Iterator {

    /**
     * No remove() override, so Iterator's default throws UnsupportedOperationException.
     */
    public final Iterator delegate;

    public StringIterator(Iterator delegate) {
        this.delegate = delegate;
    }


    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    /**
     * Wraps the next string of the delegate in a {@link ThreadRunner}.
     */
    @Override
    public final Object next() {
        // Builds a new ThreadRunner per element. A non-String element throws ClassCastException.
        return new ThreadRunner((String) delegate.next());
    }
}
