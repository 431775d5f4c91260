/*
 * A SizedList that can also produce a new ChainableList through copyOf with an int argument.
 */
package app.measurement;

public interface ChainableList extends SizedList {
    ChainableList copyOf(int i);
}
