/*
 * The listener a MouseModeLayer keeps (setOnMouseModeLayerListener). It declares nothing: the
 * layer's guides cast it back to the GameViewActionListener that GameView registers.
 */
package listeners;

public interface MouseModeLayerListener {
}
