/*
 * Declares two parameterless boolean status queries, isComplete and isReady.
 */
package app.measurement;

public interface Checkable {
    boolean isComplete();

    boolean isReady();
}
