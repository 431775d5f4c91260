/*
 * Keeps no state; its constructor accepts a SourceOwner and does not use it.
 */
package app.measurement;

public final class SourceWrapper {

    public SourceWrapper(SourceOwner owner) {
    }

}
