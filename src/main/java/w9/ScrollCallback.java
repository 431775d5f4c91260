/*
 * The callback an ObservableScrollView keeps for the key touched last (setScrollCallback). It
 * declares nothing: the scroll view casts it back to the KeyboardScrollCallback a KeyboardDelay
 * registers.
 */
package w9;

public interface ScrollCallback {
}
