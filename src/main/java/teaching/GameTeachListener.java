/*
 * The listener a GameTeach keeps (setOnGameTeachListener). It declares nothing: GameTeach casts
 * it back to the GameViewActionListener that GameView registers.
 */
package teaching;

public interface GameTeachListener {
}
