/*
 * Single-method test on an int value.
 */
package app.measurement;

public interface IntPredicate {
    boolean accepts(int value);
}
