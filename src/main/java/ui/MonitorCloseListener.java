/*
 * Callback of the real-time monitor panel's close button: MonitorView keeps it as onCloseListener
 * and ClickHandler calls onClose when the button is tapped. GameView passes a lambda that hides
 * the panel and stores the choice.
 */
package ui;

public interface MonitorCloseListener {
    void onClose();
}
