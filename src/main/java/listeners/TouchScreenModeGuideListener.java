/*
 * The listener a TouchScreenModeGuideLayer keeps (setOnTouchScreenModeGuideListener). It declares
 * nothing: the guide casts it back to the DelegateHolder that MouseModeLayer registers.
 */
package listeners;

public interface TouchScreenModeGuideListener {
}
