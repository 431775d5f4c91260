/*
 * Told when the close image of MonitorView is tapped (ClickHandler kind 8); GameView sets one that
 * turns the monitor off.
 */
package ui;

public interface MonitorCloseListener {
    void onClose();
}
