/*
 * Single-method callback mapping a target object to a result object.
 */
package analytics.event;

public interface Function {
    Object apply(Object target);
}
