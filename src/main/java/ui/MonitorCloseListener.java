/*
 * Told when the close button of a MonitorView is clicked (through ClickHandler).
 */
package ui;

public interface MonitorCloseListener {
    void onClose();
}
