/*
 * Describes a range through its start and end position getters.
 */
package app.core.util;

public interface Span {
    int getStart();

    int getEnd();
}
