/*
 * Concrete GestureState adding nothing, so the abstract state can be instantiated.
 */
package gamepad;

public final class DefaultGestureState extends GestureState {
}
