/*
 * The listener a MouseModeGuideLayer keeps (setOnMouseModeGuideListener). It declares nothing: the
 * guide casts it back to the MouseModeLayerGuideCallback that MouseModeLayer registers.
 */
package listeners;

public interface MouseModeGuideListener {
}
