/*
 * The type ConfirmPromptDialog keeps its confirm-click listener under (setOnConfirmClickListener).
 * It declares nothing: GameViewClickListener, the listener the game-over prompt registers, does its
 * work through PromptDialog.OnPromptClickListener.onClick.
 */
package app.session.dialog;

public interface ConfirmClickListener2 {
}
