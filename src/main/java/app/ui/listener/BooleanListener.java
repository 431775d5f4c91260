/*
 * Listener told whenever a single boolean value changes.
 */
package app.ui.listener;

public interface BooleanListener {
    void onChanged(boolean isBoolean);
}
