/*
 * Immutable pair of a visibility flag and an int order, set once.
 */
package keyboard.model;

public final class ToggleState {
    public final boolean visible;
    public final int order;

    public ToggleState(boolean visible, int order) {
        this.visible = visible;
        this.order = order;
    }
}
