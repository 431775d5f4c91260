/*
 * Walks source by position from 0, comparing against source.m() on every call and fetching items
 * with source.n(index).
 */
package app.measurement;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator implements Iterator {
    public final com.google.android.gms.internal.measurement.c_2 source;
    public int position;

    public IndexedIterator(com.google.android.gms.internal.measurement.c_2 source) {
        this.source = source;
        this.position = 0;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.source.m();
    }

    @Override
    public final Object next() {
        // m() is read again on each call rather than stored. Past the end, the exception reports
        // the current position, which stays unchanged.
        if (this.position < this.source.m()) {
            com.google.android.gms.internal.measurement.c_2 items = this.source;
            int index = this.position;
            this.position = index + 1;
            return items.n(index);
        }
        throw new NoSuchElementException("Out of bounds index: " + this.position);
    }
}
