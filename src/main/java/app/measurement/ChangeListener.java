/*
 * Callback with no arguments; ConfigContentLoader.invalidate calls onChanged on each registered
 * listener.
 */
package app.measurement;

public interface ChangeListener {
    void onChanged();
}
